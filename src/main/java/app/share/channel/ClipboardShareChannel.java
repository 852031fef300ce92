/*
 * Shares by copying text to the system clipboard: it logs a share event, copies the text, shows a
 * short toast, then reports success under "clipboard". Success follows once the clip has been set.
 */
package app.share.channel;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MiscUtils;

import app.share.listener.ShareListener;
import app.ui.popup.ToastCompat;
import app.util2.StringUtils2;

import com.toon.novel.ease.R;

import mobi.renvitec.share.models.ShareContent;

public class ClipboardShareChannel extends ShareChannel {
    @Override
    public Class getContentClass() {
        return ShareContent.class;
    }

    @Override
    public void share(Context context, Object shareContent, ShareListener shareListener) {
        ShareContent content = (ShareContent) shareContent;
        MiscUtils.logShareEvent("share-clipboard", content.getCustomDataMap());
        ClipboardManager systemService = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Unlike the SMS channel, this one falls back to url rather than content: if contentAndUrl
        // is empty, only the url is copied. "label" is the clip's description, not pasted text.
        systemService.setPrimaryClip(ClipData.newPlainText("label", StringUtils2.isEmpty(content.contentAndUrl) ? content.url : content.contentAndUrl));
        ToastCompat.makeText(context, context.getResources().getText(R.string.bco), Toast.LENGTH_SHORT).show();
        shareListener.onSuccess("clipboard", null);
    }
}
