/*
 * Profile editing screen for avatar, nickname, gender and a photo wall of up to 8 photos. Starting
 * values come from the intent URI's query and fall back to UserManager.currentUser. Bottom-sheet
 * selections arrive as fragment results keyed by a click code and a row position. Edits go through
 * UserProfileViewModel, whose LiveData drive the views, and its saving flag stops back navigation
 * while photo edits are unsaved. Picker results come back through onActivityResult under request
 * codes 188 (avatar) and 1005 (photos).
 */
package renvitec.function.setting;

import app.fiction.model.DraftImage;
import app.image.ImagePreview;
import app.nav.UrlHandlerRouter;
import app.util2.AppHelper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.events.NamedValue;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.toon.novel.ease.R;

import app.buffer.CollectionUtils2;

import app.nav.PageInfoHolder;

import app.core.AppUtils;

import app.core2.UserManager;
import app.core2.UserResponse;
import app.core2.UserPhoto;

import app.callback3.MultiEventListener;
import app.callback3.ResultHandler;

import app.dialog2.MessageDialogFragment;
import app.dialog2.BottomItemsDialogFragment;

import app.ui.popup.ToastCompat;

import app.dispatch.TaskRunnable;

import java.util.ArrayList;
import java.util.List;

import app.media.FilePathUtils;

import kotlin.text.StringsKt;

import search.ObserverListenerDispatcher;

import belnotra.BasePageActivity;

import photo.PhotoAdapter;

import app.settings2.ObserverDispatch;
import app.settings2.UserSettingActivityRef;
import app.settings2.ReorderTouchCallback;
import app.settings2.UserProfileViewModel;
import app.settings2.ClickDispatcher;
import app.settings2.ObserverDispatcher;
import app.settings2.LiveDataChangeObserver;

/**
 * 用户设置页面
 */
public class UserSettingActivity extends BasePageActivity implements View.OnClickListener {
    public static final int INIT_MARKER = 0;

    public static final int FLAG_DEFAULT = 0;

    /**
     * Must match the literal 188 passed to the avatar picker in onCreate, because onActivityResult
     * compares the request code against this constant.
     */
    private static final int REQUEST_AVATAR = 188;
    /**
     * Photo that the click code 1 actions replace or delete. If it is null or not in the list,
     * indexOf gives -1, and the next picker result is appended instead of replacing a slot.
     */
    public UserPhoto userPhoto;
    public long userId;
    public int gender;
    public String nickname;
    public String imageUrl;
    public String photosJson;
    public String pinchFaceUrl;

    public TextView nicknameText;
    public TextView userIdText;
    public SimpleDraweeView avatarImage;

    public TextView saveButton;
    public TextView headerText;
    public TextView hiddenHintText;

    public TextView genderText;
    public View dividerView;
    public View genderRow;
    public RecyclerView photosRecycler;
    public NicknameEditPopup nicknamePopup;
    public PhotoAdapter photoAdapter;

    public UserProfileViewModel viewModel;

