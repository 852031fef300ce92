/*
 * Builds a modal dialog from a BaseDialogBuilder in one pass inside the constructor. The builder's
 * compact flag picks the layout, then each builder field sets the visibility, text, gravity, size
 * or image of the inflated views. After construction the builder is read only by the two button
 * click handlers, which receive both the dialog and the builder. Subclasses may override
 * getLayoutId, which the constructor calls before inflating.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Space;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.ui3.ClickHandler2;
import app.ui3.ClickHandler3;
import app.util2.AppHelper;
import app.util2.StringUtils2;

import java.util.List;

import mobi.renvitec.widget.function.usermedal.view.MedalsLayout;
import mobi.renvitec.widget.textview.MTypefaceTextView;

public class InfoDialog extends Dialog {

    /**
     * Sentinel meaning "not set" for the builder's message gravity, message size, image resource
     * and button text size.
     */
    public static final int DEFAULT_VALUE = 0;
    public Space spaceView;
    public SimpleDraweeView imageView;

    public MTypefaceTextView titleView;
    public MTypefaceTextView messageView;
    public MTypefaceTextView negativeButton;
    public MTypefaceTextView positiveButton;
    public MTypefaceTextView extraView;
    public MTypefaceTextView actionButton;
    public MedalsLayout medalsView;
    public View closeButton;

    public InfoDialog(BaseDialogBuilder builder) {
        super(builder.context, R.style.gj);
        Context context = builder.context;
        // This runs before any subclass constructor body, so an override can rely only on the
        // compact flag passed in and not on subclass fields.
        int layoutId = getLayoutId(builder.compact);
        View view = LayoutInflater.from(context).inflate(layoutId, null);

        setContentView(view);
        titleView = (MTypefaceTextView) view.findViewById(R.id.bje);
        messageView = (MTypefaceTextView) view.findViewById(R.id.bjb);
        extraView = (MTypefaceTextView) view.findViewById(R.id.bjc);
        positiveButton = (MTypefaceTextView) view.findViewById(R.id.bj8);
        negativeButton = (MTypefaceTextView) view.findViewById(R.id.bj_);
        actionButton = (MTypefaceTextView) view.findViewById(R.id.bj9);
        imageView = (SimpleDraweeView) view.findViewById(R.id.amb);
        spaceView = (Space) view.findViewById(R.id.ame);
        medalsView = (MedalsLayout) view.findViewById(R.id.cbo);
        closeButton = view.findViewById(R.id.info_dialog_close);

        // The action button only dismisses the dialog; no builder callback is attached to it.
        actionButton.setOnClickListener(v -> dismiss());

        int visibility = builder.showActionButton ? View.VISIBLE : View.GONE;
        actionButton.setVisibility(visibility);
        positiveButton.setVisibility(builder.hidePositive ? View.GONE : View.VISIBLE);
        // Unlike the positive button, the negative button has no builder flag and is shown in
        // every case.
        negativeButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(builder.hideTitle ? View.GONE : View.VISIBLE);
        closeButton.setVisibility(builder.showCloseButton ? View.VISIBLE : View.GONE);
        closeButton.setOnClickListener(v -> dismiss());

        // plainPositive removes the button background and recolors its text, so only the recolored
        // text remains.
        if (builder.plainPositive) {
            positiveButton.setBackground(null);
            positiveButton.setTextColor(AppHelper.getColor(R.color.po));
        }

        // The image and its spacer show if either a URI string or a resource id is given; when
        // both are set, the resource id is applied after the URI.
        boolean containsImg = StringUtils2.isNotEmpty(builder.customTag) || builder.customLayoutId != DEFAULT_VALUE;
        visibility = containsImg ? View.VISIBLE : View.GONE;
        imageView.setVisibility(visibility);
        spaceView.setVisibility(visibility);

        boolean hasExtra = StringUtils2.isNotEmpty(null);
        visibility = hasExtra ? View.VISIBLE : View.GONE;
        extraView.setVisibility(visibility);

        // Zero keeps the layout's gravity; any other value is passed to setGravity as given.
        if (builder.messageGravity != DEFAULT_VALUE) {
            messageView.setGravity(builder.messageGravity);
        }
        // 0 keeps the layout's message size; any other value is in sp.
        if (builder.messageTextSize != DEFAULT_VALUE) {
            messageView.setTextSize(builder.messageTextSize);
        }
        if (builder.centerTitle) {
            titleView.setGravity(Gravity.CENTER);
        }
        view.findViewById(R.id.info_dialog_divider).setVisibility(builder.showDivider ? View.VISIBLE : View.GONE);
        if (StringUtils2.isNotEmpty(builder.customTag)) {
            imageView.setImageURI(builder.customTag);
        }
        if (builder.customLayoutId != DEFAULT_VALUE) {
            imageView.setImageResource(builder.customLayoutId);
        }

        // An empty or null text leaves the layout's default label in place rather than clearing
        // it; the same holds for both button texts below.
        if (StringUtils2.isNotEmpty(builder.title)) {
            titleView.setText(builder.title);
        }
        if (StringUtils2.isNotEmpty(builder.negativeText)) {
            positiveButton.setText(builder.negativeText);
        }
        if (StringUtils2.isNotEmpty(builder.positiveText)) {
            negativeButton.setText(builder.positiveText);
        }

        // One size, in sp, goes to both buttons; zero keeps the layout sizes.
        if (builder.textSize != DEFAULT_VALUE) {
            positiveButton.setTextSize(builder.textSize);
            negativeButton.setTextSize(builder.textSize);
        }

        // A non-empty button list replaces the title with the medals row, overriding hideTitle and
        // any title text set above.
        List buttons = builder.buttons;
        if (buttons != null && buttons.size() > 0) {
            titleView.setVisibility(View.GONE);
            medalsView.setMedals(builder.buttons);
            medalsView.setVisibility(View.VISIBLE);
        }

        // Without isHtml, a spannable message takes priority over the plain one and gets
        // LinkMovementMethod so its clickable spans respond to taps. With isHtml, only message is
        // parsed, and a null message leaves the layout text untouched.
        if (!builder.isHtml) {
            extraView.setText(null);
            if (builder.spannableMessage != null) {
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
                messageView.setText(builder.spannableMessage);
            } else {
                messageView.setText(builder.message);
            }
        } else {
            if (builder.message != null) {
                messageView.setText(Html.fromHtml(builder.message));
            }
        }

        // This runs last, so a scrollable dialog replaces the link movement method set above, and
        // clickable spans in the message stop responding to taps.
        if (builder.scrollable) {
            messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        // Each handler receives this dialog, the builder and its own integer code.
        positiveButton.setOnClickListener(new ClickHandler2(this, builder, 13));
        negativeButton.setOnClickListener(new ClickHandler3(this, builder, 11));

        // One flag controls both back-button cancel and cancel on outside touch.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);
    }

    /**
     * True selects the alternate layout; CompactInfoDialog's builder does not set this flag
     * itself.
     */
    public int getLayoutId(boolean compact) {
        return compact ? R.layout.p4 : R.layout.p3;
    }

    public static class InfoDialogBuilder extends BaseDialogBuilder<InfoDialog, InfoDialogBuilder> {
        public InfoDialogBuilder(Context context) {
            super(context);
        }

    }
}
