package search;

import app.splitinstall.SplitUtils;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.toon.novel.ease.R;

import java.util.List;

import app.buffer.CollectionUtils2;
import app.events.NamedValue;
import app.feed.sync.ConversationLoadTransaction;
import app.feed.sync.FeedManager;
import app.comment.BaseFragment;
import renvitec.function.search.fragment.SearchFragment;
import renvitec.function.search.fragment.SearchMoreActivity;
import renvitec.function.setting.UserSettingActivity;
import renvitec.mobi.contribution.acitvity.ContributionWorkDetailActivity;
import models.CommonConfigResponse;
import app.greeting.ConversationPagerAdapter;

import download4.ProgressResult;
import im.recover.RealmHelper;
import mobi.renvitec.community.audio.AcRecordAndPreviewJumperActivity;
import mobi.renvitec.community.audio.common.CommunityUtil;
import mobi.renvitec.community.audio.template.AudioCommunityTemplate;
import mobi.renvitec.im.widget.activity.MessageListActivity;
import mobi.renvitec.userlevel.history.activity.RewardObtainHistoryActivity;

import app.util2.ApiRequests;
import app.adapters.HighlightListAdapter;
import app.feed.model.CategoryListResponse;

/**
 * Observer shared by several screens; {@link #type} selects which target handles the event.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ObserverListenerDispatcher implements Observer<Object> {
    public final int type;
    public final Object target;

    public ObserverListenerDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    // The option-tab cases (score selection on ScoreAndCommentActivity and ScoreDialogFragment)
    // have no caller: no OptionTabView in the tree takes this class as its listener.

    @Override
    public void onChanged(Object value) {
        switch (type) {
            case 0:
                {
                    SearchFragment fragment = (SearchFragment) target;
                    Integer tab = (Integer) value;
                    // The emitted tab is translated through findTabIndex rather than used as
                    // the pager index.
                    fragment.viewPager.setCurrentItem(fragment.findTabIndex(tab.intValue()));
                    return;
                }
            case 1:
                {
                    SearchMoreActivity activity = (SearchMoreActivity) target;
                    kotlin.Pair pair = (kotlin.Pair) value;
                    // The value carries the keyword the suggestions were fetched for, together
                    // with their result.
                    String keyword = (String) pair.getFirst();
                    CategoryListResponse result = (CategoryListResponse) pair.getSecond();
                    AutoCompleteTextView etSearch = activity.getEtSearch();
                    String currentText = etSearch.getText().toString();
                    List<CategoryListResponse.CategoryItem> data = result.data;
                    // When data is null, or the check below fails, the adapter keeps the
                    // suggestions it already shows.
                    if (data != null) {
                        List<CategoryListResponse.CategoryItem> items = null;
                        // only show suggestions that still match the text being typed
                        if (!data.isEmpty() && SplitUtils.areEqual(keyword, currentText)) {
                            items = data;
                        }
                        if (items != null) {
                            activity.getSuggestAdapter().setKeyWord(keyword);
                            HighlightListAdapter adapter = activity.getSuggestAdapter();
                            adapter.setItems(items);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    return;
                }
            case 2:
                {
                    UserSettingActivity activity = (UserSettingActivity) target;
                    Uri uri = (Uri) value;
                    // A null uri is ignored. After a new avatar is shown, a refresh event is
                    // posted so other screens can update.
                    if (uri != null) {
                        activity.avatarImage.setImageURI(uri);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new NamedValue("EVENT_MESSAGE_REFRESH_USER_CENTER"));
                    }
                    return;
                }
            case 3:
                {
                    ContributionWorkDetailActivity activity = (ContributionWorkDetailActivity) target;
                    Integer count = (Integer) value;
                    // The activity finishes only when the count is exactly 0.
                    if (count.intValue() == 0) {
                        activity.finish();
                    }
                    return;
                }
            case 4:
                {
                    AcRecordAndPreviewJumperActivity activity = (AcRecordAndPreviewJumperActivity) target;
                    ProgressResult result = (ProgressResult) value;
                    if (result.isComplete()) {
                        CommunityUtil.INSTANCE.openRecordPage(result, (AudioCommunityTemplate) result.result);
                        activity.finish();
                    }
                    return;
                }
            case 5:
                // No caller builds this type: the lyrics preview page (LyricsPreviewFragment) is not in the tree.
                return;
            case 6:
                // No caller builds this type: the topic picker page (TopicPickFragment) is not in the tree.
                return;
            case 7:
                // No caller builds this type: TopicSelectDialog observes its search results itself.
                return;
            case 8:
                {
                    MessageListActivity activity = (MessageListActivity) target;
                    CommonConfigResponse result = (CommonConfigResponse) value;
                    // Nothing below runs unless the pager exists and the result counts as a
                    // success.
                    if (activity.viewPager != null && ApiRequests.isSuccessResponse(result)) {
                        CommonConfigResponse.Data data = result.data;
                        if (data != null) {
                            // The tabs are rebuilt only when the tab list is non-empty. The
                            // conversation refresh further down runs whenever data is non-null,
                            // even with no tabs.
                            if (CollectionUtils2.isNotEmpty(data.tabs)) {
                                activity.commonConfig = result;
                                CommonConfigResponse.Data tabsData = result.data;
                                if (tabsData != null && !CollectionUtils2.isEmpty(tabsData.tabs)) {
                                    ConversationPagerAdapter adapter = activity.pagerAdapter;
                                    // The result is captured before pagerAdapter is assigned. It
                                    // is used below to fire the first-page callbacks only on the
                                    // run that created the adapter.
                                    boolean isNewAdapter = adapter == null;
                                    if (adapter == null) {
                                        ConversationPagerAdapter newAdapter = activity.pagerAdapter = new ConversationPagerAdapter(activity.getSupportFragmentManager(), activity.commonConfig.data.tabs);
                                        activity.viewPager.setAdapter(newAdapter);
                                    } else {
                                        adapter.tabs = activity.commonConfig.data.tabs;
                                        adapter.notifyDataSetChanged();
                                    }
                                    // pick the tab that contains the requested message type
                                    for (int i = 0; i < activity.commonConfig.data.tabs.size(); i++) {
                                        if (activity.tabLayout.getTabAt(i) != null && activity.tabType != -1 && activity.commonConfig.data.tabs.get(i).types != null
                                                && activity.commonConfig.data.tabs.get(i).types.contains(activity.tabType)) {
                                            activity.initialTab = i;
                                        }
                                    }
                                    TabLayout.Tab tab = activity.tabLayout.getTabAt(activity.initialTab);
                                    if (tab != null) {
                                        // tabType is set to -2 at the end of this block. After
                                        // the first pass, a tab is selected here only if it is
                                        // also the pager's current page.
                                        if (activity.tabType != -2) {
                                            tab.select();
                                        }
                                        if (activity.initialTab == activity.viewPager.getCurrentItem()) {
                                            tab.select();
                                        }
                                        if (isNewAdapter && activity.initialTab == 0) {
                                            // The first page is already selected, so it is
                                            // refreshed as the activity's tab listener refreshes a
                                            // newly selected tab.
                                            activity.pagerAdapter.refreshFragments();
                                            BaseFragment currentFragment = activity.getCurrentPage();
                                            if (currentFragment != null) {
                                                currentFragment.refreshData();
                                            }
                                        }
                                    }
                                    // The tab strip is hidden when there is zero or one tab.
                                    if (activity.commonConfig.data.tabs.size() <= 1) {
                                        activity.findViewById(R.id.c9b).setVisibility(View.GONE);
                                    } else {
                                        activity.findViewById(R.id.c9b).setVisibility(View.VISIBLE);
                                    }
                                    // -2 marks the requested message type as already handled.
                                    activity.tabType = -2;
                                }
                            }
                            FeedManager manager = FeedManager.instance;
                            List<Integer> needUpdateTypes = result.data.needUpdateTypes;
                            if (CollectionUtils2.isNotEmpty(needUpdateTypes)) {
                                // The conversations of the types that need updating are synced,
                                // less those already waiting for a sync (taken at this moment).
                                String[] conversationIds = new String[manager.pendingSyncs.size()];
                                manager.pendingSyncs.keySet().toArray(conversationIds);
                                Integer[] types = new Integer[needUpdateTypes.size()];
                                needUpdateTypes.toArray(types);
                                RealmHelper.getInstance().executeTransactionAsync(new ConversationLoadTransaction(manager, types, conversationIds));
                            }
                            // The unread count and conversation list are refreshed before the
                            // special conversations are applied.
                            activity.refreshUnreadBadges();
                            activity.refreshSpecialConversations();
                            CommonConfigResponse.Data latestData = result.data;
                            if (latestData != null) {
                                List<CommonConfigResponse.SpecialConversation> specialConversations = latestData.specialConversations;
                                if (specialConversations != null) {
                                    for (int i = 0; i < specialConversations.size(); i++) {
                                        FeedManager.instance.updateConversation(specialConversations.get(i).conversationId,
                                                specialConversations.get(i).name, specialConversations.get(i).iconUrl,
                                                null);
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
            case 9:
                // No caller builds this type: the unlock dialog page (UnlockDialogFragment) is not in the tree.
                return;
            case 10:
                // No caller builds this type: the watch-ad page (WatchAdFragment) is not in the tree.
                return;
            case 11:
                // No caller builds this type: the character page (BeldaVikCharacterFragment) is not in the tree.
                return;
            case 12:
                {
                    RewardObtainHistoryActivity activity = (RewardObtainHistoryActivity) target;
                    Boolean loading = (Boolean) value;
                    View loadingView = activity.loadingView;
                    loadingView.setVisibility(!loading.booleanValue() ? View.GONE : View.VISIBLE);
                    return;
                }
            default:
                // No caller builds this type: the avatar decoration page (DecorationFragment) is not in
                // the tree.
                return;
        }
    }
}
