/*
 * Badge that shows either a plain dot or a number or text label, never both, because every setter
 * hides the other indicator. The constructor inflates the layout into this view and finds the two
 * children. setNumber caps counts at 99+. applyNumberStyle switches between a fixed size chosen by
 * text length and a wrap-content style.
 */
package mobi.renvitec.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.util2.AppContext;
import app.util2.DeviceInfo2;

import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * 自动控制显示圆点还是数字
 */
public class DotView extends FrameLayout {
    public MTypefaceTextView numberView;
    public View dotView;
    public int viewType;

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        // inflate attaches the layout to this view and returns the root, so frameView is this
        // DotView itself.
        final View frameView = inflate(context, R.layout.al6, this);
        dotView = frameView.findViewById(R.id.d42);

        final LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        frameView.setLayoutParams(layoutParams);
        numberView = (MTypefaceTextView) frameView.findViewById(R.id.bib);
        numberView.setBackground(getNumDrawable());

        // viewType comes from R.attr.aef and is 0 when the attribute is absent; setViewType can
        // change it later.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.aef});
        viewType = typedArray.getInt(0, 0);
        typedArray.recycle();



    }

    public void setNumber(final int number) {
        dotView.setVisibility(GONE);
        // Zero or a negative number hides the label, and values above 99 show "99+"; for example,
        // 150 becomes "99+".
        if (number > 0) {
            if (number > 99) {
                numberView.setText("99+");
            } else {
                numberView.setText(String.valueOf(number));
            }

            numberView.setVisibility(VISIBLE);
        } else {
            numberView.setVisibility(GONE);
        }
    }

    public void setText(final String text) {
        dotView.setVisibility(GONE);
        // Null or empty text hides the label.
        if (!TextUtils.isEmpty(text)) {
            numberView.setText(String.valueOf(text));
            numberView.setVisibility(VISIBLE);
        } else {
            numberView.setVisibility(GONE);
        }
    }

    public void setDotVisible(final boolean isVisible) {
        numberView.setVisibility(GONE);
        dotView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void applyNumberStyle(boolean shouldAdjustForText) {
        // This reads the current text, so it should run after setNumber or setText.
        final ViewGroup.LayoutParams params = numberView.getLayoutParams();
        if (shouldAdjustForText) {
            // Size depends on the length of the shown text
            final String numberString = numberView.getText().toString();
            // Texts of 0 or 1 characters use getCachedInt(14) for both sides, 2 characters use 18
            // by 14, and 3 or more use 20 by 14, so "99+" gets the widest box.
            if (numberString.length() == 2) {
                params.width = DeviceInfo2.getCachedInt(18);
                params.height = DeviceInfo2.getCachedInt(14);
            } else if (numberString.length() > 2) {
                params.width = DeviceInfo2.getCachedInt(20);
                params.height = DeviceInfo2.getCachedInt(14);
            } else {
                params.width = DeviceInfo2.getCachedInt(14);
                params.height = DeviceInfo2.getCachedInt(14);
            }
            numberView.setLayoutParams(params);
            numberView.setBackground(AppContext.INSTANCE.getContext().getDrawable(R.drawable.ajf));
            numberView.setPadding(DeviceInfo2.getCachedInt(2), numberView.getPaddingTop(),
                    DeviceInfo2.getCachedInt(2), DeviceInfo2.getCachedInt(1));
            numberView.requestLayout();
        } else {
            // The other style lets the label wrap its text, with wider side padding and no bottom
            // padding.
            params.width = LayoutParams.WRAP_CONTENT;
            params.height = LayoutParams.WRAP_CONTENT;
            numberView.setLayoutParams(params);

            numberView.setBackground(AppContext.INSTANCE.getContext().getDrawable(R.drawable.pw));
            numberView.setPadding(DeviceInfo2.getCachedInt(4), numberView.getPaddingTop(),
                    DeviceInfo2.getCachedInt(4), 0);
            numberView.requestLayout();
        }
    }

    public Drawable getNumDrawable() {
        return getResources().getDrawable(R.drawable.pu);
    }

    public TextView getNumberView() {
        // Looks the view up again by id; it is the same child held in numberView.
        return findViewById(R.id.bib);
    }

    public void setTextSize(int textSize) {
        if (numberView != null) {
            numberView.setTextSize(textSize);
        }
    }

    public void setViewType(int pViewType) {
        viewType = pViewType;
    }
}
