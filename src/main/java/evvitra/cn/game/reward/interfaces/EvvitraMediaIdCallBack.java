/*
 * Delivers a Fragment on success, or a message string when none is available.
 */
package evvitra.cn.game.reward.interfaces;

import androidx.fragment.app.Fragment;

/**
 * 按场景获取页面：成功交出 Fragment，失败给出原因
 */
public interface EvvitraMediaIdCallBack {

    void evvitraGetFragmentSuccess(Fragment fragment);

    void evvitraGetFragmentFail(String msg);
}
