/*
 * Carries out one small UI action on a stored target object, picked by an integer kind when the
 * runnable runs. Each branch casts the target to the type that kind expects. The branches refresh
 * a feed, show the keyboard, load animated images, dismiss a dialog, fire a callback and similar.
 * The fallback branch places a companion view around a target view, using coordinates relative to
 * a shared root container and one of five placements.
 */
package app.dispatch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.EndlessListAdapter;
import app.ad.nativeview.NativeAdViewHolder;
import app.callback4.ResultCallback;
import app.splitinstall.SplitUtils;
import app.ui2.MraidViewListener;
import app.util2.ImageLoader;
import app.util2.KeyboardUtils;
import comment.CommentInputActivity;
import discover2.DiscoverFragment;
import levelup.LevelToastDialog;
import renvitec.function.search.fragment.SearchFragment;
import recording.RecordFragment;
import ui.widget.CompanionViewManager;



import mobi.renvitec.module.usercenter.UserCenterActivity;

/**
 * Runs one of several small tasks on {@code target}, chosen by {@code kind} (9 to 18, any other
 * kind places a CompanionViewManager's companion view). Kinds 0 to 8 were library-internal
 * lambdas (ad SDK, Firebase, ExoPlayer, Guava) and a player handler that no app code runs.
 */
public final class MiscTaskRunnable implements Runnable {
    /**
     * Selects the branch in run; any value outside 9 to 18 takes the default branch, so its target
     * must then be a CompanionViewManager.
     */
    public final int kind;
    /**
     * Its type must match what the kind's branch casts to, or run throws ClassCastException.
     */
    public final Object target;

