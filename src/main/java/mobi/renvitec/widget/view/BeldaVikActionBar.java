/*
 * Top bar for editing pages that inflates one of three layouts, wires the back, title, action and
 * next controls, and shows a matcher label comparing word and message counts with limits. The
 * constructor picks the layout from a novel mode flag and an edit status flag, then applies
 * visibility and text from the same attributes. Pages set the limits through the setters before
 * calling updateMatcherText, and attach listeners to the found views; several of those listeners
 * go through a debounced click helper.
 */
package mobi.renvitec.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.toon.novel.ease.R;

import app.dialog4.ViewExtensionsKt;
import app.ui.filter.ViewClickListener;
import app.util2.ScreenUtils;

import mobi.renvitec.widget.textview.MTypefaceTextView;

public class BeldaVikActionBar extends FrameLayout {


    public MTypefaceTextView backButton;
    public MTypefaceTextView titleText;
    public MTypefaceTextView actionButton;
    public MTypefaceTextView nextButton;
    public TextView matcherView;
    public MTypefaceTextView wordNumberView;
    public View titleEditView;
    public View deleteIconView;
    public boolean novelMode;
    /**
     * The four limits start at 0 and feed updateMatcherText, so their setters must be called
     * before it.
     */
    public int dialogMessageLimit;
    public int dialogMessageMaxLimit;
    public int episodeWordLimit;
    /**
     * Set from outside; the action button shows this menu only when it is non-null.
     */
    public PopupMenu popupMenu;
    public int episodeWordMaxLimit;
    public static final int DEFAULT_VALUE = 0;

