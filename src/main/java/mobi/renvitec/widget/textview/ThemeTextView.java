/*
 * Text view that picks its text colour and background from numeric style codes and keeps them in
 * step with the app theme. readAttributes reads the codes once from XML. The apply methods run
 * again on attach and whenever a ThemeChangedEvent arrives on the main thread through EventBus,
 * for which the view registers while attached. Setting a custom text colour marks
 * customTextColorSet, which makes isDarkThemeEnabled false, so from then on the theme-driven text
 * colours and the dark drawable state are skipped.
 */
package mobi.renvitec.widget.textview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import item.Clipboard;

import com.toon.novel.ease.R;

import org.greenrobot.eventbus.ThreadMode;


import belnotra.BasePageActivity;
import app.theme.ThemeChangedEvent;
import app.theme.ThemeManager;
import app.theme.ThemeColors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 全局替换主题色TextView
 */
public class ThemeTextView extends DistributedTextView {
    /**
     * Code for the colour state list chosen in applyTextColorStyle. It stays 2 when the view is
     * built without attributes, while XML that lacks the attribute gives 1.
     */
    public int textColorStyle = 2;

    /**
     * Code read by applyBackgroundStyle; 0 and any value other than 1, 2, 4 or 5 leave the
     * background as it is.
     */
    public int backgroundStyle;

    public boolean themeTextColorEnabled;
    public boolean customTextColorSet = false;

    /**
     * Cached background for style 4, loaded once and reused on later applications.
     */
    public Drawable backgroundDrawable;

