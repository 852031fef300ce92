package com.ap.android.trunk.sdk.ad.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

import com.ap.android.trunk.sdk.StringDecoder;

public final class StateDrawableFactory {

    public static StateListDrawable createStateDrawable() {
        StateListDrawable rst = new StateListDrawable();

        ColorDrawable normalDrawable = new ColorDrawable(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        ColorDrawable unablefocusedDrawable = new ColorDrawable(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        ColorDrawable pressedDrawable = new ColorDrawable(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));

        rst.addState(new int[]{-android.R.attr.state_enabled}, unablefocusedDrawable);
        rst.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed}, normalDrawable);
        rst.addState(new int[]{-android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed}, normalDrawable);
        rst.addState(new int[]{android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed}, normalDrawable);
        rst.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed}, normalDrawable);
        rst.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_pressed}, pressedDrawable);
        rst.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        rst.addState(new int[]{}, normalDrawable); // 默认显示

        return rst;
    }
}
