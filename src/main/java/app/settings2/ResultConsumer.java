/*
 * One success callback routes a network response to one of five owners, chosen by the kind given
 * at construction: a privacy view model, a content detail view model, an audio record activity's
 * banner, an unlock view model, or a user level view model. Both the stored target and the
 * response are cast according to kind, so a mismatched pair fails with a ClassCastException when
 * the callback runs. Each branch ends by writing into the owner's live data or views, which is how
 * the result reaches the screen.
 */
package app.settings2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.profile.BannerImageAdapter;
import kotlin.collections.CollectionsKt;
import app.buffer.CollectionUtils2;
import app.social2.UnlockConfigResponse;
import app.contentdetail.viewmodel.ContentDetailViewModel;
import userlevel.UserLevelViewModel;
import mobi.renvitec.function.detail.models.CharacterListResult;
import mobi.renvitec.module.audiorecord.MyAudioRecordActivity;
import app.model2.BannerResponse;
import app.audio6.BannerClickListener;
import app.net.request.RequestBuilder;
import app.callbacks3.BaseResponse;
import app.diagnostics2.SuggestionApi;
import app.fiction.model.TaskListResponse;
import unlock.AutoUnlockStrategy;
import app.listener2.UnlockViewModel;
import app.util2.ApiRequests;

public final class ResultConsumer implements RequestBuilder.ItemListener {
    /**
     * Picks the branch: 0 is privacy task status, 1 is the character list, 2 is the banner, and 3
     * is the unlock config; any other value is handled as a suggestion response for a user level
     * view model.
     */
    public final int kind;
    /**
     * Owner whose type must match kind; it is cast without a check.
     */
    public final Object target;

