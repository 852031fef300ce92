/*
 * Handles request responses by kind for seven receivers: kinds 0 to 5 and a default. Most branches
 * publish a successful response to the owner's LiveData and drop failures. Kind 0 continues an
 * editing flow or reports an error, kind 4 shows a centered toast, and kind 2 forwards everything
 * to a Function3. The default hands a paged result to a list adapter. The owner must be the type
 * its kind casts to.
 */
package app.contribution3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.toon.novel.ease.R;

import java.util.Map;
import java.util.Objects;

import mobi.renvitec.im.widget.activity.ModifyGroupNameActivity;
import app.adapter.EndlessListAdapter;
import app.audio3.StateViewModel;
import app.callbacks3.BaseResponse;
import app.callbacks3.PagedResponse;
import app.feed.model.UserListResponse;
import kotlin.jvm.functions.Function3;
import kotlin.Lazy;
import app.model.response.BadgeResponse;
import app.model2.EpisodeListResponse;
import app.splitinstall.SplitUtils;
import app.topic4.TopicDetailViewModel;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import app.util2.StringUtils2;

public final class ErrorHandler implements ApiRequests.ResponseListener {
    public final int kind;
    public final Object owner;

    public ErrorHandler(Object obj, int kind) {
        this.kind = kind;
        this.owner = obj;
    }

    @Override
    public final void onResponse(Object response, int statusCode, Map map) {
        switch (this.kind) {
            case 0: {
                EditViewModel viewModel = (EditViewModel) this.owner;
                BaseResponse result = (BaseResponse) response;
                Objects.requireNonNull(viewModel);
                // On success the edit flow moves on to convertMarkdown(true, false). On failure a
                // toast message is set, preferring a non-empty server message over the ar_
                // fallback string.
                if (ApiRequests.isSuccessResponse(result)) {
                    viewModel.convertMarkdown(true, false);
                    return;
                }
                String message = viewModel.resolveString(R.string.ar_);
                if (result != null && StringUtils2.isNotEmpty(result.message)) {
                    message = result.message;
                }
                viewModel.toastMessage.setValue(message);
                // The log text comes from ContentSupplier kind 0, giving "UpdateContent Failed "
                // followed by the message.
                app.diagnostics2.DebugLog.d("submitEpisode", new ContentSupplier(message, 0));
                return;
            }
            case 1: {
                ContributionViewModel viewModel = (ContributionViewModel) this.owner;
                BadgeResponse result = (BadgeResponse) response;
                Lazy<String> incentivePromptBg = ContributionViewModel.incentivePromptBg;
                SplitUtils.checkParameterNotNull(viewModel, "this$0");
                // A failed badge response leaves achievements unchanged.
                if (!ApiRequests.isSuccessResponse(result)) return;
                viewModel.getAchievements().setValue(result);
                return;
            }
            case 2: {
                Function3 callback = (Function3) this.owner;
                PagedResponse result = (PagedResponse) response;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                // Passes the response, status code and header map on unchanged, including a null
                // response.
                callback.invoke(result, statusCode, map);
                return;
            }
            case 3: {
                TopicDetailViewModel viewModel = (TopicDetailViewModel) this.owner;
                UserListResponse result = (UserListResponse) response;
                Objects.requireNonNull(viewModel);
                // A failed response leaves topicFeedLiveData unchanged.
                if (!ApiRequests.isSuccessResponse(result)) return;
                viewModel.topicFeedLiveData.setValue(result);
                return;
            }
            case 4: {
                Activity activity = (ModifyGroupNameActivity) this.owner;
                BaseResponse result = (BaseResponse) response;
                SplitUtils.checkParameterNotNull(activity, "this$0");
                // A failed request (offline) delivers a null response: it shows the failure text.
                String message = result != null ? result.message : null;
                // The fallback also applies when a response arrives but its message is null.
                if (message == null) {
                    message = activity.getString(R.string.a5f);
                }
                SplitUtils.requireNonNullNamed(message, "result.message ?: this.getString(R.string.failed)");
                ToastCompat toast = new ToastCompat(activity);
                // 17 is the value of Android's Gravity.CENTER, and both offsets are zero.
                toast.setGravity(17, 0, 0);
                // A custom layout is inflated without a parent, and the message goes into its text
                // view before it becomes the toast's view.
                View view = LayoutInflater.from(activity).inflate(R.layout.fq, null);
                ((TextView) view.findViewById(R.id.zm)).setText(message);
                toast.setDuration(0);
                toast.setView(view);
                toast.show();
                return;
            }
            case 5: {
                StateViewModel viewModel = (StateViewModel) this.owner;
                EpisodeListResponse result = (EpisodeListResponse) response;
                SplitUtils.checkParameterNotNull(viewModel, "this$0");
                if (!ApiRequests.isSuccessResponse(result)) return;
                // The null check runs only after the success test, so it guards the value handed
                // to getData.
                SplitUtils.requireNonNullNamed(result, "result");
                viewModel.getData().setValue(result);
                return;
            }
            default:
                ((EndlessListAdapter) this.owner).handleResult((app.model4.PagedResponse) response, false);
                return;
        }
    }
}
