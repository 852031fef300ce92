package app.authorview;

import android.app.Activity;
import android.widget.PopupWindow;

import com.applovin.impl.sdk.ad.r_2;

import app.util2.ScreenUtils;

import renvitec.mobi.contribution.acitvity.ContributionEditTagsActivity;

/**
 * When the tag input popup is dismissed, any typed text is added as a custom tag. The window alpha
 * saved when the popup was built is then restored.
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
            ((ContributionEditTagsActivity) ((r_2) popup.listener).d).addCustomTag(popup.inputField.getText().toString());
        }
        ScreenUtils.setWindowAlpha(activity, savedBrightness);
    }

    public TagDismissListener(TagInputPopup popup, Activity activity, float savedBrightness) {
        this.popup = popup;
        this.activity = activity;
        this.savedBrightness = savedBrightness;
    }
}
