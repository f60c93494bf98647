/* Stand-in for the Android-PickerView library in this project: a single-column NumberPicker with a title,
 * cancel and submit buttons, shown as an overlay inside the decor view (or the activity content). */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView {
    private final OptionsPickerBuilder params;
    private final FrameLayout overlay;
    private final NumberPicker picker;
    private final TextView tvTitle;
    private final Button btnCancel;
    private final Button btnSubmit;
    private int count;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        params = builder;
        android.content.Context context = builder.context;

        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x60000000);
        overlay.setClickable(true);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (params.outSideCancelable) {
                    dismiss();
                }
            }
        });

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        btnCancel = new Button(context);
        btnCancel.setText(builder.cancelText);
        btnCancel.setTextColor(builder.cancelColor);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvTitle = new TextView(context);
        tvTitle.setText(builder.titleText);
        tvTitle.setGravity(Gravity.CENTER);
        btnSubmit = new Button(context);
        btnSubmit.setText(builder.submitText);
        btnSubmit.setTextColor(builder.submitColor);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        bar.addView(btnCancel);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(btnSubmit);
        panel.addView(bar);

        View divider = new View(context);
        divider.setBackgroundColor(builder.dividerColor);
        panel.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        picker = new NumberPicker(context);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Text colour and size reach the wheel only on API 29 and later, where NumberPicker has
        // those setters; the library's own wheel view takes them at every API level.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(builder.textColorCenter);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize,
                    context.getResources().getDisplayMetrics()));
        }
        panel.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        overlay.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setPicker(null);
    }

    /** Items are shown by their toString(). */
    public void setPicker(List<?> items) {
        count = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(1, count)];
        labels[0] = "";
        for (int i = 0; i < count; i++) {
            // Labels always come from String.valueOf, while the library shows getPickerViewText()
            // for items that implement IPickerViewData.
            labels[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(Math.max(0, Math.min(params.option1, labels.length - 1)));
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        ViewGroup decor = params.decorView;
        if (decor == null && params.context instanceof Activity) {
            decor = ((Activity) params.context).findViewById(android.R.id.content);
        }
        if (decor != null) {
            decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            // The overlay is removed at once, with none of the library's exit animation.
            parent.removeView(overlay);
        }
    }

    public boolean isShowing() {
        return overlay.getParent() != null;
    }

    private void submit() {
        OnOptionsSelectListener listener = params.listener;
        if (listener != null && count > 0) {
            // Only one column exists, so options2 and options3 are always reported as 0.
            listener.onOptionsSelect(picker.getValue(), 0, 0, btnSubmit);
        }
        dismiss();
    }
}
