package app.follow;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.h0_2;

import app.feed.model.ForumPageResponse;
import app.model.feed.FeedBannerResponse;
import app.model.feed.SuggestionListResponse;

/**
 * Holds a pair of flags for each button, and the button's state is derived from the pair.
 */
public class FollowViewModel extends AndroidViewModel {
    public boolean hasUnsavedFollowA;
    public boolean hasUnsavedFollowB;
    public boolean isSendEnabledA;
    public boolean isSendEnabledB;
    public h0_2<SuggestionListResponse> commentLiveData = new h0_2<>();
    public h0_2<ForumPageResponse> userLiveData = new h0_2<>();
    public h0_2<FeedBannerResponse> postLiveData = new h0_2<>();
    public h0_2<Boolean> followEnabled = new h0_2<>();
    public h0_2<Boolean> sendEnabled = new h0_2<>();
    public h0_2<String> errorMessage = new h0_2<>();

    public FollowViewModel(Application application) {
        super(application);
        new h0_2<>();
    }

    public final void updateFollowEnabled() {
        // Enabled when either flag is set. For example, A false and B true gives true.
        this.followEnabled.l(Boolean.valueOf(this.hasUnsavedFollowA || this.hasUnsavedFollowB));
    }

    public final void updateSendEnabled() {
        // The same OR rule as updateFollowEnabled, applied to the send flags.
        this.sendEnabled.l(Boolean.valueOf(this.isSendEnabledA || this.isSendEnabledB));
    }
}
