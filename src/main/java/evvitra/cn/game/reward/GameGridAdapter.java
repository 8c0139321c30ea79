/*
 * Binds reward-center game beans to row or grid cells and opens a game on tap. Each click resolves
 * the launch address from the adapter's clickUrl or the game's own clk_url and writes it back into
 * the bean. It then records the game through EvvitraGameUtil and starts EvvitraGameActivity with
 * the address, id and orientation.
 */
package evvitra.cn.game.reward;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import evvitra.cn.game.R;
import evvitra.cn.game.game.EvvitraGameActivity;
import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;
import evvitra.cn.game.utils.EvvitraGameUtil;

/**
 * 奖励中心的游戏格子：横排（GAME_GRID_ORIENTATION）或九宫格（GAME_GRID_NINE）；点击记入最近玩过并打开游戏
 */
public class GameGridAdapter extends RecyclerView.Adapter<GameGridAdapter.GameHolder> {

    public enum GridStyle {
        GAME_GRID_ORIENTATION, GAME_GRID_NINE
    }

    public Context context;
    public List<EvvitraGameRewardListBean.ListBean.GameBean> games;
    public GridStyle style;
    /**
     * 在名字下显示在玩人数
     */
    public boolean showPlayCount;
    /**
     * 自定义列表：打开游戏用 clickUrl（其中的 __vgid__ 换成游戏 id），而不是游戏自己的 clk_url
     */
    public boolean custom;
    /**
     * Read when a cell is clicked, not when it is bound, so a value assigned after construction
     * still applies to cells already shown.
     */
    public String clickUrl;

    public GameGridAdapter(Context context, List<EvvitraGameRewardListBean.ListBean.GameBean> games, GridStyle style,
                           boolean showPlayCount, boolean custom) {
        this.context = context;
        this.games = games;
        this.style = style;
        this.showPlayCount = showPlayCount;
        this.custom = custom;
    }

    @Override
    public GameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only GAME_GRID_NINE picks the grid cell; any other value, null included, gets the row
        // cell.
        int layout = style == GridStyle.GAME_GRID_NINE ? R.layout.evvitra_reward_item_game_grid : R.layout.evvitra_reward_item_game_row;
        return new GameHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(GameHolder holder, int position) {
        final EvvitraGameRewardListBean.ListBean.GameBean game = games.get(position);
        holder.nameText.setText(game.getName());
        holder.countText.setVisibility(showPlayCount ? View.VISIBLE : View.GONE);
        // The count text is filled even while hidden, with clk_num as the format argument.
        holder.countText.setText(context.getString(R.string.evvitra_reward_play_count, game.getClk_num()));
        Glide.with(context).load(game.getIcon()).into(holder.iconView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, template "play?g=__vgid__" with id "42" gives "play?g=42". A null
                // or empty template leaves url null. A non-empty template needs a non-null id,
                // because replace throws on a null replacement.
                String template = custom ? clickUrl : game.getClk_url();
                String url = null;
                if (!TextUtils.isEmpty(template)) {
                    url = template.replace("__vgid__", game.getId());
                }
                // The bean is overwritten with the resolved address, null included. In custom mode
                // it therefore holds the custom address rather than its own.
                game.setClk_url(url);
                //保存下当前的游戏
                EvvitraGameUtil.loadGameList(context.getApplicationContext());
                // Both calls get the application context rather than the adapter's context, so
                // they are not tied to the screen showing the list.
                EvvitraGameUtil.saveGame(context.getApplicationContext(), game);
                // No new-task flag is set, so the adapter's context must be an Activity for this
                // launch.
                context.startActivity(new Intent(context, EvvitraGameActivity.class)
                        .putExtra("urlString", url)
                        .putExtra("gameId", game.getId())
                        .putExtra("orientation", game.getOrientation()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells instead of throwing.
        return games == null ? 0 : games.size();
    }

    public static class GameHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameText;
        public TextView countText;

        public GameHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.evvitra_reward_game_icon);
            nameText = itemView.findViewById(R.id.evvitra_reward_game_name);
            countText = itemView.findViewById(R.id.evvitra_reward_game_count);
        }
    }
}
