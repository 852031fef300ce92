/*
 * Holds UI state for a follow and send screen as LiveData. Plain boolean pairs are set from
 * outside and folded into one LiveData by the update methods: followEnabled is true when either
 * hasUnsavedFollow flag is set, and sendEnabled when either isSendEnabled flag is set. Because the
 * boolean fields notify no one, a caller must call the matching update or notify method after
 * changing them. FollowCallback writes followEnabled, commentLiveData and errorMessage directly.
 */
package app.follow;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.callbacks3.UserInfoResponse;
import app.feed.model.ForumPageResponse;
import app.model.feed.FeedBannerResponse;
import app.model.feed.SuggestionListResponse;

public class FollowViewModel extends AndroidViewModel {
    public boolean hasUnsavedFollowA;
    public boolean hasUnsavedFollowB;
    public boolean isSendEnabledA;
    public boolean isSendEnabledB;
    /**
     * Set by FollowCallback to the same suggestion response after a successful follow, so
     * observers redraw the list with the topic marked.
     */
    public MutableLiveData<SuggestionListResponse> commentLiveData = new MutableLiveData<>();
    public MutableLiveData<ForumPageResponse> userLiveData = new MutableLiveData<>();
    public MutableLiveData<FeedBannerResponse> postLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> followEnabled = new MutableLiveData<>();
    public MutableLiveData<Boolean> sendEnabled = new MutableLiveData<>();
    public MutableLiveData<String> errorMessage = new MutableLiveData<>();
    /**
     * The user-info request: whether one is in flight, whether the last one failed, and the user
     * info of the last success. loadingData and loadFailedData tell observers of the two flags.
     */
    public boolean loading;
    public boolean loadFailed;
    public MutableLiveData<UserInfoResponse> userData = new MutableLiveData<>();
    public MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
    public MutableLiveData<Boolean> loadFailedData = new MutableLiveData<>();

    public FollowViewModel(Application application) {
        super(application);
        new MutableLiveData<>();
    }

    /**
     * setValue must be called on the main thread, as in every method here. Example: A false and B
     * true posts true.
     */
    public final void updateFollowEnabled() {
        this.followEnabled.setValue(Boolean.valueOf(this.hasUnsavedFollowA || this.hasUnsavedFollowB));
    }

    /**
     * In this class loadingData only ever receives false.
     */
    public final void hideLoading() {
        this.loadingData.setValue(Boolean.FALSE);
    }

    /**
     * Copies loadFailed into its LiveData; changing loadFailed alone reaches no observer until
     * this runs.
     */
    public final void notifyStateChanged() {
        this.loadFailedData.setValue(Boolean.valueOf(this.loadFailed));
    }

    public final void updateSendEnabled() {
        this.sendEnabled.setValue(Boolean.valueOf(this.isSendEnabledA || this.isSendEnabledB));
    }
}
