/*
 * Builds a bottom panel with cancel, title and confirm over a mask, with rows of platform
 * NumberPickers.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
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

/**
 * Stand-in for PickerView's shared part (not served): a panel at the bottom over a tinted mask,
 * with cancel, the title and confirm above a row of wheels (platform NumberPickers). It shows as a
 * full-window dialog, or inside the given decor view. A tap on the mask closes it.
 */
abstract class BasePickerView {

    final Context context;
    String title;
    int maskColor = 0x66000000;
    int dividerColor = 0xFFDDDDDD;
    int textColorCenter = Color.BLACK;
    int textSize;
    ViewGroup decorView;
    private View root;
    private Dialog dialog;

    BasePickerView(Context context) {
        this.context = context;
    }

    /** Adds the wheels to the row. */
    abstract void addColumns(LinearLayout row);

    /** Reports the picked values to the listener. */
    abstract void onConfirm(View v);

    public void show() {
        dismiss();
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        FrameLayout mask = new FrameLayout(context);
        mask.setBackgroundColor(maskColor);
        mask.setOnClickListener(close);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(close);
        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm(v);
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        View divider = new View(context);
        divider.setBackgroundColor(dividerColor);
        LinearLayout row = new LinearLayout(context);
        addColumns(row);
        panel.addView(bar);
        panel.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        panel.addView(row);
        mask.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        root = mask;
        if (decorView != null) {
            decorView.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(mask);
            dialog.show();
        }
    }

    void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (root != null && decorView != null) {
            decorView.removeView(root);
        }
        dialog = null;
        root = null;
    }

    /** A wheel with the content text size and centre colour where the platform lets them be set. */
    NumberPicker addColumn(LinearLayout row) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        // The text size and centre colour reach the wheels only on Android 10 and later. Earlier
        // versions keep the platform look, unlike PickerView, whose own wheels take these settings
        // on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (textSize > 0) {
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                        context.getResources().getDisplayMetrics()));
            }
            picker.setTextColor(textColorCenter);
        }
        row.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }
}
