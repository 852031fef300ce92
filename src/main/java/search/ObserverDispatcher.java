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
import character.CharacterItem;
import condition.ConditionBlock;
import condition.ConditionScope;
import conditionkeys.ConditionKey;
import conditionutil.Conditions;
import feed.FeedDefaultAction;
import feed.FeedFragment;
import feed.FeedListAction;
import app.ui3.ContributionFootprintAdapter;
import renvitec.function.search.fragment.SearchFragment;
import renvitec.function.setting.UserSettingActivity;
import renvitec.mobi.contribution.acitvity.ContributionEditOutlineActivity;
import renvitec.mobi.contribution.acitvity.ContributionWorkDetailActivity;
import renvitec.mobi.contribution.acitvity.FootprintActivity;

import mobi.renvitec.community.audio.AcRecordAndPreviewJumperActivity;
import mobi.renvitec.community.audio.common.AudioTemplateLauncher;
import mobi.renvitec.community.audio.template.AudioCommunityTemplate;
import mobi.renvitec.community.lyrics.LrcView;
import mobi.renvitec.module.beldavik.contribution.BeldaVikCharacterFragment;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditFragment;
import mobi.renvitec.userlevel.history.activity.RewardObtainHistoryActivity;

import rangeutil.RangeUtils;
import result.LoadResult;
import richtext.SpanChange;
import richtext.SpanHelper;
import selectadapter.SelectItemAdapter;
import selectlist.SelectListFragment;
import settingmodel.SettingItem;
import settings.SettingItemAdapter;
import app.ui.popup.ToastCompat;
import topicsearch.TopicSearchFragment;
import unlock.UnlockFragment;
import watchad.WatchAdFragment;
import workdetail.WorkTabHelper;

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
                {
                    SearchFragment fragment = (SearchFragment) target;
                    Boolean loading = (Boolean) value;
                    // A null value hides the loading view, the same as false.
                    if (loading != null && loading) {
                        fragment.loadingView.setVisibility(View.VISIBLE);
                    } else {
                        fragment.loadingView.setVisibility(View.GONE);
                    }
                    return;
                }
            case 1:
                {
                    UserSettingActivity activity = (UserSettingActivity) target;
                    List list = (List) value;
                    SettingItemAdapter adapter = activity.settingsSection.adapter;
                    // The list is cleared before it is refilled, so each emission replaces the
                    // settings rather than adding to them.
                    adapter.items.clear();
                    for (SettingItem item : (List<SettingItem>) list) {
                        // items opened in a weex page are not listed
                        if (TextUtils.isEmpty(item.weexUrl)) {
                            adapter.items.add(item);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    return;
                }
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
                {
                    ContributionWorkDetailActivity activity = (ContributionWorkDetailActivity) target;
                    WorkTabHelper tabHelper = activity.tabHelper;
                    if (tabHelper != null) {
                        // The emitted value is ignored. Each emission counts as one removed
                        // episode, so the tab counter, workInfo.count and episodeCount each drop
                        // by one. For example, with a count of 5 the first tab reads the resource
                        // text followed by "(4)".
                        tabHelper.count--;
                        TabLayout.Tab tab = tabHelper.tabLayout.getTabAt(0);
                        if (tab != null) {
                            tab.setText(tabHelper.tabLayout.getContext().getString(R.string.a3g) + "(" + tabHelper.count + ")");
                        }
                    }
                    activity.workInfo.count--;
                    activity.episodeCount--;
                    return;
                }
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
                {
                    FeedFragment fragment = (FeedFragment) target;
                    List list = (List) value;
                    // A scope is pushed before both branch actions are registered and popped after
                    // them. The push and pop must stay paired around the onTrue/onFalse calls.
                    ConditionBlock block = Conditions.begin(ConditionKey.class);
                    block.scopes.push(new ConditionScope());
                    Conditions.onTrue(block, new FeedListAction(fragment, list, 0));
                    Conditions.onFalse(block, new FeedDefaultAction(fragment, 0));
                    block.scopes.pop();
                    return;
                }
            case 6:
                {
                    AcRecordAndPreviewJumperActivity activity = (AcRecordAndPreviewJumperActivity) target;
                    LoadResult result = (LoadResult) value;
                    // On failure the activity stays open. On success the template is launched
                    // first and then the activity finishes.
                    if (result.isSuccess()) {
                        AudioTemplateLauncher.INSTANCE.launch(result, (AudioCommunityTemplate) result.data);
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
                {
                    SelectListFragment fragment = (SelectListFragment) target;
                    List list = (List) value;
                    SelectItemAdapter adapter = fragment.adapter;
                    // The adapter's list is reassigned rather than edited in place, then fully
                    // redrawn.
                    adapter.items = kotlin.collections.CollectionsKt.toMutableList(list);
                    adapter.notifyDataSetChanged();
                    return;
                }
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
                {
                    UnlockFragment fragment = (UnlockFragment) target;
                    Boolean loading = (Boolean) value;
                    if (loading) {
                        fragment.showLoading(false, true);
                    } else {
                        fragment.hideLoading();
                    }
                    return;
                }
            case 11:
                {
                    WatchAdFragment fragment = (WatchAdFragment) target;
                    // The emitted value is ignored. Any emission redraws the list, then the task
                    // views, then the balance views.
                    fragment.adapter.notifyDataSetChanged();
                    fragment.updateTaskViews();
                    fragment.updateBalanceViews();
                    return;
                }
            case 12:
                {
                    BeldaVikCharacterFragment fragment = (BeldaVikCharacterFragment) target;
                    CharacterItem character = (CharacterItem) value;
                    // Editing is ended before the new character is applied, so onCharacterChanged
                    // runs after finishEditing.
                    if (!fragment.isEditing()) {
                        fragment.getEditFragment().finishEditing();
                    }
                    fragment.onCharacterChanged(character);
                    return;
                }
            case 13:
                {
                    BeldaVikEditFragment fragment = (BeldaVikEditFragment) target;
                    SpanChange change = (SpanChange) value;
                    SpanHelper.applySpan(fragment.editText.getEditableText(), change);
                    // The span is applied to the text first. The tracked start and end arrays are
                    // then shifted for the same range, so both must see the same change.
                    RangeUtils.updateRanges(change.start, change.end, fragment.spanStarts, fragment.spanEnds, 4);
                    return;
                }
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
                            ViewStub vsNoData = activity.vsNoData;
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
