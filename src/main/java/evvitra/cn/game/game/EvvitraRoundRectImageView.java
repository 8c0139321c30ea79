/*
 * An ImageView that draws its bitmap as a square cropped from the top-left corner, scaled to the
 * view's width and clipped to a rectangle with corners of 40-pixel radius, or only the top two
 * corners when roundBottom is set. setRoundBitmap supplies the bitmap for onDraw and also sets it
 * as the drawable so onMeasure can see it. onMeasure makes the view as tall as it is wide. Drawing
 * masks the bitmap with the path inside an offscreen layer.
 */
package evvitra.cn.game.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class EvvitraRoundRectImageView extends ImageView {
    public int viewWidth;
    public int viewHeight;
    public int saveLayerId;
    public PorterDuffXfermode xfermode;
    public Bitmap bitmap;
    public Paint paint;
    public Path path;
    public boolean roundBottom;

    public EvvitraRoundRectImageView(Context context) {
        super(context);
        initXfermode();
    }

    public EvvitraRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initXfermode();
    }

    public EvvitraRoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initXfermode();
    }

    private void initXfermode() {
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }


    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn, not even ImageView's own drawable, until setRoundBitmap has supplied a
        // bitmap.
        if (bitmap == null) {
            return;
        }
        canvas.drawARGB(0, 255, 255, 255);
        viewWidth = canvas.getWidth();
        viewHeight = canvas.getHeight();
        int viewW = getWidth();
        int viewH = getHeight();
        int bmpW = bitmap.getWidth();
        int bmpH = bitmap.getHeight();
        // The shorter side sets the crop edge: a 200 by 300 bitmap in a view 400 pixels wide is
        // cropped to 200 by 200 and scaled by 2 to 400 by 400.
        int bitmapWidthHeight = bmpW < bmpH ? bmpW : bmpH;
        int drawWidth = viewW;
        float scale = (float) drawWidth / (float) bitmapWidthHeight;
        // The height is forced to equal the width, matching the square size from onMeasure, so the
        // path and the layer are square.
        viewHeight = viewWidth;
        // The offscreen layer keeps the SRC_IN step below from mixing with what the parent drew
        // behind the view; restoreToCount merges it back.
        saveLayerId = canvas.saveLayer(0f, 0f, viewWidth, viewWidth, null, Canvas.ALL_SAVE_FLAG);
        paint = new Paint();
        paint.setColor(0xffffffff);
        paint.setAntiAlias(true);
        //****************************画一个圆角矩形的path******************************
        RectF rect1 = new RectF();
        RectF rect2 = new RectF();
        RectF rect3 = new RectF();
        RectF rect4 = new RectF();
        path = new Path();
        path.moveTo(0, 80);
        // With roundBottom true only the top corners curve, and the bottom edge runs straight
        // between square corners.
        if (roundBottom) {
            rect1.left = 0;
            rect1.right = 80;
            rect1.top = 0;
            rect1.bottom = 80;
            path.arcTo(rect1, -180, 90);
            rect2.left = viewWidth - 80;
            rect2.right = viewWidth;
            rect2.top = 0;
            rect2.bottom = 80;
            path.lineTo(viewWidth - 80, 0);
            path.arcTo(rect2, -90, 90);
            path.lineTo(viewWidth, viewHeight);
            path.lineTo(0, viewHeight);
        } else {
            rect1.left = 0;
            rect1.right = 80;
            rect1.top = 0;
            rect1.bottom = 80;
            path.arcTo(rect1, -180, 90);

            rect2.left = viewWidth - 80;
            rect2.right = viewWidth;
            rect2.top = 0;
            rect2.bottom = 80;
            path.lineTo(viewWidth - 80, 0);
            path.arcTo(rect2, -90, 90);

            rect3.left = viewWidth - 80;
            rect3.right = viewWidth;
            rect3.top = viewHeight - 80;
            rect3.bottom = viewHeight;
            path.lineTo(viewWidth, viewHeight - 80 / 2);
            path.arcTo(rect3, 0, 90);

            rect4.left = 0;
            rect4.right = 80;
            rect4.top = viewHeight - 80;
            rect4.bottom = viewHeight;
            path.lineTo(80 / 2, viewHeight);
            path.arcTo(rect4, 90, 90);
        }
        path.lineTo(0, 80);
        path.close();
        // The opaque white path is the mask; SRC_IN then keeps bitmap pixels only where the path
        // was painted.
        canvas.drawPath(path, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setColor(0xffffffff);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // A new scaled bitmap is created from the square crop on each draw.
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidthHeight, bitmapWidthHeight, matrix, true);
        canvas.drawBitmap(resizedBitmap, 0, 0, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(saveLayerId);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // The measured size is width by width, whatever the drawable's shape.
            int sizeWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            float ratio = (float) drawable.getIntrinsicHeight() / (float) drawable.getIntrinsicWidth();
            double v = ratio * sizeWidth;
            int sizeHeight = (int) Math.ceil(v);
            setMeasuredDimension(sizeWidth, sizeWidth);
        } else {
            // Without a drawable the width spec is passed for both dimensions.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }


    public final void setRoundBitmap(Bitmap bitmap, boolean roundBottom) {
        this.bitmap = bitmap;
        this.roundBottom = roundBottom;
        // Setting the image makes getDrawable non-null, which onMeasure needs for its square size.
        setImageBitmap(bitmap);
    }
}
