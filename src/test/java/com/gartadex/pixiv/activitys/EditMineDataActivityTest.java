/*
 * Checks the profile editing screen against the stub server: saving a name, signature and picked
 * avatar, then reopening the screen to see them again. Each open waits for the stored name to
 * appear in its field. Each save fills both fields, taps save and waits for the screen to finish.
 * The avatar pick skips the picker screen and calls the picker's static result listener with a
 * temp file. The looper is idled before the server stops.
 */
package com.gartadex.pixiv.activitys;

import static com.gartadex.pixiv.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.*;

import com.gartadex.pixiv.R;
import com.gartadex.stubserver.StubServer;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditMineDataActivityTest {
    private StubServer server;
    private EditMineDataActivity activity;

    @After
    public void stop() {
        // Runs queued main-thread work first, so it does not run after the server is gone.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    private boolean isDefaultAvatar() {
        ImageView head = activity.findViewById(R.id.head_img);
        // Default only when a drawable is set and it was created from head_def_img.
        return head.getDrawable() != null && shadowOf(head.getDrawable()).getCreatedFromResId() == R.drawable.head_def_img;
    }

    /** Opens the screen and waits for the stored name (save reads the fields at once). */
    private void open(String name) throws Exception {
        activity = Robolectric.buildActivity(EditMineDataActivity.class).setup().get();
        await(() -> name.equals(field(R.id.username_edit).getText().toString()));
    }

    private void save(String name, String signature) throws Exception {
        field(R.id.username_edit).setText(name);
        field(R.id.signature_edit).setText(signature);
        activity.findViewById(R.id.save_click).performClick();
        await(() -> activity.isFinishing());
    }

    @Test
    public void savesProfileAndAvatarAndShowsThemAgain() throws Exception {
        server = startServer("0", "0");
        open("");
        assertTrue(isDefaultAvatar());

        // The tap must start a screen from the picture selector library.
        activity.findViewById(R.id.head_click).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().startsWith("com.luck.picture.lib"));
        File avatar = File.createTempFile("avatar", ".jpg");
        Files.write(avatar.toPath(), "avatar-bytes".getBytes());
        LocalMedia media = new LocalMedia();
        media.setCompressPath(avatar.getPath());
        // Calls the listener directly with a LocalMedia whose compressed path is the temp file,
        // just as the picker would on a finished selection.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));

        save("小明", "你好");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        open("小明"); // the server keeps an avatar only when a file was sent
        assertEquals("你好", field(R.id.signature_edit).getText().toString());
        assertFalse(isDefaultAvatar());
    }

    @Test
    public void emptyFieldsAreNotSent() throws Exception {
        server = startServer("0", "0");
        open("");
        save("小明", "你好");
        open("小明");
        // An empty name together with a new signature: the reopen below must still find the
        // earlier name, while the signature changes.
        save("", "再见");
        open("小明");
        assertEquals("再见", field(R.id.signature_edit).getText().toString());
    }
}
