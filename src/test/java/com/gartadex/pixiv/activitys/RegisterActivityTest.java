/*
 * Exercises the registration screen against a stub server that issues verification codes. Register
 * checks the fields in a fixed order and toasts the first missing one, then compares the two
 * passwords, then has the server check the code. The get-code button needs a phone number and
 * starts a countdown, during which it cannot be clicked. Each test gets a fresh server and screen
 * from open(), and stop() drains pending main-looper work before stopping the server.
 */
package com.gartadex.pixiv.activitys;

import static com.gartadex.pixiv.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.*;

import com.gartadex.pixiv.R;
import com.gartadex.stubserver.StubServer;

import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private StubServer server;
    private RegisterActivity activity;

    @Before
    public void open() throws Exception {
        server = startServer("0", "0");
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    @After
    public void stop() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /**
     * Idling after the click runs posted UI work, so toasts and text changes can be asserted right
     * away.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void getCodeNeedsPhoneThenCountsDown() throws Exception {
        TextView getCode = activity.findViewById(R.id.get_code_click);
        // No phone has been typed yet, so the request is refused on the screen with the phone
        // prompt.
        click(R.id.get_code_click);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        type(R.id.phone_edit, "13800000000");
        click(R.id.get_code_click);
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Two toasts in all: the phone prompt from the first tap and the sent notice from the
        // second.
        assertEquals(2, ShadowToast.shownToastCount());
        // The countdown shows 119 right after sending. After 60 more seconds of looper time it is
        // lower but the button stays disabled. By 130 seconds in total it has reset to its label
        // and can be clicked again.
        assertEquals("119", getCode.getText().toString());
        assertFalse(getCode.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(Integer.parseInt(getCode.getText().toString()) < 119);
        assertFalse(getCode.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());
    }

    @Test
    public void registerChecksFieldsThenServerCode() throws Exception {
        int[] fields = {R.id.phone_edit, R.id.password_edit, R.id.aff_password_edit, R.id.code_edit};
        String[] toasts = {"请输入手机号", "请输入密码", "请输入确认密码", "请输入验证码"};
        // "secret" and "Secret" differ only in case, so once every field is filled the
        // password-mismatch toast appears.
        String[] values = {"13900000000", "secret", "Secret", "0000"};
        // Each pass clicks register while fields i to 3 are still empty, so the toast names field
        // i. It then fills that field, leaving the next one as the first empty field.
        for (int i = 0; i < fields.length; i++) {
            click(R.id.register_click);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            type(fields[i], values[i]);
        }
        click(R.id.register_click);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        type(R.id.aff_password_edit, "secret");
        click(R.id.get_code_click);
        // Requests a real code for this number and waits until the server has recorded it.
        await(() -> server.codeFor("13900000000") != null);
        String code = server.codeFor("13900000000");
        // Types "1111" when the server's code is "0000" and "0000" otherwise, so the typed code is
        // always wrong.
        type(R.id.code_edit, code.equals("0000") ? "1111" : "0000");
        click(R.id.register_click);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // With the server's own code, register succeeds and the screen finishes.
        type(R.id.code_edit, code);
        click(R.id.register_click);
        await(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
    }
}
