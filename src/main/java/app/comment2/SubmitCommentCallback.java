/*
 * Handles the reply to a comment post started by CommentTranslationFragment. The fragment's
 * submitting flag is cleared first, whatever the outcome, so the user can send again. A status of
 * "success" empties the input, hides the soft keyboard and shows a success toast; anything else,
 * including a null reply, shows the reply's message or a fallback string.
 */
package app.comment2;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import app.util2.ApiRequests;
import app.ui.popup.ToastCompat;

import java.util.List;
import java.util.Map;

public class SubmitCommentCallback implements ApiRequests.JsonResponseListener {

    public final CommentTranslationFragment fragment;
    public final Context context;

    public SubmitCommentCallback(CommentTranslationFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onJsonResponse(JSONObject jSONObject, int i, Map<String, List<String>> map) {
        fragment.submitting = false;
        if (jSONObject != null && "success".equals(jSONObject.getString("status"))) {
            if (fragment.commentInput != null) {
                fragment.commentInput.setText("");
            }
            // getActivity returns null once the fragment is detached, so the keyboard is only
            // hidden while the fragment is still attached.
            if (fragment.commentInput != null && fragment.getActivity() != null) {
                ((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(fragment.commentInput.getWindowToken(), 0);
            }
            ToastCompat.makeText(context, R.string.b_z, 0).show();
            return;
        }
        // Fallback text, used when the reply is null or carries no message key.
        String string = context.getResources().getString(R.string.ate);
        if (jSONObject != null && jSONObject.containsKey("message")) {
            string = jSONObject.getString("message");
        }
        ToastCompat.makeText(context, string, 0).show();
    }
}
