package search;

import app.splitinstall.SplitUtils;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.toon.novel.ease.R;

import java.util.List;

import ads.AdManager;
import ads.AdPlacements;
import ads.AdRequest;
import audioplay.LyricsLoadCallback;
import audioplay.LyricsPreviewFragment;
import audioplay.LyricsViewModel;
import callbacks.ResultCallbacks;
import character.CharacterItem;
import app.buffer.CollectionUtils2;
import conversations.ConversationManager;
import conversations.RefreshConversationsTask;
import decoration.DecorationFragment;
import decorationmodel.DecorationResult;
import decorationpreview.PreviewState;
import app.events.NamedValue;
import executor.TaskExecutor;
import app.comment.BaseFragment;
import lyricsload.LrcLoadTask;
import renvitec.function.search.fragment.SearchFragment;
import renvitec.function.search.fragment.SearchMoreActivity;
import renvitec.function.setting.UserSettingActivity;
import renvitec.mobi.contribution.acitvity.ContributionWorkDetailActivity;
import models.CommonConfigResponse;
import app.greeting.ConversationPagerAdapter;

import mobi.renvitec.community.audio.AcRecordAndPreviewJumperActivity;
import mobi.renvitec.community.audio.common.AudioTemplateLauncher;
import mobi.renvitec.community.audio.template.AudioCommunityTemplate;
import mobi.renvitec.discover.comment.activity.ScoreAndCommentActivity;
import mobi.renvitec.im.widget.activity.MessageListActivity;
import mobi.renvitec.module.beldavik.contribution.BeldaVikCharacterFragment;
import mobi.renvitec.userlevel.history.activity.RewardObtainHistoryActivity;

import app.util2.ApiRequests;
import options.OptionGroup;
import optionview.OptionTabView;
import payment.PayState;
import result.LoadResult;
import score.ScoreDialogFragment;
import app.adapters.HighlightListAdapter;
import app.feed.model.CategoryListResponse;
import searchmodel.TopicListResult;
import tasks.TaskRunner;
import app.ui.popup.ToastCompat;
import topicadapter.SearchTopicAdapter;
import topicpicker.TopicPickFragment;
import topicsearch.TopicSearchFragment;
import unlock.UnlockDialogFragment;
import watchad.AdTaskRepository;
import watchad.AdTaskResult;
import watchad.RewardModel;
import watchad.WatchAdFragment;

