/*
 * Paint screen that lists brushes in a horizontal strip and keeps the current paint color, shown
 * as the background of a swatch view. The brushes are built from two parallel resource arrays, one
 * of names and one of images. The color comes either straight from the color picker dialog or from
 * the pixel under the next finger lift anywhere on the window. That second path starts when the
 * dialog's pick action sets picking, and dispatchTouchEvent then reads the pixel.
 */
package com.norrifen.activity;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrifen.R;
import com.norrifen.internet.bean.paintselect.PaintSelectBean;

import java.util.ArrayList;
import java.util.List;

import app.adapter.paint.PaintSelectAdapter;
import app.colorpicker.ColorPickerDialog;
import app.core.base.BaseActivity;

/**
 * 画画页：选择画笔与颜色
 */
public class PaintActivity extends BaseActivity {

	public PaintSelectAdapter paintAdapter;
	public int paintColor = Color.BLACK;
	/** 取色中：下一次点按取屏幕上该点的颜色 */
	public boolean picking;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paint);
		String[] names = getResources().getStringArray(R.array.paint_names);
		TypedArray pictures = getResources().obtainTypedArray(R.array.paint_pictures);
		List<PaintSelectBean> brushes = new ArrayList<PaintSelectBean>();
		for (int i = 0; i < names.length; i++) {
			// Images are matched to names by index; a missing image entry gives resource id 0.
			brushes.add(new PaintSelectBean(pictures.getResourceId(i, 0), names[i]));
		}
		// The TypedArray has to be recycled once the ids have been copied out.
		pictures.recycle();
		paintAdapter = new PaintSelectAdapter(brushes);
		paintAdapter.setOnItemClickListener((adapter, view, position) -> {
			// The adapter keeps one selected index; the whole list is redrawn so the old highlight
			// clears.
			paintAdapter.setSelectedIndex(position);
			paintAdapter.notifyDataSetChanged();
		});
		RecyclerView brushList = findViewById(R.id.paint_rv);
		brushList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		brushList.setAdapter(paintAdapter);
		// Paints the swatch with the starting black.
		setPaintColor(paintColor);
	}

	public void openColorPicker(View v) {
		ColorPickerDialog dialog = new ColorPickerDialog(true);
		dialog.setOnColorSelectedListener(this::setPaintColor);
		// Turns on picking mode, so the next touch goes to dispatchTouchEvent instead of the
		// views.
		dialog.setOnPickListener(view -> picking = true);
		dialog.show(getSupportFragmentManager(), "color", paintColor);
	}

	public void setPaintColor(int color) {
		paintColor = color;
		findViewById(R.id.paint_color).setBackgroundColor(color);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// While picking, every touch event is consumed so no view under the finger reacts, and
		// only ACTION_UP samples the color.
		if (!picking) {
			return super.dispatchTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			View screen = getWindow().getDecorView();
			// Renders the whole window into a new bitmap each time, so the sample is what is drawn
			// on screen at that moment.
			Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(shot));
			// The touch point may fall outside the window, so it is clamped to keep getPixel in
			// range; e.g. on a 1080-wide shot, x=-3 becomes 0 and x=1200 becomes 1079.
			int x = Math.min(Math.max((int) event.getX(), 0), shot.getWidth() - 1);
			int y = Math.min(Math.max((int) event.getY(), 0), shot.getHeight() - 1);
			setPaintColor(shot.getPixel(x, y));
			picking = false;
		}
		return true;
	}
}
