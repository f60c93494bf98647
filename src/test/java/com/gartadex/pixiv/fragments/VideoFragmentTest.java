/*
 * Opens MainActivity against the stub server and switches to the video tab. It waits until the
 * left and right lists each hold six items, then checks that tapping an item in either list opens
 * the viewer on the matching 360 picture from the server. Finally it checks that the blind-spots
 * button opens FunctionActivity.
 */
package com.gartadex.pixiv.fragments;

import static com.gartadex.pixiv.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.gartadex.pixiv.MainActivity;
import com.gartadex.pixiv.R;
import com.gartadex.pixiv.activitys.FunctionActivity;
import com.gartadex.stubserver.StubServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {
    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void videoTabSplitsBroadcast360AndOpensLinks() throws Exception {
        server = startServer("0", "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_video).performClick();
        // The tab's views are not there right after the click, so the test waits for them.
        await(() -> main.findViewById(R.id.leftRecyclerView) != null);
        RecyclerView left = main.findViewById(R.id.leftRecyclerView);
        RecyclerView right = main.findViewById(R.id.rightRecyclerView);
        // The lists fill from the server asynchronously, so the test waits until both are full
        // rather than reading them at once.
        await(() -> left.getAdapter().getItemCount() == 6 && right.getAdapter().getItemCount() == 6);

        tap(left, 0);
        // The viewer's image URL is built on the stub server's own base URL.
        assertEquals(server.url() + "pic/360-2.png", viewerImage(shadowOf(main).getNextStartedActivity()));
        tap(right, 2);
        assertEquals(server.url() + "pic/360-5.png", viewerImage(shadowOf(main).getNextStartedActivity()));

        main.findViewById(R.id.blindspotsClick).performClick();
        assertEquals(FunctionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
