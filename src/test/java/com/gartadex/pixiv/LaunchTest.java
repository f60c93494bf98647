/*
 * Checks the splash start and the main screen's tabs under Robolectric, against a stub server
 * whose two status strings the tests choose. Each test points the app at a fresh server, builds
 * the screen and runs the main looper, either for a set time or until a condition holds. It then
 * reads which screen was started next, the stored values and the latest toast. The @After method
 * stops whatever server the test left in the field.
 */
package com.gartadex.pixiv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.gartadex.lib_base.utils.SPUtil;
import com.gartadex.pixiv.activitys.GuidanceActivity;
import com.gartadex.pixiv.activitys.SplashActivity;
import com.gartadex.pixiv.fragments.HomeFragment;
import com.gartadex.pixiv.fragments.NewestFragment;
import com.gartadex.pixiv.fragments.RecomFragment;
import com.gartadex.pixiv.fragments.ShareFragment;
import com.gartadex.pixiv.fragments.VideoFragment;
import com.gartadex.pixiv.utils.PermissionUtils;
import com.gartadex.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J1 Launch and J3 Main screen; the first start through the guide is StartAppTourTest. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Both storage permissions are always granted or denied together.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Every test sets this, since stopServer calls stop on it without a null check.
     */
    private StubServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Starts the server with the two statuses, builds the splash through setup and returns only
     * after the splash has handled the reply.
     */
    private SplashActivity launch(String versionStatus, String huaweiStatus) throws Exception {
        server = AppTestSupport.startServer(versionStatus, huaweiStatus);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits for a non-empty command value, so the assertions that follow read what the splash
        // stored from the server.
        AppTestSupport.await(() -> !SPUtil.getString(splash, "command", "command_key").isEmpty());
        return splash;
    }

    /**
     * Takes the next started intent off the application's queue, so each call returns a later one;
     * it fails with a NullPointerException when nothing was started.
     */
    private static String nextScreen() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void laterStartGoesStraightToMainAfterTheCountdown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Marks the app as already run, so the splash chooses the main screen over the guide.
        RuntimeEnvironment.getApplication().getSharedPreferences("FirstRun", Context.MODE_PRIVATE)
                .edit().putBoolean("First", false).commit();
        SplashActivity splash = launch("0", "0");
        assertEquals("0", SPUtil.getString(splash, "version", "version_key"));
        // The countdown ends between two and four seconds: at 2 s nothing has started yet, and at
        // 4 s the main screen has.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), nextScreen());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void newerServerVersionOrCommandTakesTheAdPathAndGoesOn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The first start goes on to the guide, the second one to the main screen.
        String[][] switches = {{"5", "0", GuidanceActivity.class.getName()}, {"0", "1", MainActivity.class.getName()}};
        for (String[] sw : switches) {
            SplashActivity splash = launch(sw[0], sw[1]);
            assertEquals(sw[0], SPUtil.getString(splash, "version", "version_key"));
            assertEquals(sw[1], SPUtil.getString(splash, "command", "command_key"));
            // Taking the ad path hides the ll layout.
            assertEquals(View.GONE, splash.findViewById(R.id.ll).getVisibility());
            // Waits for the splash to finish on its own rather than for a fixed countdown.
            AppTestSupport.await(splash::isFinishing);
            assertEquals(sw[2], nextScreen());
            // The next launch starts a new server and overwrites the field, so this one is stopped
            // here.
            server.stop();
        }
    }

    /**
     * The server is stopped at once, so the stored URL points at a closed port; the
     * network-failure toast must show, and the first start still reaches the guide.
     */
    @Test
    public void unreachableServerIsToldAndTheStartGoesOn() throws Exception {
        server = AppTestSupport.startServer("0", "0");
        server.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestSupport.await(splash::isFinishing);
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        assertEquals(GuidanceActivity.class.getName(), nextScreen());
    }

    @Test
    public void deniedStorageOpensSettingsToastsAndGoesOn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        SplashActivity splash = launch("0", "0");
        // The first screen started is PermissionActivity, opened by the storage request.
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Built with the captured intent while the request is still pending, so it asks the system
        // instead of finishing.
        Activity asker = Robolectric.buildActivity(PermissionUtils.PermissionActivity.class, ask).setup().get();
        // The code is read back from the request actually made, so the answer matches what
        // onRequestPermissionsResult checks.
        int code = shadowOf(asker).getLastRequestedPermission().requestCode;
        // Two denied results make the answer false, so the callback's onDenied runs; that callback
        // opens the settings page and shows the toast checked below.
        asker.onRequestPermissionsResult(code, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertEquals("请允许权限", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(GuidanceActivity.class.getName(), nextScreen());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenShowsHomeFirstAndSwitchesTabs() throws Exception {
        server = AppTestSupport.startServer("0", "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home is the fragment shown before any tab is tapped.
        assertTrue(shown(main) instanceof HomeFragment);
        // Tabs and fragments are paired by index; the last tap returns to home, so home is also
        // shown again after being left.
        int[] tabs = {R.id.tab_video, R.id.tab_recom, R.id.tab_newest, R.id.tab_share, R.id.tab_home};
        Class<?>[] fragments = {VideoFragment.class, RecomFragment.class, NewestFragment.class,
                ShareFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Lets the fragment switch finish before the visible fragment is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(fragments[i].isInstance(shown(main)));
        }
    }

    /** The one fragment the main screen shows; the others are hidden. */
    private static Fragment shown(MainActivity main) {
        // Fails if more than one fragment is visible; returns null when none is.
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertTrue(shown == null);
                shown = fragment;
            }
        }
        return shown;
    }
}
