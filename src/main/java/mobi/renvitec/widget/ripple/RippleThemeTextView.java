/*
 * Sets a ripple background on a themed text view from three styled attributes read in its only
 * constructor. Mode 1 turns the ripple off, type 2 picks a drawable by degree, and type 1 uses a
 * single drawable. Without attrs the constructor returns before any background is set.
 */
package mobi.renvitec.widget.ripple;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.textview.ThemeTextView;

public class RippleThemeTextView extends ThemeTextView {
    public int rippleMode = 2;
    public int rippleType = 2;
    public int rippleDegree;

    public RippleThemeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Indices follow this array: 0 is the degree (default 30), 1 is the mode, and 2 is the
            // type.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.a3d, R.attr.a3f, R.attr.a3h});
            rippleMode = typedArray.getInt(1, 2);
            rippleType = typedArray.getInt(2, 2);
            rippleDegree = typedArray.getInt(0, 30);
            typedArray.recycle();
        } else {
            return;
        }
        // Type values other than 1 and 2 leave the inherited background in place.
        if (rippleMode != 1) {
            if (rippleType == 2) {
                // Degrees 45, 0 and 10 each have their own drawable; any other value, including
                // the default 30, falls to akg.
                switch (rippleDegree) {
                    case 45:
                        setBackgroundResource(R.drawable.akl);
                        break;
                    case 0:
                        setBackgroundResource(R.drawable.akn);
                        break;
                    case 10:
                        setBackgroundResource(R.drawable.akf);
                        break;
                    default:
                        setBackgroundResource(R.drawable.akg);
                }
            } else if (rippleType == 1) {
                setBackgroundResource(R.drawable.akq);
            }
        }
    }
}
