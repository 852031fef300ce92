package app.ui.bar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Styles one bar of the audio player (its top toolbar or bottom bar): the bar's texts and icons
 * take the given color, and the bar's selected state follows the active flag.
 */
public class BarHelper {
    public ViewGroup rootView;
    public boolean active;
    public Integer color;

    public void attach(View view) {
        this.rootView = view instanceof ViewGroup ? (ViewGroup) view : null;
        apply();
    }

    public void setActive(boolean active) {
        this.active = active;
        apply();
    }

    public void setColor(int color) {
        this.color = color;
        apply();
    }

    public final void apply() {
        if (rootView == null) {
            return;
        }
        rootView.setSelected(active);
        if (color != null) {
            tint(rootView, color);
        }
    }

    public final void tint(ViewGroup group, int color) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            } else if (child instanceof ImageView) {
                ((ImageView) child).setColorFilter(color);
            } else if (child instanceof ViewGroup) {
                tint((ViewGroup) child, color);
            }
        }
    }
}
