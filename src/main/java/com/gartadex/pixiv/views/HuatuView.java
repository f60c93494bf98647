/*
 * Draws a red 5px outlined rectangle whose corners are given in source-image pixels, scaled to
 * screen pixels using the sizes passed to setParms. setParms only stores values. The loop in run
 * redraws about every 100 ms, so new values show up without the caller invalidating. The view
 * draws no bitmap and serves as an overlay marking a region.
 */
package com.gartadex.pixiv.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Redraws itself every 100 ms from a background thread started in the constructor. postInvalidate
 * is used because run() is not on the UI thread. The thread ends when the view leaves its window
 * and a new one starts when it is attached again.
 */
public class HuatuView extends View implements Runnable{
    private int imageWidth;
    private int imageHeight;
    private Paint mPaint = null;
    private Context mContext;
    private float left;
    private float top;
    private float right;
    private float bottom;
    private int screenWidth;
    private int screenHeight;
    private Thread thread;

    public HuatuView(Context context) {
        super(context);
        mContext = context;
        mPaint = new Paint();
        thread = new Thread(this);
        thread.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor's thread is still alive on the first attach, so this branch runs only
        // after a detach has set thread to null.
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        thread.interrupt();
        thread = null;
    }

    public void setParms(float left, float top, float right, float bottom, int width, int height, int screenW, int screenH) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        imageWidth = width;
        imageHeight = height;
        screenWidth = screenW;
        screenHeight = screenH;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each axis is scaled separately, so the box stretches if the image and screen aspect
        // ratios differ. For example, a screen of 1080 over an image of 2160 gives 0.5, so left
        // 400 lands at x 200. Before setParms runs, every field is zero and both ratios are 0/0,
        // which is NaN.
        float ratioW = screenWidth * 1F / imageWidth;//屏幕与原图的比例
        float ratioH = screenHeight * 1F / imageHeight;
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.RED);
        mPaint.setAlpha(220);
        mPaint.setStyle(Paint.Style.STROKE);//设置空心
        mPaint.setStrokeWidth(5F);//边框宽
        canvas.drawRect(new RectF(left * ratioW, top * ratioH, right * ratioW, bottom * ratioH), mPaint);
    }

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                Thread.sleep(100);
            } catch (Exception e) {
                // Thread.sleep clears the interrupt flag when it throws, so it is set again here;
                // otherwise the loop condition would never see the interrupt from
                // onDetachedFromWindow. One more postInvalidate still runs before the loop exits.
                Thread.currentThread().interrupt();
            }
            postInvalidate();
        }
    }
}
