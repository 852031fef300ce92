/*
 * Builds a dialog pinned to the bottom of the window that spans the full screen width, wraps its
 * content height, uses a window animation and closes on an outside tap. Two buttons and the
 * content root each get a click handler that is given this dialog; only the second button's
 * handler also gets the caller's Runnable.
 */
package app.checkin2;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.adapters.ClickDispatcher;
import app.click3.ClickDispatcher2;
import app.clickhandler.MultiClickListener;
import app.util2.ScreenUtils;

public class BottomOptionsDialog extends Dialog {
    public static final int NONE = 0;

    public BottomOptionsDialog(Context context, Runnable runnable) {
        super(context, R.style.hv);
        View inflate = LayoutInflater.from(context).inflate(R.layout.am1, null);
        setContentView(inflate);
        // Read only after setContentView, which attaches the view and gives it layout params; the
        // view was inflated with no parent, so before that call they would be null.
        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidthWithContext(context);
        // -2 is WRAP_CONTENT, so the height follows the content while the width stays fixed to the
        // screen width.
        layoutParams.height = -2;
        inflate.setLayoutParams(layoutParams);
        // Show as a bottom sheet
        getWindow().setGravity(80);
        getWindow().setWindowAnimations(R.style.hw);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.chm).setOnClickListener(new ClickDispatcher(this, 18));
        findViewById(R.id.chs).setOnClickListener(new MultiClickListener(this, runnable, 12));
        inflate.setOnClickListener(new ClickDispatcher2(this, 12));
    }
}
