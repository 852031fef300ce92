/*
 * Shows a text notice with a close control. Tapping the close view hides the whole bar, and
 * setNotifyText replaces the message.
 */
package mobi.renvitec.module.audiorecord.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * 带关闭按钮的条形文本提示
 */
public class AudioNotifyBar extends LinearLayout {
    public static final int DEFAULT = 0;
    public Context context;

    public MTypefaceTextView textView;

    public AudioNotifyBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Because attachToRoot is true, the returned view is this bar itself, so the lookups below
        // search the inflated children.
        View view = inflater.inflate(R.layout.h8, this, true);

        textView = (MTypefaceTextView) view.findViewById(R.id.bhu);
        MTypefaceTextView closeTextView = (MTypefaceTextView) view.findViewById(R.id.v6);
        // GONE frees the bar's layout space, and nothing here makes the bar visible again.
        closeTextView.setOnClickListener(v -> setVisibility(View.GONE));
    }

    public void setNotifyText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }
}
