package search;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.List;

import audio.detail.LyricsFragment;
import condition.ConditionScope;
import app.ui3.ContributionFootprintAdapter;
import renvitec.function.search.fragment.SearchFragment;
import renvitec.function.setting.UserSettingActivity;
import renvitec.mobi.contribution.acitvity.ContributionEditOutlineActivity;
import renvitec.mobi.contribution.acitvity.ContributionWorkDetailActivity;
import renvitec.mobi.contribution.acitvity.FootprintActivity;

import mobi.renvitec.community.audio.AcRecordAndPreviewJumperActivity;
import mobi.renvitec.community.audio.common.CommunityUtil;
import mobi.renvitec.community.audio.template.AudioCommunityTemplate;
import mobi.renvitec.community.lyrics.LrcView;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditFragment;
import mobi.renvitec.userlevel.history.activity.RewardObtainHistoryActivity;

import download4.ProgressResult;
import app.ui.popup.ToastCompat;
import app.suggestion.ui.TopicSearchFragment;

/**
 * Observer shared by several screens; {@link #type} selects which target handles the change.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ObserverDispatcher implements Observer<Object> {
    // Selects the branch in onChanged. Values 0 to 13 pick a case, and any other value falls to
    // the default branch. target must be the class that branch casts to, or onChanged throws
    // ClassCastException.
    public final int type;
    public final Object target;

    // The parameters are ordered (target, type), while the fields are assigned in the opposite
    // order.
    public ObserverDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        // Each branch casts value to the type its LiveData emits. A wrong pairing fails at the
        // cast when the first value arrives, not when the observer is registered.
        switch (type) {
            case 0:
                // No caller builds this type: SearchFragment has no loading view; it observes its loading state as a no-op.
                return;
            case 1:
                // No caller builds this type: the settings list (SettingItemAdapter, settingmodel.SettingItem) is not in the tree; UserSettingActivity edits the profile.
                return;
            case 2:
                {
                    ContributionEditOutlineActivity activity = (ContributionEditOutlineActivity) target;
                    Boolean loading = (Boolean) value;
                    // The Boolean is unboxed directly, so a null value here throws
                    // NullPointerException.
                    if (loading) {
                        activity.showLoadingDialog(false);
                    } else {
                        activity.hideLoadingDialog();
                    }
                    return;
                }
            case 3:
                // No caller builds this type: the work-detail tab counter (WorkTabHelper) is not in the tree; ContributionWorkDetailActivity observes countLiveData through ObserverListenerDispatcher case 3.
                return;
            case 4:
                {
                    FootprintActivity activity = (FootprintActivity) target;
                    ArrayList list = (ArrayList) value;
                    // A non-empty list is added after the rows already shown. A null or empty list
                    // resets the adapter instead.
                    if (list != null && list.size() > 0) {
                        ContributionFootprintAdapter adapter = activity.adapter;
                        adapter.getItemCount();
                        adapter.items.addAll(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        activity.adapter.reset();
                    }
                    return;
                }
            case 5:
                // No caller builds this type: the feed condition page (feed.FeedFragment, FeedListAction, FeedDefaultAction, conditionutil.Conditions) is not in the tree.
                return;
            case 6:
                {
                    AcRecordAndPreviewJumperActivity activity = (AcRecordAndPreviewJumperActivity) target;
                    ProgressResult result = (ProgressResult) value;
                    // On failure the activity stays open. On success the template is launched
                    // first and then the activity finishes.
                    if (result.isComplete()) {
                        CommunityUtil.INSTANCE.openRecordPage(result, (AudioCommunityTemplate) result.result);
                        activity.finish();
                    }
                    return;
                }
            case 7:
                {
                    LyricsFragment fragment = (LyricsFragment) target;
                    Long time = (Long) value;
                    LrcView lrcView = fragment.lrcView;
                    lrcView.updateProgress(time);
                    return;
                }
            case 8:
                // No caller builds this type: the select-list page (SelectListFragment, SelectItemAdapter) is not in the tree.
                return;
            case 9:
                {
                    TopicSearchFragment fragment = (TopicSearchFragment) target;
                    Boolean isSubmitTopicSuccess = (Boolean) value;
                    // Only true shows the toast. If the fragment has no context, the toast is
                    // skipped.
                    if (isSubmitTopicSuccess) {
                        Context context = fragment.getContext();
                        if (context != null) {
                            ToastCompat toast = new ToastCompat(context);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            View toastView = LayoutInflater.from(context).inflate(R.layout.fq, null);
                            ((TextView) toastView.findViewById(R.id.zm)).setText(R.string.be1);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(toastView);
                            toast.show();
                        }
                    }
                    return;
                }
            case 10:
                // No caller builds this type: the unlock page (UnlockFragment) is not in the tree.
                return;
            case 11:
                // No caller builds this type: the watch-ad page (WatchAdFragment) is not in the tree.
                return;
            case 12:
                // No caller builds this type: the character page (BeldaVikCharacterFragment, CharacterItem) is not in the tree.
                return;
            case 13:
                // No caller builds this type: BeldaVikEditFragment keeps no span ranges (SpanChange, SpanHelper, RangeUtils are not in the tree).
                return;
            default:
                {
                    RewardObtainHistoryActivity activity = (RewardObtainHistoryActivity) target;
                    Boolean noData = (Boolean) value;
                    // noDataView caches the view inflated from the stub. A ViewStub can be
                    // inflated only once, so storing the result keeps later true values on the
                    // setVisibility path.
                    if (noData) {
                        View noDataView = activity.noDataView;
                        if (noDataView != null) {
                            noDataView.setVisibility(View.VISIBLE);
                        } else {
                            // the empty view is inflated from its stub on first use
                            ViewStub vsNoData = activity.findViewById(R.id.d5k);
                            View inflated = vsNoData.inflate();
                            activity.noDataView = inflated;
                            View content = null;
                            if (inflated != null) {
                                content = inflated.findViewById(R.id.bkm);
                            }
                            if (content != null) {
                                content.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // If false arrives before any true, the stub was never inflated and there
                        // is nothing to hide.
                        View noDataView = activity.noDataView;
                        if (noDataView != null) {
                            noDataView.setVisibility(View.GONE);
                        }
                    }
                    return;
                }
        }
    }
}
