/*
 * Builds a dialog that sits at the bottom of the screen, with a window as wide as its parent, and
 * shows one inflated layout.
 */
package app.points.task;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.toon.novel.ease.R;

public class FullWidthDialog extends Dialog {
    public FullWidthDialog(Context context) {
        super(context);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.aoh, null);
        // The very large minimum width makes the content claim all the width the window allows.
        // This works together with the MATCH_PARENT width set above.
        contentView.setMinimumWidth(10000);
        setContentView(contentView);
    }
}
