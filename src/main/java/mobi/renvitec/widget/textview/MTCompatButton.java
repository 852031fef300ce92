/*
 * Text button whose background is chosen from a numbered level and whose drawable state carries an
 * extra dark or light entry that follows the current theme. While attached it is registered with
 * the default EventBus. Each theme change event refreshes the drawable state, which rebuilds it
 * through onCreateDrawableState.
 */
package mobi.renvitec.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import app.theme.ThemeChangedEvent;

import item.Clipboard;

import com.toon.novel.ease.R;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import belnotra.BasePageActivity;

import app.theme.ThemeManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MTCompatButton extends MTypefaceTextView {

  /**
   * Levels 1 to 7 map to background drawables; a nonzero level attribute must be one of these keys
   * for the lookup to give a drawable.
   */
  public static final HashMap<Integer, Integer> levelDrawables = new HashMap<Integer, Integer>() {
    {
      put(1, R.drawable.ri);
      put(2, R.drawable.s1);
      put(3, R.drawable.rk);
      put(4, R.drawable.ro);
      put(5, R.drawable.rm);
      put(6, R.drawable.s4);
      put(7, R.drawable.s2);
    }
  };
  public int level;

  public MTCompatButton(Context context,
                        AttributeSet attrs) {
    super(context, attrs);

    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.f8, R.attr.rg});
      int level = a.getInt(0, 0);
      boolean showBackground = a.getBoolean(1, true);
      this.level = level;
      // Level 0, the default, or showBackground false leaves the background from the layout
      // untouched.
      if (level != 0 && showBackground) {
        setBackgroundResource(levelDrawables.get(level));
      }
      a.recycle();
    }
  }

  @Override
  public void onAttachedToWindow() {
    if (EventBus.getDefault().isRegistered(this) == false) {
      EventBus.getDefault().register(this);
    }
    super.onAttachedToWindow();

    // Theme events are missed while detached, so the state is rebuilt on every attach.
    refreshDrawableState();
  }


  @Override
  public int[] onCreateDrawableState(int extraSpace) {
    if (isInEditMode()) {
      return super.onCreateDrawableState(extraSpace);
    }
    // One slot beyond the caller's extraSpace is reserved for the theme state merged below.
    final int[] state = super.onCreateDrawableState(extraSpace + 1);

    // Dark states apply only when the app is in dark mode and the hosting activity opts into dark
    // theme; any other context gets the light states.
    if (ThemeManager.isDarkMode() &&
        (getContext() instanceof BasePageActivity
            ? ((BasePageActivity) getContext()).isDarkThemeSupport()
            : false)) {
      TextView.mergeDrawableStates(state, Clipboard.darkStates);
    } else {
      TextView.mergeDrawableStates(state, Clipboard.lightStates);
    }
    return state;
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
}
