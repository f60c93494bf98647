/*
 * Starts the main screen against the stub server and checks the home grid. The grid has two
 * staggered columns and eleven images, and a tap opens the image viewer on that image with the
 * whole URL list. The test also checks the all-images button and the VIP badge. open() starts the
 * server and sets the billing test flag before the screen is built, and stop() shuts the server
 * and clears the flag.
 */
package com.gartadex.pixiv.fragments;

import static com.gartadex.pixiv.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gartadex.billing.BillingClient;
import com.gartadex.pixiv.MainActivity;
import com.gartadex.pixiv.R;
import com.gartadex.pixiv.activitys.ImageActivity;
import com.gartadex.pixiv.activitys.PayActivity;
import com.gartadex.stubserver.StubServer;
import com.sun.net.httpserver.HttpServer;
import com.king.image.imageviewer.ImageViewerActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private StubServer server;

    @After
    public void stop() {
        server.stop();
        BillingClient.setPaidForTest(false);
    }

    private MainActivity open(boolean paid) throws Exception {
        server = startServer("0", "0");
        BillingClient.setPaidForTest(paid);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void gridShowsElevenImagesAndOpensViewerAndScreens() throws Exception {
        MainActivity main = open(false);
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        // Waits because the list arrives from the server after setup.
        await(() -> grid.getAdapter().getItemCount() == 11);
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The user is unpaid here, so the badge is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.vipToken).getVisibility());

        // Position 3 maps to pic/359-4.png, since file numbers count from 1.
        tap(grid, 3);
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(server.url() + "pic/359-4.png", viewerImage(viewer));
        // The viewer receives the full URL list; index 10 is the eleventh and last image.
        assertEquals(server.url() + "pic/359-11.png", viewer.getStringArrayListExtra(ImageViewerActivity.EXTRA_URLS).get(10));

        main.findViewById(R.id.allImgClick).performClick();
        assertEquals(ImageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gridShowsAShorterListWhole() throws Exception {
        server = startServer("0", "0");
        // serve() answers with a two-item list, and the grid must show exactly two items rather
        // than eleven.
        HttpServer two = serve("{\"code\":0,\"materials\":[{\"url\":\"a.png\"},{\"url\":\"b.png\"}]}".getBytes());
        RecyclerView grid = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.recyclerView);
        await(() -> grid.getAdapter().getItemCount() == 2);
        // The extra server is stopped here; stop() handles only the stub server.
        two.stop(0);
    }

    @Test
    public void vipBadgeShowsOnlyWhenPaidAndOpensPay() throws Exception {
        MainActivity main = open(true);
        View badge = main.findViewById(R.id.vipToken);
        // Paid, so the badge is visible, and tapping it opens the pay screen.
        assertEquals(View.VISIBLE, badge.getVisibility());
        badge.performClick();
        assertEquals(PayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
