/*
 * Holds the state of the gift and recommend-ticket panel for one content: panel data, gift rows,
 * selection, selected count, animation tasks, loading and bullets, exposed as LiveData. Load
 * methods build GET requests, pass each through requestInterceptor and attach success and response
 * listeners; onGiftClick decides between sending the selected gift and voting with tickets.
 * contentId must be set before any request, since each reads it.
 */
package app.gift;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.callback.ListenerDispatcher;
import app.contentdetail.viewmodel.PanelUpdateDispatcher;
import app.contentdetail.viewmodel.ResultDispatcher;
import app.contribution3.ResponseCallback;
import app.core.ViewUtils;
import app.core2.UserManager;
import app.events.SingleLiveEvent;
import app.listeners.ResultCallback;
import app.net.request.RequestBuilder;
import app.nav.Router;
import app.util2.AppContext;
import app.util2.ValueStore;
import mobi.renvitec.common.event.EventReporter;

import java.util.ArrayList;
import java.util.List;

public class RewardViewModel extends ViewModel {
    public int contentId;
    public final MutableLiveData<GiftPanelResponse.GiftPanelData> rewardInfo = new MutableLiveData<>();
    /**
     * Rows of gifts as shown by GiftRowAdapter; selectGift indexes it by row and column.
     */
    public final ArrayList<List<GiftItem>> giftRows = new ArrayList<>();
    public final MutableLiveData<GiftItem> selectedGift = new MutableLiveData<>();
    public final MutableLiveData<Integer> selectedCount = new MutableLiveData<>();
    public final MutableLiveData<NamedTask> svgaData = new MutableLiveData<>();

    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public final MutableLiveData<List<BulletListResponse.BulletItem>> bullets = new MutableLiveData<>();
    public final SingleLiveEvent<Boolean> showDialogEvent = new SingleLiveEvent<>();

    public final SingleLiveEvent<GiftItem> confirmSendEvent = new SingleLiveEvent<>();

    public String toast;
    public String subtitle;
    /**
     * Count to vote with; GiftCountViewHolder sets it to 1 when created.
     */
    public int voteCount = 0;
    public String voteTip;
    public AuthorInfoResponse.AuthorInfo authorInfo;
    /**
     * Each built request is passed here before its listeners are set.
     */
    public final RequestBuilder.ResultCallback requestInterceptor = new ListenerDispatcher(this, 13);
    /**
     * Picks which event name onGiftClick reports.
     */
    public boolean isUrgeMode = false;

    public boolean hasNoVotes() {
        // Null or zero both count as no votes, which sends onGiftClick down the gift path.
        return selectedCount.getValue() == null || selectedCount.getValue() == 0;
    }

    public void loadGiftList() {
        int contentId = this.contentId;

        RequestBuilder.Options options = new RequestBuilder.Options();
        options.withParam("content_id", contentId);
        options.cacheable = true;
        // Cacheable with timeout 0, while the send and vote requests use -1.
        options.cacheTimeout = 0L;
        String language = (String) ValueStore.get2("pageLanguage");
        if (!TextUtils.isEmpty(language)) {
            options.withParam("_language", language);
        }
        RequestBuilder request = options.execute("GET", "/api/v2/comics-api/reward/giftList", GiftPanelResponse.class);
        // Listeners are attached after the interceptor call, in the same order for every request
        // here.
        requestInterceptor.onResult(request);
        request.successListener = new PanelUpdateDispatcher(this, 1);
        request.responseListener = new ResponseCallback(this, 5);
    }

    public void loadBullets() {
        int contentId = this.contentId;

        RequestBuilder.Options options = new RequestBuilder.Options();
        options.withParam("content_id", contentId);
        options.cacheable = true;
        options.cacheTimeout = 0L;
        String language = (String) ValueStore.get2("pageLanguage");
        if (!TextUtils.isEmpty(language)) {
            options.withParam("_language", language);
        }
        RequestBuilder request = options.execute("GET", "/api/v2/comics-api/reward/bullets", BulletListResponse.class);
        requestInterceptor.onResult(request);
        request.successListener = new ResultDispatcher(this, 4);
        request.responseListener = app.settings2.ResponseHandler.IGNORE_RESULT;
    }

