/*
 * Reports a failed request, hands over the loaded Fragment for the host to place, then signals
 * show and close.
 */
package evvitra.cn.inter.content;

import androidx.fragment.app.Fragment;

/**
 * 内容页回调
 */
public interface EvvitraContentViewListener {

    void onContentRequestFailed(String adId, int errorCode, String errorMsg);

    void onContentViewLoad(Fragment fragment);

    void onContentShow();

    void onContentClose();
}
