/*
 * Gives the list a day or night drawable state that follows the app theme. While attached it is
 * subscribed on the default EventBus, and each ThemeChangedEvent, delivered on the main thread,
 * rebuilds the state through onCreateDrawableState, which merges dark states only when dark mode
 * is on and the hosting page supports it.
 */
package mobi.renvitec.widget.recylerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import belnotra.BasePageActivity;
import app.theme.ThemeChangedEvent;
import item.Clipboard;
import app.theme.ThemeManager;

public class ThemeRecyclerView extends RecyclerView {

    public ThemeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        // The check keeps a second attach without a detach from registering twice, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onAttachedToWindow();
        refreshDrawableState();
    }

    @Override
    public void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThemeChanged(ThemeChangedEvent event) {
        refreshDrawableState();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Layout previews get the plain states without consulting ThemeManager.
        if (isInEditMode()) {
            return super.onCreateDrawableState(extraSpace);
        }

        // One extra slot is requested to hold the day or night states merged below.
        int[] states = super.onCreateDrawableState(extraSpace + 1);
        boolean isNightMode = ThemeManager.isDarkMode();
        if (isNightMode) {
            // night states only apply to pages that support the dark theme
            isNightMode = getContext() instanceof BasePageActivity
                    && ((BasePageActivity) getContext()).isDarkThemeSupport();
        }

        if (isNightMode) {
            mergeDrawableStates(states, Clipboard.darkStates);
        } else {
            mergeDrawableStates(states, Clipboard.lightStates);
        }
        return states;
    }
}
