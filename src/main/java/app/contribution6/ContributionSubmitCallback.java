/*
 * Handles the reply to an author-info submission made from AuthorInfoFragment. It first dismisses
 * the fragment's loading dialog if it is showing. On success it updates the author object cached
 * for the current user, posts ParamsHolder(true) on the default EventBus and finishes the
 * activity. On failure it shows the server's error message, or a fallback string, as a short
 * toast.
 */
package app.contribution6;

import android.widget.Toast;

import app.callbacks3.BaseResponse;

import app.common.CommonUtils;

import app.core2.UserManager;

import app.page.callback.PageCallback;

import app.ui.popup.ToastCompat;

import app.util2.ApiRequests;

import app.util2.StringUtils2;

import app.util2.ValueStore;

import api.writing.WorkDetailResult;

import com.toon.novel.ease.R;

import java.util.Map;

import renvitec.mobi.contribution.acitvity.ContributionComplementWorkInfoActivity;

public class ContributionSubmitCallback extends PageCallback {

    public ContributionSubmitCallback(AuthorInfoFragment AuthorInfoFragment2, AuthorInfoFragment page) {
        super(page);
    }

    @Override
    public void handleResponse(Object response, int requestId, Map requestParams) {
        // The reply is cast without a check, and ApiRequests.isSuccessResponse alone decides which
        // branch runs.
        BaseResponse result = (BaseResponse) response;
        AuthorInfoFragment fragment = (AuthorInfoFragment) getPage();
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        if (ApiRequests.isSuccessResponse(result)) {
            fragment.getContext();
            // The cache key is "authorInfo_" plus the user id, e.g. "authorInfo_42". The name and
            // contribute flag are set on the object ValueStore returns, and nothing is written
            // back to the store here.
            WorkDetailResult workDetailResult = (WorkDetailResult) ValueStore.get2("authorInfo_" + UserManager.getUserId());
            if (workDetailResult != null && workDetailResult.data != null && workDetailResult.data.author != null) {
                workDetailResult.data.author.authorName = fragment.authorNameInput.getInputString();
                workDetailResult.data.author.isContribute = true;
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(new ContributionComplementWorkInfoActivity.ParamsHolder(true));
            fragment.getActivity().finish();
        } else {

            String errorMessage = CommonUtils.INSTANCE.getErrorMessage(result);
            // An empty or missing server message is replaced by a fixed string resource.
            if (StringUtils2.isEmpty(errorMessage)) {
                errorMessage = fragment.getString(R.string.pt);
            }
            ToastCompat.makeText(fragment.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
        }
    }


}
