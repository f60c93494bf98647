/*
 * Shows one bitmap as a movable sticker. The image, resized to 400x400, is drawn scaled and
 * rotated about the centre of a help box, with a delete button on the box's top-left corner and a
 * rotate/scale handle on its bottom-right. drawContent recomputes mHelpBoxRect and both button
 * rects on every draw, and onTouchEvent hit-tests against those last drawn positions to pick a
 * mode on ACTION_DOWN. ACTION_MOVE then shifts layout_x/layout_y or feeds the drag delta to
 * updateRotateAndScale, and ACTION_UP or ACTION_CANCEL returns to idle. Nothing appears until
 * setBitmap is called, since onDraw stops while bitmap is null.
 */
package com.gartadex.pixiv.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.apkfuns.logutils.LogUtils;
import com.gartadex.pixiv.R;
import com.xinlan.imageeditlibrary.editimage.utils.RectUtil;

public class ImageStickerView extends View {
    /**
     * Mode values only need to be distinct; they are compared with each other and never with
     * MotionEvent constants.
     */
    private static final int DELETE_MODE = 5;
    private static final int IDLE_MODE = 2;
    private static final int MOVE_MODE = 3;

    private static final int ROTATE_MODE = 4;

    private Canvas mCanvas;
    private Bitmap mDeleteBitmap;//删除按钮的bitmap
    private Bitmap mRotateBitmap;//旋转按钮的bitmap

    private Paint mHelpPaint = new Paint();//辅助线
    private Rect mTextRect = new Rect();

    private RectF mHelpBoxRect = new RectF();

    private Rect mDeleteRect = new Rect();

    private Rect mRotateRect = new Rect();

    private RectF mDeleteDstRect = new RectF();

    private RectF mRotateDstRect = new RectF();

    public int mCurrentMode = IDLE_MODE;//初始为idle模式

    public int layout_x = 30;

    public int layout_y = 30;

    private float last_x = 0f;

    private float last_y = 0f;

    public float mRotateAngle = 0f;

    public float mScale = 1f;

    private Bitmap bitmap;
    private Bitmap scaledBitmap;

    private boolean isInitLayout = true;

    private boolean isShowHelpBox = true;

    private boolean mAutoNewLine = false;
    public ImageStickerView(Context context) {
        super(context);
        initView(context);
    }

