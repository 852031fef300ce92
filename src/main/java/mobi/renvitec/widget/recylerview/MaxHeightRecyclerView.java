/*
 * Caps the measured height: when the R.attr.wm dimension is positive, the height spec becomes
 * AT_MOST that many pixels, so shorter content wraps; otherwise the parent's spec is used.
 */
package mobi.renvitec.widget.recylerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

public class MaxHeightRecyclerView extends RecyclerView {
    public int maxHeight;

    public MaxHeightRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray array = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.wm});
        // The default is 0, and match_parent or wrap_content read as negative, so they leave the
        // height uncapped.
        this.maxHeight = array.getLayoutDimension(0, this.maxHeight);
        array.recycle();
    }

    @Override
    public void onMeasure(final int widthSpec, final int heightSpec) {
        final int spec = (this.maxHeight > 0) ? MeasureSpec.makeMeasureSpec(this.maxHeight, MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, spec);
    }
}
