/*
 * Keeps game state in static fields and mirrors each part to its own SharedPreferences file as
 * Gson JSON under a single key: a most-recent-first list of game beans, a mission list and user
 * info. The save methods update the static field and then rewrite the whole file. The load methods
 * read it back, and loadGameList prefers the in-memory list over the file. It also turns a
 * game-list JSON string into a GameListJavaBean with org.json, skipping anything missing, and
 * sends an ad bean's tracking URLs through EvvitraHttpUtil.submitBehavior, with the URL list
 * chosen by an event-type enum.
 */
package evvitra.cn.game.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.game.game.javabean.GameAdJavaBean;
import evvitra.cn.game.game.javabean.GameListJavaBean;
import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;
import evvitra.cn.game.reward.javabean.EvvitraGameUserInfo;
import evvitra.cn.game.reward.user.GameMissionListV2;

/**
 * @Description: 游戏数据缓存
 */

public class EvvitraGameUtil {
    public static final String TAG = EvvitraGameUtil.class.getName();

    /**
     * Set by saveMissionList and by loadMissionList, which sets it to null when the stored JSON
     * fails to parse.
     */
    public static GameMissionListV2 missionList;
    /**
     * Set by saveUserInfo and by loadUserInfo, which also clears it when the stored JSON fails to
     * parse.
     */
    public static EvvitraGameUserInfo userInfo;
    /**
     * Shared by saveGame and loadGameList, and null until one of them runs. Index 0 holds the most
     * recently saved game.
     */
    public static List<EvvitraGameRewardListBean.ListBean.GameBean> gameList;
    /**
     * Written only by saveGame: true after an insert or a move to the front, false when the saved
     * game was already first.
     */
    public static boolean isChange;

