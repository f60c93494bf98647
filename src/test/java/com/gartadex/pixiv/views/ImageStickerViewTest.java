/*
 * Robolectric tests that drag over an ImageStickerView holding an 8x8 bitmap. They check scale,
 * rotation, position and deletion.
 */
package com.gartadex.pixiv.views;

import static org.junit.Assert.*;

import android.graphics.*;
import android.view.MotionEvent;

import com.gartadex.pixiv.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** A new sticker's box is (30,30)-(430,430): delete button on (30,30), handle on (430,430). */
@RunWith(RobolectricTestRunner.class)
public class ImageStickerViewTest {
    /**
     * JUnit makes a new instance for each test, so each test begins with a fresh, unmoved sticker.
     */
    private final ImageStickerView sticker = new ImageStickerView(AppTestSupport.context());

    {
        sticker.setBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
    }

    /**
     * The whole gesture is one move event, with the up event sent at the move's end point.
     */
    private void drag(float x0, float y0, float x1, float y1) {
        sticker.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x1, y1, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void handleRotatesAndScalesButNotBelowMinimumAndBodyDragMoves() {
        // to 10 px from the centre (230,230): 20 px wide is under the 70 px minimum, so nothing changes
        drag(430, 430, 240, 240);
        assertEquals(1f, sticker.getScale(), 0);
        assertEquals(0f, sticker.getRotateAngle(), 0);
        // centre-to-handle (200,200) becomes (-300,300): 1.5 times as long, turned 90 degrees
        drag(430, 430, -70, 530);
        assertEquals(1.5f, sticker.getScale(), 1e-4);
        assertEquals(90f, sticker.getRotateAngle(), 1e-3);
        // Dragging the body from its centre (230,230) to (280,290) shifts it by (50,60), so the
        // box origin goes from 30,30 to 80,90.
        drag(230, 230, 280, 290);
        assertEquals(80, sticker.layout_x);
        assertEquals(90, sticker.layout_y);
    }

    @Test
    public void deleteButtonRemovesThePicture() {
        // A tap on (30,30) with no movement hits the delete button. The test reads the private
        // bitmap field by reflection.
        drag(30, 30, 30, 30);
        assertNull(ReflectionHelpers.getField(sticker, "bitmap"));
    }
}
