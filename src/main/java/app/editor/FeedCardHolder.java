/*
 * Sets up a card with two pages of rows inside a given view. The constructor finds every child
 * view by id, sets the title, fills three rows with label and value pairs from string resources,
 * and shows those rows, their lines and an action button while hiding the other row groups.
 * Clicking the button swaps to the second set of rows and tells the listener. This class only ever
 * reports AUTHOR_WORDS_AND_PK_ROOM, and it has no path back to the first page.
 */
package app.editor;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.textview.MTypefaceTextView;

public class FeedCardHolder {
    public final View separatorView;
    public final Context context;
    public final FeedCardListener listener;
    public final View dividerView;
    public View extraRowA;
    public View extraRowB;
    public final View hiddenRowA;
    public final View hiddenRowB;
    public final View hiddenRowC;
    public final View hiddenRowD;
    public final MTypefaceTextView actionButton;
    public View extraRowC;
    public final View labelStart;
    public final View labelEnd;
    public final View rootView;
    public final View rowOne;
    public final View rowThree;
    public final View rowTwo;
    public final View sideRowA;
    public final View sideRowB;
    public final View sideRowC;
    public final View sideRowD;
    public final MTypefaceTextView titleText;
    public final View labelTop;
    public final View visibleRowA;
    public final View visibleRowB;
    public final View visibleRowC;
    public final View noteView;

    /**
     * Receives the mode the card has just switched to; it is called from the action button's click
     * handler.
     */
    public interface FeedCardListener {
        void onModeChanged(FeedCardMode mode);
    }

    public enum FeedCardMode {
        AUTHOR_WORDS_AND_PK_ROOM,
        VOICE_AND_SEARCH
    }

    /**
     * The view must contain every id looked up below. A missing id leaves its field null, and the
     * first setVisibility on that field throws a NullPointerException.
     */
    public FeedCardHolder(Context context2, View view, FeedCardListener feedCardListener) {
        this.context = context2;
        this.rootView = view;
        this.listener = feedCardListener;
        // The same id names the first text view inside each pair row (see bindPairRow).
        // findViewById returns the first match in a depth-first search from the root, so this
        // lookup gets whichever view with that id comes first in the tree.
        this.titleText = (MTypefaceTextView) view.findViewById(R.id.cpc);
        this.rowOne = view.findViewById(R.id.ag8);
        this.rowTwo = view.findViewById(R.id.c0e);
        this.rowThree = view.findViewById(R.id.can);
        this.hiddenRowA = view.findViewById(R.id.u2);
        this.hiddenRowB = view.findViewById(R.id.u_);
        this.hiddenRowC = view.findViewById(R.id.up);
        this.labelTop = view.findViewById(R.id.cqb);
        this.hiddenRowD = view.findViewById(R.id.pk);
        this.visibleRowA = view.findViewById(R.id.cmd);
        this.visibleRowB = view.findViewById(R.id.cme);
        this.visibleRowC = view.findViewById(R.id.cmf);
        this.sideRowA = view.findViewById(R.id.awg);
        this.sideRowB = view.findViewById(R.id.to);
        this.sideRowC = view.findViewById(R.id.awf);
        this.sideRowD = view.findViewById(R.id.crk);
        this.extraRowA = view.findViewById(R.id.cx2);
        this.extraRowB = view.findViewById(R.id.axs);
        this.extraRowC = view.findViewById(R.id.axt);
        this.actionButton = (MTypefaceTextView) view.findViewById(R.id.cka);
        this.noteView = view.findViewById(R.id.cnx);
        this.labelStart = view.findViewById(R.id.cqa);
        this.labelEnd = view.findViewById(R.id.cqd);
        this.separatorView = view.findViewById(R.id.te);
        this.dividerView = view.findViewById(R.id.td);
        MTypefaceTextView mTypefaceTextView = this.titleText;
        mTypefaceTextView.setText(context2.getString(R.string.pf));
        // Three (label, value) string pairs. Index 0, 1 and 2 are bound to rowOne, rowTwo and
        // rowThree in that order.
        Pair[] pairArr = {new Pair(context2.getString(R.string.pa), context2.getString(R.string.p_)), new Pair(context2.getString(R.string.pc), context2.getString(R.string.pb)), new Pair(context2.getString(R.string.pe), context2.getString(R.string.pd))};
        // The side and extra rows start hidden (8 is View.GONE, 0 is View.VISIBLE).
        this.sideRowB.setVisibility(8);
        this.extraRowA.setVisibility(8);
        this.extraRowB.setVisibility(8);
        this.extraRowC.setVisibility(8);
        this.rowOne.setVisibility(0);
        this.rowTwo.setVisibility(0);
        this.rowThree.setVisibility(0);
        bindPairRow(this.rowOne, pairArr[0]);
        bindPairRow(this.rowTwo, pairArr[1]);
        bindPairRow(this.rowThree, pairArr[2]);
        this.actionButton.setVisibility(0);
        // The action button switches the card to the author-words / PK-room page: the three pair
        // rows, their lines and the button give way to the hidden rows, the title changes and the
        // listener hears of the new mode.
        this.actionButton.setOnClickListener(v -> {
            this.rowOne.setVisibility(8);
            this.rowTwo.setVisibility(8);
            this.rowThree.setVisibility(8);
            this.visibleRowA.setVisibility(8);
            this.visibleRowB.setVisibility(8);
            this.visibleRowC.setVisibility(8);
            this.actionButton.setVisibility(8);
            this.hiddenRowA.setVisibility(0);
            this.hiddenRowB.setVisibility(0);
            this.hiddenRowC.setVisibility(0);
            this.hiddenRowD.setVisibility(0);
            this.titleText.setText(this.context.getString(R.string.ta));
            this.listener.onModeChanged(FeedCardMode.AUTHOR_WORDS_AND_PK_ROOM);
        });
        // The click handler above only runs on click, so these initial visibilities apply first
        // and the handler later reverses them.
        this.visibleRowA.setVisibility(0);
        this.visibleRowB.setVisibility(0);
        this.visibleRowC.setVisibility(0);
        this.sideRowA.setVisibility(8);
        this.sideRowC.setVisibility(8);
        this.sideRowD.setVisibility(8);
        this.hiddenRowA.setVisibility(8);
        this.hiddenRowB.setVisibility(8);
        this.hiddenRowC.setVisibility(8);
        this.hiddenRowD.setVisibility(8);
    }

    /**
     * Writes the pair's first string into the row's label view and its second into the row's value
     * view; each row must contain both ids.
     */
    public final void bindPairRow(View view, Pair<String, String> pair) {
        ((TextView) view.findViewById(R.id.cpc)).setText((CharSequence) pair.first);
        ((TextView) view.findViewById(R.id.ci7)).setText((CharSequence) pair.second);
    }
}
