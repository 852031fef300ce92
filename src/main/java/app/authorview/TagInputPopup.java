/*
 * Shows a full-width popup with a text field, a confirm button and a clear button, used to type a
 * custom tag. The popup takes focus so the soft keyboard can open, and its content resizes above
 * the keyboard. On dismiss, a TagDismissListener built here hands any typed text to the listener
 * and sets the window alpha back to the value read at construction. Clicks on the two buttons go
 * to shared dispatchers, with this popup as the target.
 */
package app.authorview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.adapters.ClickDispatcher;
import app.click3.ClickRouter;
import app.splitinstall.SplitUtils;
import app.ui.popup.ToastCompat;
import app.util2.ScreenUtils;
import ui.widget.SafePopupWindow;
import app.core.ViewUtils;

public class TagInputPopup extends SafePopupWindow {

    public static final int STATE_DEFAULT = 0;
    public Context context;
    public View clearButton;
    public EditText inputField;
    public TextView confirmButton;
    public TagInputListener listener;

    public TagInputPopup(Context context, TagInputListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.aif, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        this.listener = listener;
        this.setAnimationStyle(R.anim.b_);
        setOutsideTouchable(true);
        setTouchable(true);
        // Focus together with INPUT_METHOD_NEEDED lets the field get the keyboard; without focus
        // the popup would not take key input.
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        Activity activity = SplitUtils.findActivity(this.context);
        // Read when the popup is built, not when it is shown, so any dimming applied later is
        // undone to this value on dismiss.
        final float savedBrightness = ScreenUtils.getWindowAlpha(activity);
        setOnDismissListener(new TagDismissListener(this, activity, savedBrightness));
        View contentView = getContentView();
        clearButton = contentView.findViewById(R.id.cip);
        inputField = contentView.findViewById(R.id.a9h);
        confirmButton = contentView.findViewById(R.id.xr);
        confirmButton.setOnClickListener(new ClickDispatcher(this, 12));
        clearButton.setOnClickListener(new ClickRouter(this, 8));
    }

    /**
     * Builds a centered toast from a custom layout and fills its text view with the message.
     */
    public final void showMessage(Context context, String message) {
        ToastCompat toast = new ToastCompat(context);
        toast.setGravity(android.view.Gravity.CENTER, 0, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.fq, null);
        TextView textView = view.findViewById(R.id.zm);
        ViewUtils.showCustomToast(textView, message, toast, 1, view);
    }

    /** Given the text typed into the popup when it closes with any input. */
    public interface TagInputListener {
        void onTagInput(String tag);
    }
}