    public MiscTaskRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 9:
                SearchFragment searchFragment = (SearchFragment) this.target;
                searchFragment.setResultVisible(false);
                return;
            case 10:
                ((ResultCallback) this.target).onResult(Boolean.TRUE);
                return;
            case 11:
                ((MraidViewListener) this.target).onClose();
                return;
            case 12:
                NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) this.target;
                SplitUtils.checkParameterNotNull(nativeAdViewHolder, "this$0");
                nativeAdViewHolder.resetMatchParentHeight(nativeAdViewHolder.getMediaView(), 3);
                return;
            // Kind 13 needs a CommentInputActivity target; only its mention field gets the
            // keyboard.
            case 13:
                KeyboardUtils.showKeyboard(((CommentInputActivity) this.target).mentionEditText);
                return;
            case 14:
                DiscoverFragment discoverFragment = (DiscoverFragment) this.target;
                SwipeRefreshLayout swipeRefreshLayout = discoverFragment.refreshLayout;
                // Without a refresh layout nothing happens; with one, the spinner is shown even
                // when the reload below is skipped.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true);
                    EndlessListAdapter endlessListAdapter = discoverFragment.adapter;
                    // While the loading footer is visible a load is already running, so no second
                    // load starts. Otherwise paging restarts from page 0 before loadData.
                    if (!endlessListAdapter.loadingAdapter.visible) {
                        endlessListAdapter.pageNumber = 0;
                        endlessListAdapter.loadData();
                        return;
                    }
                    return;
                }
                return;
            case 15:
                RecordFragment recordFragment = (RecordFragment) this.target;
                ImageLoader.loadAnimated(recordFragment.avatarImage, "http://cdn.example/for-clients/audio/recording-left.gif", true);
                ImageLoader.loadAnimated(recordFragment.iconImage, "http://cdn.example/for-clients/audio/recording-right.gif", true);
                return;
            case 16:
                UserCenterActivity userCenterActivity = (UserCenterActivity) this.target;
                int userCenterNone = UserCenterActivity.NO_ID;
                // A click on a finishing activity could act on a screen being torn down, so it is
                // skipped.
                if (!userCenterActivity.isFinishing()) {
                    userCenterActivity.onClick(userCenterActivity.menuButtonView);
                    return;
                }
                return;
            case 17:
                LevelToastDialog levelToastDialog = (LevelToastDialog) this.target;
                int dialogNone = LevelToastDialog.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(levelToastDialog, "this$0");
                levelToastDialog.dismissSignal.setValue(Boolean.TRUE);
                return;
            case 18:
                EditText editText = (EditText) this.target;
                // Focus comes first so the keyboard attaches to this field.
                editText.requestFocus();
                KeyboardUtils.showKeyboard(editText);
                return;
            default:
                CompanionViewManager manager = (CompanionViewManager) this.target;
                SplitUtils.checkParameterNotNull(manager, "this$0");
                // Target view position relative to the root container.
                int[] location = new int[2];
                View view = manager.getTargetView();
                if (view != null) {
                    view.getLocationInWindow(location);
                }
                int[] rootLocation = new int[2];
                ViewGroup rootContainer = manager.getRootContainer();
                if (rootContainer != null) {
                    rootContainer.getLocationInWindow(rootLocation);
                }
                // Both positions come from getLocationInWindow, so subtracting the root's gives
                // coordinates inside the root. A missing view leaves its array at 0. Example:
                // target at (300, 500) and root at (0, 100) give (300, 400).
                location[0] = location[0] - rootLocation[0];
                location[1] = location[1] - rootLocation[1];
                float f = (float) location[0];
                View view2 = manager.getTargetView();
                float f2 = 0.0f;
                // This is the target's horizontal centre: with left 300 and width 200 it is 400. A
                // null target adds nothing, so the centre is just its left.
                float measuredWidth = f + (view2 != null ? ((float) view2.getMeasuredWidth()) / 2.0f : 0.0f);
                float f3 = (float) location[1];
                View view3 = manager.getTargetView();
                // The vertical centre is worked out the same way from top and height.
                float measuredHeight = f3 + (view3 != null ? ((float) view3.getMeasuredHeight()) / 2.0f : 0.0f);
                View view4 = manager.getCompanionView();
                // Without a companion view nothing is placed.
                if (view4 != null) {
                    CompanionViewManager.Position position = manager.position;
                    switch (position) {
                        case Top:
                            // Top centres the companion over the target, with its bottom edge on
                            // the target's top. With a 100x40 companion and the example target, x
                            // is 350 plus offsetY and y is 360. In every placement offsetY shifts
                            // x, and y gets no shift.
                            view4.setX((measuredWidth - ((float) view4.getMeasuredWidth()) / 2.0f) + manager.offsetY);
                            view4.setY((((float) location[1]) - ((float) view4.getMeasuredHeight())) + 0);
                            return;
                        case Bottom: {
                            view4.setX((measuredWidth - ((float) view4.getMeasuredWidth()) / 2.0f) + manager.offsetY);
                            float bottomTop = (float) location[1];
                            View bottomTarget = manager.getTargetView();
                            // Bottom puts the companion's top on the target's bottom edge. A null
                            // target counts as height 0, so the companion sits on the target's top
                            // edge.
                            view4.setY((bottomTop + (bottomTarget != null ? (float) bottomTarget.getMeasuredHeight() : f2)) + 0);
                            return;
                        }
                        case Start:
                            // Start puts the companion's right edge on the target's left edge,
                            // centred vertically.
                            view4.setX((((float) location[0]) - ((float) view4.getMeasuredWidth())) + manager.offsetY);
                            view4.setY((measuredHeight - ((float) view4.getMeasuredHeight()) / 2.0f) + 0);
                            return;
                        case End: {
                            float endLeft = (float) location[0];
                            View endTarget = manager.getTargetView();
                            // End puts the companion's left edge on the target's right edge. A
                            // null target adds width 0, so its left edge then meets the target's
                            // left.
                            view4.setX((endTarget != null ? (Number) Integer.valueOf(endTarget.getMeasuredWidth())
                                    : Float.valueOf(0.0f)).floatValue() + endLeft + manager.offsetY);
                            view4.setY((measuredHeight - ((float) view4.getMeasuredHeight()) / 2.0f) + 0);
                            return;
                        }
                        case Overlay:
                            // Overlay centres the companion on the target's centre in both
                            // directions.
                            view4.setX((measuredWidth - ((float) view4.getMeasuredWidth()) / 2.0f) + manager.offsetY);
                            view4.setY((measuredHeight - ((float) view4.getMeasuredHeight()) / 2.0f) + 0);
                            return;
                        // Any other position leaves the companion where it was.
                        default:
                            return;
                    }
                } else {
                    return;
                }
        }
    }
}
