/*
 * Draws the gold bitmap with the part above a waving line tinted in gold_color. As progress rises
 * from 0 to 100, the line moves up and more of the plain bitmap shows. setProgress turns progress
 * into the line height waveY and starts the animation. onDraw paints a closed path over the bitmap
 * with SRC_ATOP inside a saved layer; while animating, it shifts the Bézier control points and
 * calls invalidate() to schedule the next frame. width and height are refreshed from the canvas on
 * every draw.
 */
package evvitra.cn.game.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import evvitra.cn.game.R;

/**
 * @类的介绍: 金币背景动画
 */
public class EvvitraGoldView extends View {

    public Paint paint;
    public Path wavePath;

    public Bitmap goldBitmap;
    public float centerX;
    public float startX;
    public long width;
    public long height;

    public int saveLayerId;

    public long lastTime = 0;

    public float waveOffset = -1f;    //贝塞尔控制点的横向偏移
    public float waveY;//当前高度
    public float waveStep = -1f;     //水波起伏程度，初始时赋为高度的1/8, 之后+-动态变换
    public boolean animating = false;  //波浪是否在涨
    public float waveHeight = 30;
    public int progress = 0;     //进度
    public int cycle = 0;//正弦曲线的周期
    public int speed = 1;//x方向正弦衰减速度
    public boolean movingRight = true;//x方向正弦运动方向

    /**
     * progress as a fraction: 0.25 for 25.
     */
    public double ratio;


    public EvvitraGoldView(Context context) {
        this(context, null);
    }

    public EvvitraGoldView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvvitraGoldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.gold_color));
        wavePath = new Path();
        startX = -1F;
        goldBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gold);
    }

    public final void reset() {
        progress = 0;
        startX = -1F;
        waveY = 0;
        animating = false;
        invalidate();
    }

    public final void setProgress(int progress) {
        // Values outside 0..100 and repeats of the current value are ignored. Example: progress 25
        // on a 200-pixel-tall view gives ratio 0.25 and waveY 150. height comes from the last
        // onDraw and is 0 before the first one, which is why onDraw recomputes waveY while startX
        // is -1.
        if (progress < 0 || progress > 100) {
            return;
        }
        if (this.progress == progress) {
            return;
        }
        this.progress = progress;
        if (progress == 0) {
            startX = -1;
            waveY = 0;
        }
        // At 100 the line sits at the top, which onDraw draws as no tint, and the animation stops.
        if (progress >= 100) {
            animating = false;
            waveY = 0;
            invalidate();
            return;
        }
        animating = true;
        ratio = (double) progress * 0.01;

        ratio =(ratio * 100 / 100);
        waveY = (float) ((1 - ratio) * height);
        invalidate();
    }

    public final void stop() {
        waveY = 0;
        animating = false;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true); //消除锯齿
        width = canvas.getWidth();
        height = canvas.getHeight();

        // startX = -1 marks "not started". The first frame places the water line at the level of
        // the progress set so far, the bottom (height) for none.
        if (startX == -1F) {
            startX = width / 2;
            waveY = (float) ((1 - progress * 0.01) * height);
        }
        // Seeded once, on the first draw. height is a long, so height / 8 is integer division: 200
        // gives a waveStep of 24.
        if (waveOffset < 0f) {     //初始化
            waveOffset = 1f;
            waveStep = (height / 8 - 1);
        }
        waveHeight = height / 4;
        wavePath.reset();
        // The offscreen layer makes SRC_ATOP blend only against the bitmap drawn into it, not
        // against whatever lies behind the view.
        saveLayerId = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        //先绘制目标图
        canvas.drawBitmap(goldBitmap, null, new Rect(0, 0, (int) width, (int) height), paint);
        //设置混合模式 SRC_ATOP - 只绘制上层图与目标图重合部分以及目标图不重合部分, 绘制结果为目标图显示部分
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        centerX = width / 2;

// 水位路径
        wavePath.moveTo(0f, height);

        // When waveY equals height, nothing is filled yet and the path becomes the whole
        // rectangle. When waveY is 0, the path collapses onto the top edge and nothing is painted.
        if (waveY == height) {
            wavePath.lineTo(width, height);
        } else if (waveY == 0) {
            wavePath.lineTo(0, 0);
        } else {
            // Two cubics each span half the width and bulge by waveStep in opposite directions.
            // This branch swaps the two bulges on counts 2 and 3 of every four reversals.
            if (cycle > 0 && (cycle % 4 == 2 || cycle % 4 == 3)) {//余弦+ 反余弦
                wavePath.lineTo(0, waveY);
                wavePath.cubicTo(0, waveY, waveOffset, (movingRight ? waveY - waveStep : waveStep + waveY), width / 2, waveY);
                wavePath.cubicTo(width / 2, waveY, width - waveOffset, (movingRight ? waveY + waveStep : waveY - waveStep), width, waveY);
            } else {
                wavePath.lineTo(0, waveY);
                wavePath.cubicTo(0, waveY, waveOffset, (movingRight ? waveY + waveStep : waveY - waveStep), width / 2, waveY);
                wavePath.cubicTo(width / 2, waveY, width - waveOffset, (movingRight ? waveY - waveStep : waveY + waveStep), width, waveY);
            }
        }
        // The path closes along the top edge, so the region painted lies above the wave.
        wavePath.lineTo(width, 0);
        wavePath.lineTo(0, 0);
        wavePath.close();

        //绘制水波
        canvas.drawPath(wavePath, paint);
        //恢复混合模式
        paint.setXfermode(null);
        canvas.restoreToCount(saveLayerId);

        if (waveY <= 0) {
            animating = false;
            return;
        }
        //波浪动画进行中
        if (animating) {
            boolean wasMovingRight = movingRight;

            // waveOffset bounces between about speed and width/2 in steps of speed*2. Each step to
            // the right shrinks waveStep by 0.5, and each step to the left grows it by 0.5.
            // Example: on a 400-wide view the offset climbs from 1 to about 199 and then turns
            // back.
            if (!movingRight && waveOffset - speed * 2 < speed) {///越界, 方向右
                movingRight = true;
            }

            if (movingRight && waveOffset + speed * 2 > width / 2) {///越界, 方向左

                movingRight = false;//方向左

            }

            if (!wasMovingRight && movingRight || wasMovingRight && !movingRight) {

                // cycle counts reversals and wraps through 1..4, which the check above reads via
                // cycle % 4.
                if (cycle == 4) {
                    cycle = 0;
                }
                cycle++;
            }

            if (movingRight) {
                waveOffset += speed * 2;
                waveStep -= 0.5;
            } else {

                waveOffset -= speed * 2;
                waveStep += 0.5;
            }

            invalidate();
        }
    }
}
