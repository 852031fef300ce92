/*
 * Holds the state of the profile editing screen and makes its server calls. Nickname and avatar
 * changes go through updateUserInfo; the avatar is uploaded first and its returned address is sent
 * on. The photo wall is saved by uploadPhotoWall, which uploads each new local photo and then
 * posts the comma-joined list through updatePhotos. Results reach the screen only through the
 * LiveData fields: loading and saving for progress, errorMessage and the per-field errors for
 * failures, and uploadSuccess for a saved wall. The fields are set with setValue, so these methods
 * and their callbacks must run on the main thread.
 */
package app.settings2;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.toon.novel.ease.R;

import app.settings.AppSettings;
import app.core2.UserManager;
import app.core2.UserPhoto;
import app.core2.UserProfileResponse;
import app.media.FilePathUtils;
import app.net.request.RequestBuilder;
import app.download.DownloadManager2;
import app.util2.ActivityTracker;
import app.util2.AppHelper;
import app.util2.ApiRequests;
import app.util2.NetworkUtils;
import app.util2.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class UserProfileViewModel extends AndroidViewModel {
    public final MutableLiveData<String> nicknameLiveData = new MutableLiveData<>();
    public final MutableLiveData<Uri> avatarLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public final MutableLiveData<Boolean> uploadSuccess = new MutableLiveData<>();
    public final MutableLiveData<Boolean> saving = new MutableLiveData<>();
    public final MutableLiveData<List<UserPhoto>> photosLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<UserProfileResponse> userInfo = new MutableLiveData<>();
    public int position = -1;
    /**
     * The photo wall list read by uploadPhotoWall; each uploaded photo gets its imagePath filled
     * in place.
     */
    public List<UserPhoto> photos = new ArrayList();
    public final MutableLiveData<String> nicknameError = new MutableLiveData<>();
    public final MutableLiveData<String> imageError = new MutableLiveData<>();

    public UserProfileViewModel(Application application) {
        super(application);
    }

    /**
     * Resolves the string through the activity in front when there is one, so it uses that
     * activity's configuration; otherwise it uses the application context.
     */
    public String getString6(int i) {
        if (ActivityTracker.getInstance().getCurrentActivity() == null) {
            return AppHelper.getContext().getString(i);
        }
        return ActivityTracker.getInstance().getCurrentActivity().getString(i);
    }

    public void fetchUserInfo() {
        RequestBuilder.Options options = new RequestBuilder.Options();
        options.withParam("user_id", UserManager.getUserId());
        // Caching is off, so the result is not served from a cache.
        options.cacheable = false;
        RequestBuilder request = options.execute("GET", "/api/users/info", UserProfileResponse.class);
        MutableLiveData<UserProfileResponse> liveData = this.userInfo;
        Objects.requireNonNull(liveData);
        // The reply is published into userInfo by the type 0 branch of DataObserver.
        request.successListener = new DataObserver(liveData, 0);
    }

    public void updatePhotos(String str) {
        this.loading.setValue(Boolean.TRUE);
        HashMap hashMap = new HashMap(1);
        hashMap.put("photos", str);
        // On success, loading stays true and the screen is told through uploadSuccess instead.
        ApiRequests.postWithParams("/api/users/update", null, hashMap, new ApiRequests.ResponseListener() {
            @Override
            public void onResponse(Object obj, int i, Map map) {
                JSONObject jSONObject = (JSONObject) obj;
                if (ApiRequests.isSuccess(jSONObject)) {
                    UserProfileViewModel.this.uploadSuccess.setValue(Boolean.TRUE);
                    return;
                }
                UserProfileViewModel.this.loading.setValue(Boolean.FALSE);
                // Falls back to a default text when the server sends no message.
                String message = UserProfileViewModel.this.getString6(R.string.bg4);
                if (jSONObject != null && jSONObject.containsKey("message")) {
                    message = jSONObject.getString("message");
                }
                UserProfileViewModel.this.saving.setValue(Boolean.FALSE);
                UserProfileViewModel.this.errorMessage.setValue(message);
            }
        }, JSONObject.class);
    }

    public void uploadAvatar(LocalMedia localMedia) {
        final String path = FilePathUtils.getPath(localMedia);
        File file = new File(path);
        // A missing file fails at once: nothing is uploaded and loading is not touched.
        if (!file.exists()) {
            this.errorMessage.setValue(getString6(R.string.avq));
            return;
        }
        // Files larger than the configured upload limit are refused before any upload.
        if (file.exists() && file.length() > AppSettings.getUploadMaxLength()) {
            this.errorMessage.setValue(getString6(R.string.awr));
            DownloadManager2.Companion.getInstance().release();
            return;
        }
        this.loading.setValue(Boolean.TRUE);
        DownloadManager2.Params params = new DownloadManager2.Params(new File(path));
        params.setKey("userheader");
        DownloadManager2.EmptyCallback callback = new DownloadManager2.EmptyCallback() {
            @Override
            public void onResult(DownloadManager2.Result result) {
                if (result.getSuccess()) {
                    File file2 = new File(path);
                    Uri fromFile = Uri.fromFile(file2);
                    // The address sent to the server is the returned MIME type string joined
                    // directly to the URL, with no separator.
                    String str = result.getMimeType() + result.getUrl();
                    // No nickname is passed, so only image_url is sent; the local file URI is what
                    // the screen shows after the update succeeds.
                    UserProfileViewModel.this.updateUserInfo(str, null, fromFile);
                    return;
                }
                UserProfileViewModel.this.loading.setValue(Boolean.FALSE);
                UserProfileViewModel viewModel = UserProfileViewModel.this;
                viewModel.errorMessage.setValue(viewModel.getString6(R.string.aws));
            }
        };
        DownloadManager2.Companion.getInstance().upload(params, callback);
    }

    /**
     * Sends only the non-null values among the image address and the nickname, so with both null
     * the body is empty. UpdateUserCallback handles the reply and clears loading.
     */
    public void updateUserInfo(String str, String str2, Uri uri) {
        this.loading.setValue(Boolean.TRUE);
        HashMap hashMap = new HashMap(2);
        if (str != null) {
            hashMap.put("image_url", str);
        }
        if (str2 != null) {
            hashMap.put("nickname", str2);
        }
        ApiRequests.postWithParams("/api/users/update", null, hashMap, new UpdateUserCallback(this, str2, uri, str), JSONObject.class);
    }

    public void uploadPhotoWall() {
        this.loading.setValue(Boolean.TRUE);
        // When offline, the error is shown and loading and uploadSuccess are both set to false
        // without any request.
        if (!NetworkUtils.isOnline()) {
            this.errorMessage.setValue(getString6(R.string.ar_));
            Boolean bool = Boolean.FALSE;
            this.loading.setValue(bool);
            this.uploadSuccess.setValue(bool);
            return;
        }
        if (this.photos.isEmpty()) {
            // An empty wall is sent as an empty photos value.
            updatePhotos("");
            return;
        }
        // Counts pending uploads; the photo list is saved once the last one finishes.
        final AtomicInteger atomicInteger = new AtomicInteger(0);
        // Becomes false if any upload fails; the list is only posted when every upload succeeded.
        final AtomicBoolean atomicBoolean = new AtomicBoolean(true);
        boolean started = false;
        for (final UserPhoto userPhoto : this.photos) {
            // Only photos with neither a weexUrl nor an uploaded imagePath are uploaded; all
            // others are kept as they are.
            if (userPhoto != null && TextUtils.isEmpty(userPhoto.weexUrl) && TextUtils.isEmpty(userPhoto.imagePath)) {
                DownloadManager2.EmptyCallback callback = new DownloadManager2.EmptyCallback() {
                    @Override
                    public void onResult(DownloadManager2.Result result) {
                        if (result.getSuccess()) {
                            userPhoto.imagePath = result.getUrl();
                        } else {
                            atomicBoolean.set(false);
                        }
                        // The callback that brings the counter to zero decides the outcome. For
                        // example, three uploads start the count at 3; after all three report it
                        // reaches 0, and the list is posted only if none failed.
                        if (atomicInteger.decrementAndGet() == 0) {
                            if (atomicBoolean.get()) {
                                UserProfileViewModel.this.updatePhotos(joinPhotoPaths());
                                return;
                            }
                            UserProfileViewModel.this.loading.setValue(Boolean.FALSE);
                            UserProfileViewModel viewModel = UserProfileViewModel.this;
                            viewModel.errorMessage.setValue(viewModel.getString6(R.string.aws));
                            UserProfileViewModel.this.saving.setValue(Boolean.FALSE);
                        }
                    }
                };
                // The photo is counted before its upload starts, so its own callback cannot push
                // the count below zero.
                atomicInteger.incrementAndGet();
                started = true;
                File file = new File(userPhoto.imageLocalPath);
                DownloadManager2.Params params = new DownloadManager2.Params(file);
                params.setKey("user/photowall");
                DownloadManager2.Companion.getInstance().upload(params, callback);
            }
        }
        // Nothing needed uploading, so the list is saved as it stands.
        if (!started) {
            updatePhotos(joinPhotoPaths());
        }
    }

    /**
     * Builds the list sent to the server from the imagePath of every photo without a weexUrl,
     * joined by commas; for example, paths a and b give "a,b". Photos with a weexUrl are left out.
     */
    private String joinPhotoPaths() {
        StringBuilder sb = new StringBuilder();
        for (UserPhoto photo : this.photos) {
            if (!StringUtils2.isNotEmpty(photo.weexUrl)) {
                if (sb.length() != 0) {
                    sb.append(",");
                }
                sb.append(photo.imagePath);
            }
        }
        return sb.toString();
    }

    @Override
    public void onCleared() {
    }
}
