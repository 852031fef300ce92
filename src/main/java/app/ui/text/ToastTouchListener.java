/*
 * Shared, stateless touch listener. It shows a custom toast when a view is touched and consumes
 * all touch events, so the view's own touch and click handling does not receive them.
 */
package app.ui.text;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.core.ViewUtils;
import app.splitinstall.SplitUtils;
import app.ui.popup.ToastCompat;

public final class ToastTouchListener implements View.OnTouchListener {
    public static final ToastTouchListener INSTANCE = new ToastTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only events with action 0 show the toast; all others are still consumed by the return
        // below.
        if (motionEvent.getAction() == 0) {
            SplitUtils.checkExpressionNotNull(view, "v");
            Context context = view.getContext();
            SplitUtils.checkExpressionNotNull(context, "v.context");
            String namedString = ViewUtils.getNamedString(view, R.string.xu, "v.context.getString(R.string.deletion_underway)");
            ToastCompat toastCompat = new ToastCompat(context);
            toastCompat.setGravity(17, 0, 0);
            View inflate = LayoutInflater.from(context).inflate(R.layout.fq, null);
            app.core.ViewUtils.showCustomToast((TextView) inflate.findViewById(R.id.zm), namedString, toastCompat, 0, inflate);
        }
        return true;
    }
}
