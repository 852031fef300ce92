/*
 * Plain dialog that uses theme gj unless the caller passes another theme resource.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;

import com.toon.novel.ease.R;

public class DefaultStyleDialog extends Dialog {
    public DefaultStyleDialog(Context context) {
        super(context, R.style.gj);
    }

    public DefaultStyleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
