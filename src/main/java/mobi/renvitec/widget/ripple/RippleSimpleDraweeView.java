/*
 * Applies a ripple drawable to an image view. It goes in as the foreground on API 23 and up when
 * useForeground is 1, and otherwise as the background. Four styled attributes decide whether the
 * ripple is off (state 1), the drawable family (type 1 or 2), a degree, and foreground use.
 * refreshRipple turns these into drawable calls and runs after the attribute constructor and after
 * setRippleType.
 */
package mobi.renvitec.widget.ripple;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import com.toon.novel.ease.R;

import mobi.renvitec.common.views.MTSimpleDraweeView;

public class RippleSimpleDraweeView extends MTSimpleDraweeView {

    public int rippleState = 2;
    public int rippleType = 2;
    public int rippleDegree = 0;
    /**
     * 1 means foreground. The attribute constructor defaults it to 1 when the attribute is unset,
     * while the context-only constructor keeps 2, which selects the background.
     */
    public int useForeground = 2;

    public RippleSimpleDraweeView(Context context) {
        super(context);
    }

    public RippleSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // The indices below follow this array's order; for example index 2 is the third
            // attribute and sets rippleState.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.a3c, R.attr.a3e, R.attr.a3g, R.attr.a3i});
            rippleState = typedArray.getInt(2, 2);
            rippleType = typedArray.getInt(3, 2);
            rippleDegree = typedArray.getInt(1, 0);
            useForeground = typedArray.getInt(0, 1);

            typedArray.recycle();

            refreshRipple();
        }
    }

    /**
     * Uses one drawable for either slot; below API 23 it goes to the background even in foreground
     * mode.
     */
    private void setGround(int ground) {
        if (useForeground == 1) {
            if (Build.VERSION.SDK_INT >= 23) {
                Drawable d = getResources().getDrawable(ground);
                setForeground(d);
            } else {
                setBackgroundResource(ground);
            }
        } else {
            setBackgroundResource(ground);
        }
    }

    /**
     * Only foreground mode on API 23+ uses foreGround; every other case uses background.
     */
    public final void setDrawablePair(int foreGround, int background) {
        if (useForeground == 1) {
            if (Build.VERSION.SDK_INT >= 23) {
                Drawable d = getResources().getDrawable(foreGround);
                setForeground(d);
            } else {
                setBackgroundResource(background);
            }
        } else {
            setBackgroundResource(background);
        }
    }

    public final void refreshRipple() {
        if (rippleState == 1) {
            return;
        }
        if (rippleType == 2) {
            // In foreground mode this pair call installs akn first, so degree 20 ends with it; the
            // other degrees then replace it through setGround.
            if (useForeground == 1) {
                setDrawablePair(R.drawable.akn, R.drawable.akn);
            }
            switch (rippleDegree) {
                case 30:
                    setGround(R.drawable.akg);
                    break;
                case 45:
                    setGround(R.drawable.akl);
                    break;
                case 20:
                    // Degree 20 leaves the current ground unchanged.
                    break;
                default:
                    setGround(R.drawable.akn);
            }
        } else if (rippleType == 1) {
            // Any non-zero degree selects one foreground drawable and zero selects the other; the
            // background is the same for both.
            if (rippleDegree != 0) {
                setDrawablePair(R.drawable.akq, R.drawable.akn);
            } else {
                setDrawablePair(R.drawable.aks, R.drawable.akn);
            }
        }
    }

    /**
     * Forces foreground mode before re-applying, overriding a useForeground value read from
     * attributes.
     */
    public void setRippleType(int rippleType) {
        this.rippleType = rippleType;
        useForeground = 1;
        refreshRipple();
    }
}