    //缓存游戏数据
    public static void saveGame(Context context, EvvitraGameRewardListBean.ListBean.GameBean gameInfo) {
        if (context == null || gameInfo == null) {
            return;
        }
        // The application context is used here, and loadGameList uses the caller's context. Both
        // open the same file, because preference files are looked up by name across the app.
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("evvitra_game_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        if (gameList == null) {
            gameList = new ArrayList<>();
        }
        // A linear search by id that skips null entries and entries with a null id. A gameInfo
        // whose id is null matches nothing, so it is inserted as new. Example: with [A, B, C],
        // saving B finds location 1 and gives [B, A, C]; saving a new D gives [D, A, B, C]; saving
        // A replaces it in place.
        int location = -1;
        int size = gameList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                EvvitraGameRewardListBean.ListBean.GameBean gameListBean = gameList.get(i);
                if (gameListBean != null && gameListBean.getId() != null) {
                    if (gameListBean.getId().equals(gameInfo.getId())) {
                        location = i;
                        break;
                    }
                }

            }
        }
        // Index 0 is left out on purpose. A game already at the front needs no move, and the check
        // below reports the order as unchanged while keeping the game's new fields.
        if (location > 0 && location < size) {
            gameList.remove(location);
            gameList.add(0, gameInfo);
            isChange = true;
        }

        if (location == -1) {
            gameList.add(0, gameInfo);
            isChange = true;
        }
        // isChange is true only when the order actually changed.
        if (location == 0) {
            gameList.set(0, gameInfo);
            isChange = false;
        }
        // The whole in-memory list is serialized, including the updated element at the front.
        Gson gson = new Gson();
        String strJson = gson.toJson(gameList);
        // clear() empties the whole "evvitra_game_data" file, so only "evvitra_game_infor" survives.
        // The stored list becomes exactly the in-memory list, so load it first with loadGameList
        // or earlier entries are lost.
        edit.clear();
        edit.putString("evvitra_game_infor", strJson);
        edit.commit();
    }

    /**
     * 获取游戏数据
     */
    public static List<EvvitraGameRewardListBean.ListBean.GameBean> loadGameList(Context context) {
        // A null context returns whatever the static field holds, which may be null. Otherwise a
        // non-empty in-memory list is returned as the shared object itself, so changes a caller
        // makes to it also change the cache.
        if (context == null) {
            return gameList;
        } else {
            if (gameList == null) {
                gameList = new ArrayList<>();
            }
            if (gameList.size() > 0) {
                return gameList;
            }
            // The file is read only while the in-memory list is empty, so after the first
            // successful load, later calls never touch the disk.
            SharedPreferences sp = context.getSharedPreferences("evvitra_game_data", Context.MODE_PRIVATE);
            String gameJson = sp.getString("evvitra_game_infor", "");
            if (TextUtils.isEmpty(gameJson)) {
                return gameList;
            } else {
                Gson gson = new Gson();
                // The parsed list replaces the static one and becomes the base that saveGame
                // reorders and writes back.
                gameList = gson.fromJson(gameJson, new TypeToken<List<EvvitraGameRewardListBean.ListBean.GameBean>>() {
                }.getType());
                return gameList;
            }
        }
    }

    /**
     * 缓存游戏积分任务数据
     */
    public static void saveMissionList(Context context, GameMissionListV2 info) {
        if (context == null || info == null) {
            return;
        }
        // The static field is set before the write, so it holds the new value even if commit
        // reports failure.
        missionList = info;
        Context applicationContext = context.getApplicationContext();
        SharedPreferences sp = applicationContext.getSharedPreferences("evvitra_game_user_data_v2", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        Gson gson = new Gson();
        String strJson = gson.toJson(info);
        // clear() removes every other key in "evvitra_game_user_data_v2" before the single key is
        // written.
        edit.clear();
        AppUtil.log(TAG, "strJson:" + strJson);
        edit.putString("evvitra_game_user_info_v2", strJson);
        // commit() writes synchronously and returns whether the write reached storage; here the
        // result is only logged.
        boolean isok = edit.commit();
        AppUtil.log(TAG, "isok" + isok);

    }


    /**
     * 加载积分任务缓存数据
     */
    public static GameMissionListV2 loadMissionList(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences("evvitra_game_user_data_v2", Context.MODE_PRIVATE);
        String userInfo = sp.getString("evvitra_game_user_info_v2", "");
        if (TextUtils.isEmpty(userInfo)) {
            return null;
        }
        // Stored JSON that fails to parse is removed from disk and the cache is nulled, so later
        // loads return null at once instead of failing again.
        try {
            Gson gson = new Gson();
            missionList = gson.fromJson(userInfo, GameMissionListV2.class);
            return missionList;
        } catch (Exception e) {
            sp.edit().remove("evvitra_game_user_info_v2").commit();
            missionList = null;
        }
        // Reached only through the catch, where missionList was just set to null.
        return missionList;
    }

    /**
     * 缓存用户信息
     */
    public static void saveUserInfo(Context context, EvvitraGameUserInfo info) {
        if (context == null || info == null) {
            return;
        }
        // Same pattern as saveMissionList: the cache is updated first, then the file is cleared
        // and rewritten with one key.
        userInfo = info;
        Context applicationContext = context.getApplicationContext();
        SharedPreferences sp = applicationContext.getSharedPreferences("evvitra_game_user_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        Gson gson = new Gson();
        String strJson = gson.toJson(info);
        edit.clear();
        AppUtil.log(TAG, "strJson:" + strJson);
        edit.putString("evvitra_game_user_info", strJson);
        boolean isok = edit.commit();
        AppUtil.log(TAG, "isok" + isok);

    }


    /**
     * 加载用户信息缓存数据
     */
    public static EvvitraGameUserInfo loadUserInfo(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences("evvitra_game_user_data", Context.MODE_PRIVATE);
        // This local name hides the static userInfo field, which is why the assignments below
        // qualify it with the class name.
        String userInfo = sp.getString("evvitra_game_user_info", "");
        if (TextUtils.isEmpty(userInfo)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            EvvitraGameUtil.userInfo = gson.fromJson(userInfo, EvvitraGameUserInfo.class);
            return EvvitraGameUtil.userInfo;
        } catch (Exception e) {
            // A corrupt entry is deleted and the cache cleared, so the method returns null.
            sp.edit().remove("evvitra_game_user_info").commit();
            EvvitraGameUtil.userInfo = null;
        }
        return EvvitraGameUtil.userInfo;
    }

    /**
     * 游戏列表解析成JavaBean
     */
    public static GameListJavaBean parseGameList(String json) {
        // Each step falls back instead of failing. Input that does not parse returns an empty bean
        // with no list set. A missing "cnzz" leaves that field unset. A missing "list", "top" or
        // "others" becomes an empty object or array, so the result still carries both lists,
        // though they may be empty.
        GameListJavaBean mGameListJavaBean = new GameListJavaBean();

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return mGameListJavaBean;
        }

        try {
            mGameListJavaBean.setCnzz(jsonObject.getString("cnzz"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject listObject = new JSONObject();
        try {
            listObject = jsonObject.getJSONObject("list");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        GameListJavaBean.ListBean listJavaBean = new GameListJavaBean.ListBean();
        JSONArray topJSONArray = new JSONArray();
        JSONArray otherJSONArray = new JSONArray();
        try {
            topJSONArray = listObject.getJSONArray("top");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            otherJSONArray = listObject.getJSONArray("others");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<GameListJavaBean.ListBean.OthersBean> topList = new ArrayList<>();
        List<GameListJavaBean.ListBean.OthersBean> otherList = new ArrayList<>();
        // Array items that are not JSON objects are skipped. Items in "top" and in "others" are
        // both parsed into the same OthersBean type.
        for (int i = 0; i < topJSONArray.length(); i++) {
            JSONObject jobj = null;
            try {
                jobj = topJSONArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }
            GameListJavaBean.ListBean.OthersBean othersBean = parseOthersBean(jobj);
            topList.add(othersBean);
        }
        for (int i = 0; i < otherJSONArray.length(); i++) {
            JSONObject object = null;
            try {
                object = otherJSONArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }
            GameListJavaBean.ListBean.OthersBean othersBean = parseOthersBean(object);
            otherList.add(othersBean);
        }

        listJavaBean.setTop(topList);
        listJavaBean.setOthers(otherList);
        mGameListJavaBean.setList(listJavaBean);
        return mGameListJavaBean;
    }

    /**
     * Each key is read in its own try block, so a missing or mistyped key leaves only that setter
     * uncalled. clk_num must be readable as an int, while the other fields go through getString,
     * which also turns numbers into text.
     */
    public static GameListJavaBean.ListBean.OthersBean parseOthersBean(JSONObject jsonObject) {
        GameListJavaBean.ListBean.OthersBean others = new GameListJavaBean.ListBean.OthersBean();
        String c_end = null;
        try {
            c_end = jsonObject.getString("c_end");
            others.setC_end(c_end);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            String c_start = jsonObject.getString("c_start");
            others.setC_start(c_start);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            int clk_num = jsonObject.getInt("clk_num");
            others.setClk_num(clk_num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            String clk_url = jsonObject.getString("clk_url");
            others.setClk_url(clk_url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            String icon = jsonObject.getString("icon");
            others.setIcon(icon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            String id = jsonObject.getString("id");
            others.setId(id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            String name = jsonObject.getString("name");
            others.setName(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return others;
    }

    /**
     * 提交监测事件
     */
    public static void submitTracking(EvvitraGameSubmitType type, GameAdJavaBean gameAdJavaBean) {
        // Does nothing without an ad bean or its tracking data. Note that RESPONSE_SUCCESS and
        // RESPONSE_FAIL both send the sdk_resp list.
        if (gameAdJavaBean == null) {
            return;
        }
        GameAdJavaBean.TrackingDataBean tracking_data = gameAdJavaBean.getTracking_data();
        if (tracking_data == null) {
            return;
        }
        switch (type) {
            case REQUEST:
                submitUrls(tracking_data.getSdk_req());
                break;
            case RESPONSE:
                submitUrls(tracking_data.getSdk_bid_resp());
                break;
            case RESPONSE_SUCCESS:
                submitUrls(tracking_data.getSdk_resp());
                break;
            case RESPONSE_FAIL:
                submitUrls(tracking_data.getSdk_resp());
                break;
            case SHOW_AD:
                submitUrls(tracking_data.getRender_ad());
                break;
            case EXPOSURE_AD:
                submitUrls(tracking_data.getImp());
                break;
            case CLICK_AD:
                submitUrls(tracking_data.getClk());
                break;
            case VIDEO_CACHE_DONE:
                submitUrls(tracking_data.getVideo_cache_done());
                break;
            case VIDEO_PLAY_DONE:
                submitUrls(tracking_data.getVideo_play_done());
                break;
            default:
                break;
        }
    }

    /**
     * Hands each URL to EvvitraHttpUtil.submitBehavior in list order. A null or empty list sends
     * nothing.
     */
    public static void submitUrls(List<String> urls) {
        if (urls != null && urls.size() > 0) {
            for (int i = 0; i < urls.size(); i++) {
                String url = urls.get(i);
                EvvitraHttpUtil.submitBehavior(url);
            }
        }
    }


    /**
     * The events submitTracking recognizes. Each one selects one URL list from the tracking data.
     */
    public enum EvvitraGameSubmitType {
        REQUEST, RESPONSE, RESPONSE_SUCCESS, RESPONSE_FAIL, SHOW_AD, EXPOSURE_AD, CLICK_AD, VIDEO_CACHE_DONE, VIDEO_PLAY_DONE
    }
}
