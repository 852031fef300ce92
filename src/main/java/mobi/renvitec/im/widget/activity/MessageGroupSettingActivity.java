/*
 * Group conversation settings screen, opened from a URI whose conversationId query parameter names
 * the group. onCreate binds the views, attaches click handlers and observes the view model's
 * participants, loading state and wrapper. It then starts the group data load on the IO dispatcher
 * in the view model's scope. Switch changes go through saveSwitchSetting, which posts one config
 * field, mirrors mute and sticky changes into local storage on success and reverts the switch on
 * failure. Results with code 188 upload a new group avatar, and results with code 10001 bring back
 * an edited notice. The notice, members and background clicks and the notice result all read
 * conversationInfo, so it must be set before any of them runs.
 */
package mobi.renvitec.im.widget.activity;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.toon.novel.ease.R;

import belnotra.BasePageActivity;

import app.nav.PageInfoHolder;
import app.nav.Router;
import app.nav.UrlHandlerRouter;

import app.core2.UserManager;

import app.conversation.DismissDialogListener;
import app.conversation.QuitGroupClickListener;
import app.conversation.api.ConversationConfigApi;

import app.callback3.EventDispatcher;
import app.callback4.ActivityCallback;

import app.util2.ApiRequests;

import app.greeting.ChatMemberAdapter;

import app.settings.AppSettings;

import app.download.DownloadManager2;

import app.ui.popup.ToastCompat;

import app.chat.viewmodel.GroupDataLoader;
import app.chat.viewmodel.MessageGroupParticipantsViewModel;

import app.click3.SwitchClickListener;

import app.contribution6.ChangeObserver;

import app.feed.sync.ClearHistoryEvent;
import app.feed.sync.FeedManager;
import app.feed.sync.NoDisturbingEvent;
import app.feed.sync.StickyEvent;

import app.diagnostics2.ExceptionAwareCollector;
import app.diagnostics2.HookHolder;
import kotlin.coroutines.Continuation;

import androidx.lifecycle.ViewModelKt;

import app.buffer.CollectionUtils2;

import app.events.NamedValue;

import app.settings2.ClickDispatcher;

import im.recover.RealmHelper;

import app.media.FilePathUtils;

