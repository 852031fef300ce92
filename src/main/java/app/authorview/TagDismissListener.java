package app.authorview;

import android.app.Activity;
import android.widget.PopupWindow;

import app.util2.ScreenUtils;


/**
 * When the tag input popup is dismissed, any typed text goes to its listener (the tags page adds it
 * as a custom tag). The window alpha saved when the popup was built is then restored.
 */
public final class TagDismissListener implements PopupWindow.OnDismissListener {
    public final TagInputPopup popup;
    public final Activity activity;
    public final float savedBrightness;

    @Override
    public final void onDismiss() {
        TagInputPopup popup = this.popup;
        Activity activity = this.activity;
        float savedBrightness = this.savedBrightness;
        // Empty input adds nothing, but the alpha is restored either way.
        if(popup.listener != null && popup.inputField.getText().toString().length() > 0) {
            popup.listener.onTagInput(popup.inputField.getText().toString());
        }
        ScreenUtils.setWindowAlpha(activity, savedBrightness);
    }

    public TagDismissListener(TagInputPopup popup, Activity activity, float savedBrightness) {
        this.popup = popup;
        this.activity = activity;
        this.savedBrightness = savedBrightness;
    }
}
