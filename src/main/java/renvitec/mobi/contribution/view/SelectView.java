/*
 * Shows one of two drawables depending on a selected flag. XML attributes can override the
 * drawable IDs, and updateState both stores the flag and swaps the image.
 */
package renvitec.mobi.contribution.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.toon.novel.ease.R;

public class SelectView extends AppCompatImageView {
    public boolean isSelected;
    public int selectedDrawableRes = R.drawable.a1z;
    public int unselectedDrawableRes = R.drawable.a20;

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray;
        if (attrs != null) {
            typedArray = getContext().obtainStyledAttributes(attrs, new int[]{R.attr.a53, R.attr.adx});
            if (typedArray != null) {
                // Index 0 of the attribute array sets the selected image and index 1 the
                // unselected one; each falls back to its field default.
                selectedDrawableRes = typedArray.getResourceId(0, R.drawable.a1z);
                unselectedDrawableRes = typedArray.getResourceId(1, R.drawable.a20);
                typedArray.recycle();
            }
            // isSelected is still false here, so a view inflated from XML starts with the
            // unselected drawable.
            updateState(isSelected);
        }
    }

    public void updateState(boolean selected) {
        isSelected = selected;
        setImageDrawable(ContextCompat.getDrawable(getContext(), selected ? selectedDrawableRes : unselectedDrawableRes));
    }
}
