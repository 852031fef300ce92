/*
 * Popup for entering a nickname: an edit field with an input filter, an error line, a confirm
 * button and a tap area that dismisses it. Construction saves the host activity's current window
 * alpha and restores it on dismiss, while showAtLocation dims the activity to 0.3. Confirming with
 * trimmed text that is not empty calls the OnNicknameConfirmListener. The popup does not close
 * itself on confirm, so dismissing it is left to the listener's owner.
 */
package renvitec.function.setting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.util2.ScreenUtils;
import app.util2.KeyboardUtils;
import app.util2.StringUtils2;

import ui.widget.SafePopupWindow;

import app.splitinstall.SplitUtils;

public class NicknameEditPopup extends SafePopupWindow {

    public EditText inputEditText;
    public TextView errorTextView;
    public View confirmButton;
    public View dismissArea;
    public Context context;
    public OnNicknameConfirmListener onConfirmListener;

    public interface OnNicknameConfirmListener {
        void onConfirm();
    }

    /**
     * Inflates at width -1 (match parent) and height -2 (wrap content), and requests focus and the
     * soft keyboard before the popup is shown.
     */
    public NicknameEditPopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.aij, null), -1, -2);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Activity activity = SplitUtils.findActivity(context);
        // The alpha is captured here, before showAtLocation dims the window, so dismissing returns
        // the activity to whatever alpha it had when the popup was created.
        float alpha = ScreenUtils.getWindowAlpha(activity);
        setOnDismissListener((PopupWindow.OnDismissListener) new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenUtils.setWindowAlpha(activity, alpha);
            }
        });
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        View contentView = getContentView();
        dismissArea = contentView.findViewById(R.id.qm);
        confirmButton = contentView.findViewById(R.id.xr);
        inputEditText = (EditText) contentView.findViewById(R.id.art);
        errorTextView = (TextView) contentView.findViewById(R.id.cts);
        // rejects line breaks and consecutive spaces
        InputFilter nickNameFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dstart, int dend) {
                String str = charSequence.toString();
                if (str.contains("\n")) {
                    return "";
                }
                String currentText = inputEditText.getText().toString();
                return (!currentText.endsWith(" ") || !str.contains(" ")) ? null : "";
            }
        };
        // Keeps only the layout's first existing filter and adds the nickname filter. The EditText
        // must therefore already carry at least one filter, and any filters after the first are
        // dropped.
        InputFilter[] filters = inputEditText.getFilters();
        inputEditText.setFilters(new InputFilter[]{filters[0], nickNameFilter});
        inputEditText.requestFocus();
        KeyboardUtils.showKeyboard(inputEditText);
        dismissArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NicknameEditPopup.this.dismiss();
            }
        });
        // Trimmed text that is empty, including whitespace only, shows the error line and stops.
        // Otherwise the error is hidden and the listener, if any, is called.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils2.isEmpty(NicknameEditPopup.this.getInputText())) {
                    NicknameEditPopup.this.errorTextView.setText(R.string.b6m);
                    NicknameEditPopup.this.errorTextView.setVisibility(View.VISIBLE);
                    return;
                }
                NicknameEditPopup.this.errorTextView.setVisibility(View.GONE);
                if (NicknameEditPopup.this.onConfirmListener != null) {
                    NicknameEditPopup.this.onConfirmListener.onConfirm();
                }
            }
        });
        // Assigned last, and read only by showAtLocation, so it is set before the popup can be
        // shown.
        this.context = context;
    }

    /**
     * Leading and trailing spaces are trimmed, so "  ab  " is returned as "ab".
     */
    public String getInputText() {
        return inputEditText.getText().toString().trim();
    }

    /**
     * A null value leaves the field untouched. Otherwise the cursor is placed after the last
     * character.
     */
    public void setInputText(String str) {
        if (str == null) {
            return;
        }
        inputEditText.setText(str);
        inputEditText.setSelection(inputEditText.getText().length());
    }

    /**
     * The dim is applied after the window is shown and is undone by the dismiss listener set in
     * the constructor.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x2, int y2) {
        super.showAtLocation(parent, gravity, x2, y2);
        ScreenUtils.setWindowAlpha(SplitUtils.findActivity(this.context), 0.3f);
    }
}
