package app.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.norrifen.R;

import java.util.ArrayList;

/**
 * Draws the gradient from createShader and reports touches to every listener as fractions of the
 * view's size.
 */
public abstract class ColorShaderView extends View {
	public ArrayList<OnShaderTouchListener> listeners = new ArrayList<>();
	public ColorMode mode;
	public boolean dirty;
	public float[] hsvColor;
	/**
	 * The Paint object used to render the color gradient.
	 */
	public Paint shaderPaint;
	public Paint fillPaint;

	public ColorShaderView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorShaderView, 0, 0);
		try {
			mode = ColorMode.values()[a.getInteger(R.styleable.ColorShaderView_shaderMode, 0)];
		} finally {
			a.recycle();
		}
		mode = mode == null ? ColorMode.HUE : mode;
		hsvColor = new float[]{0, 0, 0};
		shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		dirty = true;
	}

	public void addListener(OnShaderTouchListener listener) {
		listeners.add(listener);
	}

	/**
	 * The shader is rebuilt only when dirty, so a size or color change must set dirty before
	 * calling invalidate.
	 */
	@Override
	public void invalidate() {
		if (dirty) {
			shaderPaint.setShader(createShader());
			dirty = false;
		}
		super.invalidate();
	}

	public abstract Shader createShader();

	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawPaint(shaderPaint);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		dirty = true;
		invalidate();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		// getAction still carries the pointer index, so only first-pointer events match the cases
		// below.
		if (!listeners.isEmpty() && motionEvent.getActionIndex() == 0) {
			switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					// The fractions are clamped to 0..1 because a drag may leave the view.
					float fx = motionEvent.getX() / getWidth(); // x-coordinate of involved point
					float fy = motionEvent.getY() / getHeight(); // y-coordinate of involved point
					fx = Math.min(1, fx); // clamp to max
					fx = Math.max(0, fx); // clamp to min
					fy = Math.min(1, fy); // clamp to max
					fy = Math.max(0, fy); // clamp to min
					boolean used = false;
					// |= does not short-circuit, so every listener sees the touch even after one
					// has handled it.
					for (OnShaderTouchListener l : listeners) {
						used |= l.onTouch(fx, fy, getId());
					}
					return used;
			}
		}
		return false;
	}

	public void setHsv(float[] hsv) {
		// Cloned because the caller keeps changing its own array between updates.
		hsvColor = hsv.clone();
		fillPaint.setColor(Color.HSVToColor(hsv));
		dirty = true;
		invalidate();
	}

	public interface OnShaderTouchListener {
		/**
		 * @param fx Relative x-coordinate of the current touch
		 * @param fy Relative y-coordinate of the current touch
		 * @param id Resource ID of the view on which the touch event occurred
		 * @return {@code true} if the touch was handled
		 */
		boolean onTouch(float fx, float fy, int id);
	}
}
