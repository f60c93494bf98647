/*
 * Opens the sticker screen on a background image, taps one sticker and exports the result. The
 * background loads asynchronously, so the test waits for its drawable before using the strip of
 * forty stickers. A tap adds a sticker view to the board after the background. Output hides the
 * sticker's help box and saves the image, so exactly one file lands in DCIM, and the screen toasts
 * and finishes.
 */
package com.gartadex.pixiv.activitys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.*;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.gartadex.pixiv.AppTestSupport;
import com.gartadex.pixiv.R;
import com.gartadex.pixiv.views.ImageStickerView;

import java.io.File;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TagsActivityTest {
    /**
     * Runs any work still queued on the main looper after each test.
     */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapAddsStickerAndOutputSavesTheFlatImageWithoutBoxes() throws Exception {
        File bg = AppTestSupport.image("bg.png", 0xff00ff00);
        TagsActivity activity = Robolectric.buildActivity(TagsActivity.class,
                new Intent(AppTestSupport.context(), TagsActivity.class).putExtra("imgUrl", bg.getPath())).setup().get();
        AppTestSupport.await(() -> ((ImageView) activity.findViewById(R.id.bg_img)).getDrawable() != null);
        RecyclerView strip = activity.findViewById(R.id.bom_recyclerview);
        assertEquals(40, strip.getAdapter().getItemCount());
        ViewGroup board = activity.findViewById(R.id.filter_rl);
        // Taps the strip's third visible child. Board child 0 is the background, so the new
        // sticker becomes child 1 and the board holds two children.
        strip.getChildAt(2).performClick();
        ImageStickerView sticker = (ImageStickerView) board.getChildAt(1);
        assertEquals(2, board.getChildCount());
        activity.findViewById(R.id.output_click).performClick();
        // A false isShowHelpBox after output shows the selection frame was turned off, so it is
        // not drawn into the flat image.
        assertFalse(ReflectionHelpers.<Boolean>getField(sticker, "isShowHelpBox"));
        // DCIM holds exactly one file: the exported image.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "DCIM").list().length);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
