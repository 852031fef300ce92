/*
 * Provides a Fresco SimpleDraweeView that skips reloading when it is given the same Uri again. It
 * also precomputes shared item widths from the screen width when the class loads. Those widths are
 * not recalculated if the screen width changes later.
 */
package mobi.renvitec.common.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseIntArray;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util2.AppHelper;
import app.util2.ScreenUtils;

public class MTSimpleDraweeView extends SimpleDraweeView {

    /**
     * sizeSteps[k-1] is k sixths of the screen width.
     */
    public static int[] sizeSteps;
    public static SparseIntArray sizeMap;

    // Widths in sixths of the screen width; sizeMap maps a count to the width of one item.
    static {
        int containerWidth = ScreenUtils.getScreenWidthWithContext2(AppHelper.getContext());
        sizeSteps = new int[6];
        for (int i = 1; i <= 6; i++) {
            if (i == 6) {
                // The last step is the full width, so the remainder dropped by integer division is
                // not lost; for example, width 1081 gives steps of 180 but a full step of 1081.
                sizeSteps[i - 1] = containerWidth;
            } else {
                sizeSteps[i - 1] = (containerWidth / 6) * i;
            }
        }

        sizeMap = new SparseIntArray();
        // Each count n maps to ceil(6/n) sixths; for example, 4 gives ceil(1.5)=2, that is
        // sizeSteps[1], and counts 6 to 8 all map to one sixth.
        sizeMap.put(1, sizeSteps[divideCeil(6, 1) - 1]);
        sizeMap.put(2, sizeSteps[divideCeil(6, 2) - 1]);
        sizeMap.put(3, sizeSteps[divideCeil(6, 3) - 1]);
        sizeMap.put(4, sizeSteps[divideCeil(6, 4) - 1]);
        sizeMap.put(5, sizeSteps[divideCeil(6, 5) - 1]);
        sizeMap.put(6, sizeSteps[divideCeil(6, 6) - 1]);
        sizeMap.put(7, sizeSteps[divideCeil(6, 7) - 1]);
        sizeMap.put(8, sizeSteps[divideCeil(6, 8) - 1]);
    }

    public Uri imageUri;

    public MTSimpleDraweeView(Context context) {
        super(context);
    }

    public MTSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(String uri) {
        super.setImageURI(uri);
    }

    // Skips reloading when the same uri is set again.
    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        // A null uri is always passed on; an equal uri returns early and leaves the current image
        // in place.
        if (uri != null && uri.equals(imageUri)) {
            return;
        }
        imageUri = uri;
        super.setImageURI(uri, callerContext);
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
    }

    public static int divideCeil(int dividend, int divisor) {
        // Divides as float before rounding up, so divideCeil(6, 4) is 2 rather than 1.
        return (int) Math.ceil((float) dividend / divisor);
    }
}
