/*
 * Handles the reply to a profile update. The update may carry a new nickname, a new avatar, or
 * both, shown by which fields are non-null. On success it publishes the new values to the view
 * model, reloads the user info and the shared profile, and posts a success message. On failure it
 * shows the server's message, or a default text, next to each field that was sent. Loading is
 * cleared in both cases.
 */
package app.settings2;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import app.core2.UserManager;
import app.util2.ApiRequests;
import app.util2.AppHelper;

import java.util.Map;
import java.util.Objects;

public final class UpdateUserCallback implements ApiRequests.ResponseListener {
    public final UserProfileViewModel viewModel;
    public final String nickname;
    public final Uri avatarUri;
    public final String avatarUrl;

    public UpdateUserCallback(UserProfileViewModel userProfileViewModel, String str, Uri uri, String str2) {
        this.viewModel = userProfileViewModel;
        this.nickname = str;
        this.avatarUri = uri;
        this.avatarUrl = str2;
    }

    @Override
    public final void onResponse(Object obj, int i, Map map) {
        UserProfileViewModel viewModel = this.viewModel;
        String nickName = this.nickname;
        Uri localAvatarUri = this.avatarUri;
        String avatarUrl = this.avatarUrl;
        JSONObject response = (JSONObject) obj;
        Objects.requireNonNull(viewModel);
        if (ApiRequests.isSuccess(response)) {
            // A field is only published if it was part of this update.
            if (nickName != null) {
                viewModel.nicknameLiveData.setValue(nickName);
            }
            if (localAvatarUri != null) {
                viewModel.avatarLiveData.setValue(localAvatarUri);
            }
            viewModel.fetchUserInfo();
            viewModel.errorMessage.setValue(viewModel.getString6(R.string.bg5));
            UserManager.fetchProfile(AppHelper.getApplication(), null);
        } else {
            String message = viewModel.getString6(R.string.bg4);
            if (response != null && response.containsKey("message")) {
                message = response.getString("message");
            }
            if (nickName != null) {
                viewModel.nicknameError.setValue(message);
            }
            // The avatar error depends on the uploaded address, not on the local URI that is shown
            // after a success.
            if (avatarUrl != null) {
                viewModel.imageError.setValue(message);
            }
        }
        viewModel.loading.setValue(Boolean.FALSE);
    }
}
