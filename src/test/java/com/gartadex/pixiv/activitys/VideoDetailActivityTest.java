/*
 * Opens the broadcast detail screen for an id against the stub server. It checks the title, the
 * synopsis, the cover load, the episode list and the collect box. Collecting writes the quoted id
 * into a shared-preferences string ("history" file, "history_key" key), which later screens read
 * to set the box, and unchecking removes it again. An unknown id gives a refusal toast. open()
 * starts the server only once per test, so several screens in one test share it and stop() shuts
 * it down once.
 */
package com.gartadex.pixiv.activitys;

import static com.gartadex.pixiv.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.gartadex.lib_base.utils.SPUtil;
import com.gartadex.pixiv.R;
import com.gartadex.stubserver.StubServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {
    private StubServer server;

    @After
    public void stop() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /**
     * "broatcastId" is the extra name the screen reads, spelled as it stands.
     */
    private VideoDetailActivity open(String id) throws Exception {
        if (server == null) {
            server = startServer("0", "0");
        }
        Intent intent = new Intent(context(), VideoDetailActivity.class).putExtra("broatcastId", id);
        return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
    }

    private static String history() {
        return SPUtil.getString(context(), "history", "history_key");
    }

    @Test
    public void showsBroadcastWithFirstEpisodeMarkedAndCollects() throws Exception {
        VideoDetailActivity activity = open("359");
        TextView name = activity.findViewById(R.id.title_tv);
        RecyclerView episodes = activity.findViewById(R.id.recycler_view);
        // Waits for the title because the details arrive from the server after setup.
        await(() -> "插画精选".equals(name.getText().toString()));
        assertEquals("每日更新的插画作品合集", ((TextView) activity.findViewById(R.id.synopsis_tv)).getText().toString());
        // A Glide target tag on the head image shows that a load was started into it; the image
        // itself is not checked.
        assertNotNull(activity.findViewById(R.id.head_img).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        assertEquals(12, episodes.getAdapter().getItemCount());
        // Only the first two positions are checked. Position i shows episode i+1 in both text
        // views, and only position 0 is marked selected.
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder item = episodes.findViewHolderForAdapterPosition(i);
            assertEquals("第" + (i + 1) + "集", ((TextView) item.itemView.findViewById(R.id.content_tv)).getText().toString());
            assertEquals("第" + (i + 1) + "集", ((TextView) item.itemView.findViewById(R.id.title_tv)).getText().toString());
            assertEquals(i == 0, item.itemView.findViewById(R.id.title_tv).isSelected());
        }

        CheckBox collect = activity.findViewById(R.id.collect_cb);
        assertFalse(collect.isChecked());
        collect.performClick();
        // The id is matched with its quotes, so a stored id such as 3590 would not count as 359.
        assertTrue(history().contains("\"359\""));
        // A new screen for 359 starts checked from the stored list, while 360 starts unchecked.
        assertTrue(((CheckBox) open("359").findViewById(R.id.collect_cb)).isChecked());
        assertFalse(((CheckBox) open("360").findViewById(R.id.collect_cb)).isChecked());
        // Clicking the first screen's box again removes 359 from the store.
        collect.performClick();
        assertFalse(history().contains("\"359\""));
    }

    @Test
    public void unknownBroadcastShowsRefusal() throws Exception {
        open("999");
        // The stub server has no broadcast 999, so the screen shows the refusal toast instead of
        // details.
        await(() -> "节目不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
