package com.norrifen;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Test helper: what the launcher does to start the app. */
public final class Launch {

    private Launch() {
    }

    /** The manifest's MAIN/LAUNCHER entry, as the launcher resolves it. */
    public static Intent launcherIntent() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
        ResolveInfo entry = found.get(0);
        return intent.setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
    }
}
