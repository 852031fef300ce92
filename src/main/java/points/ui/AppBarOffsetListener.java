/*
 * Ties the benefit-center header's look to the AppBarLayout scroll offset. On each change it swaps
 * the tab strip background between its collapsed and expanded resources and fades in the nav bar
 * background. It also steps the nav bar text colour from white to black, with a shadow drawn while
 * that fade is in progress. The offset is zero or negative, so every calculation uses its absolute
 * value. Each host view is null-checked before use.
 */
package points.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.toon.novel.ease.R;

import mobi.renvitec.widget.nav.NavBarWrapper;
import mobi.renvitec.widget.textview.TabTextView;
import mobi.renvitec.widget.textview.ThemeTextView;

import app.splitinstall.SplitUtils;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final BenefitCenterFragment host;

    public AppBarOffsetListener(BenefitCenterFragment host) {
        this.host = host;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        BenefitCenterFragment host = this.host;
        int i2 = BenefitCenterFragment.DEFAULT_TAB;
        SplitUtils.checkParameterNotNull(host, "this$0");
        // Maps the first 160 pixels of scroll onto alpha 0 to 255. For example, offset -80 gives
        // (80 / 160) * 255 = 127.5, which is truncated to 127. Larger offsets give values above
        // 255, and the range check below handles those.
        int abs = (int) ((Math.abs(i) / ((float) 160)) * ((float) 255));
        // Only a fully collapsed bar gets the qi colour; any smaller offset uses the aoc drawable.
        if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            HorizontalScrollView horizontalScrollView = host.tabLayout;
            if (horizontalScrollView != null) {
                horizontalScrollView.setBackgroundResource(R.color.qi);
            }
        } else {
            HorizontalScrollView horizontalScrollView2 = host.tabLayout;
            if (horizontalScrollView2 != null) {
                horizontalScrollView2.setBackgroundResource(R.drawable.aoc);
            }
        }
        // One colour step per 10 pixels of offset; for example, -73 gives step 7.
        int abs2 = Math.abs(i) / 10;
        Drawable drawable = null;
        // From offset 161 the alpha works out to 256 or more, so the else branch sets it to fully
        // opaque instead.
        boolean inRange = 0 <= abs && 256 > abs;
        if (inRange) {
            ViewGroup viewGroup = host.navBar;
            if (viewGroup != null) {
                Drawable background = viewGroup.getBackground();
                if (background != null) {
                    // mutate gives this view's background its own drawable state, so the alpha
                    // change does not affect other users of the same drawable resource.
                    drawable = background.mutate();
                }
            }
            if (drawable != null) {
                drawable.setAlpha(abs);
            }
        } else {
            ViewGroup viewGroup2 = host.navBar;
            if (viewGroup2 != null) {
                Drawable background2 = viewGroup2.getBackground();
                if (background2 != null) {
                    drawable = background2.mutate();
                }
            }
            if (drawable != null) {
                drawable.setAlpha(255);
            }
        }
        // Steps 0 to 15 cover offsets up to 159 pixels. Beyond that the text is black with no
        // shadow.
        if (abs2 <= 15) {
            // fades the nav bar text from white (0xFFFFFF) to black as the bar collapses
            int i3 = 16777215 - (abs2 * 1118481);
            // 1118481 is 0x111111, which lowers red, green and blue by 0x11 per step. Step 0 gives
            // 0xFFFFFF, step 7 gives 0x888888 and step 15 gives 0x000000. The value passes through
            // colorToHex before Color.parseColor.
            NavBarWrapper navBarWrapper = host.navBar;
            if (navBarWrapper != null) {
                ThemeTextView titleView = navBarWrapper.getTitleView();
                if (titleView != null) {
                    titleView.setCustomTextColor(Color.parseColor(host.colorToHex(i3)));
                }
            }
            NavBarWrapper navBarWrapper2 = host.navBar;
            if (navBarWrapper2 != null) {
                ThemeTextView back = navBarWrapper2.getBack();
                if (back != null) {
                    back.setCustomTextColor(Color.parseColor(host.colorToHex(i3)));
                }
            }
            NavBarWrapper navBarWrapper3 = host.navBar;
            if (navBarWrapper3 != null) {
                TextView actionTv = navBarWrapper3.getActionTv();
                if (actionTv != null) {
                    actionTv.setTextColor(Color.parseColor(host.colorToHex(i3)));
                }
            }
            NavBarWrapper navBarWrapper4 = host.navBar;
            if (navBarWrapper4 != null) {
                TabTextView navIcon2 = navBarWrapper4.getNavIcon2();
                if (navIcon2 != null) {
                    TextView textView = navIcon2.getTextView();
                    if (textView != null) {
                        textView.setTextColor(Color.parseColor(host.colorToHex(i3)));
                    }
                }
            }
            NavBarWrapper navBarWrapper5 = host.navBar;
            if (navBarWrapper5 != null) {
                TextView titleView2 = navBarWrapper5.getTitleView();
                if (titleView2 != null) {
                    // The title, back view and second nav icon get the same shadow in each branch.
                    // The action text view only has its colour changed.
                    titleView2.setShadowLayer(8.0f, 0.0f, 2.0f, ContextCompat.getColor(appBarLayout.getContext(), R.color.bl));
                }
            }
            NavBarWrapper navBarWrapper6 = host.navBar;
            if (navBarWrapper6 != null) {
                TextView back2 = navBarWrapper6.getBack();
                if (back2 != null) {
                    back2.setShadowLayer(8.0f, 0.0f, 2.0f, ContextCompat.getColor(appBarLayout.getContext(), R.color.bl));
                }
            }
            NavBarWrapper navBarWrapper7 = host.navBar;
            if (navBarWrapper7 != null) {
                TabTextView navIcon22 = navBarWrapper7.getNavIcon2();
                if (navIcon22 != null) {
                    TextView textView4 = navIcon22.getTextView();
                    if (textView4 != null) {
                        textView4.setShadowLayer(8.0f, 0.0f, 2.0f, ContextCompat.getColor(appBarLayout.getContext(), R.color.bl));
                    }
                }
            }
        } else {
            NavBarWrapper navBarWrapper8 = host.navBar;
            if (navBarWrapper8 != null) {
                ThemeTextView titleView3 = navBarWrapper8.getTitleView();
                if (titleView3 != null) {
                    // colorToHex(0) gives black, the same colour as the last fade step.
                    titleView3.setCustomTextColor(Color.parseColor(host.colorToHex(0)));
                }
            }
            NavBarWrapper navBarWrapper9 = host.navBar;
            if (navBarWrapper9 != null) {
                ThemeTextView back3 = navBarWrapper9.getBack();
                if (back3 != null) {
                    back3.setCustomTextColor(Color.parseColor(host.colorToHex(0)));
                }
            }
            NavBarWrapper navBarWrapper10 = host.navBar;
            if (navBarWrapper10 != null) {
                TextView actionTv2 = navBarWrapper10.getActionTv();
                if (actionTv2 != null) {
                    actionTv2.setTextColor(Color.parseColor(host.colorToHex(0)));
                }
            }
            NavBarWrapper navBarWrapper11 = host.navBar;
            if (navBarWrapper11 != null) {
                TabTextView navIcon23 = navBarWrapper11.getNavIcon2();
                if (navIcon23 != null) {
                    TextView textView2 = navIcon23.getTextView();
                    if (textView2 != null) {
                        textView2.setTextColor(Color.parseColor(host.colorToHex(0)));
                    }
                }
            }
            NavBarWrapper navBarWrapper12 = host.navBar;
            if (navBarWrapper12 != null) {
                TextView titleView4 = navBarWrapper12.getTitleView();
                if (titleView4 != null) {
                    // A shadow radius of 0 removes the shadow layer.
                    titleView4.setShadowLayer(0.0f, 0.0f, 0.0f, R.color.x6);
                }
            }
            NavBarWrapper navBarWrapper13 = host.navBar;
            if (navBarWrapper13 != null) {
                TextView back4 = navBarWrapper13.getBack();
                if (back4 != null) {
                    back4.setShadowLayer(0.0f, 0.0f, 0.0f, R.color.x6);
                }
            }
            NavBarWrapper navBarWrapper14 = host.navBar;
            if (navBarWrapper14 != null) {
                TabTextView navIcon24 = navBarWrapper14.getNavIcon2();
                if (navIcon24 != null) {
                    TextView textView3 = navIcon24.getTextView();
                    if (textView3 != null) {
                        textView3.setShadowLayer(0.0f, 0.0f, 0.0f, R.color.x6);
                    }
                }
            }
        }
    }
}
