/*
 * Drives the feedback screen's submit button under Robolectric and checks the order of its checks.
 * The phone field is checked before the content field, and each empty field gives its own toast
 * while the screen stays open. Only with both fields filled does it toast success and finish.
 */
package com.gartadex.pixiv.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.gartadex.pixiv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void submitChecksPhoneThenContentThenCloses() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.phone_et);
        EditText content = activity.findViewById(R.id.content_et);

        // Both fields start empty, so the phone check fires first.
        activity.findViewById(R.id.submit_btn).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        phone.setText("13800000000");
        // The second and third rounds call the click handler directly instead of going through the
        // button view.
        activity.onViewClicked();
        assertEquals("请输入您宝贵的意见", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        content.setText("很好用");
        activity.onViewClicked();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
