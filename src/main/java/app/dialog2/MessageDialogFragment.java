/*
 * Shows a centered message with up to two buttons as a dialog fragment. showMessage packs the
 * texts into the fragment arguments, and onAttach copies them into fields. bindView reads those
 * fields, so it depends on onAttach having run first. A button whose text is null or empty is
 * hidden.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.itemcard.ClickHandler;
import app.view.holder.ButtonClickListener;
import com.toon.novel.ease.R;

/**
 * A common dialog to show a message.
 */
public class MessageDialogFragment extends BaseFragmentDialog {

    public static final int DEFAULT_VALUE = 0;


    /**
     * Null or empty button texts are accepted and hide that button; the fragment is tagged with
     * its class name, so a lookup by that tag finds it.
     */
    public static void showMessage(String message,
                                   String posiveText,
                                   String negativeText,
                                   FragmentManager fm){
        Bundle data = new Bundle();
        data.putString("KEY_MESSAGE",message);
        data.putString("KEY_POSITIVE_BUTTON_TEXT",posiveText);
        data.putString("KEY_NEGATIVE_BUTTON_TEXT",negativeText);
        MessageDialogFragment fragment = new MessageDialogFragment();
        // Passing the texts as arguments lets them be restored when the system recreates the
        // fragment.
        fragment.setArguments(data);
        fragment.show(fm,MessageDialogFragment.class.getName());

    }


    public String message;
    public String positiveText;
    public String negativeText;

    @Override
    public void bindView(View root) {
        TextView messageView = (TextView) root
                .findViewById(R.id.cmx);

        TextView positiveButton = (TextView) root.findViewById(R.id.bo5);

        TextView negativeButton = (TextView) root.findViewById(R.id.bgb);
        messageView.setText(message);

        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveText);
        } else {
            positiveButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);
        } else {
            negativeButton.setVisibility(View.GONE);
        }


        // Each listener receives this fragment and its own integer code.
        positiveButton.setOnClickListener(new ButtonClickListener(this, 9));
        negativeButton.setOnClickListener(new ClickHandler(this, 18));

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle data = getArguments();
        // With no arguments the fields stay null, which leaves an empty message and both buttons
        // hidden.
        if (data != null) {
            message = data.getString("KEY_MESSAGE");
            positiveText = data.getString("KEY_POSITIVE_BUTTON_TEXT");
            negativeText = data.getString("KEY_NEGATIVE_BUTTON_TEXT");
        }
    }


    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }


    @Override
    public int getLayoutId() {
        return R.layout.p6;
    }


    @Override
    public int getWindowAnimations() {
        // Returns zero, so this fragment supplies no window animation resource.
        return 0;
    }
}
