/*
 * Retry handler for EvvitraFragment: it shows the progress bar, hides the retry text and reloads
 * the list with the fragment's media. The fragment's failure path reverses these visibilities.
 */
package evvitra.cn.game.game;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {

    private EvvitraFragment evvitraFragment;

    public RetryClickListener(EvvitraFragment evvitraFragment) {
        this.evvitraFragment = evvitraFragment;
    }

    @Override
    public void onClick(View v) {
        if (evvitraFragment.progressBar != null) {
            evvitraFragment.progressBar.setVisibility(View.VISIBLE);
        }
        if (evvitraFragment.retryText != null) {
            evvitraFragment.retryText.setVisibility(View.GONE);
        }
        evvitraFragment.loadList(evvitraFragment.media);
    }
}
