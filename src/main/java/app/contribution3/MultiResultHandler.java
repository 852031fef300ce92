/*
 * Dispatches an ApiRequests response to one of six handlers selected by the type given at
 * construction, with target cast to the class that handler needs. Types 0 and 1 publish results
 * into view model LiveData. Type 2 appends treasure boxes to a list adapter. Type 3 fills a
 * ContentViewModel from a fans ranking response. Type 4 turns a purchase query result into a state
 * change, a sign-in page, another page or a toast. Any other type shows the user level error
 * state. No branch reads the code or map arguments.
 */
package app.contribution3;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import api.writing.ActionButtonResponse;
import app.animation.AnimationPurchaseViewModel;
import app.buffer.CollectionUtils2;
import app.level.UserLevelInfo;
import app.nav.Router;
import post.create.PostCreateVM;
import post.create.RedirectResult;
import app.reader.ContentViewModel;
import app.social2.FansRankResponse;
import app.splitinstall.SplitUtils;
import models.TreasureListResponse;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import app.util2.AppHelper;
import billing.PurchaseResult;
import mobi.renvitec.im.widget.treasurebox.TreasureBoxListActivity;
import userlevel.UserLevelViewModel;

public final class MultiResultHandler implements ApiRequests.ResponseListener {
    public final int type;
    public final Object target;

    public MultiResultHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // app.util2.ApiRequests.ResponseListener
    public final void onResponse(Object result, int code, Map map) {
        switch (this.type) {
            case 0:
                ContributionViewModel contributionViewModel = (ContributionViewModel) this.target;
                // getCourseList is cast to MutableLiveData before it is written, so the object it
                // returns must be mutable.
                ActionButtonResponse actionButtonResponse = (ActionButtonResponse) result;
                ((androidx.lifecycle.MutableLiveData) contributionViewModel.getCourseList()).setValue(actionButtonResponse);
                return;
            case 1:
                PostCreateVM postCreateVM = (PostCreateVM) this.target;
                RedirectResult redirectResult = (RedirectResult) result;
                SplitUtils.checkParameterNotNull(postCreateVM, "this$0");
                androidx.lifecycle.MiscUtils.initialized = true;
                // Loading is turned off and the redirect result is published through loadingError,
                // whatever it holds.
                postCreateVM.getLoadingMessage().setValue(new kotlin.Pair<>(null, Boolean.FALSE));
                postCreateVM.getLoadingError().setValue(redirectResult);
                return;
            case 2:
                TreasureBoxListActivity treasureBoxListActivity = (TreasureBoxListActivity) this.target;
                TreasureListResponse treasureBoxListResponse = (TreasureListResponse) result;
                int defaultType = TreasureBoxListActivity.DEFAULT_TYPE;
                Objects.requireNonNull(treasureBoxListActivity);
                // Items are appended only for a successful response with a non-empty list;
                // otherwise the adapter is left unchanged.
                if (ApiRequests.isSuccessResponse(treasureBoxListResponse) && CollectionUtils2.isNotEmpty(treasureBoxListResponse.data)) {
                    TreasureBoxListActivity.TreasureBoxAdapter treasureBoxAdapter = treasureBoxListActivity.treasureBoxAdapter;
                    List<TreasureListResponse.TreasureItem> items = treasureBoxListResponse.data;
                    // addAll appends to the existing items rather than replacing them, so repeated
                    // responses accumulate. notifyDataSetChanged then redraws the whole list.
                    treasureBoxAdapter.items.addAll(items);
                    treasureBoxAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 3:
                ContentViewModel contentViewModel = (ContentViewModel) this.target;
                FansRankResponse fansRankResponse = (FansRankResponse) result;
                Objects.requireNonNull(contentViewModel);
                if (ApiRequests.isSuccessResponse(fansRankResponse)) {
                    contentViewModel.titleLiveData.setValue(fansRankResponse.data.ruleUrl);
                    contentViewModel.coverLiveData.setValue(fansRankResponse.data.name);
                    contentViewModel.subtitleLiveData.setValue(fansRankResponse.data.bigImageUrl);
                    contentViewModel.errorLiveData.setValue(fansRankResponse.data.fansName);
                    List<FansRankResponse.FansRankData.FansRankFilter> filters = fansRankResponse.data.filters;
                    if (!CollectionUtils2.isEmpty(filters)) {
                        ArrayList<String> names = new ArrayList<>();
                        ArrayList<Map<String, String>> paramsList = new ArrayList<>();
                        for (FansRankResponse.FansRankData.FansRankFilter fansRankFilter : filters) {
                            // Descriptions are appended to the view model's ids list, which is not
                            // cleared here. Names and params start as fresh lists on each
                            // response.
                            contentViewModel.ids.add(fansRankFilter.description);
                            names.add(fansRankFilter.name);
                            paramsList.add(fansRankFilter.params);
                        }
                        // authorLiveData gets the first entry of ids, which is the oldest entry
                        // still held in that list.
                        if (!CollectionUtils2.isEmpty(contentViewModel.ids)) {
                            contentViewModel.authorLiveData.setValue(contentViewModel.ids.get(0));
                        }
                        contentViewModel.mapsLiveData.setValue(paramsList);
                        contentViewModel.tagsLiveData.setValue(names);
                    }
                }
                // Loading is cleared on every path through this branch, including a failed
                // response or empty filters.
                contentViewModel.setLoading(false);
                return;
            case 4:
                AnimationPurchaseViewModel animationPurchaseViewModel = (AnimationPurchaseViewModel) this.target;
                JSONObject jsonObject = (JSONObject) result;
                SplitUtils.checkParameterNotNull(animationPurchaseViewModel, "this$0");
                // A successful query publishes a PurchaseResult with state 2 and no payload; the
                // failure cases follow below in order.
                if (ApiRequests.isSuccess(jsonObject)) {
                    animationPurchaseViewModel.getQueryResult().setValue(new PurchaseResult(2, null));
                    return;
                }
                // The error code is read only when the JSON object is present; a null result skips
                // both code checks and ends in the toast.
                Integer errorCode = jsonObject == null ? null : jsonObject.getInteger("error_code");
                // An error code of -1000 opens the sign-in page, and -3003 opens a page built from
                // two string resources. Any other code, or no code, shows a toast.
                if (errorCode != null && errorCode.intValue() == -1000) {
                    Router.openSignInPage(AppHelper.getContext());
                    return;
                } else if (errorCode != null && errorCode.intValue() == -3003) {
                    Router.openPageByResources(AppHelper.getContext(), R.string.bm6, R.string.bno);
                    return;
                } else {
                    String message = jsonObject == null ? null : jsonObject.getString("message");
                    // The server message is preferred; when it is null or empty, a fallback string
                    // resource is shown instead.
                    ToastCompat.showShort(TextUtils.isEmpty(message) ? AppHelper.getString3(R.string.ajq) : message);
                    return;
                }
            default:
                UserLevelViewModel userLevelViewModel = (UserLevelViewModel) this.target;
                UserLevelInfo userLevelInfo = (UserLevelInfo) result;
                SplitUtils.checkParameterNotNull(userLevelViewModel, "this$0");
                // The error flag is set to visible no matter what the UserLevelInfo contains.
                userLevelViewModel.errorVisible.setValue(Boolean.TRUE);
                return;
        }
    }
}