    public ImageStickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ImageStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mDeleteBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_delete);
        mRotateBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_rotate);

        mDeleteRect.set(0, 0, mDeleteBitmap.getWidth(), mDeleteBitmap.getHeight());
        mRotateRect.set(0, 0, mRotateBitmap.getWidth(), mRotateBitmap.getHeight());
        float ds = 60F;
        float ro = 60F;

        // Buttons draw at a fixed 60x60 whatever the decoded icon size, which mDeleteRect and
        // mRotateRect keep as the source region.
        mDeleteDstRect = new RectF(0F, 0F, ds, ds);
        mRotateDstRect = new RectF(0F, 0F, ro, ro);

        mHelpPaint.setColor(Color.BLACK);
        mHelpPaint.setStyle(Paint.Style.STROKE);
        mHelpPaint.setAntiAlias(true);
        mHelpPaint.setStrokeWidth(4F);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Any input is forced to 400x400, changing its aspect ratio; the original is kept only for
        // the null checks that decide whether to draw.
        scaledBitmap = Bitmap.createScaledBitmap(this.bitmap, 400, 400, true);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // resetView runs once, on the first measure pass, and clears rotation and scale but not
        // the layout_x/layout_y position.
        if (isInitLayout) {
            isInitLayout = false;
            resetView();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        mCanvas = canvas;
        try {
            drawContent(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void drawContent(Canvas canvas) {

        LogUtils.e("layout_x=====" + layout_x);
        LogUtils.e("layout_y=====" + layout_y);
        LogUtils.e("last_x=====" + last_x);
        LogUtils.e("last_y=====" + last_y);
        //1.画图
        drawImg(canvas, layout_x, layout_y, mScale, mRotateAngle);
        // Half the 60px button width, 30, so each button's centre sits on its box corner.
        int offset = (int) mDeleteDstRect.width() >> 1; //偏移边界

        mDeleteDstRect.offsetTo(mHelpBoxRect.left - offset, mHelpBoxRect.top - offset);
        mRotateDstRect.offsetTo(mHelpBoxRect.right - offset, mHelpBoxRect.bottom - offset);

        // Rotating the button rects by the same angle as the box keeps them on the rotated
        // corners, and since onTouchEvent tests these rects, taps must land where the buttons were
        // last drawn.
        RectUtil.rotateRect(mDeleteDstRect, mHelpBoxRect.centerX(), mHelpBoxRect.centerY(), mRotateAngle);
        RectUtil.rotateRect(mRotateDstRect, mHelpBoxRect.centerX(), mHelpBoxRect.centerY(), mRotateAngle);

        // Even when the box is hidden, the button rects are still updated, so taps on their
        // invisible positions still select delete or rotate.
        if (!isShowHelpBox) {
            return;
        }
        //画线
        canvas.save();
        canvas.rotate(mRotateAngle, mHelpBoxRect.centerX(), mHelpBoxRect.centerY());
        canvas.drawRoundRect(mHelpBoxRect, 0f, 0f, mHelpPaint);
        canvas.restore();
        //画按钮
        canvas.drawBitmap(mDeleteBitmap, mDeleteRect, mDeleteDstRect, null);
        canvas.drawBitmap(mRotateBitmap, mRotateRect, mRotateDstRect, null);
    }

    public void drawImg(Canvas canvas, int x, int y, float scale, float angle) {

        if (bitmap == null) {
            return;
        }
        // mTextRect is rebuilt from scratch on each draw from the scaled bitmap size, then moved
        // to the given position.
        mTextRect.set(0, 0, 0, 0);
        Rect rect = new Rect();
        rect.set(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
        RectUtil.rectAddV(mTextRect, rect, 0, 100);
        mTextRect.offset(x, y);

        // The box uses layout_x/layout_y rather than the x/y parameters; drawContent passes the
        // same values, so they agree here.
        mHelpBoxRect.set(layout_x, layout_y, mTextRect.right, mTextRect.bottom);
        RectUtil.scaleRect(mHelpBoxRect, scale);

        canvas.save();
        // Scaling then rotating about the box centre applies the same transform as the box
        // outline, so the image stays inside it.
        canvas.scale(scale, scale, mHelpBoxRect.centerX(), mHelpBoxRect.centerY());
        canvas.rotate(angle, mHelpBoxRect.centerX(), mHelpBoxRect.centerY());
        canvas.drawBitmap(scaledBitmap, x, y, null);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isHandled = super.onTouchEvent(event);
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:

                if (mDeleteDstRect.contains(x, y)) {
                    isShowHelpBox = true;
                    mCurrentMode = DELETE_MODE;
                } else if (mRotateDstRect.contains(x, y)) {
                    isShowHelpBox = true;

                    mCurrentMode = ROTATE_MODE;
                    // The start point is the handle's centre, not the finger, so the first drag
                    // delta is measured from the handle centre.
                    last_x = mRotateDstRect.centerX();
                    last_y = mRotateDstRect.centerY();
                    isHandled = true;

                } else if (mHelpBoxRect.contains(x, y)) {
                    isShowHelpBox = true;

                    mCurrentMode = MOVE_MODE;
                    last_x = x;
                    last_y = y;
                    isHandled = true;
                } else {
                    isShowHelpBox = false;
                    invalidate();
                }

                // Delete drops the bitmap, so the next onDraw returns early and nothing is drawn;
                // the button rects keep their old values.
                if (mCurrentMode == DELETE_MODE) {
                    bitmap = null;
                    mCurrentMode = IDLE_MODE;
                    invalidate();
                }

                break;
            case MotionEvent.ACTION_MOVE:

                if (mCurrentMode == MOVE_MODE) {
                    mCurrentMode = MOVE_MODE;
                    float cX = x - last_x;// 移动的位置
                    float cY = y - last_y;

                    // Compound assignment to the int fields truncates each step. For example,
                    // layout_x 30 plus 0.7 stays 30, and because last_x still advances, fractional
                    // motion is dropped rather than accumulated.
                    layout_x += cX;
                    layout_y += cY;

                    last_x = x; //再赋值，作为下一次的起点
                    last_y = y;

                    invalidate();
                } else if (mCurrentMode == ROTATE_MODE) {
                    mCurrentMode = ROTATE_MODE;
                    float cX = x - last_x;// 移动的位置
                    float cY = y - last_y;

                    updateRotateAndScale(cX, cY);
                    invalidate();
                    last_x = x;
                    last_y = y;
                }
                // Every move event is reported as handled, whatever the mode.
                return true;
            // ACTION_UP falls through to the cancel case.
            case MotionEvent.ACTION_UP:

            case MotionEvent.ACTION_CANCEL:
                mCurrentMode = IDLE_MODE;
                isHandled = false;
                break;
        }

        return isHandled;
    }

    /**
     * Compares the handle centre before and after the drag, both measured from the box centre. The
     * length ratio gives the scale, and the angle between the two vectors gives the rotation. For
     * example, a handle 100px from the centre dragged to 120px multiplies mScale by 1.2.
     */
    public void updateRotateAndScale(float cX, float cY) {

        float centerX = mHelpBoxRect.centerX();
        float centerY = mHelpBoxRect.centerY();

        float xa = mRotateDstRect.centerX();
        float ya = mRotateDstRect.centerY();

        float xb = mRotateDstRect.centerX() + cX;
        float yb = mRotateDstRect.centerY() + cY;
        float srcLen = (float) Math.sqrt((xa - centerX) * (xa - centerX) + (ya - centerY) * (ya - centerY));

        float curLen = (float) Math.sqrt((xb - centerX) * (xb - centerX) + (yb - centerY) * (yb - centerY));

        float scale = curLen / srcLen;

        mScale *= scale;
        // If the scaled box would be under 70px wide, the scale is undone and the rotation for
        // this step is skipped as well.
        if (mHelpBoxRect.width() * mScale < 70f) {
            mScale /= scale;
            return;
        }

        xa = xa - centerX;
        ya = ya - centerY;
        xb = xb - centerX;
        yb = yb - centerY;

        float cos_b = (xa * xb + ya * yb) / (srcLen * curLen);
        // Rounding can push the cosine just outside [-1, 1], where acos returns NaN; such steps
        // are dropped.
        if (cos_b > 1 || cos_b < -1) return;
        float angle = (float) Math.toDegrees(Math.acos(cos_b));

        // The 2D cross product gives the direction. With screen y pointing down, (100,0) to
        // (0,100) gives +10000 and so +90 degrees, which canvas.rotate draws clockwise, matching
        // the drag.
        float calMatrix = xa * yb - xb * ya;// 行列式计算 确定转动方向

        int flag = calMatrix > 0 ? 1 : -1;
        angle = flag * angle;

        mRotateAngle += angle;
    }

    public void resetView() {
        mRotateAngle = 0;
        mScale = 1;
    }

    public float getScale() {
        return mScale;
    }

    public void setGone() {
        isShowHelpBox = false;
        invalidate();
    }

    public float getRotateAngle() {
        return mRotateAngle;
    }

    public boolean isAutoNewLine() {
        return mAutoNewLine;
    }

    public void setAutoNewline(boolean newLine) {
        // Only a real change triggers a redraw; postInvalidate may be called from threads other
        // than the UI thread.
        if (mAutoNewLine != newLine) {
            mAutoNewLine = newLine;
            postInvalidate();
        }
    }
}
