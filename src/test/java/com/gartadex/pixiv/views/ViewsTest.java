/*
 * Robolectric tests for three views. SinglePickView is shown over a CollectionActivity's content.
 * HuatuView scales a box and draws it, and runs a thread whose stack includes HuatuView only while
 * it is attached. MyLinearLayout takes any touch that falls on it. The picker test finds buttons
 * by their text in the window, and the HuatuView test records drawRect calls through a Canvas
 * subclass.
 */
package com.gartadex.pixiv.views;

import static com.gartadex.pixiv.AppTestSupport.shown;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.gartadex.lib_base.funinterfaces.PopDismissListener;
import com.gartadex.pixiv.AppTestSupport;
import com.gartadex.pixiv.activitys.CollectionActivity;
import com.gartadex.pixiv.beans.PickBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    @Test
    public void pickerShowsItemsInTheTargetsWindowReportsChoiceOrDismiss() {
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // The decor view is searched by shown() for the buttons' texts.
        View window = activity.getWindow().getDecorView();
        List<String> heard = new ArrayList<>();
        SinglePickView<Integer> pick = new SinglePickView<>(activity, activity.findViewById(android.R.id.content));
        pick.setDatas(Arrays.asList(new PickBean<>("小", 1), new PickBean<>("中", 2), new PickBean<>("大", 3)));
        // A choice is recorded as "value@position" and a cancel as "dismiss".
        pick.setDismissListener(new PopDismissListener<PickBean<Integer>>() {
            public void onClick(PickBean<Integer> item, int position) {
                heard.add(item.getValue() + "@" + position);
            }

            public void onDismiss() {
                heard.add("dismiss");
            }
        });
        pick.show();
        View submit = shown(window, "确定");
        // The wheel is found by its place in the layout: it is the third child of the submit
        // button's grandparent.
        NumberPicker wheel = (NumberPicker) ((ViewGroup) submit.getParent().getParent()).getChildAt(2);
        assertArrayEquals(new String[]{"小", "中", "大"}, wheel.getDisplayedValues());
        // Position 2 is "大", whose value is 3, so the listener hears "3@2".
        wheel.setValue(2);
        submit.performClick();
        assertNull(shown(window, "确定"));

        pick.show();
        shown(window, "取消").performClick();
        // The submit added no "dismiss" entry; only the cancel did.
        assertEquals(Arrays.asList("3@2", "dismiss"), heard);
        assertNull(shown(window, "取消"));
    }

    @Test
    public void huatuBoxIsScaledFromImageToScreenAndRedrawsOnlyWhileShown() throws Exception {
        // Threads alive before the view exists are noted, so that only threads started later
        // count.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        HuatuView view = new HuatuView(AppTestSupport.context());
        // A 2000 x 1000 image on a 1000 x 500 screen: the box 400,200 - 800,600 lands at 200,100 - 400,300.
        view.setParms(400, 200, 800, 600, 2000, 1000, 1000, 500);
        List<Object> drawn = new ArrayList<>();
        // The host draws no pixels on Linux Arm (no native graphics there): the canvas notes the box.
        view.draw(new Canvas(Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(RectF rect, Paint paint) {
                // The rect is copied in case the view reuses it. The colour's alpha is forced to
                // full, so the check compares only red, green and blue with Color.RED.
                drawn.addAll(Arrays.asList(new RectF(rect), paint.getColor() | 0xFF000000, paint.getStyle()));
            }
        });
        assertEquals(Arrays.asList(new RectF(200, 100, 400, 300), Color.RED, Paint.Style.STROKE), drawn);

        // True when some thread started after `before` has a HuatuView frame on its stack.
        BooleanSupplier redrawing = () -> Thread.getAllStackTraces().entrySet().stream().anyMatch(
                t -> !before.contains(t.getKey()) && Arrays.toString(t.getValue()).contains(HuatuView.class.getName()));
        FrameLayout screen = new FrameLayout(AppTestSupport.context());
        // Putting the layout into an activity's window makes addView attach the view to that
        // window.
        Robolectric.buildActivity(CollectionActivity.class).setup().get().setContentView(screen);
        // Shown, removed, then shown again: the thread must end on removal and start again on a
        // second attach.
        for (boolean shown : new boolean[]{true, false, true}) {
            if (shown) {
                screen.addView(view);
            } else {
                screen.removeView(view);
            }
            // Gives the thread 300 ms to start or to end before the check.
            Thread.sleep(300);
            assertEquals(shown, redrawing.getAsBoolean());
        }
        // The last removal keeps the thread from outliving the test.
        screen.removeView(view);
    }

    @Test
    public void myLinearLayoutTakesTouchesNothingBeneathGetsThem() {
        FrameLayout screen = new FrameLayout(AppTestSupport.context());
        View beneath = new View(AppTestSupport.context());
        boolean[] touched = {false};
        // The assignment yields true, so `beneath` would consume the touch if the touch ever
        // reached it.
        beneath.setOnTouchListener((v, e) -> touched[0] = true);
        screen.addView(beneath);
        // Added last, so it lies on top and gets the touch first.
        screen.addView(new MyLinearLayout(AppTestSupport.context()));
        for (View v : new View[]{screen, beneath, screen.getChildAt(1)}) {
            v.layout(0, 0, 100, 100);
        }
        // The down at (50,50) is consumed, yet `beneath`'s listener never runs.
        assertTrue(screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0)));
        assertFalse(touched[0]);
    }
}
