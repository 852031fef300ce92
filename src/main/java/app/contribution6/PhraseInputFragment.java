/*
 * Dialog for adding or editing a phrase, with a title, a text field and confirm and cancel
 * buttons. onAttach reads the phrase to edit from the arguments. bindView, which receives the
 * inflated layout, then switches title and hint between edit mode (that phrase non-empty) and add
 * mode (otherwise). The two buttons hand their clicks to ClickRouter and ClickDispatcher2, each
 * built with this dialog and 3.
 */
package app.contribution6;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.click3.ClickDispatcher2;
import app.click3.ClickRouter;

import app.dialog2.BaseFragmentDialog;

import app.util2.StringUtils2;

import com.toon.novel.ease.R;

public class PhraseInputFragment extends BaseFragmentDialog {
    public static final int defaultType;
    /**
     * Null when there are no arguments or no KEY_ORIGIN_PHRASE entry, which bindView treats as add
     * mode.
     */
    public String originPhrase;

    public TextView titleText;

    public TextView okButton;

    public TextView cancelButton;

    public EditText phraseInput;

    static {
        defaultType = 0;
    }


    @Override
    public void bindView(View view) {
        titleText = view.findViewById(R.id.cpc);
        okButton = view.findViewById(R.id.chy);
        cancelButton = view.findViewById(R.id.ci6);
        phraseInput = view.findViewById(R.id.abo);
        // Edit mode pre-fills the field and also uses the old phrase as the hint, so the old text
        // reappears greyed if the user clears the field.
        if (StringUtils2.isNotEmpty(originPhrase)) {
            titleText.setText(R.string.p3);
            phraseInput.setHint(originPhrase);
            phraseInput.setText(originPhrase);
        } else {
            phraseInput.setHint(R.string.qf);
            titleText.setText(R.string.qh);
        }
        okButton.setOnClickListener(new ClickRouter(this, 3));
        cancelButton.setOnClickListener(new ClickDispatcher2(this, 3));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            originPhrase = arguments.getString("KEY_ORIGIN_PHRASE");
        }
    }

    @Override
    public int getGravity() {
        // 17 equals Gravity.CENTER, the sum of CENTER_VERTICAL (16) and CENTER_HORIZONTAL (1).
        return 17;
    }

    @Override
    public int getLayoutId() {
        return R.layout.t7;
    }

    @Override
    public int getWindowAnimations() {
        // Returns 0, so no window animation resource id is supplied.
        return 0;
    }
}