    public int photoSlotCount;

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "用户设置页";
        return pageInfo;
    }

    /**
     * A count of 0 or less shows a toast formatted with the limit 8 and does not open the gallery.
     * Otherwise the gallery picks images cropped square and uncompressed, and the result returns
     * under request code 1005.
     */
    public final void openPhotoPicker(int maxSelectNum) {
        if (maxSelectNum > 0) {
            // 进入相册
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).enableCrop(true).showCropGrid(false).compress(false).rotateEnabled(false).maxSelectNum(maxSelectNum).withAspectRatio(1, 1).isGif(false).forResult(1005);
        } else {
            ToastCompat.makeCentered(this, String.format(getString(R.string.avx), new Object[]{8}), 0).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        // The id starts from the field, which is 0 on a fresh instance. It changes only when the
        // "id" query parameter parses as a long, so "?id=abc" keeps 0 and the current user's id is
        // used later.
        long id = userId;
        if (uri != null) {
            String queryParameter = uri.getQueryParameter("id");
            if (queryParameter != null) {
                Long parsedId = StringsKt.toLongOrNull(queryParameter);
                if (parsedId != null) {
                    id = parsedId;
                }
            }
        }
        userId = id;
        // Each field keeps its current value when the URI lacks that key, so the current user's
        // data can fill it below.
        gender = AppUtils.getQueryInt(uri, "gender", gender);
        nickname = AppUtils.getQueryString(uri, "nickname", nickname);
        imageUrl = AppUtils.getQueryString(uri, "imageUrl", imageUrl);
        photosJson = AppUtils.getQueryString(uri, "photos", photosJson);
        pinchFaceUrl = AppUtils.getQueryString(uri, "pinchFaceUrl", pinchFaceUrl);
        UserResponse userResponse = UserManager.currentUser;
        // The current user fills only values still unset, meaning an id or gender of 0 or an empty
        // string, so values from the URI take priority.
        if (userResponse != null && userResponse.data != null) {
            UserResponse.UserData userModel = userResponse.data;
            if (userId == 0) {
                userId = userModel.id;
            }
            if (gender == 0) {
                gender = userModel.gender;
            }
            if (TextUtils.isEmpty(nickname)) {
                nickname = userModel.nickname;
            }
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = userModel.imageUrl;
            }
        }
        setContentView(R.layout.ff);

        // The bottom sheet reports which menu (click code) and which row (position) was picked;
        // missing keys read as 0 and unknown pairs are ignored.
        getSupportFragmentManager().setFragmentResultListener("BOTTOM_ITEM_SELECT_REQUEST_KEY", this, (requestKey, bundle) -> {
            int clickCode = bundle.getInt("KEY_CLICK_CODE");
            int position = bundle.getInt("KEY_POSITION");
            if (clickCode == 0) {
                // Add photos, up to 8 in total: with 3 photos the picker allows 5 more.
                if (position == 0) {
                    openPhotoPicker(8 - viewModel.photos.size());
                }
            } else if (clickCode == 1) {
                if (position == 0) {
                    // The slot being replaced is recorded before the picker opens for one image.
                    viewModel.position = viewModel.photos.indexOf(userPhoto);
                    openPhotoPicker(1);
                } else if (position == 1) {
                    // The slot photo goes, saving is flagged, and the shorter list is published.
                    viewModel.photos.remove(userPhoto);
                    viewModel.saving.setValue(Boolean.TRUE);
                    viewModel.photosLiveData.setValue(viewModel.photos);
                }
            } else if (clickCode == 2) {
                if (position == 0) {
                    // Previews the current avatar at 600x600; with no URL the bundled drawable.
                    DraftImage draftImage = new DraftImage();
                    draftImage.width = 600;
                    draftImage.height = 600;
                    draftImage.imageUrl = imageUrl;
                    if (imageUrl == null || imageUrl.isEmpty()) {
                        draftImage.localImgResouce = R.drawable.a1c;
                    }
                    ArrayList<DraftImage> images = new ArrayList<>();
                    images.add(draftImage);
                    ImagePreview.show(AppHelper.getContext(), images, true, 0, null);
                } else if (position == 1) {
                    // A single non-GIF image cropped to 400x400, returned under request code 188.
                    PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).enableCrop(true).showCropGrid(false).compress(true).rotateEnabled(false).maxSelectNum(1).cropWH(400, 400).withAspectRatio(400, 400).isGif(false).forResult(188);
                } else if (position == 2) {
                    UrlHandlerRouter.getInstance().openUrl(null, pinchFaceUrl);
                }
            }
        });

        nicknameText = (TextView) findViewById(R.id.bgx);
        userIdText = (TextView) findViewById(R.id.app);
        avatarImage = (SimpleDraweeView) findViewById(R.id.d1x);
        saveButton = (TextView) findViewById(R.id.bf5);
        headerText = (TextView) findViewById(R.id.bfw);
        hiddenHintText = (TextView) findViewById(R.id.bfq);

        genderText = (TextView) findViewById(R.id.aj8);
        dividerView = (View) findViewById(R.id.cuk);
        genderRow = (View) findViewById(R.id.aj3);
        genderRow.setOnClickListener(this);

        photosRecycler = (RecyclerView) findViewById(R.id.bsg);
        View nickRow = (View) findViewById(R.id.bly);

        nickRow.setOnClickListener(this);
        findViewById(R.id.bgv).setOnClickListener(this);

        hiddenHintText.setText(getString(R.string.b45));
        hiddenHintText.setVisibility(View.GONE);

        saveButton.setText(getString(R.string.ae7));
        saveButton.setOnClickListener(v -> onBackPressed());
        hiddenHintText.setOnClickListener(new ClickDispatcher(this, 0));

        headerText.setText(getResources().getString(R.string.b6q));

        viewModel = new ViewModelProvider(this).get(UserProfileViewModel.class);
        List<UserPhoto> parseArray = JSON.parseArray(photosJson, UserPhoto.class);
        // After recreation the ViewModel already holds the list, so the URI photos are added only
        // on first creation or when no list has been published yet. This prevents the same photos
        // from appearing twice.
        if (parseArray != null && (savedInstanceState == null || viewModel.photosLiveData.getValue() == null)) {
            viewModel.photos.addAll(parseArray);
            viewModel.photosLiveData.setValue(viewModel.photos);
        }
        // A saved nickname closes the edit popup, shows the new name, and tells the user center
        // to refresh.
        viewModel.nicknameLiveData.observe(this, name -> {
            if (nicknamePopup != null) {
                nicknamePopup.dismiss();
            }
            if (name != null) {
                nicknameText.setText(name);
            }
            hideLoadingDialog();
            org.greenrobot.eventbus.EventBus.getDefault().post(new NamedValue("EVENT_MESSAGE_REFRESH_USER_CENTER"));
        });
        viewModel.errorMessage.observe(this, message -> {
            if (!TextUtils.isEmpty(message)) {
                ToastCompat.makeText(this, message, 0).show();
            }
        });
        viewModel.avatarLiveData.observe(this, new ObserverListenerDispatcher(this, 2));
        // photoAdapter is assigned later in onCreate. LiveData delivers to observers only once the
        // activity is at least started, so the first callback arrives after the adapter exists.
        viewModel.photosLiveData.observe(this, photos -> photoAdapter.setPhotos(photos));
        viewModel.loading.observe(this, loading -> {
            if (Boolean.TRUE.equals(loading)) {
                showLoadingDialogIfAlive();
            } else {
                hideLoadingDialog();
            }
        });
        // The observers for upload success, saving, nickname error and image error are small
        // dispatcher objects that take this activity and a code.
        viewModel.uploadSuccess.observe(this, new ResultHandler(this, FLAG_DEFAULT));
        viewModel.saving.observe(this, new ObserverDispatcher(this, FLAG_DEFAULT));
        viewModel.nicknameError.observe(this, new ObserverDispatch(this, FLAG_DEFAULT));
        viewModel.imageError.observe(this, new LiveDataChangeObserver(this, FLAG_DEFAULT));
        viewModel.userInfo.observe(this, response -> {
            // Fresh user info brings the stored photo wall and pinch-face link. While an edit is
            // being saved the local list is kept.
            if (response == null || response.data == null || Boolean.TRUE.equals(viewModel.saving.getValue())) {
                return;
            }
            pinchFaceUrl = response.data.pinchFaceUrl;
            if (response.data.photos != null) {
                viewModel.photos.clear();
                viewModel.photos.addAll(response.data.photos);
                viewModel.photosLiveData.setValue(viewModel.photos);
            }
        });

        getSupportFragmentManager().setFragmentResultListener("PROMOTION_VERTICAL_REQUEST_KEY", this, new ResultHandler(this, 1));

        // The views are filled from the merged URI and current-user values. The id is shown as
        // plain decimal text, and 0 is shown when no id was found.
        userIdText.setText("" + userId);
        nicknameText.setText(nickname);
        avatarImage.setImageURI(imageUrl);
        UserResponse currentUserModel = UserManager.currentUser;
        // The photo section (b3u) is visible only when the current user's data has photosEnable
        // set. A missing user or missing data hides it.
        boolean enable = currentUserModel == null || currentUserModel.data == null ? false : currentUserModel.data.photosEnable;
        if (enable) {
            findViewById(R.id.b3u).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.b3u).setVisibility(View.GONE);
        }
        refreshGenderText();

        // A photo tap offers its one action in the bottom sheet, reported under click code 0.
        photoAdapter = new PhotoAdapter(v -> {
            ArrayList<String> list = new ArrayList<>();
            list.add(getString(R.string.bo3));
            BottomItemsDialogFragment.show(list, 0, this);
        });
        photosRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photosRecycler.setAdapter(photoAdapter);
        // Attaching the ItemTouchHelper lets the user drag photos in the horizontal list to
        // reorder them through ReorderTouchCallback.
        ReorderTouchCallback touchcallback = new ReorderTouchCallback(photoAdapter);
        new ItemTouchHelper(touchcallback).attachToRecyclerView(photosRecycler);
        PhotoAdapter photoAdapter = this.photoAdapter;
        UserSettingActivityRef activityWeakRef = new UserSettingActivityRef(this);
        // The adapter's item helper gets a UserSettingActivityRef to this activity as its
        // callback.
        photoAdapter.itemHelper.callback = activityWeakRef;
        if (userIdText.getParent() instanceof View) {
            ((View) userIdText.getParent()).setOnClickListener(new com.luck.picture.lib.camera.view.SharedClickListener(this, 2));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // User info is fetched on every resume. The userInfo observer then ignores the reply while
        // saving is true, so unsaved local photo edits are kept.
        viewModel.fetchUserInfo();
    }

    /**
     * Reads the gender from UserManager, not from the field, and overwrites the field with it.
     * Code 1 uses the hx label, 2 uses a7s, and anything else uses a7g.
     */
    public final void refreshGenderText() {
        int userGendr = UserManager.getUserGender();
        this.gender=userGendr;
        String str = userGendr == 1 ? getResources().getString(R.string.hx) : userGendr == 2 ? getResources().getString(R.string.a7s) : getResources().getString(R.string.a7g);
        genderText.setText(str);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_AVATAR) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first selected item is uploaded. An empty or cancelled selection does
            // nothing.
            if (CollectionUtils2.isNotEmpty(selectList)) {
                LocalMedia localMedia = selectList.get(0);
                viewModel.uploadAvatar(localMedia);
            }
        } else if (requestCode == 1005) {
            // Any picked photo marks the wall as unsaved. A recorded slot is replaced by the first
            // image and the slot is then cleared. For example, with 3 photos and position 1, the
            // size stays 3 and element 1 is swapped. Without a slot, all picks are appended, so 3
            // photos and 2 picks make 5.
            List<LocalMedia> selectList2 = PictureSelector.obtainMultipleResult(data);
            if (CollectionUtils2.isNotEmpty(selectList2)) {
                MutableLiveData<Boolean> saving = viewModel.saving;
                Boolean isTrue = Boolean.TRUE;
                saving.setValue(isTrue);
                UserProfileViewModel model = viewModel;
                int position = model.position;
                if (position != -1) {
                    if (position != -1) {
                        // replace the photo at the selected slot with the first picked image
                        String path = FilePathUtils.getPath(selectList2.get(0));
                        UserPhoto photo = new UserPhoto();
                        photo.imageLocalPath = path;
                        model.photos.set(model.position, photo);
                        model.saving.setValue(isTrue);
                        model.photosLiveData.setValue(model.photos);
                        model.position = -1;
                    }
                } else {
                    for (LocalMedia media : selectList2) {
                        String path = FilePathUtils.getPath(media);
                        UserPhoto photo = new UserPhoto();
                        photo.imageLocalPath = path;
                        model.photos.add(photo);
                    }
                    model.saving.setValue(Boolean.TRUE);
                    model.photosLiveData.setValue(model.photos);
                }
            } else {
                // Clearing the slot on an empty result keeps a cancelled replace from turning the
                // next "add" into a replace.
                viewModel.position = -1;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While saving is true, a message dialog is shown instead of leaving. The save button
        // routes through here too, so it is blocked by the same check.
        if (viewModel.saving.getValue() != null && viewModel.saving.getValue().booleanValue()) {
            MessageDialogFragment.showMessage(getString(R.string.bo4), getString(R.string.b45), getString(R.string.apj), getSupportFragmentManager());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The bly row opens a three-item sheet under click code 2. Its positions 0, 1 and 2 map to
        // avatar preview, avatar pick (request 188) and opening pinchFaceUrl in the fragment
        // result listener.
        if (id == R.id.bly) {
            ArrayList<String> mCate = new ArrayList<String>();
            mCate.add(getResources().getString(R.string.bou));
            mCate.add(getResources().getString(R.string.b5h));
            mCate.add(getResources().getString(R.string.a03));
            BottomItemsDialogFragment.show(mCate, 2, this);
        } else if (id == R.id.bgv) {
            // The confirm listener sends only the nickname, with the other two arguments null. The
            // nicknameLiveData observer dismisses the popup, and showing it is posted to the
            // content view as a TaskRunnable with code 3.
            nicknamePopup = new NicknameEditPopup(this);
            nicknamePopup.onConfirmListener = () -> viewModel.updateUserInfo(null, nicknamePopup.getInputText(), null);
            findViewById(android.R.id.content).post(new TaskRunnable(this, 3));
        } else if (id == R.id.aj3) {
            // Passing 0 makes the popup preselect the gender stored in UserManager. It is shown at
            // gravity 80 (bottom), and the listener is attached right after, before any confirm
            // can complete.
            GenderPickerPopup genderPop = GenderPickerPopup.show(this, 0);
            genderPop.showAtLocation((android.view.View) findViewById(android.R.id.content), 80, 0, 0);
            genderPop.onSelectedListener = new MultiEventListener(this, 4);
        }
    }

    @Override
    public boolean isDarkThemeSupport() {
        return false;
    }
}
