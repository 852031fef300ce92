/*
 * Routes three unrelated callbacks through one object with two untyped slots, target and extra,
 * whose real types depend on which callback fires: a dialog button click, the end of an async
 * layout inflation, and the end of a pinch on a vertical cartoon list. The click path branches on
 * kind and either shares a freshly published topic or asks the server to change a post's status.
 * The other two callbacks ignore kind and cast target, plus extra for the pinch, so the
 * constructor arguments must match the callback that will run.
 */
package app.future;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.reader.BaseReadViewModel;
import cartoon.reader.CartoonReadViewModel;

import app.home.HomeActivity;
import app.home.PerfTracer;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import app.core2.UserManager;

import app.util2.ApiRequests;
import app.util2.AppHelper;

import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;

import java.util.HashMap;

import mobi.renvitec.module.basereader.views.BarrageItemView;
import mobi.renvitec.module.renvitec_comic_reader.databinding.FragmentCartoonContentVerticalBinding;
import mobi.renvitec.widget.function.topic.TopicFeedData;
import mobi.renvitec.widget.recylerview.ZoomRecyclerView;

import reader2.CartoonContentVerticalFragment;

import community.publish.ImagePublishFragment;

import post.create.RedirectResult;

import app.discover.PostFeedItem;
import app.discover.DeleteResultCallback;

import app.callbacks3.BaseResponse;

import app.share4.ShareDialogHelper;


public final class EventDispatcher implements BaseDialogBuilder.ButtonClickListener, AsyncLayoutInflater.OnInflateFinishedListener {
    /**
     * Only onClick reads this: 2 selects the topic-share branch, and every other value selects the
     * post status change.
     */
    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * target and extra are stored untyped; each callback casts them, so a mismatch raises
     * ClassCastException only when that callback runs.
     */
    public EventDispatcher(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /**
     * kind decides whether a button press shares a published topic or changes a post's status.
     */
    @Override
    public void onClick(Dialog dialog, View which) {
        switch (kind) {
            case 2:
                RedirectResult result = (RedirectResult) target;
                ImagePublishFragment topicFragment = (ImagePublishFragment) extra;
                InfoDialog infoDialog = (InfoDialog) dialog;

                TopicFeedData item = new TopicFeedData();
                // Falls back to id 0 when the redirect result or its data is missing; the click
                // URL likewise becomes null without a result.
                item.id = result != null && result.data != null ? result.data.id : 0;
                // The shared text is whatever the publish fragment's view model holds at click
                // time.
                item.content = topicFragment.getViewModel().getContentText().getValue();
                item.itemClickUrl = result != null ? result.redirectTo : null;
                TopicFeedData.UserInfo user = new TopicFeedData.UserInfo();
                AppHelper.getContext();
                // The nickname comes from UserManager, not from the redirect result.
                user.nickname = UserManager.getUserName();
                item.user = user;

                ShareDialogHelper.INSTANCE.showTopicShareDialog(AppHelper.getContext(), item);
                break;

            default:
                // In this branch target must be the feed item and extra the view holder that is
                // passed on to the result callback.
                TopicFeedData feedData = (TopicFeedData) target;
                PostFeedItem.PostViewHolder viewHolder = (PostFeedItem.PostViewHolder) extra;
                InfoDialog confirmDialog = (InfoDialog) dialog;

                HashMap<String, String> params = new HashMap<>();
                // Uses postId unless it is 0, then falls back to id: postId 0 with id 57 sends
                // "57", while postId 12 sends "12".
                params.put("post_id", String.valueOf(feedData.postId == 0 ? feedData.id : feedData.postId));
                params.put("status", "2");

                // The response is parsed as BaseResponse and handed to a DeleteResultCallback
                // built from the same item and view holder.
                ApiRequests.postWithParams("/api/post/changePostStatusFromUserActivityList", null, params, (ApiRequests.ResponseListener) new DeleteResultCallback(feedData, viewHolder), BaseResponse.class);
                break;
        }
    }


    /**
     * Only target is read here, and it must be the HomeActivity that started the inflation.
     */
    @Override
    public void onInflateFinished(View view, int resId, ViewGroup parent) {
        // The view is attached before it is stored and before initAllViews runs, so that step sees
        // it in place.
        HomeActivity activity = (HomeActivity) target;
        activity.setContentView(view);
        PerfTracer.tracer.record("ac AsyncLayoutInflated");
        activity.setRootView(view);
        activity.initAllViews();
    }

    // Run when a pinch on the vertical cartoon list ends.
    public void onScaleEnd() {
        CartoonContentVerticalFragment fragment = (CartoonContentVerticalFragment) target;
        RecyclerView recyclerView = (ZoomRecyclerView) extra;
        // Nothing happens once the fragment is detached or while the list still scrolls; 0 is
        // RecyclerView's idle scroll state.
        if (!fragment.isDetached() && recyclerView.getScrollState() == 0) {
            CartoonReadViewModel viewModel = fragment.getViewModel();
            Boolean barrageHidden = viewModel.getBoomBarrageLD().getValue();
            // Visible only when the LiveData holds false: false gives true, true gives false, and
            // a null value gives false.
            viewModel.setBarrageVisible(barrageHidden != null && !barrageHidden);
            FragmentCartoonContentVerticalBinding binding = fragment.binding;
            // Either a null binding or a null container skips the animator pass, while the
            // visibility update above has already run.
            if (binding != null) {
                FrameLayout container = binding.barrageLayout;
                if (container != null) {
                    // Only children that pass TaggedViewFilter are treated as barrage rows; rows
                    // that are not LinearLayouts are skipped.
                    for (int i = 0; i < container.getChildCount(); i++) {
                        View view = container.getChildAt(i);
                        if (!CartoonContentVerticalFragment.TaggedViewFilter.INSTANCE.invoke(view) || !(view instanceof LinearLayout)) {
                            continue;
                        }
                        LinearLayout layout = (LinearLayout) view;
                        // map the row's children to barrage views and drop the nulls
                        for (int j = 0; j < layout.getChildCount(); j++) {
                            BarrageItemView barrageView = CartoonContentVerticalFragment.BarrageItemFilter.INSTANCE.invoke(layout.getChildAt(j));
                            if (barrageView == null) {
                                continue;
                            }
                            ObjectAnimator animator = barrageView.getAnimator();
                            // Only paused animators are resumed, so those barrage items continue
                            // from where they stopped; running ones are left alone.
                            if (animator != null && animator.isPaused()) {
                                animator.resume();
                            }
                        }
                    }
                }
            }
        }
    }
}
