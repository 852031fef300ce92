/*
 * Inflates an input dialog and exposes its title, message, text field and two buttons as public
 * fields for callers to configure. The constructor sets no text, listeners or visibility.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.textview.MTypefaceTextView;

public class InputDialog2 extends Dialog {

    public final static int DEFAULT_VALUE = 0;

    public MTypefaceTextView titleView;
    public MTypefaceTextView messageView;
    public EditText inputView;
    public MTypefaceTextView negativeButton;
    public MTypefaceTextView positiveButton;


    public InputDialog2(Context context) {
        super(context, R.style.gj);
        View view = LayoutInflater.from(context).inflate(R.layout.p2, null);

        setContentView(view);

        titleView = (MTypefaceTextView) view.findViewById(R.id.bje);
        messageView = (MTypefaceTextView) view.findViewById(R.id.bjb);
        positiveButton = (MTypefaceTextView) view.findViewById(R.id.bj8);
        negativeButton = (MTypefaceTextView) view.findViewById(R.id.bj_);
        // The field is looked up through the dialog rather than the inflated view, which works
        // because setContentView has already run.
        inputView = (EditText) findViewById(R.id.a9i);

    }


    /**
     * Pairs a button label with its click listener.
     */
    public static class ButtonConfig {
        public String text;
        public View.OnClickListener clickListener;
    }

}
