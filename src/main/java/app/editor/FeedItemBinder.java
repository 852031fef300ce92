/*
 * Binds a FeedItemModel to four text views found in the given view. Each non-null text is written
 * and its view shown, while a null text leaves that view's text and visibility as they were. A
 * non-zero actionTextColor is read as a color resource for the action text. The three click
 * listeners are set whether or not they are null. The model's own itemView is not read here, since
 * the views come from the view passed to the constructor.
 */
package app.editor;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.textview.MTypefaceTextView;

public class FeedItemBinder {

    /**
     * Only the action text view is kept as a field; the other three views are local to the
     * constructor.
     */
    public final MTypefaceTextView actionTextView;

    public static final class FeedItemModel {

        public final View itemView;

        public String leftText;

        public String titleText;

        public String actionText;

        public String secondActionText;

        public View.OnClickListener leftClickListener;

        public View.OnClickListener actionClickListener;

        public View.OnClickListener secondActionClickListener;
        /**
         * 0 keeps the layout's color; any other value must be a color resource id and is loaded as
         * a ColorStateList.
         */
        public int actionTextColor;

        public FeedItemModel(View view) {
            this.itemView = view;
        }
    }

    /** Further options of the binder; every caller passes none (null) and the binder reads none. */
    public static final class FeedItemOptions {
    }

    public FeedItemBinder(View view, FeedItemModel feedItemModel, FeedItemOptions feedItemOptions) {
        MTypefaceTextView mTypefaceTextView = (MTypefaceTextView) view.findViewById(R.id.cku);
        MTypefaceTextView mTypefaceTextView2 = (MTypefaceTextView) view.findViewById(R.id.cpc);
        this.actionTextView = (MTypefaceTextView) view.findViewById(R.id.cnp);
        MTypefaceTextView mTypefaceTextView3 = (MTypefaceTextView) view.findViewById(R.id.cnr);
        bindText(mTypefaceTextView, feedItemModel.leftText);
        bindText(mTypefaceTextView2, feedItemModel.titleText);
        bindText(this.actionTextView, feedItemModel.actionText);
        bindText(mTypefaceTextView3, feedItemModel.secondActionText);
        int colorRes = feedItemModel.actionTextColor;
        if (colorRes != 0) {
            this.actionTextView.setTextColor(ContextCompat.getColorStateList(view.getContext(), colorRes));
        }
        // A null listener here replaces any listener set earlier on the same view.
        mTypefaceTextView.setOnClickListener(feedItemModel.leftClickListener);
        this.actionTextView.setOnClickListener(feedItemModel.actionClickListener);
        mTypefaceTextView3.setOnClickListener(feedItemModel.secondActionClickListener);
    }

    /**
     * Only ever shows a view, never hides one, so text and visibility left over from an earlier
     * binding stay when the new value is null.
     */
    public final void bindText(TextView textView, String str) {
        if (str != null) {
            textView.setText(str);
            textView.setVisibility(0);
        }
    }
}
