package mobi.renvitec.widget.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.toon.novel.ease.R;

import app.theme.ThemeManager;
import app.util2.FontManager;

/**
 * Tab layout whose font and theme colors are set per tab; with autoFitTabs on, tabs fill the width
 * when they fit and scroll when they do not.
 */
public class RenvitecTabLayout extends TabLayout {

  public boolean needsRemeasure = true;
  public boolean fillTabWidth = true;
  public int lastTabCount = -1;
  public int fixedTabWidth = -1;
  public boolean autoFitTabs;

  public RenvitecTabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The selected color comes from the style, and falls back to the theme's text color;
    // unselected tabs always use the theme's secondary text color.
    int c = getTabTextColors().getColorForState(View.SELECTED_STATE_SET, ThemeManager.getTheme(getContext()).textColor);
    setTabTextColors(ThemeManager.getTheme(getContext()).secondaryTextColor, c);
    setPadding(10, 0, 0, 0);

    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs,
          new int[]{R.attr.al, R.attr.ch, R.attr.dp, R.attr.a4o});
      boolean isBottomIndicatorView = a.getBoolean(2, false);
      boolean isAlwaysIndicatorStyle = a.getBoolean(3, true);
      autoFitTabs = a.getBoolean(0, false);
      fillTabWidth = a.getBoolean(1, true);

      a.recycle();
    }
  }

  @Override
  public void addTab(Tab tab, int position, boolean setSelected) {
    super.addTab(tab, position, setSelected);

    // Child 0 is the strip holding one view per tab, so the tab's position indexes its view.
    ViewGroup vgTab = (ViewGroup) ((ViewGroup) getChildAt(0)).getChildAt(tab.getPosition());

    int tabChildCount = vgTab.getChildCount();
    for (int i = 0; i < tabChildCount; i++) {
      View tabViewChild = vgTab.getChildAt(i);
      if (tabViewChild instanceof TextView) {
        ((TextView) tabViewChild).setTypeface(FontManager.getRobotoMedium(getContext()));
      }
    }

    vgTab.setBackgroundResource(R.drawable.akq);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);

    // Now lets check if we need to remeasure
    needsRemeasure |= lastTabCount != getTabCount();
    lastTabCount = getTabCount();
    needsRemeasure |= fixedTabWidth > 0 && fixedTabWidth != widthSize - 2;

    // fixedTabWidth is positive only after an earlier pass chose fill mode; that width is reused
    // exactly until the width or tab count changes.
    if (autoFitTabs && fixedTabWidth > 0 && !needsRemeasure)  {
      // A fixed tab width means we can go into fixed width mode
      widthMeasureSpec = MeasureSpec.makeMeasureSpec(fixedTabWidth, MeasureSpec.EXACTLY);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    if (autoFitTabs && needsRemeasure && lastTabCount > 0) {
      // widthSize was read from the caller's spec before any override, so this compares against
      // the real available width.
      if (getMeasuredWidth() < widthSize) {
        // If the measured width is less than th available width,
        // we're going to have to measure again
        if(fillTabWidth){
          setTabMode(TabLayout.MODE_FIXED);
          setTabGravity(TabLayout.GRAVITY_FILL);
          // For example, a width of 1080 gives tabs 1078.
          fixedTabWidth = widthSize - 2;
          super.onMeasure(MeasureSpec.makeMeasureSpec(fixedTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
      } else {
        // Otherwise we can go into scrolling mode instead and unset any forced tab width
        setTabMode(TabLayout.MODE_SCROLLABLE);
        fixedTabWidth = -1;

        // Only necessary if the widthMeasureSpec differs to the one we used above
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }
      // Cleared so later passes skip the check until the tab count changes.
      needsRemeasure = false;
    }
  }
}
