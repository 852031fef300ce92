/*
 * On a successful user call, sets the text view to a fixed string, marks it selected and clears
 * the dialog's isLoading flag; failure does nothing.
 */
package app.gift;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import app.core2.UserManager;

public final class TextSuccessCallback implements UserManager.ResultCallback {
    public final GiftDialogFragment fragment;
    public final TextView textView;

    public TextSuccessCallback(GiftDialogFragment giftDialogFragment, TextView textView) {
        this.fragment = giftDialogFragment;
        this.textView = textView;
    }

    @Override // app.core2.UserManager.ResultCallback
    public final void onSuccess(Object obj) {
        GiftDialogFragment giftDialogFragment = this.fragment;
        TextView textView = this.textView;
        JSONObject jSONObject = (JSONObject) obj;
        int i = GiftDialogFragment.DEFAULT_INDEX;
        // The result object is not read, so the text is the same on every success.
        textView.setText(R.string.b3_);
        textView.setSelected(true);
        giftDialogFragment.isLoading = false;
    }

    @Override // app.core2.UserManager.ResultCallback
    public final void onFailure() {
    }
}
