/*
 * Dialog button listener that only dismisses the clicked dialog; the activity given to the
 * constructor is neither stored nor used.
 */
package app.conversation;

import android.content.DialogInterface;

import mobi.renvitec.im.widget.activity.MessageGroupSettingActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {


    public DismissDialogListener(MessageGroupSettingActivity activity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