import app.chatmodel.ConversationInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public class MessageGroupSettingActivity extends BasePageActivity {
    public static final int DEFAULT_INT = 0;
    public RecyclerView memberGrid;
    public SimpleDraweeView avatarView;
    public TextView groupNameView;
    /** Shows what kind of conversation the group is. */
    public TextView typeText;
    public TextView noticeText;
    public View exitGroupButton;
    public View clearHistoryButton;
    public Switch promotionSwitch;
    public Switch muteSwitch;
    public Switch joinTypeSwitch;
    public Switch stickySwitch;
    public View moreView;
    public View noticeView;
    public View complaintView;
    public View pinView;

    public TextView memberCountView;
    public ConversationInfo conversationInfo;
    /**
     * Set only from the URI query in onCreate; it stays null when no URI was given.
     */
    public String conversationId;
    public View shareView;
    public View backgroundView;
    public ChatMemberAdapter memberAdapter;
    public MessageGroupParticipantsViewModel viewModel;
    public View nicknameView;
    public View qrView;
    public View memberMoreView;
    public View searchView;
    public TextView stickyLabel;
    public TextView promotionLabel;
    public View nameView;
    public View loadingView;
    public View reportView;
    public View membersView;

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "群设置页";
        return pageInfo;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.adp);
        memberGrid = findViewById(R.id.bau);
        avatarView = findViewById(R.id.alg);
        groupNameView = findViewById(R.id.all);
        typeText = findViewById(R.id.group_type_text);
        noticeText = findViewById(R.id.a50);
        exitGroupButton = findViewById(R.id.bq7);
        clearHistoryButton = findViewById(R.id.us);
        promotionSwitch = findViewById(R.id.alo);
        muteSwitch = findViewById(R.id.bh8);
        joinTypeSwitch = findViewById(R.id.jj);
        stickySwitch = findViewById(R.id.c6z);
        moreView = findViewById(R.id.c71);
        noticeView = findViewById(R.id.alm);
        complaintView = findViewById(R.id.alk);
        pinView = findViewById(R.id.jk);
        shareView = findViewById(R.id.alp);
        backgroundView = findViewById(R.id.alf);
        nicknameView = findViewById(R.id.c1v);
        qrView = findViewById(R.id.zg);
        memberMoreView = findViewById(R.id.bki);
        searchView = findViewById(R.id.bav);
        memberCountView = findViewById(R.id.bcg);
        stickyLabel = findViewById(R.id.ji);
        promotionLabel = findViewById(R.id.aln);
        nameView = findViewById(R.id.als);
        loadingView = findViewById(R.id.bkk);
        reportView = findViewById(R.id.d_);
        membersView = findViewById(R.id.bch);

        exitGroupButton.setOnClickListener(this::doClick);
        noticeView.setOnClickListener(new SwitchClickListener(this, 24));
        complaintView.setOnClickListener(this::doClick);
        clearHistoryButton.setOnClickListener(new ClickDispatcher(this, 25));
        membersView.setOnClickListener(new com.luck.picture.lib.camera.view.SharedClickListener(this, 17));
        avatarView.setOnClickListener(this::doClick);
        backgroundView.setOnClickListener(this::doClick);
        reportView.setOnClickListener(this::doClick);
        // ViewModelProvider scopes the model to this activity, so it outlives configuration
        // changes. Each observe call below ties its observer to this activity's lifecycle.
        viewModel = new ViewModelProvider(this).get(MessageGroupParticipantsViewModel.class);
        viewModel.getParticipants().observe(this, new EventDispatcher(this, 5));
        // The view model's loading state shows in the loading view (a reading).
        viewModel.getLoading().observe(this, loading -> loadingView.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE));
        viewModel.getWrapper().observe(this, new ChangeObserver(this, 4));
        findViewById(R.id.b8y).setVisibility(View.VISIBLE);
        Uri uri = getIntent().getData();
        // Without a URI the listeners above stay attached, but the grid gets no adapter and no
        // data is loaded.
        if (uri == null) {
            return;
        }
        conversationId = uri.getQueryParameter("conversationId");
        // Members show four per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        memberGrid.setLayoutManager(gridLayoutManager);
        // String.valueOf gives the text "null" if the query parameter was absent, so the adapter
        // never receives a null id.
        memberAdapter = new ChatMemberAdapter(String.valueOf(conversationId));
        memberGrid.setAdapter(memberAdapter);
        memberMoreView.setVisibility(View.GONE);
        // Shown before the load is launched; from then on the getLoading observer sets its
        // visibility.
        loadingView.setVisibility(View.VISIBLE);
        // load the group info within the view model's scope
        MessageGroupParticipantsViewModel model = viewModel;
        String id = conversationId;
        CoroutineScope scope = ViewModelKt.getViewModelScope(model);
        GroupDataLoader loader = new GroupDataLoader(model, id);
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        // The loader runs on Dispatchers.IO within viewModelScope, so it is cancelled when the
        // view model is cleared, not when the activity is recreated. CoroutineStart.DEFAULT
        // schedules it at once.
        BuildersKt.launch(scope, dispatcher, CoroutineStart.DEFAULT,
                (coroutineScope, continuation) -> loader.getData(coroutineScope, (Continuation) continuation));
    }

    /**
     * Called after every config reply. stickyLabel's text is chosen from joinTypeSwitch's state,
     * and promotionLabel's from promotionSwitch's.
     */
    public void updateSwitchLabels() {
        Switch joinTypeSwitch = this.joinTypeSwitch;
        stickyLabel.setText(joinTypeSwitch.isChecked() ? getResources().getString(R.string.an7) : getResources().getString(R.string.an6));
        Switch promotionSwitch = this.promotionSwitch;
        promotionLabel.setText(promotionSwitch.isChecked() ? getResources().getString(R.string.anb) : getResources().getString(R.string.ana));
    }

    /**
     * Posts the one field that matches the given switch, found by identity against the four switch
     * fields, together with conversation_id; a switch matching none sends the id alone. The
     * checked state read here is the one the user has just set.
     */
    public void saveSwitchSetting(Switch switchView) {
        HashMap<String, String> params = new HashMap<>();
        params.put("conversation_id", conversationId);
        if (switchView == joinTypeSwitch) {
            // Encodings differ per field: join_type is 2 when checked and 1 otherwise,
            // no_disturbing and sticky are 1 when checked, and is_close_promotion is inverted, so
            // switching promotion off sends is_close_promotion=1.
            params.put("join_type", switchView.isChecked() ? "2" : "1");
        }
        if (switchView == muteSwitch) {
            String mute = switchView.isChecked() ? "1" : "0";
            params.put("no_disturbing", mute);
        }
        if (switchView == promotionSwitch) {
            String promotionClose = switchView.isChecked() ? "0" : "1";
            params.put("is_close_promotion", promotionClose);
        }
        if (switchView == stickySwitch) {
            String sticky = switchView.isChecked() ? "1" : "0";
            params.put("sticky", sticky);
        }
        // Kept disabled until the reply, so a second toggle cannot race the first request; the
        // callback enables it again whatever the outcome.
        switchView.setEnabled(false);
        ApiRequests.postWithParams("/api/feeds/updatConversationConfig", null, params, new ActivityCallback(this) {
            @Override
            public void handleData(Object obj, int i, Map map) {
                JSONObject result = (JSONObject) obj;
                MessageGroupSettingActivity activity = (MessageGroupSettingActivity) getPage();
                boolean isSuccess = ApiRequests.isSuccess(result);
                boolean failed = !isSuccess;
                Switch changedSwitch = switchView;
                Objects.requireNonNull(activity);
                changedSwitch.setEnabled(true);
                if (isSuccess) {
                    if (changedSwitch == activity.muteSwitch) {
                        FeedManager instance = FeedManager.instance;
                        String mutedConversationId = activity.conversationId;
                        boolean isChecked = changedSwitch.isChecked();
                        Objects.requireNonNull(instance);
                        // On success the new mute state for this conversation is also written
                        // through an asynchronous Realm transaction.
                        RealmHelper.getInstance().executeTransactionAsync(new NoDisturbingEvent(mutedConversationId, isChecked));
                    }
                    if (changedSwitch == activity.stickySwitch) {
                        FeedManager instance2 = FeedManager.instance;
                        String stickyConversationId = activity.conversationId;
                        boolean isChecked2 = changedSwitch.isChecked();
                        Objects.requireNonNull(instance2);
                        // The sticky state is written the same way.
                        RealmHelper.getInstance().executeTransactionAsync(new StickyEvent(stickyConversationId, isChecked2));
                    }
                }
                if (failed) {
                    // A Switch toggles itself on tap, so on failure the change is undone here. For
                    // example, a failed attempt to mute leaves the switch unchecked again and
                    // shows a toast.
                    changedSwitch.setChecked(!changedSwitch.isChecked());
                    activity.makeShortToast(activity.getResources().getString(R.string.ao9));
                }
                ((MessageGroupSettingActivity) getPage()).updateSwitchLabels();
            }
        }, JSONObject.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NamedValue namedValue) {
        String str = namedValue.value;
        Objects.requireNonNull(str);
        if (str.equals("MESSAGE_DETAIL_CHANGE_BG")) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 is the avatar picker's request code from doClick, and -1 is Activity.RESULT_OK. Only
        // the first picked item is used, which matches maxSelectNum(1).
        if (requestCode == 188 && resultCode == -1) {
            List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
            if (CollectionUtils2.isNotEmpty(medias)) {
                String path = FilePathUtils.getPath(medias.get(0));
                File file = new File(path);
                // A path that does not resolve to an existing file ends with a toast and no
                // upload.
                if (!file.exists()) {
                    ToastCompat.makeTextWithRes(MessageGroupSettingActivity.this, R.string.avq, 0).show();
                    return;
                }
                // Files whose length is at most AppSettings.getUploadMaxLength() are uploaded
                // while the loading dialog shows; larger ones get a toast, and the upload manager
                // is released.
                if (!file.exists() || file.length() <= AppSettings.getUploadMaxLength()) {
                    showLoadingDialog(false, R.string.awt);
                    DownloadManager2.Params uploadParams = new DownloadManager2.Params(new File(path));
                    uploadParams.setKey("feeds");
                    DownloadManager2.EmptyCallback callback = new DownloadManager2.EmptyCallback() {
                        @Override
                        public void onResult(DownloadManager2.Result result) {
                            // After a successful upload with a URL the loading dialog stays up,
                            // and the config call that saves the URL as image_path gets
                            // GroupAvatarUploadCallback along with the local path. A success with
                            // an empty URL only closes the dialog.
                            if (result.getSuccess()) {
                                if (TextUtils.isEmpty(result.getUrl())) {
                                    MessageGroupSettingActivity.this.hideLoadingDialog();
                                    return;
                                }
                                HashMap<String, String> params = new HashMap<>();
                                params.put("conversation_id", conversationId);
                                params.put("image_path", result.getUrl());
                                ConversationConfigApi.updateConversationConfig(params, new GroupAvatarUploadCallback(path, MessageGroupSettingActivity.this));
                                return;
                            }
                            // A failed upload closes the dialog and shows a toast.
                            MessageGroupSettingActivity.this.hideLoadingDialog();
                            ToastCompat.makeTextWithRes(MessageGroupSettingActivity.this, R.string.aws, 0).show();
                        }
                    };
                    DownloadManager2.Companion.getInstance().upload(uploadParams, callback);
                } else {
                    ToastCompat.makeTextWithRes(MessageGroupSettingActivity.this, R.string.awr, 0).show();
                    DownloadManager2.Companion.getInstance().release();
                }
            }
        } else if (resultCode == -1) {
            // 10001 is the notice editor started from doClick. The new text comes back under
            // KEY_NOTICE_RESULT and is stored on conversationInfo as well as shown, so a second
            // edit opens with it.
            if (requestCode == 10001) {
                String result = data.getStringExtra("KEY_NOTICE_RESULT");
                conversationInfo.notice = result;
                noticeText.setText(result);
            }
        }
    }

    /**
     * Handles clicks by view id; the exit, complaint, avatar, background and report views call it
     * directly.
     */
    public void doClick(View view) {
        int role;
        int id = view.getId();
        if (id == R.id.bq7) {
            // Exit needs confirmation in a dialog that cannot be dismissed by back or by outside
            // taps; only the positive button runs QuitGroupClickListener.
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setMessage(getResources().getString(R.string.anw));
            alertBuilder.setCancelable(false);
            alertBuilder.setNegativeButton(getResources().getString(R.string.apj), new DismissDialogListener(this));
            alertBuilder.setPositiveButton(getResources().getString(R.string.mx), new QuitGroupClickListener(this));
            alertBuilder.create().show();
        } else if (id == R.id.alm) {
            Intent intent = new Intent(this, MessageGroupNoticeEditActivity.class);
            intent.putExtra("conversationId", conversationId);
            intent.putExtra("noticeString", conversationInfo.notice);
            // isSticky is true only when sticky equals exactly 1.
            intent.putExtra("isSticky", conversationInfo.sticky == 1);
            startActivityForResult(intent, 10001);
        } else if (id == R.id.us) {
            AlertDialog.Builder alertBuilder2 = new AlertDialog.Builder(this);
            alertBuilder2.setMessage(getResources().getString(R.string.an9));
            alertBuilder2.setCancelable(false);
            alertBuilder2.setNegativeButton(getResources().getString(R.string.apj), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            alertBuilder2.setPositiveButton(getResources().getString(R.string.mx), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Clearing is written in an asynchronous Realm transaction, and the toast
                    // shows right after the transaction is queued, without waiting for it to
                    // finish.
                    FeedManager instance = FeedManager.instance;
                    String clearedConversationId = conversationId;
                    Objects.requireNonNull(instance);
                    RealmHelper.getInstance().executeTransactionAsync(new ClearHistoryEvent(clearedConversationId));
                    MessageGroupSettingActivity activity = MessageGroupSettingActivity.this;
                    activity.makeShortToast(activity.getResources().getString(R.string.an_));
                }
            });
            alertBuilder2.create().show();
        } else if (id == R.id.bch) {
            Intent intent2 = new Intent(this, MessageGroupParticipantsActivity.class);
            intent2.putExtra("conversationId", conversationId);
            // The participants list drops its chat entry row when this value is 1.
            intent2.putExtra("invite_disable", viewModel.getPageIndex());
            // Role is 1 when the current user owns the group and 0 otherwise. Being listed in
            // admins then overrides it with 2, so an owner who is also an admin gets 2. A null
            // userRolesItem leaves the owner result.
            if (conversationInfo.ownerUserId != UserManager.getUserId()) {
                role = DEFAULT_INT;
            } else {
                role = 1;
            }
            if (!(conversationInfo.userRolesItem == null || !conversationInfo.userRolesItem.admins.contains(Long.valueOf(UserManager.getUserId())))) {
                role = 2;
            }
            intent2.putExtra("role", role);
            startActivity(intent2);
        } else if (id == R.id.alg) {
            // Avatar picker: one image, cropped to a 400 by 400 square and not compressed; it
            // returns to onActivityResult under 188.
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).enableCrop(true).showCropGrid(false).compress(false).rotateEnabled(false).cropWH(400, 400).withAspectRatio(400, 400).maxSelectNum(1).forResult(188);
        } else if (id == R.id.alf) {
            Intent intent3 = new Intent(this, MessageGroupSetBackGroundActivity.class);
            intent3.putExtra("conversationId", conversationId);
            // The current background URL is passed so that screen can decide whether its reset
            // marker starts visible.
            intent3.putExtra("filePath", conversationInfo.backgroundUrl);
            startActivity(intent3);
        } else if (id == R.id.d_) {
            // Report and complaint both build a route from a string resource with the conversation
            // id as a parameter, then open it through UrlHandlerRouter with no callback.
            Bundle params = new Bundle();
            params.putString("conversationId", String.valueOf(conversationId));
            String url2 = Router.buildUrlFromResource(R.string.bin, params);
            UrlHandlerRouter.getInstance().openUrlWithCallback(this, url2, null);
        } else if (id == R.id.alk) {
            Bundle params = new Bundle();
            params.putString("conversationId", String.valueOf(conversationId));
            String url2 = Router.buildUrlFromResource(R.string.bj_, params);
            UrlHandlerRouter.getInstance().openUrlWithCallback(this, url2, null);
        }
    }
}
