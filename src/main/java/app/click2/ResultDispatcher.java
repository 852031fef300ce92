/*
 * Sends a single result callback to one of six handlers, chosen by an index fixed at construction.
 * Each handler pairs a stored target with the incoming value. The target and the value are cast to
 * the types the branch expects, so an index given with the wrong target, or a value of another
 * type, fails with ClassCastException. The handlers set a playback speed, open a comment input,
 * copy a search keyword, update a comment's quality mark, close the comment input dialog, or apply
 * a filter option.
 */
package app.click2;

import android.widget.ImageView;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.audio.AudioPlayerController;
import app.audioplayer.PlaybackSpeeds;
import app.callback4.ResultCallback;
import app.comment.input.CommentInputDialog;
import app.comment3.Comment;
import app.comment4.CommentInputDialogs;
import app.comment5.RefreshCallback;
import app.syrenor.FilterFragment;
import app.syrenor.FilterGroupResponse;
import app.discover.PostFeedPage;
import app.paging2.RemotePagingAdapter;
import app.splitinstall.SplitUtils;
import app.util2.KeyboardUtils;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.discover.comment.activity.RalriRiaListActivity;
import mobi.renvitec.function.comment.view.CommentItemLayout;
import mobi.renvitec.widget.databinding.ActivityDetailCommentInputBinding;

public final class ResultDispatcher implements ResultCallback {
    /**
     * Indexes 0 to 4 select named cases. Any other value, negatives included, is treated as a
     * FilterFragment target.
     */
    public final int lambdaIndex;
    /**
     * An untyped holder whose real type depends on lambdaIndex: TextView, RalriRiaListActivity,
     * RemotePagingAdapter.ApiRequest, CommentItemLayout, CommentInputDialog or FilterFragment.
     */
    public final Object target;

    public ResultDispatcher(Object obj, int lambdaIndex) {
        this.lambdaIndex = lambdaIndex;
        this.target = obj;
    }

    @Override // app.callback4.ResultCallback
    public final void onResult(Object obj) {
        switch (this.lambdaIndex) {
            case 0:
                TextView textView = (TextView) this.target;
                PlaybackSpeeds.PlaybackSpeed playbackSpeed = (PlaybackSpeeds.PlaybackSpeed) obj;
                SplitUtils.checkParameterNotNull(textView, "$textView");
                SplitUtils.checkParameterNotNull(playbackSpeed, "selectedOption");
                textView.setText(playbackSpeed.getLabel());
                // The label is shown first, then getPercent is turned into a rate by float
                // division by 100; for example, 150 becomes 1.5f and 75 becomes 0.75f.
                AudioPlayerController.getInstance().getAudioPlayer().setPlaybackSpeed(((float) playbackSpeed.getPercent()) / 100.0f);
                return;
            case 1:
                RalriRiaListActivity activity = (RalriRiaListActivity) this.target;
                Comment comment = (Comment) obj;
                int activityDefault = RalriRiaListActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(activity, "this$0");
                // Reports an event under a fixed name, with null as the second argument, before
                // the input opens.
                EventReporter.reportBundle("\u56de\u590d\u8bc4\u8bba", null);
                // The empty string, the three -1 values, false and the two nulls are the same on
                // every call. Only activity.contentId and comment.id come from the data, and the
                // RefreshCallback is built on the same activity.
                CommentInputDialogs.INSTANCE.showCommentInput(activity, "", activity.contentId, -1, -1, -1, comment.id, false, null, null, new RefreshCallback(activity));
                return;
            case 2:
                RemotePagingAdapter.ApiRequest apiRequest = (RemotePagingAdapter.ApiRequest) this.target;
                PostFeedPage.PostViewHolder postViewHolder = (PostFeedPage.PostViewHolder) obj;
                int defaultType = PostFeedPage.DEFAULT_TYPE;
                // Copies the request's keyWord onto the holder, and neither object is null-checked
                // first.
                postViewHolder.keyword = apiRequest.keyWord;
                return;
            case 3:
                CommentItemLayout commentItemLayout = (CommentItemLayout) this.target;
                Boolean isQuality = (Boolean) obj;
                // Stores the Boolean as given on the item before deciding who displays it. A null
                // flag ends in NullPointerException, either when stored or when unboxed below.
                commentItemLayout.commentItem.isQuality = isQuality;
                ResultCallback<Boolean> resultCallback = commentItemLayout.hotListener;
                // With no listener, the layout updates its own icon: visibility 0 (VISIBLE) when
                // the flag is true, 8 (GONE) otherwise.
                if (resultCallback == null) {
                    ((ImageView) commentItemLayout.rootView.findViewById(R.id.aob)).setVisibility(commentItemLayout.commentItem.isQuality ? 0 : 8);
                    return;
                } else {
                    // With a listener set, the icon is left alone and the listener receives the
                    // same Boolean.
                    resultCallback.onResult(isQuality);
                    return;
                }
            case 4:
                CommentInputDialog commentInputDialog = (CommentInputDialog) this.target;
                Boolean confirmed = (Boolean) obj;
                ActivityDetailCommentInputBinding activityDetailCommentInputBinding = commentInputDialog.binding;
                // A null binding goes to throwUninitialized. If that call returns, the throw null
                // after it ends the branch with NullPointerException.
                if (activityDetailCommentInputBinding == null) {
                    SplitUtils.throwUninitialized("binding");
                    throw null;
                }
                KeyboardUtils.hideKeyboard(activityDetailCommentInputBinding.commentEditText);
                commentInputDialog.dismiss();
                // The keyboard is hidden and the dialog dismissed for both answers. This null
                // check comes after dismiss, and only true (logged in) sends the comment again
                // (a reading).
                SplitUtils.requireNonNullNamed(confirmed, "it");
                if (confirmed.booleanValue()) {
                    commentInputDialog.sendComment();
                    return;
                }
                return;
            default:
                // The fallback for every other index treats obj as the chosen option and always
                // passes 0 as the first argument of onFilterSelected.
                FilterFragment filterFragment = (FilterFragment) this.target;
                FilterGroupResponse.FilterOption filterOption = (FilterGroupResponse.FilterOption) obj;
                int filterType = FilterFragment.DEFAULT_TYPE;
                SplitUtils.checkParameterNotNull(filterFragment, "this$0");
                SplitUtils.requireNonNullNamed(filterOption, "it");
                filterFragment.onFilterSelected(0, filterOption);
                return;
        }
    }
}