    public BeldaVikActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{
                    R.attr.re,
                    R.attr.yp,
                    R.attr.a5y,
                    R.attr.a60,
                    R.attr.ac9,
                    R.attr.acb
            });

             // Index 0 (R.attr.re) is novel mode, 5 (R.attr.acb) edit status, 3 (R.attr.a60) next
             // visibility, 1 (R.attr.yp) next text, 2 (R.attr.a5y) action visibility, and 4
             // (R.attr.ac9) the title.
             novelMode = typedArray.getBoolean(0, false);

            boolean isEditStatus = typedArray.getBoolean(5, false);

            // Novel mode takes precedence over edit status when the layout is chosen.
            if (novelMode) {
                inflateLayout(context, R.layout.a8b);
            } else {
                if (isEditStatus) {
                    inflateLayout(context, R.layout.q3);
                } else {
                    inflateLayout(context, R.layout.ps);
                }
            }

            final boolean showNext = typedArray.getBoolean(3, true);

            // The next and action buttons default to visible when their attributes are absent.
            nextButton.setVisibility(showNext ? VISIBLE : GONE);
            final String nextButtonText = typedArray.getString(1);
            if (nextButtonText != null) {
                nextButton.setText(nextButtonText);
            }

            final boolean showAction = typedArray.getBoolean(2, true);
            actionButton.setVisibility(showAction ? VISIBLE : GONE);

            titleText.setText(typedArray.getString(4));

            // The title edit view shows only in novel or edit mode.
            titleEditView.setVisibility(novelMode || isEditStatus ? VISIBLE : GONE);
            // Caps the title at two thirds of the screen width using integer division, for example
            // 720 px on a 1080 px screen.
            titleText.setMaxWidth(ScreenUtils.getScreenWidthWithContext2(getContext()) * 2 / 3);
            typedArray.recycle();
        } else {
            // Without attributes the plain layout is used, and no title or button settings are
            // applied.
            inflateLayout(context, R.layout.ps);
        }

        // Both the attribute and no-attribute paths reach here, so both layouts need back and
        // action buttons.
        // The action button opens the bar's menu when a page has given it one (a reading).
        actionButton.setOnClickListener(v -> {
            if (popupMenu != null) {
                popupMenu.show();
            }
        });
        // Back defaults to ViewClickListener.CLOSE until setOnBackListener replaces it.
        backButton.setOnClickListener(ViewClickListener.CLOSE);
    }

    /**
     * Inflates the layout into this bar and looks up every known child. findViewById gives null
     * for ids the chosen layout lacks, so callers must only touch views that layout contains.
     */
    public final void inflateLayout(Context context, int resId) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(resId, this, true);

        backButton = findViewById(R.id.a6e);
        titleText = findViewById(R.id.a6j);
        actionButton = findViewById(R.id.a6g);
        nextButton = findViewById(R.id.a6h);
        titleEditView = findViewById(R.id.a6i);
        deleteIconView = findViewById(R.id.a6k);
        matcherView = findViewById(R.id.cvv);
        wordNumberView = findViewById(R.id.d6m);
    }

    public void updateMatcherText(int kbSize, int messageCount) {
        // There are three outcomes. If both counts are inside their ranges, the match text and
        // colours are shown. If neither count is above its maximum, so one must be below its
        // minimum, one message is shown. If any count is above its maximum, another message is
        // shown. Example with words 100..1000 and messages 5..50: 500 and 10 match, 50 and 10 is
        // under, and 1200 and 10 is over.
        if (kbSize >= episodeWordLimit && kbSize <= episodeWordMaxLimit && messageCount >= dialogMessageLimit && messageCount <= dialogMessageMaxLimit) {
            matcherView.setText(R.string.ab8);
            matcherView.setTextColor(ContextCompat.getColor(getContext(), R.color.gb));
            matcherView.setBackgroundResource(R.drawable.arq);
        } else {
            if (kbSize <= episodeWordMaxLimit && messageCount <= dialogMessageMaxLimit) {
                matcherView.setText(R.string.aa5);
                matcherView.setTextColor(ContextCompat.getColor(getContext(), R.color.gg));
                matcherView.setBackgroundResource(R.drawable.arr);
            } else {
                matcherView.setText(R.string.aas);
                matcherView.setTextColor(ContextCompat.getColor(getContext(), R.color.gg));
                matcherView.setBackgroundResource(R.drawable.arr);
            }
        }
    }

    public View getDeleteIconView() {
        return deleteIconView;
    }


    public void setDialogMessageLimit(int lowerLimitMessageCount) {
        this.dialogMessageLimit = lowerLimitMessageCount;
    }

    public void setDialogMessageMaxLimit(int upperLimitMessageCount) {
        this.dialogMessageMaxLimit = upperLimitMessageCount;
    }

    /**
     * Hides the title edit view when isEpEdit is true and shows it otherwise, overriding the
     * constructor's choice.
     */
    public void setBeldaVikActionBarTitleEditTvVis(boolean isEpEdit) {
        if (isEpEdit) {
            titleEditView.setVisibility(GONE);
        } else {
            titleEditView.setVisibility(VISIBLE);
        }
    }


    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setOnBackListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setOnWordNumberClickListener(OnClickListener listener) {
        ViewExtensionsKt.setDebouncedClickListener(wordNumberView,listener);
    }

    public void setEpisodeWordLimit(int episodeWordLimit) {
        this.episodeWordLimit = episodeWordLimit;
    }

    public void setEpisodeWordMaxLimit(int episodeWordMaxLimit) {
        this.episodeWordMaxLimit = episodeWordMaxLimit;
    }

    public void setOnNextListener(OnClickListener listener) {
        // Goes through the debounced helper, so rapid repeated taps do not each fire.
        ViewExtensionsKt.setDebouncedClickListener(nextButton,listener);

    }

    public void setMatcherClickable(boolean clickable) {
        matcherView.setClickable(clickable);
    }

    public void setTitleEditListener(OnClickListener listener) {
        // The edit icon and the title text both trigger the same listener.
        titleEditView.setOnClickListener(listener);
        titleText.setOnClickListener(listener);
    }

    public void setOnMatcherClickListener(OnClickListener listener) {
        ViewExtensionsKt.setDebouncedClickListener(matcherView,listener);
    }

    public void setWordNumberClickable(boolean isClickable) {
        wordNumberView.setClickable(isClickable);
    }
}
