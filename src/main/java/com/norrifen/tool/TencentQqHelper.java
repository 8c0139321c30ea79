/*
 * Opens a group-join link by sending an ACTION_VIEW intent for the given uri from the stored
 * activity.
 */
package com.norrifen.tool;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * QQ群：打开加群链接
 */
public class TencentQqHelper {

	private final Activity activity;

	public TencentQqHelper(Activity activity) {
		this.activity = activity;
	}

	public void joinGroup(Uri uri) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
