/*
 * Opens the filter screen on an image file and checks its strip of thirteen filters. Each entry is
 * tapped in turn, and the test waits until the GPUImage's current bitmap has, at pixel (1,1), the
 * value that PhotoProcessing.filterPhoto gives for that index, or the untouched original for index
 * 0. The shown bitmap is then saved through SaveUtils into DCIM. A second test feeds a file that
 * cannot be decoded and checks the failure toast and the hidden output button. Before every test
 * the device is made to report OpenGL ES 2.0.
 */
package com.gartadex.pixiv.activitys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.*;
import android.content.pm.ConfigurationInfo;
import android.graphics.*;
import android.os.*;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.gartadex.pixiv.AppTestSupport;
import com.gartadex.pixiv.R;
import com.gartadex.pixiv.utils.SaveUtils;
import com.xinlan.imageeditlibrary.editimage.fliter.PhotoProcessing;

import java.io.File;
import java.nio.file.Files;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {
    private final Context ctx = AppTestSupport.context();

    /**
     * Sets reqGlEsVersion to 0x20000 (major version 2 in the upper 16 bits, minor 0) on the
     * ActivityManager shadow, so any GLES version check against the device sees ES 2.0 before the
     * screen is built.
     */
    @Before
    public void reportGles2() {
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
    }

    /**
     * Passes the file path in the "imgUrl" extra, which is how the screen receives its source
     * image, and runs the full create-start-resume setup.
     */
    private FilterActivity open(File file) {
        return Robolectric.buildActivity(FilterActivity.class,
                new Intent(ctx, FilterActivity.class).putExtra("imgUrl", file.getPath())).setup().get();
    }

    /** Output is GPUImageView.capture() (can't run here, README), then SaveUtils on what is shown. */
    @Test
    public void entryNShowsFilterNAndTheShownImageSaves() throws Exception {
        File file = AppTestSupport.image("f.png", 0xff6496c8);
        Bitmap original = BitmapFactory.decodeFile(file.getPath());
        FilterActivity activity = open(file);
        RecyclerView strip = activity.findViewById(R.id.filter_recyclerview);
        Object gpu = ((GPUImageView) activity.findViewById(R.id.filter_img)).getGPUImage();
        // Labels in adapter order: the entry at position n must show names[n].
        String[] names = {"原图", "软化", "黑白", "经典", "华丽", "复古", "优雅", "电影", "回忆", "优格", "流年", "发光", "马赛克"};
        assertEquals(13, strip.getAdapter().getItemCount());
        // Runs from 12 down to 0, so the last filter applied is index 0 and the bitmap saved
        // afterwards is the unfiltered original.
        for (int n = 12; n >= 0; n--) {
            // Scrolling and then idling the main looper lets RecyclerView bind position n; without
            // it, findViewHolderForAdapterPosition can return null for an entry that is off
            // screen.
            strip.scrollToPosition(n);
            shadowOf(Looper.getMainLooper()).idle();
            View entry = strip.findViewHolderForAdapterPosition(n).itemView;
            assertEquals(names[n], ((TextView) entry.findViewById(R.id.item_name)).getText().toString());
            entry.performClick();
            // For n = 3 the expected value is filterPhoto(original, 3).getPixel(1, 1). Only one
            // pixel is compared, so this checks which filter was applied rather than matching the
            // whole image.
            int want = (n == 0 ? original : PhotoProcessing.filterPhoto(original, n)).getPixel(1, 1);
            // Polls instead of asserting at once, because the displayed bitmap may change after
            // the click returns.
            AppTestSupport.await(() -> ((Bitmap) ReflectionHelpers.getField(gpu, "currentBitmap")).getPixel(1, 1) == want);
        }
        // Saves the private currentBitmap, read by reflection, under the name "shown", which must
        // appear as DCIM/shown.jpg.
        SaveUtils.savePhotoToSDCard(activity, ReflectionHelpers.getField(gpu, "currentBitmap"), "shown");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/shown.jpg").exists());
    }

    @Test
    public void undecodableFileToastsAndHidesOutput() throws Exception {
        File bad = new File(ctx.getCacheDir(), "bad.png");
        Files.write(bad.toPath(), new byte[9]);
        ShadowBitmapFactory.setAllowInvalidImageData(false); // decode it as a device would: null
        // With a null decode, the screen toasts the failure and hides output_click, so nothing can
        // be exported.
        FilterActivity activity = open(bad);
        assertEquals("图片获取失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.output_click).getVisibility());
    }
}
