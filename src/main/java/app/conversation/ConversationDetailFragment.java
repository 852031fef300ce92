/*
 * Runs one conversation's chat screen. It reads the conversation id and options from the
 * activity's link, fills a message list from a repository whose live query starts in
 * onViewCreated, and turns text, image, audio and sticker input into drafts handed to FeedManager.
 * Server conversation info decides the admin flag, group size, background, pinned message and
 * ranking row, and it can be reloaded by event. EventBus events, a local broadcast and LiveData
 * observers update the list, reply bar and mentions on the main thread. A counter of two pending
 * loads decides when the loading panel settles, and closed banners are tracked in a static set
 * shared by every instance.
 */
package app.conversation;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.lifecycle.ViewModelKt;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import app.callback.DispatchCallback;
import app.audio.source.ListCallbackAction;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.toon.novel.ease.R;
import com.youth.banner.Banner;

import belnotra.ActivityViewModels;
import app.callback2.EventRouter;
import app.buffer.CollectionUtils2;
import app.cache4.CacheAccess;
import app.chat.viewmodel.ChatStatusViewModel;
import app.chat.viewmodel.GiftViewModel;
import app.chat.viewmodel.TryPopupSuspendLambdaKt;
import app.comment.BaseFragment;
import app.common.CommonUtils;
import app.core2.UserManager;
import app.core2.UserProfileResponse;
import app.coroutine2.ImageViewer;
import app.dialog2.InfoDialog;
import app.dialog4.RecyclerViewUtils;
import app.diagnostics2.SuggestionApi;
import app.download.DownloadManager2;
import app.event2.ConversationMessageEvent;
import app.event2.MessageDeleteEvent;
import app.event2.MessagesItemEvent;
import app.event2.TimedItem;
import app.events.NamedValue;
import app.events.SingleLiveEvent;
import app.feed.sync.FeedManager;
import app.feed2.TreasureBoxHolder;
import app.greeting.ConversationAdapter;
import app.greeting.ConversationLoadCallback;
import app.observer.FunctionObserver;
import app.listeners.StaticAction;
import app.model4.UserInfo;
import app.model5.RealmMediaItem;
import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.page.callback.PageCallback;
import app.quality.ViewInflater;
import app.reader.ReaderTextUtils;
import app.settings.AppSettings;
import app.sticker.StickerBoardFragment;
import app.sticker.StickerRepository;
import app.theme.ThemeManager;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import app.util2.BitmapSaver;
import app.util2.ConfigUtil;
import app.util2.ImageLoader;
import app.util2.KeyboardUtils;
import app.util2.LanguageManager;
import app.util2.PrefsUtil;
import app.util2.SafeExecutor;
import app.util2.ScreenUtils;
import app.util2.StringUtils2;
import recording.RecordFragment;
import app.click3.ClickDispatcher;
import content.sticker.PackageListResponse;
import discover.DiscoverUserCardViewModel;
import emoji.IMEditTextEmojiAdapter;
import feed.StickyInfoDialog;
import app.callback4.ResultCallback;
import app.fiction.model.DraftImage;
import handler.MainThread;
import handler.WorkerHelper;
import im.recover.RealmHelper;
import app.imageopt.ImageOptimizer;
import app.chatmodel.ConversationInfo;
import app.chat.model.GroupInfoResponse;
import app.chatmodel.GroupMember;
import imapi.StickyInfos;
import app.share.ShareInfo;
import imapi.TreasureBoxResponse;
import app.fiction.model.UserBrief;
import app.fiction.model.BannerImage;
import app.feed2.DorroLiaViewHolder;
import app.model5.RealmFeedItem;
import richmedia.RichMediaInputManager;
import ui.widget.RoundedBannerAdapter;
import app.media.FilePathUtils;
import mention.MentionEntry;
import mention.MentionHelper;
import mention.MentionStore;
import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.im.widget.activity.MessageDetailActivity;
import mobi.renvitec.widget.textview.MCountdownTextView;
import model.state.SwitchState;
import moretab.MessageTabController;
import moretab.MessageTabFragment;
import com.luck.picture.lib.config.PictureMimeType;

import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The fragment is the click listener for every view wired in onCreateView and a text watcher on
 * the input field; onClick tells the views apart only by id.
 */