    public void sendGift(GiftItem giftItem, int count) {
        int contentId = this.contentId;

        final RequestBuilder.Options options = new RequestBuilder.Options();

        String language = (String) ValueStore.get2("pageLanguage");
        if (!TextUtils.isEmpty(language)) {
            options.withParam("_language", language);
        }

        final RequestBuilder<AuthorInfoResponse> request;
        // Batch gifts send their fields as a form body; other gifts send them as parameters, both
        // to the same send endpoint.
        if (giftItem.isBatchType()) {
            options.withBodyParam("content_id", contentId);
            options.withBodyParam("product_id", giftItem.id);
            options.withBodyParam("count", count);
            options.useFormBody = true;
            options.cacheTimeout = -1L;
            request = options.execute("POST", "/api/v2/comics-api/reward/send", AuthorInfoResponse.class);
        } else {
            options.withParam("content_id", contentId);
            options.withParam("product_id", giftItem.id);
            options.withParam("count", count);
            options.cacheTimeout = -1L;
            request = options.execute("POST", "/api/v2/comics-api/reward/send", AuthorInfoResponse.class);
        }
        requestInterceptor.onResult(request);
        request.successListener = new GiftSendCallback(this, giftItem, count);
        request.responseListener = new ResultCallback(giftItem, 5);
    }

    /**
     * The argument is the gift count for non-batch gifts and element_id in the report; the vote
     * path uses voteCount instead, and GiftCountViewHolder passes voteCount here.
     */
    public void onGiftClick(int giftIndex) {
        // Signed-out users go to sign-in and nothing is sent.
        if (!UserManager.isLoggedIn()) {
            Router.openSignInPage(AppContext.INSTANCE.getContext());
            return;
        }
        // Nothing is sent until panel data has loaded; the vote success handler relies on this.
        if (rewardInfo.getValue() == null) {
            return;
        }
        // With no selected count the selected gift is sent; otherwise a ticket vote with voteCount
        // is posted.
        if (hasNoVotes()) {
            GiftItem item = selectedGift.getValue();
            if (item == null) {
                return;
            }
            if (!item.isBatchType()) {
                sendGift(item, giftIndex);
            } else {
                // Batch gifts are not sent here; the gift is posted on confirmSendEvent instead.
                confirmSendEvent.setValue(item);
            }

            // Reported even when a batch gift is only posted for confirmation.
            Bundle bundle = ViewUtils.createBundle("element_id", giftIndex);
            bundle.putInt("content_id", contentId);
            if (isUrgeMode) {
                EventReporter.reportButtonClick("催更送礼物", bundle);
            } else {
                EventReporter.reportButtonClick("送礼物", bundle);
            }
        } else {
            int contentId = this.contentId;
            int count = voteCount;
            final RequestBuilder.Options options = new RequestBuilder.Options();
            options.withParam("content_id", contentId);
            options.withParam("count", count);
            String language = (String) ValueStore.get2("pageLanguage");
            if (!TextUtils.isEmpty(language)) {
                options.withParam("_language", language);
            }
            options.cacheTimeout = -1L;
            final RequestBuilder<AuthorInfoResponse> request =
                    options.execute("POST", "/api/v2/comics-api/recommend-ticket/vote", AuthorInfoResponse.class);
            requestInterceptor.onResult(request);
            request.successListener = new ResponseHandler(this, 0);
            request.responseListener = ErrorToastHandler.INSTANCE;

            final Bundle bundle = new Bundle();
            bundle.putInt("content_id", this.contentId);
            if (isUrgeMode) {
                EventReporter.reportButtonClick("催更投推荐票", bundle);
            } else {
                EventReporter.reportButtonClick("投推荐票", bundle);
            }
        }
    }

    public void setSelectedCount(int selectedCount) {
        Integer countExisted = this.selectedCount.getValue();
        // Posts only on change, so observers see no repeat for the same count.
        if (countExisted == null || countExisted != selectedCount) {
            this.selectedCount.setValue(selectedCount);
        }
    }

    public void selectGift(int row, int col) {
        GiftItem selected = selectedGift.getValue();
        GiftItem newly = giftRows.get(row).get(col);
        // Picking the already selected gift does nothing.
        if (newly == selected) {
            return;
        }
        if (selected != null) {
            // Clears the old flag so only one gift shows selected after the adapter rebinds.
            selected.selected = false;
        }
        newly.selected = true;
        selectedGift.setValue(newly);
    }

}
