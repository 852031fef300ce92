/*
 * Forwards fragment results, LiveData changes and an RxJava Single subscription to the object in
 * target, with kind choosing the body. The same kind number means different things in each method:
 * onFragmentResult treats 0 and everything else as two cases, onChanged has sixteen numbered cases
 * plus a default, and subscribe passes kind on as a message type. Each case casts target and the
 * incoming value to the types it expects. An instance must therefore be built with the kind that
 * matches both its target and the source it is attached to.
 */
package app.callback3;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;

import app.splitinstall.SplitUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.toon.novel.ease.R;

import app.nav.UrlHandlerRouter;

import app.util2.AppHelper;
import app.util2.PrefsUtil;
import app.util2.StringUtils2;

import app.callback4.ResultCallback;
import app.callback6.ListenerDispatcher;
import api.writing.ContractResponse;
import author.dialog.EditorHeaderView;
import app.events.NamedValue;
import app.settings2.ObserverDispatch;
import app.settings2.ObserverDispatcher;
import app.settings2.LiveDataChangeObserver;
import app.feed.sync.ChatPushHandler;
import app.feed.sync.Type12MessageLoader;
import app.feed.sync.FeedManager;
import app.contribution6.ContributionEditFragment;
import app.contribution6.RankingPageFragment;
import app.ui3.StatusListAdapter;
import app.ui.history.HistoryAdapter;
import app.gift.GiftDialogFragment;
import app.gift.NamedTask;
import app.gift.RewardAmount;
import app.coins.FansRankingFragment;
import app.social2.FansListResponse;
import app.reader.ContentViewModel;
import app.fiction.model.NearbyUserResponse;
import app.fiction.model.DraftImage;
import app.contribution3.TaskSupplier;
import app.beldavik.ui.NicknameDialogFragment;
import app.audio.effect.RecordStateBinder;
import app.audio.effect.AudioControlsBinder;
import app.voicesettings.MusicListFragment;
import app.image.ImagePreview;
import app.feed.model.TopicListResponse;
import app.ui.popup.ToastCompat;
import bgm.BgmListAdapter;
import handler.WorkerHelper;
import im.recover.RealmHelper;
import bookcase.ui.BookcaseCollectionFragment;
import audio.template.TemplateListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import renvitec.function.setting.MyDorroLiaActivity;
import renvitec.function.setting.UserSettingActivity;
import renvitec.mobi.contribution.acitvity.ContributionEditOutlineActivity;
import renvitec.mobi.contribution.acitvity.ContributionWorkDetailActivity;

import mobi.renvitec.community.audio.common.TopRecordStateView;
import mobi.renvitec.community.audio.resource.BgmResource;
import mobi.renvitec.discover.topic.activity.TopicSearchActivity;
import mobi.renvitec.module.beldavik.contribution.BeldaVikLocalAudioActivity;
import mobi.renvitec.userlevel.history.activity.RewardObtainHistoryActivity;


public final class ResultHandler implements SingleOnSubscribe, FragmentResultListener, Observer {
    /** Selects which of the shared callback bodies this instance runs. */
    public final int kind;
    /**
     * Cast in every method to the type its kind expects; no cast is checked first, so a mismatch
     * fails with ClassCastException when the callback fires.
     */
    public final Object target;

