/*
 * Resolves the launcher entry from the manifest and starts it with the servers up. It then lets
 * the app run for three seconds of polled looper time and dumps every visible non-empty text, plus
 * a native-graphics rendering of the whole window. The entry class is taken from the resolved
 * intent, so the code names no screen.
 */
package com.norrifen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): opens the app from its manifest's launcher entry under
 * Robolectric, with the stand-in servers up, prints the texts on the screen and writes
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Launch.servers();
        Intent launcher = Launch.launcherIntent();
        // Throws ClassCastException if the resolved entry is not an Activity.
        Class<? extends Activity> entry = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(entry, launcher).setup().get();
        // The condition turns true only once three seconds have passed, so await simply idles the
        // main looper every 20 ms until then, well inside its ten-second limit.
        long end = System.currentTimeMillis() + 3000;
        Launch.await(() -> System.currentTimeMillis() > end);
        View root = activity.getWindow().getDecorView();
        print(root);
        // Sized from the decor view that setup has already laid out; native graphics mode makes
        // draw() produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getName() + ", picture: target/start.png");
    }

    /**
     * Walks depth first in child order; a view that is invisible or gone is skipped along with its
     * whole subtree, and buttons print too because they are TextViews.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
