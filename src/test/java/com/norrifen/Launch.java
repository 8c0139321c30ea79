package com.norrifen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** Test helper: what the launcher does to start the app, and waiting for the stand-in servers. */
public final class Launch {

    private Launch() {
    }

    /** The manifest's MAIN/LAUNCHER entry, as the launcher resolves it. */
    public static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
        ResolveInfo entry = found.get(0);
        return intent.setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
    }

    public static void servers() {
        StubServer.start();
    }

    /** Runs the main looper until the condition holds (at most ten seconds). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
