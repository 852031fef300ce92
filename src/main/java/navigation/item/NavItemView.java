/*
 * A bottom navigation item that names its own layout and default margin resources and lets its
 * height grow to the offered size when the height is unconstrained.
 */
package navigation.item;

import android.content.Context;
import android.view.View;

import com.google.android.material.navigation.NavigationBarItemView;
import com.toon.novel.ease.R;

public final class NavItemView extends NavigationBarItemView {
    public NavItemView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With UNSPECIFIED, resolveSizeAndState returns the desired size as is; a spec size of 56
        // over a measured height of 48 gives 56.
        if(View.MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            int desiredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            desiredHeight = Math.max(getMeasuredHeight(), desiredHeight);
            setMeasuredDimension(getMeasuredWidthAndState(),
                    View.resolveSizeAndState(desiredHeight, heightMeasureSpec, 0));
        }
    }

    @Override
    public int getItemDefaultMarginResId() {
        return R.dimen.mt;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.afp;
    }
}
