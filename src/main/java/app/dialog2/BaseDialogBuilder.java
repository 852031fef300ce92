package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.view.View;

import androidx.annotation.NonNull;

import app.core2.BannerAd2;
import app.util2.ActivityTracker;

import java.util.List;

/**
 * Shared fields for dialog builders. B is the concrete builder type, so chained setters keep
 * returning the subclass; the unchecked casts hold only if a subclass passes itself as B.
 */
public abstract class BaseDialogBuilder<T extends Dialog, B extends BaseDialogBuilder> {
    public List<BannerAd2> buttons;
    public Context context;
    public boolean cancelable;
    public boolean cancelableOnTouchOutside;
    public boolean messageSpannable;
    public boolean negativeButtonVisible;
    public String negativeText;
    public ButtonClickListener<T> negativeListener;
    public boolean positiveButtonVisible;
    public String positiveText;
    public ButtonClickListener<T> positiveListener;
    public Spannable spannableMessage;
    public boolean showButtons;
    public boolean showMessage;
    public boolean showTitle;
    public boolean hideTitle;
    public boolean hidePositive;
    public boolean showCloseButton;
    public boolean plainPositive;
    public boolean showActionButton;
    public boolean compact;
    public boolean isHtml;
    public int textSize;
    public String title;
    public int windowFlags;
    public String message;
    public int messageGravity;
    /**
     * Message text size in sp; 0 keeps the layout's size.
     */
    public int messageTextSize;
    /**
     * Centres the title text.
     */
    public boolean centerTitle;
    /**
     * Shows the line between the texts and the buttons.
     */
    public boolean showDivider;
    public int customLayoutId;
    public String customTag;
    /**
     * Closes the dialog after a button's listener has run.
     */
    public boolean autoDismiss;
    /**
     * Lets a long message scroll inside its text view.
     */
    public boolean scrollable;

    public interface ButtonClickListener<T extends Dialog> {
        void onClick(@NonNull T dialog, @NonNull View view);
    }

    /**
     * Both buttons and the divider start visible, and a button closes the dialog. Every other
     * flag starts false, and every text and listener starts null.
     */
    public BaseDialogBuilder(@NonNull Context context) {
        this.positiveButtonVisible = true;
        this.negativeButtonVisible = true;
        this.showDivider = true;
        this.autoDismiss = true;
        this.context = context;
    }

    /**
     * The text is resolved through the activity the tracker reports as current, not through the
     * stored context. The same applies to the three setters below.
     */
    public B setTitle(int resId) {
        this.title = ActivityTracker.getInstance().getCurrentActivity().getString(resId);
        return (B) this;
    }

    public B setMessage(int resId) {
        this.message = ActivityTracker.getInstance().getCurrentActivity().getString(resId);
        return (B) this;
    }

    public B setPositiveText(int resId) {
        this.positiveText = ActivityTracker.getInstance().getCurrentActivity().getString(resId);
        return (B) this;
    }

    public B setNegativeText(int resId) {
        this.negativeText = ActivityTracker.getInstance().getCurrentActivity().getString(resId);
        return (B) this;
    }
}
