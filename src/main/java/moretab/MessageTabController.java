/*
 * Builds a single row holding one picture entry and passes that entry's taps to listener. The
 * click handler reads listener when the tap happens, not when the view is built, so a listener set
 * after createView still gets taps; while it is null, taps do nothing.
 */
package moretab;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.util2.ScreenUtils;

/**
 * Builds the "more" panel's entries and sends their taps to listener.
 */
public class MessageTabController {
    public MessageTabFragment.AudioListener listener;

    public View createView(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = ScreenUtils.dpToPx(16);
        row.setPadding(padding, padding, padding, padding);
        ImageView pictureEntry = new ImageView(context);
        pictureEntry.setImageResource(android.R.drawable.ic_menu_gallery);
        pictureEntry.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPickImage();
            }
        });
        // The entry is sized 56 by 56 in dp units.
        row.addView(pictureEntry, new LinearLayout.LayoutParams(ScreenUtils.dpToPx(56), ScreenUtils.dpToPx(56)));
        return row;
    }
}