    public ThemeTextView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public ThemeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ThemeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Index 0 (R.attr.d0) is the background style, index 1 (R.attr.ke) the theme text
            // colour switch, and index 2 (R.attr.ab3) the text colour style.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.d0, R.attr.ke, R.attr.ab3});
            textColorStyle = typedArray.getInt(2, 1);
            backgroundStyle = typedArray.getInt(0, 0);
            themeTextColorEnabled = typedArray.getBoolean(1, false);
            typedArray.recycle();
        }
        // Apply background style first
        applyBackgroundStyle(); 
        
        // With the switch on and no dark theme, a fixed colour is used: one resource colour for
        // style 1 and a second for any other style. Because this sets customTextColorSet, later
        // applyTextColorStyle calls return early.
        if (themeTextColorEnabled && !isDarkThemeEnabled()) {
            if (textColorStyle == 1) {
                setCustomTextColor(getContext().getResources().getColor(R.color.op));
            } else {
                setCustomTextColor(getContext().getResources().getColor(R.color.ow));
            }
        } else {
            applyTextColorStyle();
        }
    }

    /**
     * 设置自定义文本颜色，会覆盖默认主题颜色
     * 
     * @param color 0xAARRGGBB
     */
    public void setCustomTextColor(int color) {
        customTextColorSet = true;
        setTextColor(color);
    }

    /**
     * 设置自定义文本颜色，会覆盖默认主题颜色
     * 
     * @param color 0xAARRGGBB
     */
    public void setCustomTextColorValue(int color) {
        // Same steps as setCustomTextColor, so it too turns off theme-driven text colours for
        // good.
        customTextColorSet = true;
        setTextColor(color);
    }

    public final boolean isDarkThemeEnabled() {
        // True only for a BasePageActivity host that supports dark theme, and only until a custom
        // colour is set.
        return (getContext() instanceof BasePageActivity) && ((BasePageActivity) getContext()).isDarkThemeSupport()
                && !customTextColorSet;
    }

    /**
     * 根据 backgroundStyle 应用背景样式
     */
    public final void applyBackgroundStyle() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // Get theme for background styles that might need it
        final boolean isDarkTheme = isDarkThemeEnabled();
        // Only style 1 uses the theme: views with the dark theme enabled get the current theme,
        // and all others get the light one.
        final ThemeColors theme = isDarkTheme ? ThemeManager.getTheme(context) : ThemeManager.lightTheme;

        switch (backgroundStyle) {
            case 5:
                // Style 5 removes both the padding and the background.
                setPadding(0, 0, 0, 0);
                setBackground(null); 
                break;
            case 1:
                setBackgroundColor(theme.backgroundColor);
                break;
            case 2:
                setBackgroundResource(R.drawable.k3);
                break;
            case 4:
                if (backgroundDrawable == null) {
                    backgroundDrawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.lk);
                }
                if (backgroundDrawable != null) {
                    // Style 4 pads 2dp vertically and 4dp horizontally, rounded to pixels; at
                    // density 3 that is 6 and 12 px. An alpha of 25 out of 255 makes the
                    // background faint.
                    float density = context.getResources().getDisplayMetrics().density;
                    int spaceMargin = Math.round(2 * density);
                    backgroundDrawable.setAlpha(25);
                    
                    int internalPadding = spaceMargin * 2;
                    setPadding(internalPadding, spaceMargin, internalPadding, spaceMargin);
                    
                    setBackground(backgroundDrawable);
                }
                break;
            default:
                break;
        }
    }

    public void applyTextColorStyle() {
        // Text colour styles apply only while the dark theme is enabled; otherwise the existing
        // colour is kept.
        if (!isDarkThemeEnabled()) {
            return;
        }
        switch (textColorStyle) {
            case 1:
                setTextColor(ContextCompat.getColorStateList(getContext(), R.color.qf));
                break;
            case 2:
                setTextColor(ContextCompat.getColorStateList(getContext(), R.color.qc));
                break;
            case 3:
                setTextColor(ContextCompat.getColorStateList(getContext(), R.color.qb));
                break;
            case 4:
                setTextColor(ContextCompat.getColorStateList(getContext(), R.color.qg));
                break;
            case 5:
                setTextColor(ContextCompat.getColorStateList(getContext(), R.color.qe));
                break;
            case 6:
                setTextColor(ContextCompat.getColorStateList(getContext(), R.color.qh));
                break;
            case 7:
                setTextColor(ContextCompat.getColorStateList(getContext(), R.color.qd));
                break;
            case 8:
                ColorStateList colorStateList =
                        ContextCompat.getColorStateList(getContext(), R.color.po);
                if (colorStateList != null) {
                    // Style 8 uses its colour list at alpha 0xCC, about 80 percent.
                    setTextColor(colorStateList.withAlpha(0xCC));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        // The isRegistered check avoids a second registration when the view is attached again,
        // since EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onAttachedToWindow();
        applyTextColorStyle();
        applyBackgroundStyle(); // Ensure background is also applied on attach
        // Rebuilds the drawable state so onCreateDrawableState can merge the dark or light states
        // for the current theme.
        refreshDrawableState();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // The layout editor preview gets the plain state without any theme merge.
        if (isInEditMode()) {
            return super.onCreateDrawableState(extraSpace);
        }
        // Asks for one extra slot to hold the merged theme state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        // The dark state needs both the app's dark mode and an enabled dark theme on this view;
        // anything else merges the light state.
        if (ThemeManager.isDarkMode() && isDarkThemeEnabled()) {
            TextView.mergeDrawableStates(drawableState, Clipboard.darkStates);
        } else {
            TextView.mergeDrawableStates(drawableState, Clipboard.lightStates);
        }
        return drawableState;
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregistering on detach stops EventBus from delivering theme events to views that are no
        // longer attached.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThemeChanged(ThemeChangedEvent themeEvent) {
            // This runs on the main thread, as the subscription requests, because it changes the
            // view.
            applyTextColorStyle();
            applyBackgroundStyle(); // Ensure background is also applied on theme change
            refreshDrawableState();
    }

    /**
     * 设置背景样式
     */
    public void setBackgroundStyle(int backgroundStyle) {
        this.backgroundStyle = backgroundStyle;
        applyBackgroundStyle();
    }

    public void setTextColorStyle(int textColorStyle) {
        this.textColorStyle = textColorStyle;
        // The new style is applied at once, but it has a visible effect only while
        // isDarkThemeEnabled is true.
        applyTextColorStyle();
    }
}
