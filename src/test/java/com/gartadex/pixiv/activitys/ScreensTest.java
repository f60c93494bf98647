/*
 * Covers screens that make no server calls, and the stores they read. open() builds a screen and
 * asserts that a given text is visible in it. next() turns the next started intent into a class
 * name, or into its data string when it has no component, as with URL views. restore() idles the
 * main looper, puts back the app status captured when the test instance was made, and clears the
 * billing test flag, since both are held outside the activity. The tests cover link buttons, the
 * version and protocol pages, the pay flow through the billing client, the kicked-out restart,
 * video release on stop, and the ServerJudge switches behind the paywall check.
 */
package com.gartadex.pixiv.activitys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartadex.billing.BillingClient;
import com.gartadex.pixiv.AppTestSupport;
import com.gartadex.pixiv.R;
import com.gartadex.pixiv.managers.AppStatusManager;
import com.gartadex.pixiv.utils.JudgeUtils;
import com.gartadex.pixiv.utils.ServerJudge;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Screens and parts without server calls, and the status stores. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * JUnit creates a new instance for each test, so this holds the status as it was before that
     * test changed it.
     */
    private final int status = AppStatusManager.getInstance().getAppStatus();

    @After
    public void restore() {
        shadowOf(Looper.getMainLooper()).idle();
        AppStatusManager.getInstance().setAppStatus(status);
        BillingClient.setPaidForTest(false);
    }

    /**
     * Fails at once if the text is found nowhere under the decor view, which shows the expected
     * layout was inflated.
     */
    private static <T extends Activity> T open(Class<T> screen, String text) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        assertNotNull(AppTestSupport.shown(activity.getWindow().getDecorView(), text));
        return activity;
    }

    /**
     * getNextStartedActivity consumes the intent, so successive calls walk the started intents in
     * order; null means none is left.
     */
    private static String next(Activity from) {
        Intent next = shadowOf(from.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getDataString() : next.getComponent().getClassName();
    }

    @Test
    public void eachLinkOpensItsAddressAndBackCloses() {
        FunctionActivity activity = open(FunctionActivity.class, "名言名句");
        int[] buttons = {R.id.damo1Click, R.id.damo2Click, R.id.damo3Click, R.id.damo4Click, R.id.damo5Click};
        String[] urls = {"https://lab.magiconch.com/nbnhhsh", "https://pages.example/BullshitGenerator",
                "https://api.toolbox.example/yxh", "https://memories.example/childhood", "https://quotes.example"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // peek leaves the intent queued so next() can still read its URL, and each pass
            // consumes exactly one intent.
            assertEquals(Intent.ACTION_VIEW, shadowOf(activity).peekNextStartedActivity().getAction());
            assertEquals(urls[i], next(activity));
        }
        activity.findViewById(R.id.backClick).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void versionInfoIsTheAboutUsLayoutTitledAndBackCloses() {
        // The expected text is the layout's version line, including its newline.
        VersionActivity activity = open(VersionActivity.class, "Pixiv\n版本 1.0");
        assertEquals("版本信息", ((TextView) activity.findViewById(R.id.tv_nav_title)).getText().toString());
        activity.findViewById(R.id.iv_nav_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void collectionShowsItsLayout() {
        open(CollectionActivity.class, "暂无收藏");
    }

    @Test
    public void payGoesThroughBillingUnpaidIsToldPaidIsStoredProtocolOpens() {
        // Starts from unpaid "0" so the first attempt can be checked to leave it unchanged.
        ServerJudge.INSTANCE.setPayStstua(AppTestSupport.context(), "0");
        PayActivity activity = open(PayActivity.class, "立即开通");
        activity.findViewById(R.id.protocol_click).performClick();
        // The protocol link starts an explicit intent, so next() returns the class name.
        assertEquals(PayProtocolActivity.class.getName(), next(activity));
        activity.findViewById(R.id.pay_click).performClick();
        // Idles the main looper so any posted billing result is handled before the status and
        // toast are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", ServerJudge.INSTANCE.getPayStatus(activity));
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // With the paid flag on, the same button stores "1", toasts and finishes the screen.
        BillingClient.setPaidForTest(true);
        activity.findViewById(R.id.pay_click).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ServerJudge.INSTANCE.getPayStatus(activity));
        assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payProtocolShowsTheTextAndBackCloses() {
        PayProtocolActivity activity = open(PayProtocolActivity.class, "会员服务协议\n\n1. 本协议");
        activity.findViewById(R.id.backClick).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void kickedOutScreenRestartsAtSplashOtherwiseGoesOn() {
        // KICK_OUT makes the screen start the splash screen in a new, cleared task instead of
        // carrying on.
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_KICK_OUT);
        VersionActivity activity = open(VersionActivity.class, "版本信息");
        Intent restart = shadowOf(activity.getApplication()).peekNextStartedActivity();
        // The flags must be exactly these two, with no others set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertEquals(SplashActivity.class.getName(), next(activity));

        // With FORCE_KILLED the screen carries on and starts nothing, so next() is null.
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_FORCE_KILLED);
        assertNull(next(open(VersionActivity.class, "版本信息")));
    }

    @Test
    public void videoPlaysItsUrlIsReleasedOnStopAndBackCloses() {
        String url = "http://127.0.0.1/clip.mp4";
        // The media player knows the clip as a device would: 98 s long, ready at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppTestSupport.context(), Uri.parse(url), null),
                new ShadowMediaPlayer.MediaInfo(98000, 0));
        var screen = Robolectric.buildActivity(VideoActivity.class,
                new Intent(AppTestSupport.context(), VideoActivity.class).putExtra("url", url)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup player = screen.get().findViewById(R.id.nice_video_player);
        // The player's first child is the video container, and the first child of its second child
        // is the cover. These indexes follow the player's view order.
        ViewGroup video = (ViewGroup) player.getChildAt(0);
        View cover = ((ViewGroup) player.getChildAt(1)).getChildAt(0);
        // The container holds one child while playing. After pause and stop it is empty and the
        // cover shows again, which is how the release on stop is detected.
        assertEquals(1, video.getChildCount());
        assertEquals(View.GONE, cover.getVisibility());
        // Back finishes the screen, but the lifecycle does not advance by itself, so pause and
        // stop are driven explicitly.
        screen.get().findViewById(R.id.back_click).performClick();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop();
        assertEquals(0, video.getChildCount());
        assertEquals(View.VISIBLE, cover.getVisibility());
    }

    @Test
    public void serverJudgeStoresWhatThePaywallReads() {
        Context c = AppTestSupport.context();
        ServerJudge judge = ServerJudge.INSTANCE;
        // On fresh storage, comStatus, payStatus and version each read as "0", joined in that
        // order.
        assertEquals("000", judge.getComStatus(c) + judge.getPayStatus(c) + judge.getVersion(c));
        judge.setComStatus(c, "1");
        judge.setPayStstua(c, "0");
        judge.setVersion(c, 1);
        // With comStatus "1", pay "0" and version 1 the values read back as "101" and the paywall
        // check gives false. Setting pay to "1" makes it true.
        assertEquals("101", judge.getComStatus(c) + judge.getPayStatus(c) + judge.getVersion(c));
        assertFalse(JudgeUtils.INSTANCE.BackgroundUtils(c));
        judge.setPayStstua(c, "1");
        assertTrue(JudgeUtils.INSTANCE.BackgroundUtils(c));
        judge.setComStatus(c, "0");
        judge.setPayStstua(c, "0");
        // Back to com "0" and pay "0" with version 7: the version reads "7" and the check is false
        // again.
        judge.setVersion(c, 7);
        assertEquals("7", judge.getVersion(c));
        assertFalse(JudgeUtils.INSTANCE.BackgroundUtils(c));
    }
}
