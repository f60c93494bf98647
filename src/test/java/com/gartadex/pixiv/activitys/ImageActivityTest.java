/*
 * Starts the all-images screen against the stub server and checks how it splits twelve images into
 * two columns of six. Counting images from 1, right position p holds image 2p+1 and left position
 * p holds image 2p+2. A tap on either column opens the viewer on that image's URL.
 */
package com.gartadex.pixiv.activitys;

import static com.gartadex.pixiv.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.gartadex.pixiv.R;
import com.gartadex.stubserver.StubServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {
    private StubServer server;

    @After
    public void stop() {
        // Stops the stub server after each test so the next test starts a fresh one.
        server.stop();
    }

    @Test
    public void evenImagesRightOddLeftAndTapOpensThatImage() throws Exception {
        server = startServer("0", "0");
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class).setup().get();
        RecyclerView left = activity.findViewById(R.id.leftRecyclerView);
        RecyclerView right = activity.findViewById(R.id.rightRecyclerView);
        await(() -> left.getAdapter().getItemCount() == 6 && right.getAdapter().getItemCount() == 6);

        // Right position 1 gives 2*1+1 = 3, so the viewer must receive pic/359-3.png.
        tap(right, 1);
        assertEquals(server.url() + "pic/359-3.png", viewerImage(shadowOf(activity).getNextStartedActivity()));
        // Left position 2 gives 2*2+2 = 6, hence pic/359-6.png.
        tap(left, 2);
        assertEquals(server.url() + "pic/359-6.png", viewerImage(shadowOf(activity).getNextStartedActivity()));
    }
}
