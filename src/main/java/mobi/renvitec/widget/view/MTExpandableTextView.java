package mobi.renvitec.widget.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.click3.AnimationUpdateListener;

/**
 * A text that shows its first DEFAULT_VALUE lines (the collapsed text, when one is set) and
 * expands to the whole text on a tap, and collapses again on the next; the height change is
 * animated (AnimationUpdateListener, case 1, moves the height each frame).
 */
public class MTExpandableTextView extends LinearLayout implements View.OnClickListener {
    /** Lines shown while collapsed. */
    public static final int DEFAULT_VALUE = 3;
    private static final long ANIMATION_DURATION_MS = 300L;

    public final TextView textView;
    public boolean expanded;
    /** This view's height while collapsed. */
    public int collapsedHeight;
    /** The text view's height with the whole text. */
    public int fullTextHeight;
    /** How much taller this view is than its text view (padding). */
    public int extraHeight;

    private CharSequence fullText;
    private CharSequence collapsedText;
    private boolean animating;

    public MTExpandableTextView(Context context) {
        this(context, null);
    }

    public MTExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setMaxLines(DEFAULT_VALUE);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    public void setText(CharSequence text) {
        fullText = text;
        textView.setText(expanded || collapsedText == null ? text : collapsedText);
    }

    /** The text shown while collapsed (the full text when none is set). */
    public void setCollapsedText(CharSequence text) {
        collapsedText = text;
        if (!expanded) {
            textView.setText(text != null ? text : fullText);
        }
    }

    @Override
    public void onClick(View v) {
        if (animating || fullText == null) {
            return;
        }
        if (!expanded) {
            collapsedHeight = getHeight();
            extraHeight = getHeight() - textView.getHeight();
            textView.setText(fullText);
            textView.setMaxLines(Integer.MAX_VALUE);
            textView.measure(MeasureSpec.makeMeasureSpec(textView.getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            fullTextHeight = textView.getMeasuredHeight();
            textView.setMaxHeight(textView.getHeight());
        }
        animating = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(ANIMATION_DURATION_MS);
        animator.addUpdateListener(new AnimationUpdateListener(this, 1));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                expanded = !expanded;
                if (expanded) {
                    textView.setMaxHeight(Integer.MAX_VALUE);
                    getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    textView.setMaxLines(DEFAULT_VALUE);
                    textView.setText(collapsedText != null ? collapsedText : fullText);
                }
                requestLayout();
            }
        });
        animator.start();
    }
}
