/*
 * Shows a bitmap in the given ImageView and makes the view visible. When closeOnTap is set, a
 * click on the view hides it with GONE; otherwise the view stays up until something else hides it.
 */
package app.core.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片预览：在目标视图上全屏显示图片
 */
public class ImagePreview {

	/**
	 * @param closeOnTap 点击图片时关闭预览
	 */
	public void show(Activity activity, Bitmap bitmap, final ImageView target, boolean closeOnTap) {
		target.setImageBitmap(bitmap);
		target.setVisibility(View.VISIBLE);
		if (closeOnTap) {
			target.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					target.setVisibility(View.GONE);
				}
			});
		}
	}
}
