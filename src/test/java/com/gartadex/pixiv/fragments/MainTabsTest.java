package com.gartadex.pixiv.fragments;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gartadex.lib_base.utils.SPUtil;
import com.gartadex.pixiv.AppTestSupport;
import com.gartadex.pixiv.MainActivity;
import com.gartadex.pixiv.R;
import com.gartadex.pixiv.activitys.PayActivity;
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

/** MainActivity's tabs: the home paywall, the banner, newest and share. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private StubServer server;
    private MainActivity main;

    @Before
    public void openMain() throws Exception {
        server = AppTestSupport.startServer("0", "0");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    private View tab(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.main_container);
    }

    /** Stores the server switch as SplashActivity does and the pay status through ServerJudge, then taps. */
    private String tap(int button, String version, String command, String pay) throws Exception {
        SPUtil.save(main, "version", "version_key", version);
        SPUtil.save(main, "command", "command_key", command);
        ServerJudge.INSTANCE.setPayStstua(main, pay);
        // PictureSelector ignores a start 0.8 s (wall clock) after the last; a user's taps are further apart.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        main.findViewById(button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void unpaidUserOfOlderAppIsSentToPayElseTheFunctionRuns() throws Exception {
        assertEquals(PayActivity.class.getName(), tap(R.id.functionClick1, "2", "0", "0"));
        shadowOf(main.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        assertTrue(tap(R.id.functionClick1, "1", "0", "0").startsWith("com.luck.picture.lib."));
    }

    @Test
    public void eachFunctionHonoursCommandPayStatusAndPermissions() throws Exception {
        int[] functions = {R.id.functionClick1, R.id.functionClick2, R.id.functionClick3, R.id.functionClick4,
                R.id.functionClick5};
        for (int i = 0; i < functions.length; i++) {
            assertEquals(PayActivity.class.getName(), tap(functions[i], "1", "1", "0"));
            ShadowToast.reset();
            assertNull(tap(functions[i], "2", "1", "1"));
            assertEquals("为了可以正常保存图片,请给予必要的权限", ShadowToast.getTextOfLatestToast());
            shadowOf(main.getApplication()).grantPermissions(i % 2 == 0 ? READ_EXTERNAL_STORAGE : WRITE_EXTERNAL_STORAGE);
            String started = tap(functions[i], "2", "1", "1");
            assertTrue(started, started.contains(i == 4 ? "easyphotos" : "picture"));
            shadowOf(main.getApplication()).denyPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        }
    }

    @Test
    public void bannerHoldsThreeHomeBannerPagesOnEveryVisit() {
        for (int visit = 0; visit < 2; visit++) {
            XBanner banner = tab(R.id.tab_recom).findViewById(R.id.xbanner);
            ViewPager pager = (ViewPager) banner.getChildAt(0);
            PagerAdapter pages = pager.getAdapter();
            assertEquals(3, pages.getCount());
            for (int i = 0; i < 3; i++) {
                View page = (View) pages.instantiateItem(pager, i);
                assertEquals(R.drawable.home_banner,
                        shadowOf(page.findViewById(R.id.img).getBackground()).getCreatedFromResId());
            }
            tab(R.id.tab_home);
        }
    }

    @Test
    public void newestAndShareShowTheirLayouts() {
        assertNotNull(AppTestSupport.shown(tab(R.id.tab_newest), "暂无最新内容"));
        assertNotNull(AppTestSupport.shown(tab(R.id.tab_share), "把喜欢的图片分享给好友"));
    }
}
