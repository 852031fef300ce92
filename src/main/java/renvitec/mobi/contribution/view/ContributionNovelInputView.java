/*
 * Puts a title, an input field with a read-only twin, a tip line, a bottom line, a dot and a badge
 * into one block set up from XML attributes. The constructor picks which of the two text views is
 * visible. setInputString and setHint write to both views, so the visible one always shows the
 * value. getInputString reads whichever view is shown, using the edit text's visibility as the
 * mode flag.
 */
package renvitec.mobi.contribution.view;

import app.util2.KeyboardUtils;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.util2.StringUtils2;

import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.view.DotView;

public class ContributionNovelInputView extends FrameLayout {
    public static final int DEFAULT_VALUE = 0;
    public EditText inputEditText;
    public TextView readOnlyTextView;
    public TextView titleView;
    public TextView tipTextView;
    public DotView dotView;
    public View bottomLineView;
    public MTypefaceTextView badgeTextView;

    public ContributionNovelInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true places the layout's views under this FrameLayout, so
        // the findViewById calls below search this view's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.m2, this,true);
        titleView = view.findViewById(R.id.titleTextView);
        inputEditText = view.findViewById(R.id.a9h);
        readOnlyTextView  = view.findViewById(R.id.z9);
        tipTextView = view.findViewById(R.id.g7);
        bottomLineView = view.findViewById(R.id.cdw);
        dotView = view.findViewById(R.id.a88);
        badgeTextView = view.findViewById(R.id.c9o);
        if (attrs != null) {
            // The get* indexes below are positions in this array: 0 edit mode, 1 hint, 2 title, 3
            // badge, 4 bottom line, 5 initial text. The attribute IDs must stay in ascending order
            // for the lookup to match them.
            TypedArray typeArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.r9, R.attr.r_, R.attr.ra, R.attr.a5x, R.attr.a67, R.attr.aa8});
            titleView.setText(typeArray.getString(2));
            boolean showEditView = typeArray.getBoolean(0, true);
            //输入
            if (showEditView) {
                inputEditText.setVisibility(View.VISIBLE);
                readOnlyTextView.setVisibility(View.GONE);
                inputEditText.setFocusable(true);
                inputEditText.setFocusableInTouchMode(true);
                inputEditText.setClickable(true);
                inputEditText.setLongClickable(true);
                inputEditText.setEnabled(true);
                // Each mode sets a default hint first; a non-empty hint attribute read below
                // replaces it on both views.
                inputEditText.setHint(context.getResources().getString(R.string.q2));

            } else {
                inputEditText.setVisibility(View.GONE);
                readOnlyTextView.setVisibility(View.VISIBLE);
                readOnlyTextView.setHint(context.getResources().getString(R.string.q4));
            }
            // This runs after the mode branch, so an XML hint wins over either default hint, while
            // an empty or absent hint keeps the default.
            String hintStr = typeArray.getString(1);
            if (StringUtils2.isNotEmpty(hintStr)) {
                inputEditText.setHint(hintStr);
                readOnlyTextView.setHint(hintStr);
            }

            // Both views get the initial text, so getInputString returns it in either mode.
            String inputStr = typeArray.getString(5);
            if (StringUtils2.isNotEmpty(inputStr)) {
                inputEditText.setText(inputStr);
                readOnlyTextView.setText(inputStr);
            }

            boolean showLineTip = typeArray.getBoolean(4, true);
            bottomLineView.setVisibility(showLineTip ? VISIBLE : GONE);

            boolean showTip = typeArray.getBoolean(3, false);
            badgeTextView.setVisibility(showTip ? VISIBLE : GONE);
            typeArray.recycle();
        }
    }

    public void setBottomLineVisible(boolean isVisible) {
        bottomLineView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Example: with the edit-mode attribute false, the edit text is GONE, so this returns the
     * read-only view's text, such as a value given through setInputString.
     */
    public String getInputString() {
        return inputEditText.getVisibility() == View.VISIBLE ? inputEditText.getText().toString() : readOnlyTextView.getText().toString();
    }

    /**
     * A null or empty hint is ignored and the current hint stays.
     */
    public void setHint(String hint) {
        if (StringUtils2.isNotEmpty(hint)) {
            inputEditText.setHint(hint);
            readOnlyTextView.setHint(hint);
        }
    }

    public void setInputString(String text) {
        inputEditText.setText(text);
        readOnlyTextView.setText(text);
    }

    /**
     * super always receives a non-null wrapper, so even setOnClickListener(null) installs a
     * handler that hides the keyboard and leaves the view clickable.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        // The given listener runs first, then the keyboard is put away.
        super.setOnClickListener(v -> {
            if (l != null) {
                l.onClick(v);
            }
            KeyboardUtils.hideKeyboard(v);
        });
    }
}
