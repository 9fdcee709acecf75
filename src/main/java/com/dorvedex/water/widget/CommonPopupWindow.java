/*
 * The Builder collects a layout, size, animation, dimming level and a callback. create() inflates
 * the layout into a focusable PopupWindow and passes its view to the callback before returning, so
 * listeners are wired before the popup is shown. The show overrides lower the host window's alpha,
 * and dismiss puts it back to 1. The dimming works only when the Builder's Context is an Activity.
 */
package com.dorvedex.water.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built from a layout; while shown it dims the Activity behind it to the
 * Builder's background level.
 */
public class CommonPopupWindow extends PopupWindow {

    private final Context context;
    private final float backGroundLevel;

    private CommonPopupWindow(Builder builder) {
        // Inflated without a parent, so the layout root's own size attributes are ignored and the
        // Builder's width and height apply. The true makes the popup focusable, so it takes key
        // input such as back.
        super(LayoutInflater.from(builder.context).inflate(builder.layoutResId, null), builder.width, builder.height, true);
        context = builder.context;
        backGroundLevel = builder.backGroundLevel;
        // Transparent, so only the layout's own background shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(builder.outsideTouchable);
        setAnimationStyle(builder.animationStyle);
        // setViewOnclickListener must be called before create(), because the callback is invoked
        // here without a null check.
        builder.viewInterface.getChildView(this, getContentView(), builder.layoutResId);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dims the Activity only once the popup is up. The default level of 1 leaves it unchanged.
        setWindowAlpha(backGroundLevel);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setWindowAlpha(backGroundLevel);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every dismiss restores full opacity, whatever level was used on show.
        setWindowAlpha(1f);
    }

    private void setWindowAlpha(float alpha) {
        if (context instanceof Activity) {
            // alpha is the opacity of the whole Activity window, so 0.5 makes it half see-through.
            // The changed attributes take effect only when they are set back.
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    /** Hands the inflated layout to the caller to find and wire its views. */
    public interface ViewInterface {
        void getChildView(PopupWindow popupWindow, View view, int layoutResId);
    }

    /**
     * Defaults are wrap-content size, level 1 (no dimming), no outside touch and animation style
     * 0.
     */
    public static class Builder {
        private final Context context;
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int animationStyle;
        private float backGroundLevel = 1f;
        private boolean outsideTouchable;
        private ViewInterface viewInterface;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** Alpha of the Activity window while the popup shows (1 = no dimming). */
        public Builder setBackGroundLevel(float level) {
            backGroundLevel = level;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface viewInterface) {
            this.viewInterface = viewInterface;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            outsideTouchable = touchable;
            return this;
        }

        public CommonPopupWindow create() {
            return new CommonPopupWindow(this);
        }
    }
}
