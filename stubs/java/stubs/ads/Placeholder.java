package stubs.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in ad surfaces for the stand-in ad SDKs of stubs/ (Kuaishou, the own "vl" source): a
 * solid-coloured block with the source's name and a word in its corner. No ad is fetched or drawn.
 */
public final class Placeholder {

    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Placeholder() {
    }

    /** The ad block: a tap on it runs onAd, a tap on the corner word runs onCorner. */
    public static FrameLayout view(Context context, int color, String label, String cornerWord,
                                   View.OnClickListener onAd, View.OnClickListener onCorner) {
        FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(color);
        ad.setOnClickListener(onAd);
        TextView name = new TextView(context);
        name.setText(label);
        name.setTextColor(Color.WHITE);
        ad.addView(name, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView corner = new TextView(context);
        corner.setText(cornerWord);
        corner.setTextColor(Color.WHITE);
        corner.setBackgroundColor(Color.DKGRAY);
        corner.setPadding(16, 8, 16, 8);
        corner.setOnClickListener(onCorner);
        ad.addView(corner, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return ad;
    }

    /**
     * A splash: shown once attached to a window (onStart), ended after showMillis (onEnd) unless
     * skipped first (onSkip); taps run onClick. Nothing is reported after it ends or is detached.
     */
    public static View splash(Context context, int color, String label, long showMillis,
                              final Runnable onStart, Runnable onClick, final Runnable onEnd, final Runnable onSkip) {
        final boolean[] over = {false};
        final Runnable end = () -> finish(over, onEnd);
        FrameLayout ad = view(context, color, label, "跳过", v -> {
            if (!over[0]) {
                onClick.run();
            }
        }, v -> {
            MAIN.removeCallbacks(end);
            finish(over, onSkip);
        });
        ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onStart.run();
                MAIN.postDelayed(end, showMillis);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                MAIN.removeCallbacks(end);
                over[0] = true;
            }
        });
        return ad;
    }

    /**
     * A reward video in a full-screen dialog: onStart when shown, onEnd after playMillis, then the
     * dialog closes (onDismiss). A tap on the picture runs onClick.
     */
    public static Dialog video(Activity activity, int color, String label, long playMillis,
                               Runnable onStart, Runnable onClick, Runnable onEnd, Runnable onDismiss) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view(activity, color, label, "视频", v -> onClick.run(), v -> onClick.run()));
        dialog.setCancelable(false);
        dialog.setOnShowListener(d -> onStart.run());
        dialog.setOnDismissListener(d -> onDismiss.run());
        dialog.show();
        MAIN.postDelayed(() -> {
            if (dialog.isShowing()) {
                onEnd.run();
                dialog.dismiss();
            }
        }, playMillis);
        return dialog;
    }

    private static void finish(boolean[] over, Runnable then) {
        if (!over[0]) {
            over[0] = true;
            then.run();
        }
    }
}
