// Stand-in for the com.tooltip Tooltip library: a PopupWindow with a rounded TextView by its anchor view.
package com.tooltip;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class Tooltip {

    private final PopupWindow popupWindow;

    private Tooltip(Builder b) {
        TextView textView = new TextView(b.anchor.getContext());
        textView.setText(b.text);
        textView.setTextColor(b.textColor);
        textView.setTextSize(b.textSize);
        int p = (int) b.padding;
        textView.setPadding(p, p, p, p);
        GradientDrawable background = new GradientDrawable();
        background.setColor(b.backgroundColor);
        background.setCornerRadius(b.cornerRadius);
        textView.setBackground(background);

        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(b.cancelable);
        if (b.cancelable) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }

        int width = b.anchor.getRootView().getWidth();
        textView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        b.anchor.getLocationOnScreen(location);
        int x = Math.max(0, location[0] + (b.anchor.getWidth() - textView.getMeasuredWidth()) / 2);
        // Every gravity but TOP puts the popup below the anchor, whereas the Tooltip library
        // places it beside the anchor for START, END, LEFT and RIGHT.
        int y = b.gravity == Gravity.TOP ? location[1] - textView.getMeasuredHeight() : location[1] + b.anchor.getHeight();
        popupWindow.showAtLocation(b.anchor, Gravity.NO_GRAVITY, x, y);
    }

    public static class Builder {
        private final View anchor;
        private float cornerRadius;
        private int backgroundColor = Color.GRAY;
        private int textColor = Color.WHITE;
        private boolean cancelable;
        private int gravity = Gravity.BOTTOM;
        private float textSize = 14f;
        private float padding;
        private String text;

        public Builder(View anchor) {
            this.anchor = anchor;
        }

        public Builder setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setPadding(float padding) {
            this.padding = padding;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Tooltip show() {
            return new Tooltip(this);
        }
    }
}
