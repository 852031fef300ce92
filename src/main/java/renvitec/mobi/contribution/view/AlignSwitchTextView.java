/*
 * A text view with three labels, picked by an integer state.
 */
package renvitec.mobi.contribution.view;

import android.content.Context;
import android.util.AttributeSet;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * setState keeps the raw state but shows labels[state % 3]. For example, state 4 displays
 * labels[1], and getState returns 4.
 */
public class AlignSwitchTextView extends MTypefaceTextView {

    public int state;

    public String[] labels = new String[3];

    public AlignSwitchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        labels[0] = context.getString(R.string.aad);
        labels[1] = context.getString(R.string.aac);
        labels[2] = context.getString(R.string.aae);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        setText(labels[state % labels.length]);
    }
}
