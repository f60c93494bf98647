/*
 * Shows a single-column picker over a list of PickBean items using OptionsPickerView from the
 * Android-PickerView library, laid over the root view of the target view. Callers set the title,
 * data and dismiss listener, then call show. The title is read only when show builds the picker,
 * while the selection callback reads the datas field at the moment of selection. Choosing an item
 * reports the bean and its index through onClick, and the cancel button is rewired by reflection
 * to report onDismiss.
 */
package com.gartadex.pixiv.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gartadex.lib_base.funinterfaces.PopDismissListener;
import com.gartadex.lib_base.utils.CommonUtils;
import com.gartadex.pixiv.R;
import com.gartadex.pixiv.beans.PickBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SinglePickView<T> {
    private Context context;

    private View target;

    private List<PickBean<T>> datas = new ArrayList<>();

    private String title = "";

    private PopDismissListener<PickBean<T>> dismissListener;

    public SinglePickView(Context context, View target) {
        this.context = context;
        this.target = target;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDatas(List<PickBean<T>> datas) {
        this.datas = datas;
    }

    public void show() {
        // Hides the soft keyboard if target shows it, before the picker is added to the root view.
        if (CommonUtils.isKeyboardShown(target)) {
            CommonUtils.closeKeyBoard(context);
        }
        final OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (dismissListener != null) {
                    // Only one column is filled, so options1 indexes datas directly; option2 and
                    // options3 are ignored.
                    dismissListener.onClick(datas.get(options1), options1);
                }
            }
        }).setTitleText(title).setSubmitText("确定").setCancelText("取消").setDividerColor(ContextCompat.getColor(context, R.color.lineColor))
                .setTextColorCenter(ContextCompat.getColor(context, R.color.blackText)).setContentTextSize(20).setCancelColor(ContextCompat.getColor(context, R.color.gray_d9))
                .setSubmitColor(ContextCompat.getColor(context, R.color.mainColor)).setSelectOptions(0, 0, 0)
                .setDecorView((ViewGroup) target.getRootView()).setOutSideCancelable(true).build();
        pvOptions.setPicker(datas);
        pvOptions.show();
        // The cancel button is reached through the library's private btnCancel field. If the
        // lookup fails, the exception is printed and cancel never calls onDismiss. Tapping outside
        // also closes the picker without calling onDismiss.
        Class c = pvOptions.getClass();
        try {
            Field field = c.getDeclaredField("btnCancel");
            field.setAccessible(true);
            Button btnCancel = (Button) field.get(pvOptions);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                    // The replacement listener takes over closing, so the picker is dismissed
                    // explicitly here.
                    pvOptions.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDismissListener(PopDismissListener<PickBean<T>> dismissListener) {
        this.dismissListener = dismissListener;
    }

}
