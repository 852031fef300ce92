/*
 * A popup dismiss listener that switches on type. Type 0 restores a combo holder's hint text after
 * its count popup closes. Any other type sets an activity window's background alpha back to fully
 * opaque.
 */
package app.gift;

import android.app.Activity;
import android.widget.PopupWindow;

import com.toon.novel.ease.R;

import app.dialog4.PopupHelper;
import app.util2.AppHelper;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final int type;
    public final Object target;

    /**
     * The target must match the type: a ComboItemHolder for 0, an Activity for anything else, or
     * the cast throws.
     */
    public PopupDismissListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onDismiss() {
        switch (this.type) {
            case 0:
                ((GiftViewHolder.ComboItemHolder) this.target).hintView.setText(AppHelper.getString(R.string.abq));
                return;
            default:
                PopupHelper.setBackgroundAlpha((Activity) this.target, 1.0f);
                return;
        }
    }
}