    public ResultConsumer(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onSuccess(BaseResponse baseResponse) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                PrivacyConfigViewModel privacyConfigViewModel = (PrivacyConfigViewModel) obj;
                TaskListResponse response = (TaskListResponse) baseResponse;
                // Linear search for the first task whose type equals the view model's type; obj is
                // reused to hold the match, or null when no task matches.
                Iterator iterator = response.data.iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        Object next = iterator.next();
                        if (((TaskListResponse.TaskItem) next).type == privacyConfigViewModel.getType()) {
                            obj = next;
                            break;
                        }
                    } else {
                        obj = null;
                        break;
                    }
                }
                TaskListResponse.TaskItem item = (TaskListResponse.TaskItem) obj;
                // A missing task yields status 0. For example, tasks with types 3 and 5, when the
                // view model asks for type 7, publish 0.
                privacyConfigViewModel.privacyConfigLiveData.setValue(Integer.valueOf(item != null ? item.status : 0));
                break;
            case 1:
                ContentDetailViewModel contentDetailViewModel = (ContentDetailViewModel) obj;
                CharacterListResult result = (CharacterListResult) baseResponse;
                // Unsuccessful responses are dropped, so the previous character list stays in
                // place.
                if (ApiRequests.isSuccessResponse(result)) {
                    contentDetailViewModel.characterLive.setValue(result);
                    break;
                }
                break;
            case 2:
                MyAudioRecordActivity myAudioRecordActivity = (MyAudioRecordActivity) obj;
                BannerResponse bannerResponse = (BannerResponse) baseResponse;
                int defaultInt = MyAudioRecordActivity.DEFAULT_VALUE;
                // With banner data, the banner is shown (0 is View.VISIBLE) and fed the image URLs
                // in list order. With no data, auto-loop is turned off, the banner is stopped and
                // it is hidden (8 is View.GONE).
                if (CollectionUtils2.isNotEmpty(bannerResponse.data)) {
                    List bannerItems = bannerResponse.data;
                    myAudioRecordActivity.banner.setVisibility(0);
                    ArrayList<String> arrayList = new ArrayList<>();
                    for (BannerResponse.BannerItem bannerItem : (List<BannerResponse.BannerItem>) bannerItems) {
                        arrayList.add(bannerItem.imageUrl);
                    }
                    ui.widget.RoundedBannerAdapter.Builder builder = new ui.widget.RoundedBannerAdapter.Builder();
                    builder.setRadius(8.0F);
                    // Manual swiping is disabled, so pages move only by the timed loop started
                    // below.
                    myAudioRecordActivity.banner.setUserInputEnabled(false);
                    builder.setPadding(15.0F);
                    ui.widget.RoundedBannerAdapter adapter = builder.build(arrayList);
                    myAudioRecordActivity.banner.setAdapter(adapter);
                    // Auto-play advances every 4500 ms, and the click listener gets the same item
                    // list the URLs came from, so banner positions line up with their items.
                    if (!bannerItems.isEmpty()) {
                        myAudioRecordActivity.banner.setLoopTime(4500L);
                        myAudioRecordActivity.banner.setOnBannerListener(new BannerClickListener(myAudioRecordActivity, bannerItems));
                        myAudioRecordActivity.banner.start();
                    }
                } else {
                    myAudioRecordActivity.banner.isAutoLoop(false);
                    myAudioRecordActivity.banner.stop();
                    myAudioRecordActivity.banner.setVisibility(8);
                }
                break;
            case 3:
                UnlockViewModel unlockViewModel = (UnlockViewModel) obj;
                UnlockConfigResponse it = (UnlockConfigResponse) baseResponse;
                UnlockViewModel.Companion companion = UnlockViewModel.Companion;
                // Clears any earlier toast message before the new config is applied.
                unlockViewModel.getToastMessage().setValue(null);
                UnlockConfigResponse.UnlockInfo unlockInfo = it.data;
                if (unlockInfo != null) {
                    Iterable unlockWays = unlockInfo.unlockWays;
                    if (unlockWays != null) {
                        for (UnlockConfigResponse.UnlockWay unlockWay : (Iterable<UnlockConfigResponse.UnlockWay>) unlockWays) {
                            if (unlockWay != null) {
                                Iterable unlockItems = unlockWay.items;
                                if (unlockItems != null) {
                                    // Numbers each way's items by their position within that way,
                                    // starting at 0. Null items are skipped but still use up a
                                    // position, so items [a, null, b] get indexes 0 and 2.
                                    int position = 0;
                                    for (Object element : unlockItems) {
                                        int nextPosition = position + 1;
                                        // A negative counter means the int wrapped past
                                        // Integer.MAX_VALUE; the Kotlin helper throws rather than
                                        // assign a negative index.
                                        if (position < 0) {
                                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                                            throw null;
                                        }
                                        UnlockConfigResponse.UnlockItem unlockItem = (UnlockConfigResponse.UnlockItem) element;
                                        if (unlockItem != null) {
                                            unlockItem.index = position;
                                        }
                                        position = nextPosition;
                                    }
                                }
                            }
                        }
                    }
                }
                // Published after indexing, so observers see items whose index is already set.
                unlockViewModel.unlockInfo.setValue(it);
                AutoUnlockStrategy strategy = AutoUnlockStrategy.INSTANCE;
                // With the lowest-way flag off and more than one item in the current way, the
                // second item (index 1) is preselected. For example, three items select the
                // second, while one item falls through and selects the first.
                if (!AutoUnlockStrategy.isSelectLowestUnlockWay) {
                    UnlockConfigResponse.UnlockInfo unlockInfo2 = it.data;
                    UnlockConfigResponse.UnlockWay currentWay;
                    List<UnlockConfigResponse.UnlockItem> currentItems;
                    int size;
                    if (unlockInfo2 != null && (currentWay = unlockInfo2.currentUnlockWay()) != null && (currentItems = currentWay.items) != null) {
                        size = currentItems.size();
                    } else {
                        size = 0;
                    }
                    if (size > 1) {
                        UnlockConfigResponse.UnlockInfo unlockInfo3 = it.data;
                        if (unlockInfo3 != null) {
                            UnlockConfigResponse.UnlockWay secondWay = unlockInfo3.currentUnlockWay();
                            if (secondWay != null) {
                                List<UnlockConfigResponse.UnlockItem> secondItems = secondWay.items;
                                if (secondItems != null) {
                                    UnlockConfigResponse.UnlockItem secondItem = CollectionsKt.getOrNull(secondItems, 1);
                                    if (secondItem != null) {
                                        unlockViewModel.selectedItem.setValue(secondItem);
                                    }
                                }
                            }
                        }
                        // Breaks even when the second item is null, so the first-item fallback
                        // below never runs for multi-item lists.
                        break;
                    }
                }
                // Reached when the flag is set or the current way has at most one item; getOrNull
                // keeps an empty list from throwing and then leaves the selection unchanged.
                UnlockConfigResponse.UnlockInfo unlockInfo4 = it.data;
                if (unlockInfo4 != null) {
                    UnlockConfigResponse.UnlockWay firstWay = unlockInfo4.currentUnlockWay();
                    if (firstWay != null) {
                        List<UnlockConfigResponse.UnlockItem> firstItems = firstWay.items;
                        if (firstItems != null) {
                            UnlockConfigResponse.UnlockItem firstItem = CollectionsKt.getOrNull(firstItems, 0);
                            if (firstItem != null) {
                                unlockViewModel.selectedItem.setValue(firstItem);
                            }
                        }
                    }
                }
                break;
            default:
                // Only the first entry of a non-empty suggestion list is published as the ad; a
                // null or empty list leaves the previous value untouched.
                UserLevelViewModel userLevelViewModel = (UserLevelViewModel) obj;
                SuggestionApi.CommonSuggestionResponse suggestionResponse = (SuggestionApi.CommonSuggestionResponse) baseResponse;
                List list = suggestionResponse.data;
                if (list != null && !list.isEmpty()) {
                    userLevelViewModel.adLiveData.setValue((app.fiction.model.BannerImage) CollectionsKt.first(list));
                    break;
                }
                break;
        }
    }
}