public class ConversationDetailFragment extends BaseFragment implements View.OnClickListener, TextWatcher {
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public EditText inputField;
    public TextView emptyHint;
    public TextView sendButton;
    public View rootView;
    public View replyBar;
    public TextView replyText;
    public View closePanelButton;
    public View jumpButton;
    public TextView jumpLabel;
    public RichMediaInputManager panelController;
    public View keyboardAnchor;
    public View anchorView;
    public MCountdownTextView countdownView;
    public int cursorIndex;
    /**
     * Counts the two loads that must finish before the loading panel settles: the stored last-read
     * time and the first synced message batch. Each calls decrementPendingRequests once.
     */
    public volatile AtomicInteger pendingRequests = new AtomicInteger(2);
    /**
     * Read by decrementPendingRequests; while it is false and nothing has loaded, the panel stays
     * visible.
     */
    public volatile boolean hasError = false;
    public View inputRow;
    public View ownerBadge;
    /**
     * Taken from the link in onCreateView; requests, drafts and event filters all use it.
     */
    public String conversationId;
    public String premiumLevel;
    public View stickyBar;
    public TextView stickyTitle;
    public TextView countText;
    public TextView stickyButton;
    /**
     * Set when the suggestion banner shows; setStickyVisible then takes 20dp off the list's top
     * padding.
     */
    public boolean hasBanner;
    public ConversationAdapter adapter;
    public LinearLayoutManager layoutManager;
    public ViewGroup extraContainer;
    /**
     * True while the last row is on screen; new and sent messages scroll the list to the end only
     * then. The scroll listener recomputes it after each scroll state change.
     */
    public boolean autoScroll = true;
    public boolean isPanelOpen = false;
    public ParticipantsDialogFragment inputHelper;
    public IMEditTextEmojiAdapter mentionWatcher;
    /**
     * Time-like id of a message to jump to, from the link's replyId or a ConversationMessageEvent;
     * -1 means there is none, and the jump button's click sets it back to -1.
     */
    public long replyMessageId = -1;
    public SimpleDraweeView backgroundImage;
    /**
     * Opens the gallery for a single image; the result returns to onActivityResult under request
     * code 188, which turns it into an image draft.
     */
    public MessageTabFragment.AudioListener audioListener = () -> PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).maxSelectNum(1).forResult(188);
    public boolean isAdmin = false;
    public boolean isReloading = false;
    public View audioContainer;
    public TextView audioLabel;
    public TextView moreLabel;
    public View moreDot;
    public View audioDot;
    public View recordBar;
    public View loadingView;
    public View rankingContainer;
    public View rankingContent;
    public TextView rankingEmpty;
    public View rankingSlot1;
    public View rankingSlot2;
    public View rankingSlot3;
    public SimpleDraweeView rankingAvatar1;
    public SimpleDraweeView rankingAvatar2;
    public SimpleDraweeView rankingAvatar3;
    public ChatStatusViewModel messageViewModel;
    public static final HashSet<Integer> allowedMessageTypes;
    public ViewGroup loadingPanel;
    public int groupSize;
    /**
     * Single-fire LiveData holding whether a pinned message exists; its observer, set in
     * onCreateView, toggles the sticky bar and the list padding.
     */
    public final androidx.lifecycle.MutableLiveData<Boolean> stickyState;
    public MentionHelper mentionHelper;
    /**
     * Static, so shared by every instance: ids of conversations whose suggestion banner the user
     * closed. LoginStatusReceiver empties it when the login state changes.
     */
    public static HashSet<String> hiddenConversationIds;
    public RichMediaInputManager.KeyboardListener inputListener = new DispatchCallback(this, 8)::onVisibilityChanged;
    /**
     * Message being replied to, or null when no reply is pending. Set by onReplyMessage and
     * cleared by resetReplyState.
     */
    public RealmMediaItem replyTarget;
    public GiftViewModel detailViewModel;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public final ConversationDetailRepository repository;
    /**
     * Set on the main thread from the stored conversation row; 0 when there is no row.
     */
    public long lastReadTime;
    public final BroadcastReceiver receiver;
    /**
     * Read from the PARAM_MSG_ADAPTER_TYPE argument and handed to the adapter; stays 0 when the
     * fragment has no arguments.
     */
    public int adapterType = 0;
    public RichMediaInputManager.PanelListener panelListener;
    /**
     * Set once the first synced batch is in the adapter; decrementPendingRequests reads it.
     */
    public boolean isLoaded;
    public int conversationType;

    static {
        allowedMessageTypes = new HashSet<>();
        allowedMessageTypes.add(8);
        allowedMessageTypes.add(9);
        allowedMessageTypes.add(14);
        allowedMessageTypes.add(13);
        WorkerHelper worker = WorkerHelper.instance;
        // Runs when the class is first initialized, before any instance exists.
        WorkerHelper.runOrPostOnMain(StaticAction.syncInstance);
        // Starts empty; closed banners add their conversation id.
        hiddenConversationIds = new HashSet<>();
    }

    public ConversationDetailFragment() {
        stickyState = new SingleLiveEvent<>();
        this.isLoaded = false;
        this.repository = new ConversationDetailRepository();
        // Handles the local broadcast "UserInfoUpdatedListener", registered in onCreateView. The
        // "result" extra is a list of updated profiles. Every loaded message whose message.y0()
        // equals a profile's id, and which has an owner, gets that profile's nickname, image and
        // avatar box URL. The adapter is refreshed once, and only if some message changed, so a
        // broadcast about users absent from this chat redraws nothing.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                List resultUsers = (ArrayList) intent.getSerializableExtra("result");
                if (resultUsers != null) {
                    ConversationAdapter adapter = ConversationDetailFragment.this.adapter;
                    Objects.requireNonNull(adapter);
                    boolean hasChanges = false;
                    Iterator iterator = resultUsers.iterator();
                    while (iterator.hasNext()) {
                        UserInfo userInfo = (UserProfileResponse.UserProfile) iterator.next();
                        for (RealmMediaItem message : adapter.getItems()) {
                            if (userInfo.id == message.y0() && message.getOwner() != null) {
                                message.getOwner().setNickname(userInfo.nickname);
                                message.getOwner().setImageUrl(userInfo.imageUrl);
                                message.getOwner().setAvatarBoxUrl(userInfo.avatarBoxUrl);
                                hasChanges = true;
                            }
                        }
                    }
                    if (hasChanges) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        };
        // Shows the panel container only while a panel is visible. onCreateView hands this
        // listener to the input manager and then replaces it with one that also marks the selected
        // panel label.
        panelListener = (panel, visible) -> anchorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Pages should be built here so the adapter type arrives in the arguments; onCreateView reads
     * it back under the same key.
     */
    public static ConversationDetailFragment newInstance(int adapterType) {
        ConversationDetailFragment fragment = new ConversationDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_MSG_ADAPTER_TYPE", adapterType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The send button is enabled only for non-empty text. When it is disabled and the sticker
        // toggle has no tag, the toggle is made visible; otherwise the send button is made
        // visible. Neither branch hides the other view. The toggle gets a tag only when no sticker
        // packages exist, so in that case the send button is what shows.
        sendButton.setEnabled(StringUtils2.isNotEmpty(editable.toString()));
        if (!sendButton.isEnabled() && emptyHint.getTag() == null) {
            emptyHint.setVisibility(View.VISIBLE);
        } else {
            sendButton.setVisibility(View.VISIBLE);
        }
        // Skipped until onCreateView has created the emoji adapter.
        IMEditTextEmojiAdapter watcher = mentionWatcher;
        if (watcher != null) {
            watcher.removePendingEmoji(editable);
        }
    }

    /**
     * Inserts a picked group member as a type 2 mention. The last argument is true unless the
     * trimmed input already ends in "@".
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void aitPersonEvent(GroupMember event) {
        if (mentionHelper != null) {
            boolean b = !inputField.getText().toString().trim().endsWith("@");
            MentionHelper helper = mentionHelper;
            helper.insertMention(String.valueOf(event.id), event.nickname, 2, helper.source, b);
        }
    }

    /**
     * Passes each phase of a text change to the emoji adapter once it exists; onTextChanged does
     * the same.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
        IMEditTextEmojiAdapter watcher = mentionWatcher;
        if (watcher != null) {
            watcher.beforeTextChanged(charSequence, i2, i3, i4);
        }
    }

    /**
     * Cache key for the treasure box countdown, built from "treasureBox:time", then the language,
     * then the user id. With language "en" and user 42 it reads "treasureBox:timeen42". onStop
     * writes the remaining time under it and a successful reward claim removes it.
     */
    public final String buildTreasureBoxKey() {
        StringBuilder k = new StringBuilder("treasureBox:time");
        k.append(LanguageManager.getLanguage(getActivity()));
        getActivity();
        k.append(UserManager.getUserId());
        return k.toString();
    }

    /**
     * Called on the main thread, once by each of the two loads counted in pendingRequests. Only
     * the call that brings the count to exactly zero touches the panel. With the start value 2
     * that is the second call; any later call takes the count below zero and changes nothing.
     */
    public final void decrementPendingRequests() {
        pendingRequests.decrementAndGet();
        if (pendingRequests.intValue() == 0) {
            if (!isLoaded && !hasError) {
                // Both loads are done but no batch loaded and no error was flagged, so the panel
                // stays visible.
                loadingPanel.setVisibility(View.VISIBLE);
            } else {
                loadingPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches the conversation's server info and spreads it over the page: admin rights, group
     * size, status, reply target, user card, background, pinned message, ranking row and activity
     * title. It runs from onCreateView and again on the "update_conversation_info" event, so each
     * step has to tolerate a repeat.
     */
    public final void loadConversationInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", conversationId);
        ApiRequests.getJson("/api/feeds/getConversationInfo", params, new PageCallback(this) {
            @Override
            public void handleResponse(Object obj, int i2, Map map) {
                GroupInfoResponse response = (GroupInfoResponse) obj;
                if (ApiRequests.isSuccessResponse(response) && response.data != null) {
                    // The callback reaches the page through getPage() rather than through the
                    // outer instance.
                    ConversationDetailFragment page = (ConversationDetailFragment) getPage();
                    boolean admin;
                    // The user is admin when they own the conversation or are in the roles' admin
                    // list; a missing roles item counts as no admin entry. The result goes to both
                    // the page and the adapter.
                    if (!CommonUtils.INSTANCE.isCurrentUser(page.getActivity(), response.data.ownerUserId)
                            && (response.data.userRolesItem == null
                            || !CommonUtils.INSTANCE.containsCurrentUserId(page.getActivity(), response.data.userRolesItem.admins))) {
                        admin = false;
                    } else {
                        admin = true;
                    }
                    page.isAdmin = admin;
                    page.adapter.isAdmin = admin;
                    // setGroupSize keeps only the first positive size, so a size already taken
                    // from the link wins over this one.
                    page.setGroupSize(response.data.userCount);
                    int type = page.conversationType = response.data.type;
                    ChatStatusViewModel viewModel = page.messageViewModel;
                    // The status is set before the popup check and before updateReplyUserId and
                    // observeUserState, which all read isFinished().
                    viewModel.setStatus(type);
                    // hasLoaded makes the popup coroutine start once per view model, even when
                    // the info is reloaded.
                    if (viewModel.isFinished() && !viewModel.getHasLoaded()) {
                        viewModel.setHasLoaded(true);
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, TryPopupSuspendLambdaKt.getTryPopupAction());
                    }
                    page.updateReplyUserId();
                    page.observeUserState();
                    ConversationInfo data = response.data;
                    ArrayList<ConversationInfo.StickyMessage> stickyMessages = data.stickyMessages;
                    page.setBackground(data.backgroundUrl);
                    // Only the first pinned message is shown. The bar and the admin-only button
                    // both carry it as a tag, which onClick reads back to open or unpin it.
                    if (stickyMessages != null && stickyMessages.size() > 0) {
                        ConversationInfo.StickyMessage stickyMessage = stickyMessages.get(0);
                        page.stickyTitle.setText(stickyMessage.title);
                        page.stickyBar.setTag(stickyMessage);
                        page.stickyButton.setTag(stickyMessage);
                        page.stickyButton.setVisibility(page.isAdmin ? View.VISIBLE : View.GONE);
                        page.stickyState.setValue(Boolean.TRUE);
                    } else {
                        page.stickyState.setValue(Boolean.FALSE);
                    }
                    ConversationInfo.UserRankingItem userRankingItem = response.data.userRankingItem;
                    // The ranking row opens its tag URL on click, so it is made visible only when
                    // a click URL exists. Each of the first three users fills one avatar slot, and
                    // an empty list shows the empty text instead of the content. For two users,
                    // slots 1 and 2 are shown and slot 3 keeps whatever visibility it had.
                    if (userRankingItem != null) {
                        if (StringUtils2.isNotEmpty(userRankingItem.clickUrl)) {
                            page.rankingContainer.setVisibility(View.VISIBLE);
                            page.rankingContainer.setTag(userRankingItem.clickUrl);
                        }
                        if (userRankingItem.users.size() > 0) {
                            page.rankingSlot1.setVisibility(View.VISIBLE);
                            page.rankingAvatar1.setImageURI(userRankingItem.users.get(0).imageUrl);
                            page.rankingContent.setVisibility(View.VISIBLE);
                            page.rankingEmpty.setVisibility(View.GONE);
                        } else {
                            page.rankingEmpty.setVisibility(View.VISIBLE);
                            page.rankingContent.setVisibility(View.GONE);
                        }
                        if (userRankingItem.users.size() > 1) {
                            page.rankingSlot2.setVisibility(View.VISIBLE);
                            page.rankingAvatar2.setImageURI(userRankingItem.users.get(1).imageUrl);
                        }
                        if (userRankingItem.users.size() > 2) {
                            page.rankingSlot3.setVisibility(View.VISIBLE);
                            page.rankingAvatar3.setImageURI(userRankingItem.users.get(2).imageUrl);
                        }
                    } else {
                        page.rankingContainer.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(null) && ConversationDetailFragment.this.getActivity() instanceof MessageDetailActivity) {
                        ((MessageDetailActivity) ConversationDetailFragment.this.getActivity()).setConversationTitle(response.data.name);
                    }
                }
            }
        }, GroupInfoResponse.class);
    }

    /**
     * Drops the pending reply, hides its bar and clears every mention. Called after sending, from
     * the reply bar's close button and before opening the treasure box page.
     */
    public final void resetReplyState() {
        replyTarget = null;
        replyText.setText("");
        replyBar.setVisibility(View.GONE);
        mentionHelper.clear();
    }

    /**
     * Its body runs once per page: after the view model is stored, the early return skips every
     * later call. When the status check passes, the other user's id comes from the conversation id
     * split on "_". For "c_5_9" it is 9 when the current user is 5, and 5 when the current user is
     * 9. Fewer than three parts or unparseable numbers give 0.
     */
    public final void updateReplyUserId() {
        if (detailViewModel != null) {
            return;
        }
        detailViewModel = ActivityViewModels.INSTANCE.getVM(getActivity(), GiftViewModel.class);
        // The view model is stored even when this check fails, so a later call does not retry the
        // lookup.
        if (messageViewModel.isFinished() && getActivity() != null) {
            String id = conversationId;
            if (id != null) {
                List<String> parts = kotlin.text.StringsKt.split(id, new String[]{"_"}, false, 0);
                long userId = 0;
                if (parts.size() >= 3) {
                    try {
                        userId = Long.parseLong(parts.get(1)) == UserManager.getUserId() ? Long.parseLong(parts.get(2)) : Long.parseLong(parts.get(1));
                    } catch (Exception e) {
                    }
                }
                detailViewModel.setToUserId(userId);
            }
        }
    }

    /**
     * Repeats updateReplyUserId's id parsing and, for a non-zero id, loads that user's card and
     * shows it through showUserCard. Observers tied to this fragment are removed before observing,
     * so the repeated calls from onResume and loadConversationInfo leave a single observer.
     */
    public final void observeUserState() {
        if (messageViewModel.isFinished() && getActivity() != null) {
            String id = conversationId;
            if (id != null) {
                List<String> parts = kotlin.text.StringsKt.split(id, new String[]{"_"}, false, 0);
                long userId = 0;
                if (parts.size() >= 3) {
                    try {
                        userId = Long.parseLong(parts.get(1)) == UserManager.getUserId() ? Long.parseLong(parts.get(2)) : Long.parseLong(parts.get(1));
                    } catch (Exception e) {
                    }
                }
                if (userId != 0) {
                    DiscoverUserCardViewModel viewModel = ActivityViewModels.INSTANCE.getVM(getActivity(), DiscoverUserCardViewModel.class);
                    viewModel.loadUserCard(userId);
                    viewModel.userCard.removeObservers(this);
                    viewModel.userCard.observe(this, card -> showUserCard(card));
                }
            }
        }
    }

    /**
     * A loading state reported to the page: the loading view shows while it lasts.
     */
    public void onLoadingChanged(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * The other user's card shows above the list, drawn as the card row of the message list.
     */
    public final void showUserCard(app.fiction.model.NearbyUserResponse card) {
        // Clearing first means a null card just empties the area, and a new card replaces the old
        // one instead of stacking below it.
        extraContainer.removeAllViews();
        if (card != null) {
            DorroLiaViewHolder holder = new DorroLiaViewHolder(extraContainer);
            // The card is serialised into a fresh row's raw JSON so that the list's own view
            // holder can draw it.
            RealmMediaItem row = new RealmMediaItem();
            row.rawJson = JSON.toJSONString(card);
            holder.bind(row);
            extraContainer.addView(holder.itemView);
        }
    }

    /**
     * An empty URL clears the image and gives the list a grey background. Otherwise the list is
     * made transparent so the image behind it shows through. The image loads resized to 360 by 626
     * when the optimizer allows resizing, and through the animated loader otherwise.
     */
    public final void setBackground(String url) {
        if (StringUtils2.isEmpty(url)) {
            backgroundImage.setImageURI("");
            recyclerView.setBackgroundColor(Color.parseColor("#F4F4F4"));
        } else {
            if (ImageOptimizer.INSTANCE.canOptimize(ImageOptimizer.OptLevel.Resize)) {
                ImageLoader.loadResized(url, backgroundImage, 360, 626);
            } else {
                ImageLoader.loadAnimated(backgroundImage, url, true);
            }
            recyclerView.setBackgroundColor(0);
        }
    }

    public void setStickyVisible(boolean visible) {
        // Top list padding leaves room for the sticky bar, less 20dp while a banner shows. Visible
        // bar: 50dp with a banner, 70dp without. Hidden bar: 0dp with a banner, 20dp without.
        float dp10 = hasBanner ? 20 : 0;
        if (visible) {
            stickyBar.setVisibility(View.VISIBLE);
            recyclerView.setPadding(0, ScreenUtils.dpToPx(70 - dp10), 0, 0);
        } else {
            stickyBar.setVisibility(View.GONE);
            recyclerView.setPadding(0, ScreenUtils.dpToPx(20 - dp10), 0, 0);
        }
    }

    public final void setGroupSize(int size) {
        // Keeps only the first positive size: once groupSize is above zero, every later call
        // returns at once. A zero or negative size is stored but can be replaced by a later call.
        // So the banner holder is built at most once per page, run through SafeExecutor under its
        // module name.
        if (groupSize > 0) {
            return;
        }
        groupSize = size;
        if (groupSize > 0) {
            SafeExecutor.runSafely("IMSuggestionBannerModule", () -> new BannerHolder());
        }
    }

    /**
     * Shows or hides the row whose click opens the treasure box page. With the row hidden, the
     * input field gets a 10dp start margin; with it shown, none. onCreateView calls this with
     * false.
     */
    public final void updateInputLayout(boolean showAudio) {
        inputRow.setVisibility(showAudio ? View.VISIBLE : View.GONE);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) inputField.getLayoutParams();
        if (showAudio) {
            params.setMarginStart(0);
        } else {
            params.setMarginStart(ScreenUtils.dpToPxWithContext(getActivity(), 10));
        }
        inputField.setLayoutParams(params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8001 is the request code passed to the treasure box page in onClick. A RESULT_OK result
        // (-1) with sendResult true starts a feed sync.
        if (requestCode == 8001) {
            if (resultCode == -1 && data.getBooleanExtra("sendResult", false)) {
                FeedManager.instance.startSync(getActivity());
            }
        } else if (requestCode == 188) {
            // 188 is the request code of the gallery opened by audioListener.
            if (resultCode == -1) {
                List<LocalMedia> selection = PictureSelector.obtainMultipleResult(data);
                if (CollectionUtils2.hasItems(selection)) {
                    // Only the first selected item is used; the gallery allows one image.
                    String path = FilePathUtils.getPath(selection.get(0));
                    File file = new File(path);
                    if (!file.exists()) {
                        ToastCompat.makeTextWithRes(getActivity(), R.string.avq, 0).show();
                        return;
                    }
                    // A file over the configured upload limit is refused with a toast before any
                    // draft is built.
                    if (file.exists() && file.length() > AppSettings.getUploadMaxLength()) {
                        ToastCompat.makeTextWithRes(getActivity(), R.string.awr, 0).show();
                        DownloadManager2.Companion.getInstance().release();
                        return;
                    }
                    // The options from decodeBounds supply the draft's width and height.
                    BitmapFactory.Options options = BitmapSaver.decodeBounds(path);
                    FeedManager.MessageDraft draft = new FeedManager.MessageDraft(null);
                    // Image drafts use type 3 and the text drafts in onClick use type 2;
                    // FeedManager takes over sending.
                    draft.type = 3;
                    draft.conversationId = conversationId;
                    draft.imageUrl = path;
                    draft.imageWidth = options.outWidth;
                    draft.imageHeight = options.outHeight;
                    FeedManager.instance.submitDraft(getActivity(), draft);
                }
            }
        } else if (requestCode == 8002 && resultCode == -1 && data.getBooleanExtra("open", false)) {
            // Request 8002 with open true names a message by its thumbnail path in the "id" extra.
            // Only rows on screen are searched, and the first match ends the search. Its JSON
            // status is set to "-1", the row is redrawn and the change is stored through a Realm
            // transaction. A row whose status is already "-1" is left alone. The sticky handler
            // below reads the same "-1" status into its open flag.
            String thumbnail = data.getStringExtra("id");
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            while (first <= last) {
                RealmMediaItem message = (RealmMediaItem) adapter.getItem(first);
                if (message != null && thumbnail.equals(message.thumbnailPath)) {
                    try {
                        JSONObject json = (JSONObject) ReaderTextUtils.parseJsonAs(message.i1(), JSONObject.class);
                        if (!"-1".equals(json.getString("status"))) {
                            json.put("status", "-1");
                            message.updateRawJson(JSON.toJSONString(json));
                            adapter.notifyItemChanged(first);
                            RealmHelper.getInstance().executeTransactionAsync(new SaveConversationTransaction(message));
                        }
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                }
                first++;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch handles one view wired in onCreateView.
        int id = view.getId();
        // The page opened here gets request code 8001, so its result returns to onActivityResult.
        // The group size is added only when it is known.
        if (id == R.id.xd) {
            resetReplyState();
            Bundle args = new Bundle();
            args.putString("conversationId", conversationId);
            if (groupSize > 0) {
                args.putString("groupSize", String.valueOf(groupSize));
            }
            args.putString("requestCode", "8001");
            UrlHandlerRouter.getInstance().openUrlWithCallback(getActivity(), Router.buildUrlFromResources(R.string.bky, R.string.bns, args), null);
            EventReporter.reportKeyValue(getActivity(), "message_send_treasure_box_click", "conversationId", conversationId);
        } else if (id == R.id.xc) {
            // Sending: non-empty text becomes a type 2 draft. A pending reply with an owner adds
            // that owner as a mention and prefixes the text, so "hi" sent in reply to Ann becomes
            // "@Ann: hi". Which reply fields are copied depends on the value of target.a().
            String text = inputField.getText().toString();
            if (StringUtils2.isNotEmpty(text)) {
                FeedManager.MessageDraft draft = new FeedManager.MessageDraft(null);
                draft.type = 2;
                draft.conversationId = conversationId;
                draft.title = text;
                RealmMediaItem target = replyTarget;
                if (target != null && target.getOwner() != null) {
                    MentionHelper helper = mentionHelper;
                    helper.store.add(String.valueOf(target.getOwner().getId()), target.getOwner().getNickname(), 2, helper.source);
                    draft.title = "@" + target.getOwner().getNickname() + ": " + draft.title;
                    draft.replied_messageId = target.g1();
                    draft.replied_type = target.a();
                    if (target.a() == 2) {
                        draft.replied_text = target.j();
                    } else if (target.a() == 10) {
                        draft.replied_text = String.valueOf(target.getParsedDuration());
                    } else if (target.a() == 3) {
                        draft.replied_imageUrl = target.b();
                        draft.replied_imageWidth = target.getDisplayHeightOrDefault();
                        draft.replied_imageHeight = target.getDisplayWidthOrDefault();
                    }
                }
                // Find the visible "mention all" entry that appears first in the text.
                MentionStore store = mentionHelper.store;
                // Among valid type 1 entries, the key whose lowest visible offset is smallest is
                // chosen. Hidden ranges are ignored, and an entry with no visible range is
                // skipped. If any key is found, the draft is sent as mentioned_type 1 with no user
                // ids.
                int position = -1;
                String tmp = null;
                for (String key : store.entries.keySet()) {
                    MentionEntry entry = (MentionEntry) store.entries.get(key);
                    if (entry.isValid() && entry.type == 1) {
                        int smallestPosition = -1;
                        for (MentionEntry.MentionRange range : entry.ranges) {
                            if (!range.hidden && (smallestPosition == -1 || range.offset < smallestPosition)) {
                                smallestPosition = range.offset;
                            }
                        }
                        if (smallestPosition != -1 && (position == -1 || smallestPosition < position)) {
                            tmp = key;
                            position = smallestPosition;
                        }
                    }
                }
                if (!StringUtils2.isEmpty(tmp)) {
                    draft.mentioned_type = 1;
                } else {
                    MentionStore store2 = mentionHelper.store;
                    Objects.requireNonNull(store2);
                    // Otherwise every valid type 2 key is joined with commas in the map's
                    // iteration order, so keys 12 and 34 give "12,34", and the draft becomes type
                    // 2. With no such keys the draft has no mention fields.
                    List<String> ids = new ArrayList<>();
                    for (String key : store2.entries.keySet()) {
                        MentionEntry entry = (MentionEntry) store2.entries.get(key);
                        if (entry.type == 2 && entry.isValid()) {
                            ids.add(key);
                        }
                    }
                    if (!ids.isEmpty()) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < ids.size(); i++) {
                            sb.append((String) ids.get(i));
                            if (i != ids.size() - 1) {
                                sb.append(",");
                            }
                        }
                        draft.mentioned_user_ids = sb.toString();
                        draft.mentioned_type = 2;
                    }
                }
                // After the draft is handed over, the input, reply and mentions are cleared so the
                // next message starts fresh.
                FeedManager.instance.submitDraft(getActivity(), draft);
                inputField.setText("");
                resetReplyState();
                MentionHelper helper = mentionHelper;
                if (helper != null) {
                    helper.clear();
                }
            }
        } else if (id == R.id.cfw) {
            // Tapping the countdown while time remains only shows a toast; a claim is sent only
            // once it reaches zero.
            if (countdownView.getTime() > 0) {
                ToastCompat.makeTextWithRes(getActivity(), R.string.bf0, 0).show();
                return;
            }
            // The loading dialog appears only in a BasePageActivity, and the callback hides it
            // under the same check.
            if (getActivity() instanceof belnotra.BasePageActivity) {
                ((belnotra.BasePageActivity) getActivity()).showLoadingDialog(false);
            }
            ApiRequests.postWithParams("/api/treasureBox/receiveRewards", null, null, new PageCallback(this) {
                @Override
                public void handleResponse(Object obj, int i2, Map map) {
                    TreasureBoxResponse response = (TreasureBoxResponse) obj;
                    ConversationDetailFragment page = (ConversationDetailFragment) getPage();
                    if (page.getActivity() instanceof belnotra.BasePageActivity) {
                        ((belnotra.BasePageActivity) page.getActivity()).hideLoadingDialog();
                    }
                    // On success the countdown is hidden, so onStop stops caching it, and the
                    // cached time is removed. The toast uses the server's text, or a default
                    // string when data is missing.
                    if (ApiRequests.isSuccessResponse(response)) {
                        page.countdownView.setVisibility(View.GONE);
                        CacheAccess.getInstance().remove(page.buildTreasureBoxKey(), null);
                        ToastCompat.makeCentered(page.getActivity(), (response.data != null ? response.data.toast : page.getResources().getString(R.string.b_z)), 0).show();
                        return;
                    }
                    ToastCompat.makeCentered(page.getActivity(), CommonUtils.INSTANCE.getErrorMessageWithDefault(page.getActivity(), response), 0).show();
                }
            }, TreasureBoxResponse.class);
            EventReporter.reportKeyValue(getActivity(), "message_treasure_box_task_click", "id", conversationId);
        } else if (id == R.id.c6w) {
            // Unpinning waits for confirmation. The tag is the first pinned message, set by
            // loadConversationInfo.
            InfoDialog.InfoDialogBuilder dialogBuilder = new InfoDialog.InfoDialogBuilder(getActivity());
            dialogBuilder.setTitle(R.string.aob);
            // The admin's button on the sticky bar unpins the message it shows; on success the
            // bar goes away.
            dialogBuilder.positiveListener = (dialog, button) -> {
                ConversationInfo.StickyMessage sticky = (ConversationInfo.StickyMessage) view.getTag();
                FeedManager.instance.setMessageSticky(sticky.messageId, conversationId, false, (response, code, headers) -> {
                    if (ApiRequests.isSuccessResponse(response)) {
                        stickyState.setValue(Boolean.FALSE);
                    }
                });
            };
            ViewInflater.showDialog(dialogBuilder);
        } else if (id == R.id.c71) {
            // Tapping the sticky bar fetches the full pinned message by id. A click URL wins over
            // everything else. Otherwise the type picks the action: 3 opens the image viewer, 7
            // opens the treasure box page from its extra data, 2 and 11 open StickyInfoDialog, and
            // any other type does nothing. The loading view is hidden as soon as any answer
            // arrives.
            loadingView.setVisibility(View.VISIBLE);
            ConversationInfo.StickyMessage message = (ConversationInfo.StickyMessage) view.getTag();
            HashMap<String, String> params = new HashMap<>();
            params.put("message_id", message.messageId + "");
            params.put("conversation_id", conversationId);
            ApiRequests.getJson("/api/feeds/getStickyMessage", params, new PageCallback(this) {
                @Override
                public void handleResponse(Object obj, int i2, Map map) {
                    StickyInfos response = (StickyInfos) obj;
                    ConversationDetailFragment.this.loadingView.setVisibility(View.GONE);
                    if (ApiRequests.isSuccessResponse(response) && response.messagesItem != null) {
                        ConversationDetailFragment page = (ConversationDetailFragment) getPage();
                        StickyInfos.MessagesItem messagesItem = response.messagesItem;
                        FragmentActivity activity = page.getActivity();
                        String pageConversationId = page.conversationId;
                        if (StringUtils2.isNotEmpty(messagesItem.clickUrl)) {
                            UrlHandlerRouter.getInstance().openUrlWithCallback(activity, messagesItem.clickUrl, null);
                        } else {
                            int type = messagesItem.type;
                            if (type != 2) {
                                if (type == 3) {
                                    ArrayList photos = new ArrayList<>();
                                    DraftImage photo = new DraftImage();
                                    photo.imageUrl = messagesItem.imageUrl;
                                    photo.width = messagesItem.imageWidth;
                                    photo.height = messagesItem.imageHeight;
                                    photos.add(photo);
                                    ImageViewer.open(activity, photos, true, 0, null);
                                    return;
                                }
                                if (type == 7) {
                                    if (StringUtils2.isNotEmpty(messagesItem.extraData)) {
                                        try {
                                            // A parse failure is printed and the tap is dropped;
                                            // empty extra data also does nothing.
                                            TreasureBoxHolder.TreasureBoxInfo extraData = JSON.parseObject(messagesItem.extraData,
                                                    TreasureBoxHolder.TreasureBoxInfo.class);
                                            Bundle bundle = new Bundle();
                                            ShareInfo boxInfo = new ShareInfo();
                                            boxInfo.id = extraData.id;
                                            boxInfo.desc = messagesItem.title;
                                            boxInfo.title = messagesItem.subtitle;
                                            boxInfo.languageCode = extraData.languageCode;
                                            UserBrief userItem = messagesItem.userItem;
                                            if (userItem != null && StringUtils2.isNotEmpty(userItem.imageUrl)) {
                                                boxInfo.imageUrl = messagesItem.userItem.imageUrl;
                                            }
                                            boxInfo.type = extraData.type;
                                            bundle.putString("conversationId", pageConversationId);
                                            bundle.putString("treasureBoxInfo", JSON.toJSONString(boxInfo));
                                            // The box counts as opened when its extra data status
                                            // is "-1", the value onActivityResult writes.
                                            bundle.putBoolean("open", "-1".equals(extraData.status));
                                            UrlHandlerRouter.getInstance().openUrlWithCallback(activity,
                                                    Router.buildUrlFromResources(R.string.bky, R.string.bnr, bundle), null);
                                            Bundle eventBundle = new Bundle();
                                            eventBundle.putString("id", boxInfo.id);
                                            eventBundle.putInt("type", boxInfo.type);
                                            EventReporter.report(activity, "treasure_box_open_stick", eventBundle);
                                            return;
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                            return;
                                        }
                                    }
                                    return;
                                }
                                if (type != 11) {
                                    return;
                                }
                            }
                            // Types 2 and 11 fall through to here. The commit allows state loss,
                            // so an answer that arrives after the activity saved its state does
                            // not throw.
                            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                            androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                            Fragment fragment = new StickyInfoDialog();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("PARAM_STICKY_INFO", messagesItem);
                            fragment.setArguments(bundle);
                            transaction.add(0, fragment, StickyInfoDialog.class.getName());
                            transaction.commitAllowingStateLoss();
                        }
                    }
                }
            }, StickyInfos.class);
        } else if (id == R.id.cd0) {
            // The tag is the ranking click URL stored by loadConversationInfo.
            UrlHandlerRouter.getInstance().openUrlWithCallback(getActivity(), (String) view.getTag(), null);
        } else if (id == R.id.d11) {
            // Scrolls the list to the last message.
            RecyclerViewUtils.smoothScrollToPositionSafely(recyclerView, adapter.getItemCount() - 1);
        } else if (id == R.id.bt3) {
            resetReplyState();
        } else if (id == R.id.bt6) {
            // Jumping: if the target time is older than the oldest loaded message, 60 more
            // messages before the oldest are loaded and the callback is given the target; with no
            // loader, nothing loads. Otherwise the list scrolls to the target's index. In both
            // cases the target is spent and the button hidden.
            ConversationAdapter adapter2 = adapter;
            long targetTime = replyMessageId;
            if (targetTime < adapter2.getOldestTime()) {
                if (adapter2.loader != null) {
                    FeedManager.instance.loadMessages(adapter2.conversationId, adapter2.getOldestTime(), 60, true, new ConversationLoadCallback(adapter2, targetTime));
                }
            } else {
                RecyclerViewUtils.scrollToPositionSafely(adapter2.recyclerView, adapter2.indexOfTime(targetTime));
            }
            replyMessageId = -1;
            jumpButton.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // getArguments() is null when the fragment was not built by newInstance; the resulting
        // throw is swallowed and adapterType stays 0.
        try {
            adapterType = bundle.getInt("PARAM_MSG_ADAPTER_TYPE");
        } catch (Throwable th) {
        }
        rootView = inflater.inflate(R.layout.ada, null);
        // Fetched per activity, like the gift and user card view models used later.
        messageViewModel = ActivityViewModels.INSTANCE.getVM(getActivity(), ChatStatusViewModel.class);
        recyclerView = rootView.findViewById(R.id.bb8);
        refreshLayout = rootView.findViewById(R.id.bb9);
        inputField = rootView.findViewById(R.id.xa);
        emptyHint = rootView.findViewById(R.id.ae0);
        sendButton = rootView.findViewById(R.id.xc);
        replyBar = rootView.findViewById(R.id.bta);
        replyText = rootView.findViewById(R.id.bt7);
        closePanelButton = rootView.findViewById(R.id.bt3);
        jumpButton = rootView.findViewById(R.id.bt6);
        jumpLabel = rootView.findViewById(R.id.bt5);
        anchorView = rootView.findViewById(R.id.adx);
        countdownView = rootView.findViewById(R.id.cfw);
        keyboardAnchor = rootView.findViewById(R.id.bb7);
        inputRow = rootView.findViewById(R.id.xd);
        ownerBadge = rootView.findViewById(R.id.xb);
        stickyBar = rootView.findViewById(R.id.c71);
        stickyTitle = rootView.findViewById(R.id.c70);
        countText = rootView.findViewById(R.id.d11);
        stickyButton = rootView.findViewById(R.id.c6w);
        extraContainer = rootView.findViewById(R.id.amf);
        backgroundImage = rootView.findViewById(R.id.a5f);
        audioContainer = rootView.findViewById(R.id.bbc);
        audioLabel = rootView.findViewById(R.id.bba);
        moreLabel = rootView.findViewById(R.id.bbe);
        moreDot = rootView.findViewById(R.id.bbf);
        audioDot = rootView.findViewById(R.id.bbb);
        recordBar = rootView.findViewById(R.id.bbd);
        loadingView = rootView.findViewById(R.id.c6y);
        rankingContainer = rootView.findViewById(R.id.cd0);
        rankingContent = rootView.findViewById(R.id.b3t);
        rankingEmpty = rootView.findViewById(R.id.ajp);
        rankingSlot1 = rootView.findViewById(R.id.amv);
        rankingSlot2 = rootView.findViewById(R.id.amw);
        rankingSlot3 = rootView.findViewById(R.id.amx);
        rankingAvatar1 = rootView.findViewById(R.id.ami);
        rankingAvatar2 = rootView.findViewById(R.id.amj);
        rankingAvatar3 = rootView.findViewById(R.id.amk);
        loadingPanel = rootView.findViewById(R.id.bkl);
        // Each of these views is dispatched by id in onClick.
        inputRow.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        countdownView.setOnClickListener(this);
        stickyButton.setOnClickListener(this);
        stickyBar.setOnClickListener(this);
        rankingContainer.setOnClickListener(this);
        countText.setOnClickListener(this);
        closePanelButton.setOnClickListener(this);
        jumpButton.setOnClickListener(this);
        inputField.addTextChangedListener(this);
        // The activity's link carries every page option: conversation id, premium_level, replyId
        // and groupSize.
        Uri uri = getActivity().getIntent().getData();
        // The chat links carry "conversationId" (as MessageDetailActivity reads it); else "id".
        conversationId = uri.getQueryParameter("conversationId") != null ? uri.getQueryParameter("conversationId") : uri.getQueryParameter("id");
        premiumLevel = uri.getQueryParameter("premium_level");
        String replyId = uri.getQueryParameter("replyId");
        if (StringUtils2.isNotEmpty(replyId)) {
            // A replyId makes the jump button aim at that message.
            replyMessageId = Long.parseLong(replyId);
        }
        String groupSizeParam = uri.getQueryParameter("groupSize");
        if (!TextUtils.isEmpty(groupSizeParam)) {
            // A size from the link is set first, so setGroupSize ignores the size that
            // loadConversationInfo brings later.
            setGroupSize(Integer.parseInt(groupSizeParam));
        }
        // The treasure box row starts hidden.
        updateInputLayout(false);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ConversationAdapter(getActivity(), conversationId);
        adapter.adapterType = adapterType;
        // The item listener opens the profile of the message's owner; messages without an owner
        // are ignored.
        adapter.itemListener = (ResultCallback<RealmMediaItem>) message -> {
            if (message.getOwner() != null) {
                Router.openUserProfile(getActivity(), message.getOwner().getId());
            }
        };
        // The adapter gets only this starting value; the scroll listener updates the page's field.
        adapter.autoScroll = autoScroll;
        adapter.setup();
        recyclerView.setAdapter(adapter);
        adapter.clickListener = new ClickDispatcher(this, 24);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Auto-scroll follows new messages only while the last row is in sight.
                autoScroll = layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
            }
        });
        // Load more is off; only pull to refresh remains, handled by an EventRouter.
        refreshLayout.setEnableLoadMore(false);
        SmartRefreshLayout smartRefreshLayout = refreshLayout;
        smartRefreshLayout.setEnableOverScrollDrag(true);
        smartRefreshLayout.setReboundDuration(150);
        smartRefreshLayout.setOnRefreshListener(new EventRouter(this, 19));
        smartRefreshLayout.addOnLayoutChangeListener(new ScrollToLastOnLayoutListener(this));
        // The input manager switches between the keyboard and three panels, each opened by its
        // label view: stickers, recording and more.
        RichMediaInputManager panel = RichMediaInputManager.create(getActivity());
        panel.keyboardView = keyboardAnchor;
        panel.bindEditText(inputField);
        panel.panelContainer = anchorView;
        panel.panelContainerId = R.id.adx;
        panel.panelListener = panelListener;
        panel.keyboardListener = inputListener;
        panelController = panel;
        // This stored sticker list decides below whether the sticker toggle or the send button
        // shows at start.
        List<PackageListResponse.PackageItem> stickers = StickerRepository.loadExpressions();
        StickerBoardFragment stickerFragment = StickerBoardFragment.newInstance(getActivity(), new MessageItemClickCallback(this, conversationId), true);
        panelController.addPanel(emptyHint, stickerFragment, false);
        // Replaces the constructor's panelListener, which was set on the manager a few lines up.
        panelController.panelListener = (shown, visible) -> {
            // The open panel's label shows selected; the list follows to the last message.
            anchorView.setVisibility(visible ? View.VISIBLE : View.GONE);
            emptyHint.setSelected(visible && shown instanceof StickerBoardFragment);
            audioLabel.setSelected(visible && shown instanceof RecordFragment);
            moreLabel.setSelected(visible && shown instanceof MessageTabFragment);
            if (visible) {
                RecyclerViewUtils.smoothScrollToPositionSafely(recyclerView, adapter.getItemCount() - 1);
            }
        };
        // With no stickers the send button shows, and the toggle gets a tag that stops
        // afterTextChanged from ever showing the toggle.
        if (stickers == null || stickers.isEmpty()) {
            sendButton.setVisibility(View.VISIBLE);
            emptyHint.setTag(Boolean.FALSE);
        } else {
            emptyHint.setVisibility(View.VISIBLE);
        }
        FragmentActivity configActivity = getActivity();
        // The maximum recording length is 60 unless the config key holds another value (-1 means
        // absent); failing that, it comes from the "audio" array. For the array
        // [{"a":1},{"max_record_duration_in_dialog_novel":30}] it is 30.
        int audioLength = 60;
        int configured = ConfigUtil.getIntOrDefault(configActivity, "audio.max_record_duration_in_dialog_novel", -1);
        if (configured != -1) {
            audioLength = configured;
        } else {
            JSONArray audioConfig = ConfigUtil.getJsonArray(configActivity, "audio");
            // The instanceof test also leaves the length unchanged when the array is null.
            if (audioConfig instanceof JSONArray) {
                // The first entry of the array that carries the key gives the length.
                for (Object entry : audioConfig) {
                    if (entry instanceof JSONObject && ((JSONObject) entry).containsKey("max_record_duration_in_dialog_novel")) {
                        audioLength = ((JSONObject) entry).getIntValue("max_record_duration_in_dialog_novel");
                        break;
                    }
                }
            }
        }
        FragmentActivity recordActivity = getActivity();
        int mode = RecordFragment.defaultMode;
        RecordFragment recordFragment = (RecordFragment) Fragment.instantiate(recordActivity, RecordFragment.class.getName());
        recordFragment.maxDuration = audioLength;
        // Finished recordings go to MessageMediaSender for this conversation.
        recordFragment.listener = new MessageMediaSender(getActivity(), conversationId);
        panelController.addPanel(audioLabel, recordFragment, false);
        // Both the more panel and its controller get audioListener, which opens the gallery for an
        // image.
        MessageTabFragment moreFragment = (MessageTabFragment) Fragment.instantiate(getActivity(), MessageTabFragment.class.getName());
        moreFragment.conversationId = conversationId;
        moreFragment.listener = audioListener;
        MessageTabController controller = moreFragment.controller;
        if (controller != null) {
            controller.listener = audioListener;
        }
        panelController.addPanel(moreLabel, moreFragment, false);
        // setup runs only after all three panels are added.
        panelController.setup();
        // A length of zero or less hides the audio entry entirely.
        if (audioLength <= 0) {
            audioContainer.setVisibility(View.GONE);
        } else {
            audioContainer.setVisibility(View.VISIBLE);
        }
        getActivity();
        // Dark mode uses the theme colour; setBackground, run later by loadConversationInfo, then
        // sets the list colour again.
        if (ThemeManager.isDarkMode()) {
            recyclerView.setBackgroundColor(ThemeManager.getTheme(getActivity()).backgroundColor);
        } else {
            recyclerView.setBackgroundColor(Color.parseColor("#F4F4F4"));
        }
        // Each dot stays visible until its preference flag records that it was closed.
        if (PrefsUtil.getBoolean3("SP_KEY_MORE_PANEL_DOT_CLOSED")) {
            moreDot.setVisibility(View.GONE);
        } else {
            moreDot.setVisibility(View.VISIBLE);
        }
        if (PrefsUtil.getBoolean3("SP_KEY_AUDIO_PANEL_DOT_CLOSED")) {
            audioDot.setVisibility(View.GONE);
        } else {
            audioDot.setVisibility(View.VISIBLE);
        }
        ownerBadge.setVisibility(View.GONE);
        // Fresh sticker packages are requested; this page starts with the list read above.
        StickerRepository.fetchStickerPackages();
        // The mention helper watches the input field alongside this fragment and passes mention
        // triggers to MentionTriggerListener.
        MentionHelper helper = new MentionHelper();
        mentionHelper = helper;
        helper.mentionListener = new MentionTriggerListener(this);
        // Nothing in the tree tells what a mention change does beyond afterTextChanged's own work.
        helper.changeListener = () -> { };
        inputField.addTextChangedListener(helper);
        mentionWatcher = new IMEditTextEmojiAdapter(inputField);
        // First of the two counted loads. readTime is 0 when no row exists for this conversation
        // and device user. The result moves to the main thread before fields and views are
        // touched.
        RealmHelper.getInstance().executeTransactionAsync(realm -> {
            // The conversation's stored row gives the time it was last read.
            RealmFeedItem row = realm.where(RealmFeedItem.class).equalTo("id", conversationId).equalTo("deviceUserId", UserManager.getUserId()).findFirst();
            long readTime = row != null ? row.lastReadTime : 0;
            WorkerHelper.INSTANCE.runOnMainThread(() -> {
                lastReadTime = readTime;
                decrementPendingRequests();
                return kotlin.Unit.INSTANCE;
            });
        });
        // The receiver built in the constructor listens here and is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("UserInfoUpdatedListener");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
        loadConversationInfo();
        // Observed with the activity as owner, so this observer lives as long as the activity, not
        // this view.
        stickyState.observe(getActivity(), this::setStickyVisible);
        String level = premiumLevel;
        FragmentActivity activity = getActivity();
        // MiscUtils.enabled is a static flag. The first page opened with premium_level starts a
        // feed sync and sets the flag, so later pages skip the sync while it stays set.
        if (level != null && !androidx.lifecycle.MiscUtils.enabled) {
            FeedManager.instance.startSync(activity);
            androidx.lifecycle.MiscUtils.enabled = true;
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MentionHelper helper = mentionHelper;
        if (helper != null) {
            helper.clear();
        }
        // Unregisters the receiver added in onCreateView.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        // Detaching the adapter lets the list let go of its rows.
        recyclerView.setAdapter(null);
        ConversationDetailRepository repository = this.repository;
        Objects.requireNonNull(repository);
        DestroyNameSupplier destroyMessage = DestroyNameSupplier.INSTANCE;
        app.diagnostics2.DebugLog.d("IMConversationDetailRepository", ClearNameSupplier.INSTANCE);
        RealmHelper.Companion companion = RealmHelper.Companion;
        // On the realm thread the live message query stops reporting and the repository lets go
        // of it.
        RealmHelper.Companion.getHandler().post(() -> {
            // Realm results may be touched only on the thread that created them, which is why this
            // work is posted to the realm handler.
            if (repository.messageResults != null) {
                repository.messageResults.removeAllChangeListeners();
            }
            repository.messageResults = null;
            repository.realm = null;
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated; the check makes a second call do nothing.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NamedValue event) {
        String eventName = event.value;
        Objects.requireNonNull(eventName);
        switch (eventName) {
            case "EVENT_MESSAGE_INVITE_ALL":
                if (mentionHelper != null) {
                    boolean b = !inputField.getText().toString().trim().endsWith("@");
                    MentionHelper helper = mentionHelper;
                    helper.insertMention("0", getResources().getString(R.string.anh), 1, helper.source, b);
                }
                break;
            case "EVENT_MESSAGE_CLEARED":
                if (event.extra.equals(conversationId)) {
                    adapter.clear();
                }
                break;
            case "MESSAGE_DETAIL_CHANGE_BG":
                setBackground(event.extra);
                break;
            case "update_conversation_info":
                loadConversationInfo();
                break;
            default:
                break;
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetReplyMessage(ConversationMessageEvent event) {
        // Only an event for this conversation sets the jump target; the jump itself waits for the
        // button.
        if (event.getConversationId().equals(conversationId)) {
            replyMessageId = event.getMessageId();
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onMessageDeleted(MessageDeleteEvent event) {
        // No thread mode is set, so the event may arrive on the posting thread; the work is handed
        // to the main thread.
        WorkerHelper worker = WorkerHelper.instance;
        WorkerHelper.INSTANCE.runOnMainThread(new ListCallbackAction(this, event, 1));
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyMessage(MessagesItemEvent event) {
        // Sets the reply target and shows a quoted preview of it. Mentions left from an earlier
        // reply are cleared first. The preview depends on replyTarget.a(): 2 quotes j(), 3 shows a
        // fixed string and 10 shows a string plus the duration. Any other value leaves the preview
        // empty.
        RealmMediaItem messageItem = event.getMessagesItem();
        if (replyTarget != null) {
            mentionHelper.clear();
        }
        replyTarget = messageItem;
        StringBuilder sb = new StringBuilder();
        if (replyTarget.a() == 2) {
            sb.append("\"");
            sb.append(replyTarget.j());
            sb.append("\"");
        } else if (replyTarget.a() == 3) {
            sb.append("\"");
            sb.append(getResources().getString(R.string.a5t));
            sb.append("\"");
        } else if (replyTarget.a() == 10) {
            sb.append("\"");
            sb.append(getString(R.string.a5q));
            sb.append(" ");
            // Duration in whole seconds, rounded. 42000 gives 42 and "42\""; 75400 gives 75 and
            // "1'15\"". Seconds are not zero padded, so 61 gives "1'1\"". Anything that rounds to
            // 0 or below shows "1\"".
            int duration = Math.round(replyTarget.getParsedDuration() / 1000.0f);
            String timeStr = duration > 0 ? duration < 60 ? String.format(Locale.getDefault(), "%d\"", new Object[]{Integer.valueOf(duration)}) : String.format(Locale.getDefault(), "%d'%d\"", new Object[]{Integer.valueOf(duration / 60), Integer.valueOf(duration % 60)}) : "1\"";
            sb.append(timeStr);
            sb.append(" \"");
        }
        replyText.setText(sb);
        replyBar.setVisibility(View.VISIBLE);
        inputField.requestFocus();
        // The keyboard opens 200ms after focus is requested, and the panel is closed.
        inputField.postDelayed(() -> KeyboardUtils.showKeyboard(inputField), 200);
        panelController.setPanelVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener kept here is the one removed in onStop.
        // When the keyboard opens, the list moves to the latest message.
        if (layoutListener != null) {
            KeyboardUtils.removeKeyboardListener(getActivity(), layoutListener);
        }
        layoutListener = KeyboardUtils.addKeyboardListener(getActivity(), visible -> {
            if (visible) {
                RecyclerViewUtils.smoothScrollToPositionSafely(recyclerView, adapter.getItemCount() - 1);
            }
        });
        // Refreshes the user card each time the page resumes.
        observeUserState();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMessageEvent(TimedItem timed) {
        // A null item only shows a toast, and events for other conversations are ignored. A row
        // whose g1() equals the event's timestamp is updated in place from the item through O0 and
        // g0. With no such row, the item itself goes to updateItem. In both cases the list follows
        // to the end only while autoScroll is on.
        RealmMediaItem target = timed.item;
        if (target == null) {
            ToastCompat.makeTextWithRes(getActivity(), R.string.a5f, 0).show();
        } else if (conversationId.equals(target.i0())) {
            String hint = timed.label;
            if (StringUtils2.isNotEmpty(hint)) {
                ToastCompat.makeCentered(getActivity(), hint, 0).show();
            }
            // A linear scan; the first matching row ends the method.
            int i = 0;
            while (true) {
                if (i >= adapter.getItemCount()) {
                    break;
                }
                RealmMediaItem msg = (RealmMediaItem) adapter.getItem(i);
                if (msg.g1() == timed.timestamp) {
                    msg.O0(timed.item.g1());
                    msg.g0(timed.item.s0());
                    adapter.updateItem(msg);
                    if (autoScroll) {
                        RecyclerViewUtils.smoothScrollToPositionSafely(recyclerView, adapter.getItemCount() - 1);
                    }
                    return;
                }
                i++;
            }
            adapter.updateItem(timed.item);
            if (autoScroll) {
                RecyclerViewUtils.smoothScrollToPositionSafely(recyclerView, adapter.getItemCount() - 1);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        MCountdownTextView mCountdownTextView = countdownView;
        Objects.requireNonNull(mCountdownTextView);
        // The countdown's tick is taken off the main handler so it does not run while the page is
        // stopped.
        MainThread.mainHandler.removeCallbacks(mCountdownTextView.tickRunnable);
        // 0 is View.VISIBLE: the remaining time is cached under buildTreasureBoxKey() only while
        // the countdown shows.
        if (countdownView.getVisibility() == 0) {
            CacheAccess.getInstance().put(buildTreasureBoxKey(), String.valueOf(countdownView.getTime()), null);
        }
        // Removes the listener added in onResume.
        KeyboardUtils.removeKeyboardListener(getActivity(), layoutListener);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
        IMEditTextEmojiAdapter watcher = mentionWatcher;
        if (watcher != null) {
            watcher.onTextChanged(charSequence, i2, i3, i4);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Registered here and unregistered in onDestroyView, so events reach the page only while
        // it has a view.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        androidx.lifecycle.LifecycleOwner owner = getViewLifecycleOwner();
        ConversationDetailRepository repository = this.repository;
        String id = conversationId;
        Objects.requireNonNull(repository);
        // The live query is set up once per repository, and only when the page has an id and the
        // repository has none yet. Later view creations reuse it and just add the observers below.
        // An empty conversationId skips the setup.
        if (!(id.length() == 0) && !(repository.getConversationId().length() > 0)) {
            repository.setConversationId(id);
            // The newest stored message starts the live query from it; an empty conversation
            // starts it with no message.
            ConversationSendHandler sendHandler = new ConversationSendHandler(repository);
            kotlin.jvm.functions.Function1<RealmMediaItem, kotlin.Unit> messageHandler = latest -> {
                if (latest != null) {
                    sendHandler.invoke(latest);
                } else {
                    RealmHelper.getInstance().executeInHandlerThread(new ConversationMessagesTransaction(repository, null));
                }
                return kotlin.Unit.INSTANCE;
            };
            RealmHelper.Companion companion = RealmHelper.Companion;
            // The latest stored message is looked up asynchronously and handed to messageHandler.
            RealmHelper.Companion.getInstance().executeTransactionAsync(new LatestMessageTransaction(repository, messageHandler));
            // The unread flag is observed with the view's lifecycle, so observing stops with the
            // view.
            if (owner != null) {
                SingleLiveEvent unreadFlagData = repository.unreadFlagData;
                HandlerPostAction flagHandler = new HandlerPostAction(repository);
                unreadFlagData.observe(owner, new FunctionObserver(flagHandler, 9));
            }
        }
        // These observers are added on every view creation, outside the one-time setup.
        // A received message goes into the list, which follows it to the end while auto-scrolling.
        repository.getMessageLiveDataView().observe(owner, message -> {
            adapter.updateItem(message);
            if (autoScroll) {
                RecyclerViewUtils.smoothScrollToPositionSafely(recyclerView, adapter.getItemCount() - 1);
            }
        });
        repository.getSyncCompleteView().observe(owner, done -> {
            // The synced batch is the list's content; the page counts as loaded.
            adapter.setMessageList(new ArrayList<>(repository.getMessageList()));
            // Second of the two counted loads.
            isLoaded = true;
            decrementPendingRequests();
            // After a whole batch the list jumps to the last row without animation; single
            // messages scroll there smoothly.
            RecyclerViewUtils.scrollToPositionSafely(recyclerView, adapter.getItemCount() - 1);
        });
    }

    public interface MessageDetailCallback {}

    /**
     * Built by setGroupSize once a positive group size is known. Unless the user closed the banner
     * for this conversation, it wires the close button, observes bannerData with the view's
     * lifecycle and calls SuggestionApi.commonSuggestions(8), whose success sets bannerData.
     */
    public class BannerHolder {
        /**
         * The fragment that owns this holder; the banner click and close listeners reach it here.
         */
        public final ConversationDetailFragment fragment = ConversationDetailFragment.this;
        public androidx.lifecycle.MutableLiveData<SuggestionApi.CommonSuggestionResponse> bannerData = new androidx.lifecycle.MutableLiveData<>();

        public BannerHolder() {
            // Reading the field loads LoginStatusReceiver, which registers it for login changes.
            int modeInit = LoginStatusReceiver.initValue;
            // A closed banner stays hidden because the constructor stops before finding any views.
            if (ConversationDetailFragment.hiddenConversationIds.contains(ConversationDetailFragment.this.conversationId)) {
                return;
            }
            Banner vertical = ConversationDetailFragment.this.rootView.findViewById(R.id.ko);
            View close = ConversationDetailFragment.this.rootView.findViewById(R.id.pb);
            // Closing hides the banner and keeps it hidden for this conversation until the login
            // status changes.
            close.setOnClickListener(v -> {
                ConversationDetailFragment.hiddenConversationIds.add(ConversationDetailFragment.this.conversationId);
                vertical.setVisibility(View.GONE);
                close.setVisibility(View.GONE);
            });
            bannerData.observe(ConversationDetailFragment.this.getViewLifecycleOwner(), response -> {
                // Banner pages show with their close button; the sticky bar's padding follows.
                if (response != null && response.data != null && !response.data.isEmpty()) {
                    List<String> imageUrls = new ArrayList<>();
                    for (BannerImage image : response.data) {
                        imageUrls.add(image.imageUrl);
                    }
                    vertical.setAdapter(new RoundedBannerAdapter.Builder().build(imageUrls));
                    // Clicks go to BannerClickListener, which gets this holder and the response.
                    vertical.setOnBannerListener(new BannerClickListener(this, response));
                    vertical.setVisibility(View.VISIBLE);
                    close.setVisibility(View.VISIBLE);
                    hasBanner = true;
                    // The banner takes 20dp off the list's top padding, so the padding is
                    // recomputed for the current sticky state.
                    setStickyVisible(stickyBar.getVisibility() == View.VISIBLE);
                }
            });
            // The request's result is posted into bannerData, and the observer above draws it.
            SuggestionApi.commonSuggestions(8).successListener = bannerData::setValue;
        }

        /**
         * Arguments naming this conversation under "conversation_id".
         */
        public Bundle getBundle() {
            Bundle args = new Bundle();
            args.putString("conversation_id", ConversationDetailFragment.this.conversationId);
            return args;
        }
    }

    /**
     * Holds the one EventBus subscriber that clears hiddenConversationIds. The static block
     * creates and registers it when the class is first initialized, which happens when
     * BannerHolder reads initValue.
     */
    public static class LoginStatusReceiver {
        public static final int initValue;

        static {
            initValue = 0;
            new LoginStatusReceiver();
        }

        public LoginStatusReceiver() {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }

        @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
        public void onLoginStatusChanged(SwitchState switchState) {
            // Pages built after a login state change show banners that were closed earlier.
            ConversationDetailFragment.hiddenConversationIds.clear();
        }
    }
}