/**
 * Observer and option listener shared by several screens; {@link #type} selects which target handles the event.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ObserverListenerDispatcher implements Observer<Object>, OptionTabView.OnOptionSelectListener {
    // The same type value drives both switches. For example, type 0 casts target to
    // ScoreAndCommentActivity in onOptionSelected but to SearchFragment in onChanged, so an
    // instance works only through the interface whose case matches its target.
    public final int type;
    public final Object target;

    public ObserverListenerDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onOptionSelected(int position, OptionGroup.Option option) {
        // The position is forwarded as the score index. The option object is not used.
        switch (type) {
            case 0:
                {
                    ScoreAndCommentActivity activity = (ScoreAndCommentActivity) target;
                    activity.getScoreViewModel().select(position);
                    return;
                }
            default:
                {
                    ScoreDialogFragment fragment = (ScoreDialogFragment) target;
                    fragment.getScoreViewModel().select(position);
                    return;
                }
        }
    }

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
                    LoadResult result = (LoadResult) value;
                    if (result.isSuccess()) {
                        AudioTemplateLauncher.INSTANCE.launch(result, (AudioCommunityTemplate) result.data);
                        activity.finish();
                    }
                    return;
                }
            case 5:
                {
                    LyricsPreviewFragment fragment = (LyricsPreviewFragment) target;
                    String url = (String) value;
                    // A null url skips loading. The lyrics load runs through TaskRunner and
                    // reports to a callback bound to this fragment.
                    if (url != null) {
                        ((LyricsViewModel) fragment.viewModel.getValue()).title.getValue();
                        LyricsLoadCallback callback = new LyricsLoadCallback(fragment);
                        TaskRunner.execute(new LrcLoadTask(url, true, callback, null));
                    }
                    return;
                }
            case 6:
                {
                    TopicPickFragment fragment = (TopicPickFragment) target;
                    TopicListResult.Topic topic = (TopicListResult.Topic) value;
                    String name = topic.name;
                    fragment.topicNameView.setText(name);
                    FragmentActivity activity = fragment.getActivity();
                    // This shows the same toast layout and text as the TopicSearchFragment success
                    // path.
                    ToastCompat toast = new ToastCompat(activity);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    View toastView = LayoutInflater.from(activity).inflate(R.layout.fq, null);
                    ((TextView) toastView.findViewById(R.id.zm)).setText(R.string.be1);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toastView);
                    toast.show();
                    return;
                }
            case 7:
                {
                    TopicSearchFragment fragment = (TopicSearchFragment) target;
                    List topics = (List) value;
                    // A null list is ignored. Otherwise the topics are replaced as a whole and the
                    // list is made visible.
                    if (topics != null) {
                        SearchTopicAdapter searchTopicAdapter = fragment.searchTopicAdapter;
                        searchTopicAdapter.topics.clear();
                        searchTopicAdapter.topics.addAll(topics);
                        searchTopicAdapter.notifyDataSetChanged();
                        View rvSearchTopic = fragment.rvSearchTopic;
                        rvSearchTopic.setVisibility(View.VISIBLE);
                    }
                    return;
                }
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
                            ConversationManager manager = ConversationManager.Holder.INSTANCE;
                            List<Integer> needUpdateTypes = result.data.needUpdateTypes;
                            if (CollectionUtils2.isNotEmpty(needUpdateTypes)) {
                                // The conversation ids are taken at this moment and handed, with
                                // the types that need updating, to a task run on TaskExecutor's disk-IO thread.
                                String[] conversationIds = new String[manager.conversations.size()];
                                manager.conversations.keySet().toArray(conversationIds);
                                Integer[] types = new Integer[needUpdateTypes.size()];
                                needUpdateTypes.toArray(types);
                                TaskExecutor.getInstance().executeOnDiskIO(new RefreshConversationsTask(manager, types, conversationIds));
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
                                        ConversationManager.Holder.INSTANCE.updateConversation(specialConversations.get(i).conversationId,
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
                {
                    UnlockDialogFragment fragment = (UnlockDialogFragment) target;
                    PayState state = (PayState) value;
                    int status = state.status;
                    // Only statuses 2, 3 and 4 close the screen, and a null mode does nothing.
                    // Mode 1 closes through closeEvent; any other mode finishes the hosting
                    // activity.
                    if ((status == 2 || status == 3 || status == 4) && fragment.viewModel.mode.getValue() != null) {
                        if (fragment.viewModel.mode.getValue().intValue() == 1) {
                            fragment.viewModel.closeEvent.l(Boolean.TRUE);
                        } else {
                            fragment.getActivity().finish();
                        }
                    }
                    return;
                }
            case 10:
                {
                    WatchAdFragment fragment = (WatchAdFragment) target;
                    AdTaskResult.Balance balance = (AdTaskResult.Balance) value;
                    // Each balance emission resets the task list. The repository's current
                    // balance, if any, is then replayed through ResultCallbacks.
                    fragment.adapter.setTasks(fragment.taskModel.tasks);
                    RewardModel rewardModel = fragment.rewardModel;
                    AdTaskRepository repository = rewardModel.repository;
                    if (repository != null) {
                        ResultCallbacks callback = new ResultCallbacks(rewardModel, 1);
                        AdTaskResult.Balance currentBalance = repository.balance.getValue();
                        if (currentBalance != null) {
                            callback.onResult(currentBalance);
                        }
                    }
                    // preload an ad once the user has more than one ad left to watch
                    if (!fragment.adPrepared && balance != null && balance.adBalance > 1) {
                        fragment.adPrepared = true;
                        AdRequest request = new AdRequest();
                        request.action = "prepare";
                        AdManager manager = AdManager.Companion.getInstance();
                        manager.preload(AdPlacements.REWARD, request);
                    }
                    return;
                }
            case 11:
                {
                    BeldaVikCharacterFragment fragment = (BeldaVikCharacterFragment) target;
                    CharacterItem character = (CharacterItem) value;
                    // This matches the ObserverDispatcher character branch, but also refreshes the
                    // character list afterwards.
                    if (!fragment.isEditing()) {
                        fragment.getEditFragment().finishEditing();
                    }
                    fragment.onCharacterChanged(character);
                    fragment.refreshCharacters();
                    return;
                }
            case 12:
                {
                    RewardObtainHistoryActivity activity = (RewardObtainHistoryActivity) target;
                    Boolean loading = (Boolean) value;
                    View loadingView = activity.loadingView;
                    loadingView.setVisibility(!loading.booleanValue() ? View.GONE : View.VISIBLE);
                    return;
                }
            default:
                {
                    DecorationFragment fragment = (DecorationFragment) target;
                    DecorationResult.Item item = (DecorationResult.Item) value;
                    // selectedId is set before update reads it. The preview selection is changed
                    // only if one exists, and then the whole list is redrawn.
                    fragment.selectedId = item.id;
                    fragment.getViewModel().getSelection().update(fragment.selectedId);
                    PreviewState.Selection selection = fragment.getViewModel().getPreview().selected;
                    if (selection != null) {
                        selection.id = item.id;
                    }
                    fragment.getViewModel().listSection.adapter.notifyDataSetChanged();
                    return;
                }
        }
    }

    // Deselection is ignored. Within this class, the score changes only through onOptionSelected.
    @Override
    public void onOptionUnselected(int position) {}
}
