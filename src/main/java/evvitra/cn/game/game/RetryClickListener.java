package evvitra.cn.game.game;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {

    private EvvitraFragment evvitraFragment;

    public RetryClickListener(EvvitraFragment evvitraFragment) {
        this.evvitraFragment = evvitraFragment;
    }

    @Override
    public void onClick(View v) {
        if (EvvitraFragment.getProgressBar(evvitraFragment) != null) {
            EvvitraFragment.getProgressBar(evvitraFragment).setVisibility(View.VISIBLE);
        }
        if (EvvitraFragment.getRetryText(evvitraFragment) != null) {
            EvvitraFragment.getRetryText(evvitraFragment).setVisibility(View.GONE);
        }
        EvvitraFragment.reloadList(evvitraFragment, EvvitraFragment.getMedia(evvitraFragment));
    }
}
