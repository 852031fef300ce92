/*
 * Shows a bottom-style popup where the user picks one of two gender codes, 2 or 1, and submits the
 * choice to the server. The static show() builds the popup and dims the host activity, and the
 * constructor wires the two option rows and the confirm button. Confirming calls updateUserGender,
 * which posts the code and hands the reply to a GenderUpdateCallback that holds this popup. The
 * selected code lives in the public gender field, which the row taps and the constructor write and
 * the confirm button reads.
 */
package renvitec.function.setting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.core2.UserManager;

import app.util2.ApiRequests;

import java.util.HashMap;

import ui.widget.SafePopupWindow;

import app.splitinstall.SplitUtils;

import app.theme.ThemeManager;

public class GenderPickerPopup extends SafePopupWindow {

    /**
     * Currently selected code: 2 or 1 after a row tap, otherwise the value chosen in the
     * constructor. It is sent unchanged when confirm is pressed.
     */
    public int gender;
    /**
     * Optional hook that GenderUpdateCallback calls after a successful update; it may stay null.
     */
    public OnGenderSelectedListener onSelectedListener;

    /**
     * A gender of 0 means "not supplied", so the constructor falls back to
     * UserManager.getUserGender() for the initial mark.
     */
    public GenderPickerPopup(View contentView, int width, int height, int gender) {
        super(contentView, width, height, false);
        Context context = contentView.getContext();
        TextView confirmBtn = contentView.findViewById(R.id.xr);

        // Tapping row b05 marks it, records code 2 and unlocks confirm.
        contentView.findViewById(R.id.b05).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GenderPickerPopup.this.updateCheckState(contentView, 2);
                GenderPickerPopup.this.gender = 2;
                confirmBtn.setEnabled(true);
            }
        });

        // Tapping row b06 marks it, records code 1 and unlocks confirm.
        contentView.findViewById(R.id.b06).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GenderPickerPopup.this.updateCheckState(contentView, 1);
                GenderPickerPopup.this.gender = 1;
                confirmBtn.setEnabled(true);
            }
        });
        // Confirm starts disabled even when an initial gender is already marked, so nothing is
        // submitted until the user taps one of the two rows.
        confirmBtn.setEnabled(false);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GenderPickerPopup.this.updateUserGender(v.getContext(), GenderPickerPopup.this.gender);
            }
        });
        if (gender != 0) {
            this.gender = gender;
        } else {
            this.gender = UserManager.getUserGender();
        }
        // Runs after the listeners are attached, so the first mark reflects the supplied or stored
        // gender without enabling confirm.
        updateCheckState(contentView, this.gender);

        int backgroundColor = ThemeManager.getTheme(context).backgroundColor;
        contentView.setBackgroundColor(backgroundColor);
    }

    /**
     * Posts the code as a decimal string under "gender", for example 2 becomes {"gender": "2"}, to
     * /api/users/update. The reply goes to a GenderUpdateCallback that keeps this popup, so it can
     * dismiss it on success.
     */
    void updateUserGender(Context context, int gender) {
        HashMap<String, String> params = new HashMap<>();
        params.put("gender", "" + gender);
        ApiRequests.postJsonCallback("POST", "/api/users/update", null, params, new GenderUpdateCallback(this, context, gender));
    }

    /**
     * Shows the cap view inside b05 only for code 2 and inside b06 only for code 1. Any other
     * value, such as 0, hides both marks.
     */
    public void updateCheckState(View contentView, int gender) {
        View IconSelected_entity = contentView.findViewById(R.id.b05).findViewById(R.id.cap);
        Long cachedUserId = UserManager.cachedUserId;
        IconSelected_entity.setVisibility(gender == 2 ? View.VISIBLE : View.GONE);
        contentView.findViewById(R.id.b06).findViewById(R.id.cap).setVisibility(gender == 1 ? View.VISIBLE : View.GONE);
    }

    public interface OnGenderSelectedListener {
        void onSelected();
    }

    /**
     * Inflates and labels the two rows, then builds the popup at width -1 (match parent) and
     * height -2 (wrap content). It does not display the popup, so the caller must call
     * showAtLocation.
     */
    public static GenderPickerPopup show(Context context, int gender) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.aik, null);
        TextView tvSexWoman =  contentView.findViewById(R.id.b05).findViewById(R.id.titleTextView);
        tvSexWoman .setText(context.getResources().getString(R.string.a7s));
        TextView tvSexMan = contentView.findViewById(R.id.b06).findViewById(R.id.titleTextView);
        tvSexMan.setText(context.getResources().getString(R.string.hx));
        View confirmBtn = contentView.findViewById(R.id.xr);
        confirmBtn.setVisibility(View.VISIBLE);
        GenderPickerPopup GenderSelectorWindow = new GenderPickerPopup(contentView, -1, -2, gender);
        GenderSelectorWindow.setAnimationStyle(R.anim.b_);
        GenderSelectorWindow.setOutsideTouchable(true);
        GenderSelectorWindow.setTouchable(true);
        GenderSelectorWindow.setFocusable(true);
        // A transparent background is set together with outside-touchable and focusable, so taps
        // outside the content and the back key can close the popup.
        GenderSelectorWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Activity secureActivity = SplitUtils.findActivity(context);
        // The dim is applied when the popup is built, not when it is shown. The dismiss listener
        // always restores full opacity (1.0), not any earlier alpha.
        setWindowAlpha(secureActivity, 0.3f);
        GenderSelectorWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(secureActivity, 1.0f);
            }
        });
        return GenderSelectorWindow;
    }

    /**
     * Does nothing for a null activity. Otherwise it writes the alpha into the window's layout
     * params and calls setAttributes, which is what makes the new value take effect.
     */
    public static void setWindowAlpha(Activity activity, float alpha) {
        if (activity != null) {
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.alpha = alpha;
            activity.getWindow().addFlags(2);
            activity.getWindow().setAttributes(layoutParams);
        }
    }
}
