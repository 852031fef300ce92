package app.nav;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Whether a page shows a text: a TextView on screen (shown, with this text) anywhere in its window. */
public final class ShownText {
    private ShownText() {}

    public static boolean in(Activity page, String text) {
        return in(page.getWindow().getDecorView(), text);
    }

    public static boolean in(View view, String text) {
        if (!view.isShown()) return false;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (in(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