    /**
     * obj goes to target and i to kind; both are final, so a handler is bound to one object and
     * one case for its whole life.
     */
    public ResultHandler(Object obj, int i) {
        this.target = obj;
        this.kind = i;
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        switch (this.kind) {
            case 0:
                MyDorroLiaActivity cardActivity = (MyDorroLiaActivity) this.target;
                int defaultValue = MyDorroLiaActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(cardActivity, "this$0");
                SplitUtils.checkParameterNotNull(requestKey, "<anonymous parameter 0>");
                SplitUtils.checkParameterNotNull(bundle, "result");
                // Bundle.getInt gives 0 for a missing key, so a result with neither KEY_CLICK_CODE
                // nor KEY_POSITION counts as click code 0 at position 0 and opens the preview; any
                // nonzero click code does nothing.
                if (bundle.getInt("KEY_CLICK_CODE") == 0) {
                    int position = bundle.getInt("KEY_POSITION");
                    if (position != 0) {
                        if (position == 1) {
                            // Position 1 opens the gallery for a single still image, cropped
                            // square at 400 by 400 and compressed, and returns to the activity
                            // through request code 188.
                            PictureSelector.create(cardActivity).openGallery(PictureMimeType.ofImage()).enableCrop(true)
                                    .showCropGrid(false).compress(true).rotateEnabled(false).maxSelectNum(1)
                                    .cropWH(400, 400).withAspectRatio(400, 400).isGif(false).forResult(188);
                        } else if (position == 2) {
                            // Position 2 opens the user card's pinchFaceUrl; when the card or its
                            // data is missing the router gets null. Positions above 2 do nothing.
                            NearbyUserResponse response = cardActivity.getProfileViewModel().userCard.getValue();
                            NearbyUserResponse.NearbyUser user;
                            String pinchFaceUrl = null;
                            if (response != null && (user = response.data) != null) {
                                pinchFaceUrl = user.pinchFaceUrl;
                            }
                            UrlHandlerRouter.getInstance().openUrlWithCallback(null, pinchFaceUrl, null);
                        }
                    } else {
                        // Position 0 previews the current card image at 600 by 600; an empty or
                        // missing URL falls back to a bundled drawable, so the preview always has
                        // exactly one item.
                        NearbyUserResponse profileResponse = cardActivity.getProfileViewModel().userCard.getValue();
                        NearbyUserResponse.NearbyUser profileUser;
                        String imageUrl = null;
                        if (profileResponse != null && (profileUser = profileResponse.data) != null) {
                            imageUrl = profileUser.imageUrl;
                        }
                        DraftImage draftImage = new DraftImage();
                        draftImage.width = 600;
                        draftImage.height = 600;
                        draftImage.imageUrl = imageUrl;
                        if (imageUrl == null || imageUrl.length() == 0) {
                            draftImage.localImgResouce = R.drawable.a1c;
                        }
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(draftImage);
                        // Shows the single-item list from index 0, using the application context
                        // rather than the activity.
                        ImagePreview.show(AppHelper.getContext(), arrayList, true, 0, null);
                    }
                }
                return;
            default:
                // Any other kind: button 0 uploads the photo wall and button 1 closes the screen.
                // As with getInt above, a missing KEY_CLICK_BUTTON reads as 0 and so triggers the
                // upload; other values do nothing.
                UserSettingActivity settingActivity = (UserSettingActivity) this.target;
                int flagDefault = UserSettingActivity.FLAG_DEFAULT;
                Objects.requireNonNull(settingActivity);
                int clickButton = bundle.getInt("KEY_CLICK_BUTTON");
                if (clickButton == 0) {
                    settingActivity.viewModel.uploadPhotoWall();
                } else if (clickButton == 1) {
                    settingActivity.finish();
                }
                return;
        }
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        ChatPushHandler chatPushHandler = (ChatPushHandler) this.target;
        // kind is reused here as the message type handed to the loader, not as a case selector.
        int messageType = this.kind;
        Objects.requireNonNull(chatPushHandler);
        RealmHelper instance = RealmHelper.getInstance();
        // The emitter goes into an asynchronous Realm transaction; nothing in this method signals
        // it, so the Single finishes only when the loader does.
        instance.executeTransactionAsync(new Type12MessageLoader(chatPushHandler, messageType, emitter));
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                UserSettingActivity settingActivity = (UserSettingActivity) this.target;
                // Kind 0 expects a non-null Boolean, since booleanValue throws on null. True posts
                // the user-centre refresh event and closes the screen; false re-enables
                // hiddenHintText and leaves the screen open.
                Boolean isSuccess = (Boolean) obj;
                int flagDefault = UserSettingActivity.FLAG_DEFAULT;
                Objects.requireNonNull(settingActivity);
                if (isSuccess.booleanValue()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new NamedValue("EVENT_MESSAGE_REFRESH_USER_CENTER"));
                    settingActivity.finish();
                    return;
                }
                settingActivity.hiddenHintText.setEnabled(true);
                return;
            case 1:
                ContributionEditOutlineActivity outlineActivity = (ContributionEditOutlineActivity) this.target;
                // Kind 1 ignores the value itself: any emission sets result code 1002 and closes
                // the activity.
                Long timestamp = (Long) obj;
                int defaultRequestCode = ContributionEditOutlineActivity.DEFAULT_REQUEST_CODE;
                outlineActivity.setResult(1002);
                outlineActivity.finish();
                return;
            case 2:
                ContributionWorkDetailActivity detailActivity = (ContributionWorkDetailActivity) this.target;
                ContractResponse contractResponse = (ContractResponse) obj;
                int detailFlag = ContributionWorkDetailActivity.DEFAULT_FLAG;
                Objects.requireNonNull(detailActivity);
                // Kind 2 does nothing for a null response or null data; otherwise performance is
                // copied to the view holder before the status is checked.
                if (contractResponse != null) {
                    ContractResponse.ContractInfo contractInfo = contractResponse.data;
                    if (contractInfo != null) {
                        detailActivity.viewHolder.extraInfo = contractInfo.performance;
                        if (contractInfo.contractStatus == 1) {
                            // The tip appears once per content: the flag key is the content id
                            // joined to CONTRACT_SUCCESS_TIP, so id 42 uses
                            // 42CONTRACT_SUCCESS_TIP, and the flag is written before the dialog is
                            // built.
                            if (!PrefsUtil.getBoolean2(detailActivity.contentId + "CONTRACT_SUCCESS_TIP", false)) {
                                PrefsUtil.putBoolean(detailActivity.contentId + "CONTRACT_SUCCESS_TIP", true);
                                // A first contract picks one message and any later one another;
                                // the rest of the dialog is the same for both.
                                int contentRes = contractInfo.isFirstContact ? R.string.o_ : R.string.o9;
                                EditorHeaderView.EditorHeaderParams params = new EditorHeaderView.EditorHeaderParams(detailActivity);
                                params.imageRes = R.drawable.uw;
                                params.setContent(contentRes);
                                params.setButton(R.string.o5);
                                params.setCancelText(R.string.o6);
                                params.hasEarningEditor = true;
                                params.hasCancel = true;
                                params.editorCallback = new ListenerDispatcher(contractInfo, 8);
                                params.editorVisible = contractInfo.displayEditor;
                                String displayEditorImageUrl = contractInfo.displayEditorImageUrl;
                                // displayEditorImageUrl must be non-null and is checked before it
                                // reaches the dialog parameters.
                                SplitUtils.checkParameterNotNull(displayEditorImageUrl, "url");
                                params.imageUrl = displayEditorImageUrl;
                                new EditorHeaderView(params).show();
                            }
                        } else if (contractInfo.steps != null) {
                            RecyclerView recyclerView = (RecyclerView) detailActivity.findViewById(R.id.c34);
                            recyclerView.setLayoutManager(new LinearLayoutManager(detailActivity, 0, false));
                            // A new adapter is created and attached on each emission, replacing
                            // any earlier one on that RecyclerView.
                            StatusListAdapter statusListAdapter = new StatusListAdapter();
                            recyclerView.setAdapter(statusListAdapter);
                            List<ContractResponse.ContractStep> steps = contractInfo.steps;
                            SplitUtils.checkParameterNotNull(steps, "steps");
                            statusListAdapter.items = steps;
                            statusListAdapter.notifyDataSetChanged();
                        }
                    }
                }
                return;
            case 3:
                ContributionEditFragment editFragment = (ContributionEditFragment) this.target;
                String str = (String) obj;
                // Kind 3 writes the string to both the input view and the state view model,
                // keeping the two in step.
                editFragment.descriptionInput.setInputString(str);
                editFragment.stateViewModel.setSummary(str);
                return;
            case 4:
                RankingPageFragment pageFragment = (RankingPageFragment) this.target;
                Boolean loading = (Boolean) obj;
                int defaultPosition = RankingPageFragment.defaultPosition;
                Objects.requireNonNull(pageFragment);
                // Kind 4: true shows the loading dialog with the arguments false and true, false
                // hides it; a null value throws on unboxing.
                if (loading.booleanValue()) {
                    pageFragment.showLoadingDialog(false, true);
                    return;
                } else {
                    pageFragment.hideLoadingDialog();
                    return;
                }
            case 5:
                AudioControlsBinder controlsBinder = (AudioControlsBinder) this.target;
                Long it = (Long) obj;
                SplitUtils.checkParameterNotNull(controlsBinder, "this$0");
                long duration = controlsBinder.getViewModel().getProgress().getMaxDuration();
                // Progress is a percentage of the max duration: 30000 ms of 120000 gives 25. A
                // duration of 0 or less yields 0 instead of dividing by zero.
                controlsBinder.getSeekBar().setProgress(duration > 0 ? (int) ((it.longValue() * 100) / duration) : 0);
                TextView textView = controlsBinder.getCurrentTimeText();
                SplitUtils.checkExpressionValueNotNull(it, "it");
                long longValue = it.longValue();
                // The position in milliseconds becomes mm:ss: 75000 gives 75 seconds and the text
                // 01:15. Minutes are not folded into hours, so 3725000 gives 62:05.
                long seconds = longValue / 1000;
                String format = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(seconds / 60), Long.valueOf(seconds % 60)}, 2));
                SplitUtils.checkExpressionValueNotNull(format, "format(format, *args)");
                textView.setText(format);
                return;
            case 6:
                RecordStateBinder stateBinder = (RecordStateBinder) this.target;
                String title = (String) obj;
                SplitUtils.checkParameterNotNull(stateBinder, "this$0");
                // Kind 6 puts the same string in the time text and in the state view's title.
                stateBinder.getTimeText().setText(title);
                TopRecordStateView topRecordStateView = stateBinder.getStateView();
                SplitUtils.checkExpressionValueNotNull(title, "it");
                topRecordStateView.setTitle(title);
                return;
            case 7:
                TemplateListFragment templateFragment = (TemplateListFragment) this.target;
                Boolean hotTab = (Boolean) obj;
                int templateDefault = TemplateListFragment.DEFAULT_VALUE;
                Objects.requireNonNull(templateFragment);
                // Kind 7 acts only on a non-null value: it stores the tab choice, attaches its
                // observers to the view lifecycle, then loads with refresh true. Each non-null
                // emission attaches a fresh set of observer instances.
                if (hotTab != null) {
                    templateFragment.isHotTab = hotTab.booleanValue();
                    templateFragment.viewModel.templateListLive.observe(templateFragment.getViewLifecycleOwner(), new ObserverDispatcher(templateFragment, 8));
                    templateFragment.viewModel.cachedTemplates.observe(templateFragment.getViewLifecycleOwner(), new ObserverDispatch(templateFragment, 5));
                    templateFragment.viewModel.loadingLive.observe(templateFragment.getViewLifecycleOwner(), new LiveDataChangeObserver(templateFragment, 7));
                    // emptyLive is raised by a failed load: the page shows its error state.
                    templateFragment.viewModel.emptyLive.observe(templateFragment.getViewLifecycleOwner(), failed -> {
                        if (Boolean.TRUE.equals(failed)) {
                            templateFragment.updateState(TemplateListFragment.LoadState.Error);
                        }
                    });
                    // The shared has-more observer holds no page, so nothing on this page follows it.
                    templateFragment.viewModel.hasMoreLive.observe(templateFragment.getViewLifecycleOwner(), hasMore -> { });
                    // Loading starts only after the observers are attached, so the results it
                    // produces reach them.
                    templateFragment.viewModel.loadTemplates(templateFragment.isHotTab, true);
                    return;
                }
                return;
            case 8:
                MusicListFragment musicFragment = (MusicListFragment) this.target;
                Boolean playing = (Boolean) obj;
                int noFlags = MusicListFragment.NO_FLAGS;
                SplitUtils.checkParameterNotNull(musicFragment, "this$0");
                BgmListAdapter bgmListAdapter = musicFragment.adapter;
                // Kind 8 needs the adapter to be set; when it is null, throwUninitialized is
                // called and the branch ends with a throw.
                if (bgmListAdapter == null) {
                    SplitUtils.throwUninitialized("adapter");
                    throw null;
                }
                Iterable iterable = bgmListAdapter.getBgmResources();
                if (iterable != null) {
                    Iterator iterator = iterable.iterator();
                    // Every resource is marked as not playing, whatever value arrived; a null
                    // resource list skips the loop but the adapter is still refreshed.
                    while (iterator.hasNext()) {
                        ((BgmResource) iterator.next()).isPlaying = false;
                    }
                }
                bgmListAdapter.notifyDataSetChanged();
                return;
            case 9:
                TopicSearchActivity topicActivity = (TopicSearchActivity) this.target;
                TopicListResponse.TopicItem topic = (TopicListResponse.TopicItem) obj;
                // Kind 9 removes a topic only when its id, as a string, is among the suggestions;
                // the topic is then removed from tagItems by equality, and the adapter gets the
                // updated list.
                if (topicActivity.suggestions.contains(String.valueOf(topic.id))) {
                    topicActivity.suggestions.remove(String.valueOf(topic.id));
                    topicActivity.tagItems.remove(topic);
                    topicActivity.tagAdapter.setData(topicActivity.tagItems);
                    return;
                }
                return;
            case 10:
                BookcaseCollectionFragment collectionFragment = (BookcaseCollectionFragment) this.target;
                Collection items = (List) obj;
                int initialPosition = BookcaseCollectionFragment.initialPosition;
                SplitUtils.checkParameterNotNull(collectionFragment, "this$0");
                SplitUtils.checkExpressionValueNotNull(items, "it");
                // Kind 10 treats an empty list like no list: with [] the unit stays null and the
                // empty state shows; with two items the adapter's items are replaced by a copy of
                // both and the content shows.
                if (items.isEmpty()) {
                    items = null;
                }
                kotlin.Unit unit = null;
                if (items != null) {
                    app.shelf.adapter.HistoryAdapter historyAdapter = collectionFragment.adapter;
                    if (historyAdapter == null) {
                        SplitUtils.throwUninitialized("adapter");
                        throw null;
                    }
                    List list = kotlin.collections.CollectionsKt.toMutableList(items);
                    // Clearing and refilling keeps the adapter's own list object, so anything that
                    // already holds it sees the new items.
                    historyAdapter.getItems().clear();
                    historyAdapter.getItems().addAll(list);
                    historyAdapter.notifyDataSetChanged();
                    collectionFragment.showContent();
                    unit = kotlin.Unit.INSTANCE;
                }
                if (unit == null) {
                    collectionFragment.showEmpty();
                    return;
                }
                return;
            case 11:
                FeedManager feedManager = (FeedManager) this.target;
                Boolean ready = (Boolean) obj;
                Objects.requireNonNull(feedManager);
                // Kind 11 hands a TaskSupplier to runOrPostOnMain only on true; false does
                // nothing, and null throws on unboxing.
                if (ready) {
                    WorkerHelper workerHelper = WorkerHelper.instance;
                    WorkerHelper.runOrPostOnMain(new TaskSupplier(feedManager, 3));
                    return;
                }
                return;
            case 12:
                FansRankingFragment rankingFragment = (FansRankingFragment) this.target;
                FansListResponse.FansInfo fansInfo = (FansListResponse.FansInfo) obj;
                ContentViewModel contentViewModel = rankingFragment.rankingViewModel;
                int tab = rankingFragment.fansViewModel.pageIndex;
                // Kind 12 keeps one FansInfo per tab, keyed by the fans view model's page index:
                // tab 1 with an empty store gives {1: info}, and a later tab 1 value replaces it.
                Map<Integer, FansListResponse.FansInfo> fansMap = contentViewModel.itemsLiveData.getValue();
                if (fansMap == null) {
                    fansMap = new HashMap<>();
                }
                fansMap.put(tab, fansInfo);
                // setValue runs even when the existing map was changed in place, so observers are
                // always told; like any LiveData setValue, it must run on the main thread.
                contentViewModel.itemsLiveData.setValue(fansMap);
                return;
            case 13:
                GiftDialogFragment giftDialog = (GiftDialogFragment) this.target;
                NamedTask namedTask = (NamedTask) obj;
                int defaultIndex = GiftDialogFragment.DEFAULT_INDEX;
                Objects.requireNonNull(giftDialog);
                // Kind 13: a null task, or one with an empty key or label, shows the view model's
                // toast if there is one and dismisses the dialog.
                if (namedTask == null || TextUtils.isEmpty(namedTask.key) || TextUtils.isEmpty(namedTask.label)) {
                    if (StringUtils2.isNotEmpty(giftDialog.viewModel.toast)) {
                        ToastCompat.showShort(giftDialog.viewModel.toast);
                    }
                    giftDialog.dismiss();
                }
                ResultCallback<RewardAmount> resultCallback = giftDialog.pagedList;
                // The task is still forwarded afterwards when both the callback and namedTask are
                // non-null, so a task with an empty key is both dismissed and passed on.
                if (resultCallback == null || namedTask == null) {
                    return;
                }
                resultCallback.onResult(namedTask.task);
                return;
            case 14:
                BeldaVikLocalAudioActivity audioActivity = (BeldaVikLocalAudioActivity) this.target;
                Boolean isRemote = (Boolean) obj;
                int initialState = BeldaVikLocalAudioActivity.INITIAL_STATE;
                SplitUtils.checkParameterNotNull(audioActivity, "this$0");
                View view = audioActivity.loadingView;
                if (view != null) {
                    SplitUtils.checkExpressionValueNotNull(isRemote, "it");
                    // Kind 14 shows the loading view for true (0 is View.VISIBLE) and removes it
                    // for false (8 is View.GONE); a missing view is reported through
                    // throwUninitialized.
                    view.setVisibility(isRemote.booleanValue() ? 0 : 8);
                    return;
                }
                SplitUtils.throwUninitialized("loadingView");
                throw null;
            case 15:
                NicknameDialogFragment nicknameDialog = (NicknameDialogFragment) this.target;
                Boolean showLoading = (Boolean) obj;
                int nicknameDefault = NicknameDialogFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(nicknameDialog, "this$0");
                SplitUtils.checkExpressionValueNotNull(showLoading, "it");
                // Kind 15 shows or dismisses the same loading dialog instance, depending on the
                // value.
                if (showLoading.booleanValue()) {
                    nicknameDialog.getLoadingDialog().show();
                    return;
                } else {
                    nicknameDialog.getLoadingDialog().dismiss();
                    return;
                }
            default:
                // Any kind above 15 hands the list straight to the reward adapter and refreshes
                // it; a null adapter is reported through throwUninitialized.
                RewardObtainHistoryActivity historyActivity = (RewardObtainHistoryActivity) this.target;
                List rewards = (List) obj;
                int defaultLevelType = RewardObtainHistoryActivity.DEFAULT_LEVEL_TYPE;
                SplitUtils.checkParameterNotNull(historyActivity, "this$0");
                HistoryAdapter rewardAdapter = historyActivity.adapter;
                if (rewardAdapter != null) {
                    SplitUtils.checkExpressionValueNotNull(rewards, "it");
                    rewardAdapter.setItems(rewards);
                    rewardAdapter.notifyDataSetChanged();
                    return;
                }
                SplitUtils.throwUninitialized("adapter");
                throw null;
        }
    }
}
