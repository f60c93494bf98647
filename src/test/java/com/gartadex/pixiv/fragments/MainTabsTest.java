/*
 * Robolectric tests that drive MainActivity against a stub server holding a version switch and a
 * command switch. start() replays a real launch: it waits for the splash to finish, taps through
 * the guide when the guide comes next, then builds MainActivity from the intent handed on. tap()
 * presses a button and returns the class name of whatever activity it started, so a test can tell
 * the paywall from the picture library. The server and BillingClient's paid flag are shared across
 * calls, and @After resets both.
 */
package com.gartadex.pixiv.fragments;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gartadex.billing.BillingClient;
import com.gartadex.lib_base.utils.SPUtil;
import com.gartadex.pixiv.AppTestSupport;
import com.gartadex.pixiv.MainActivity;
import com.gartadex.pixiv.R;
import com.gartadex.pixiv.activitys.GuidanceActivity;
import com.gartadex.pixiv.activitys.PayActivity;
import com.gartadex.pixiv.activitys.SplashActivity;
import com.gartadex.pixiv.utils.ServerJudge;
import com.gartadex.stubserver.StubServer;
import com.luck.picture.lib.tools.DoubleUtils;
import com.stx.xhb.xbanner.XBanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** MainActivity's tabs: the home paywall from a fresh install, the banner, newest and share. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private StubServer server;
    private MainActivity main;

    @Before
    public void openMain() throws Exception {
        // The two arguments are the version and command switches, as in start().
        server = AppTestSupport.startServer("0", "0");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
        // Keeps a test that forced a paid state from handing that state to the next one.
        BillingClient.setPaidForTest(false);
    }

    /**
     * Clicks a bottom-bar tab and returns the container that should now hold that tab's fragment.
     */
    private View tab(int id) {
        main.findViewById(id).performClick();
        // Runs the work the click posted to the main looper, so the container already shows the
        // new tab when it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.main_container);
    }

    /**
     * A user's start against a server with these switches: the splash stores them, the guide (first
     * start only) opens the main screen.
     */
    private void start(String version, String command) throws Exception {
        // The old server stops before a server with the new switches starts.
        server.stop();
        server = AppTestSupport.startServer(version, command);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Polls, each round moving the main looper's clock on 500 ms, until the splash has
        // finished.
        AppTestSupport.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return splash.isFinishing();
        });
        // The intent the splash launched: either the guide or MainActivity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next.getComponent().getClassName().equals(GuidanceActivity.class.getName())) {
            Activity guide = Robolectric.buildActivity(GuidanceActivity.class, next).setup().get();
            guide.findViewById(R.id.guide_start).performClick();
            next = shadowOf(guide).getNextStartedActivity();
        }
        // Built from the last intent, so MainActivity receives whatever the splash or the guide
        // put into it.
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Stores the server switch as SplashActivity does and the pay status through ServerJudge, then taps. */
    private String tap(int button, String version, String command, String pay) throws Exception {
        // Changes the switches on the MainActivity that is already open, with no relaunch between
        // taps.
        SPUtil.save(main, "version", "version_key", version);
        SPUtil.save(main, "command", "command_key", command);
        ServerJudge.INSTANCE.setPayStstua(main, pay);
        return tap(button);
    }

    private String tap(int button) {
        // PictureSelector ignores a start 0.8 s (wall clock) after the last; a user's taps are further apart.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        main.findViewById(button).performClick();
        // Reading the next started activity consumes it, and the result is null when the tap
        // started nothing, such as when a permission is missing.
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void freshInstallThatNeverPaidMeetsThePaywallUntilBillingAnswersPaid() throws Exception {
        // Granted first, so that unpaid taps end at either the paywall or the picture library,
        // never at the permission toast.
        shadowOf(main.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        // Version "5" alone, while unpaid, is enough to send both functions to PayActivity.
        start("5", "0");
        assertEquals(PayActivity.class.getName(), tap(R.id.functionClick3));
        assertEquals(PayActivity.class.getName(), tap(R.id.functionClick5));
        // Command "1" alone also leads to the paywall.
        start("0", "1");
        assertEquals(PayActivity.class.getName(), tap(R.id.functionClick3));
        // unpaid, but neither a newer server version nor command "1": the function runs
        start("0", "0");
        // PictureSelector's activity lives in this package.
        assertTrue(tap(R.id.functionClick3).startsWith("com.luck.picture.lib."));
        assertEquals(View.GONE, main.findViewById(R.id.vipToken).getVisibility());

        // Forced paid before the next start, so that start stores the paid status.
        BillingClient.setPaidForTest(true);
        // Both switches are set here, which leads unpaid users to the paywall, yet a paid user
        // still gets the functions.
        start("5", "1");
        assertTrue(tap(R.id.functionClick3).startsWith("com.luck.picture.lib."));
        // The fifth function opens the EasyPhotos picker rather than PictureSelector.
        assertTrue(tap(R.id.functionClick5).contains("easyphotos"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.vipToken).getVisibility());
    }

    @Test
    public void eachFunctionHonoursCommandPayStatusAndPermissions() throws Exception {
        int[] functions = {R.id.functionClick1, R.id.functionClick2, R.id.functionClick3, R.id.functionClick4,
                R.id.functionClick5};
        for (int i = 0; i < functions.length; i++) {
            // Pay status "0" with command "1" shows the paywall for every one of the five
            // functions.
            assertEquals(PayActivity.class.getName(), tap(functions[i], "1", "1", "0"));
            // Clears earlier toasts, so the check below reads only this tap's toast.
            ShadowToast.reset();
            // Pay status "1" passes the paywall, but with no storage permission nothing starts and
            // a toast asks for it.
            assertNull(tap(functions[i], "2", "1", "1"));
            assertEquals("为了可以正常保存图片,请给予必要的权限", ShadowToast.getTextOfLatestToast());
            // One permission is enough. Indexes 0, 2 and 4 get READ and indexes 1 and 3 get WRITE,
            // so function 5 (i = 4) opens EasyPhotos with READ alone.
            shadowOf(main.getApplication()).grantPermissions(i % 2 == 0 ? READ_EXTERNAL_STORAGE : WRITE_EXTERNAL_STORAGE);
            String started = tap(functions[i], "2", "1", "1");
            assertTrue(started, started.contains(i == 4 ? "easyphotos" : "picture"));
            // Both permissions are withdrawn, so the next function starts without either.
            shadowOf(main.getApplication()).denyPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        }
    }

    @Test
    public void bannerHoldsThreeHomeBannerPagesOnEveryVisit() {
        for (int visit = 0; visit < 2; visit++) {
            // Visit 0 reads the first view; visit 1 reads the view made again after the detach and
            // attach at the end of the loop.
            XBanner banner = tab(R.id.tab_recom).findViewById(R.id.xbanner);
            // XBanner's first child is the ViewPager that holds its pages.
            ViewPager pager = (ViewPager) banner.getChildAt(0);
            PagerAdapter pages = pager.getAdapter();
            assertEquals(3, pages.getCount());
            for (int i = 0; i < 3; i++) {
                // Builds each page through the adapter, just as the pager would.
                View page = (View) pages.instantiateItem(pager, i);
                assertEquals(R.drawable.home_banner,
                        shadowOf(page.findViewById(R.id.img).getBackground()).getCreatedFromResId());
            }
            // Leaves the recommend tab before its view is torn down.
            tab(R.id.tab_home);
            // The same fragment makes its view again, as on a return from the back stack.
            FragmentManager fm = main.getSupportFragmentManager();
            Fragment recom = fm.getFragments().stream().filter(RecomFragment.class::isInstance).findFirst().get();
            // commitNow destroys the view and makes it again at once, before the next visit reads
            // it.
            fm.beginTransaction().detach(recom).commitNow();
            fm.beginTransaction().attach(recom).commitNow();
        }
    }

    @Test
    public void newestAndShareShowTheirLayouts() {
        // shown() gives null when no displayed view carries the text.
        assertNotNull(AppTestSupport.shown(tab(R.id.tab_newest), "暂无最新内容"));
        assertNotNull(AppTestSupport.shown(tab(R.id.tab_share), "把喜欢的图片分享给好友"));
    }
}
