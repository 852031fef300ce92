/*
 * Runs the editor for a chat-style episode: a content fragment holds the list of messages, an edit
 * fragment takes input, and the action bar shows the word count and the grammar matches. onCreate
 * reads the ids from the intent, builds the view models and observers, and calls loadData. The
 * loaded draft or episode then goes through onDraftLoaded or onEpisodeLoaded,
 * repairAndShowMessages and onMessagesLoaded into the list. Edits come back through listener
 * callbacks such as addContent, updateContent and onContentRemoved, which recount words, move
 * grammar-match indexes, recheck text and save the draft. The ArticleDataProcessor held in
 * characterCount keeps the grammar matches, and selecting a match walks every message's matches in
 * list order. Submission runs from onSubmitClicked to showSubmitFragment, then through the sheet's
 * fragment result to updateContentInfo and saveDraftContent, which uploads local media before
 * calling its finish callback.
 */
package mobi.renvitec.module.beldavik.contribution;

import api.writing.WorkDetailResult;
import app.core2.UserManager;
import app.ui.text.AuthorIdentityUtils;
import app.util2.ValueStore;

import app.comments.adapter.CharacterSelectAdapter;
import app.comments.adapter.BeldaVikAdapter;
import app.comic.model.GrammarCheckResult;

import app.dialog2.InfoDialog;

import app.callbacks3.BaseResponse;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import app.diagnostics2.DebugLog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import app.callback4.ResultCallback;
import app.cache4.MediaCallback;
import app.util2.FileUtils;
import app.download.DownloadManager2;

import author.AuthorViewModel;
import app.match.LastMatchesLoader;

import belnotra.BasePageActivity;

import app.contribution.role.ContributionEditListener;
import app.contribution.role.EditorTaskRunnable;
import app.contribution.role.WordLimitObserver;
import app.novel.state.BeldaVikCreateRoleViewModel;
import app.novel.state.BeldaVikEditViewModel;
import app.model6.ReaderViewModels;
import app.ui.text.DeleteErrorCorrectionItemCoroutineKt;
import app.ui.text.SaveErrorCorrectionMatchesCoroutineKt;
import app.content3.ArticleDataProcessor;
import api.writing.ActivityBookList;
import api.writing.WorkDetailResult;
import api.writing.WriteRoomStatusResult;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import app.banner4.BannerResponse;

import contribution.CharacterCache;



import app.contribution6.ChapterInfoDialog;

import app.buffer.CollectionUtils2;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.toon.novel.ease.R;

import app.contribution3.EditViewModel;
import app.comic.model.ContentStatResponse;

import api.writing.AuthorInfo;
import app.comic.model.EpisodeResponse.EpisodeData;
import renvitec.mobi.contribution.models.DraftData;
import contributionmodel.SubmitInfoItem;


import draft.BeldaVikDraftViewModel;
import app.contribution.role.BeldaVikMediaAdapter;
import draft.DraftViewModelFactory;

import editor.MessageDataChecker;
import editor.MessageMediaUploader;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import executor.TaskExecutor;



import handler.MainThread;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.settings.AppSettings;

import app.comments.adapter.BeldaVikAdapter.DialogActionListener;


import renvitec.mobi.contribution.acitvity.ContributionComplementWorkInfoActivity;

import app.dialog2.InputDialog2;

import app.media.FilePathUtils;

import mobi.renvitec.common.event.EventReporter;
import app.audioplayer.AudioPlayer;
import mobi.renvitec.module.beldavik.BeldaVikContentFragment;
import mobi.renvitec.module.beldavik.BeldaVikReaderActivity;
import mobi.renvitec.widget.view.BeldaVikActionBar;

import app.comic.model.RoleListResponse;
import app.comic.model.ChatMessageList;
import app.comic.model.ChatMessage;
import app.comic.model.EpisodeResponse;

import org.greenrobot.eventbus.ThreadMode;

import app.beldavik.ui.CharacterListFragment;

import recent.RecentCharacterCache;

import requirement.RequirementsChecker;




import app.nav.PageInfoHolder;
import app.nav.Router;
import app.nav.UrlBuilder;


import state.SelectedMatch;

import app.contribution6.WordCountDialogFragment;



import data.callback.ContributionApi;

import app.ui.text.RunnableChain;
import app.util2.PrefsUtil;
import app.ui.touch.ConsumeTouchListener;
import app.ui.text.AdRequestConfig;

import app.ui.popup.ToastCompat;


import app.util2.ApiRequests;
import app.util2.KeyboardUtils;
import app.util2.LanguageManager;
import mobi.renvitec.common.event.EventLogger;
import app.util2.ScreenUtils;

import utils.TextUtil;
import app.util2.StringUtils2;

import viewmodel.MyInfoViewModel;


/**
 * 对话小说编辑主页面
 */
public class BeldaVikEditActivity extends BasePageActivity
        implements BeldaVikEditFragment.OnBeldaVikContentEditResultListener, BeldaVikAdapter.DialogActionListener {
    public static final int initState = 0;
    public static final int DEFAULT_VALUE = 0;
    public static final int INIT_MARKER = 0;
    /**
     * These limits are static and not final. onSubmitClicked requires at least MIN_MESSAGE_NUMBER
     * messages and at least MIN_WORD_NUMBER counted words. showWordCountDialog passes all four
     * limits on, and it does nothing when a minimum is negative or a maximum is zero or below.
     */
    public static int MIN_WORD_NUMBER = 100;
    public static int MAX_WORD_NUMBER = 6000;
    public static int MIN_MESSAGE_NUMBER = 10;
    public static int MAX_MESSAGE_NUMBER = 400;
    /**
     * Besides being the message container, editContainer tells whether the page is still alive.
     * onDestroy nulls it, and onMessagesLoaded, repairAndShowMessages, onEpisodeLoaded and the
     * local-save observer return early when it is null.
     */
    public View editContainer;
    public View bottomBar;
    public View submitButton;
    public View loadErrorView;
    public View loadingView;
    public View fragmentContainer;
    public View tipsView;
    public TextView titleTextView;
    public BeldaVikContentFragment contentFragment;
    public BeldaVikEditFragment editFragment;
    public InputDialog2 publishDialog;
    /**
     * 草稿ID
     */
    public int draftId;
    /**
     * episodeTitle is written only by setTitleText. When it is empty, onSubmitClicked asks for a
     * title before checking anything else.
     */
    public String episodeTitle;
    /**
     * wordCount and imageCount are recomputed each time showSubmitFragment runs. wordNumber is the
     * last value that needsRefresh delivered, and it is the count that submission and the
     * word-count dialog use.
     */
    public int wordCount;
    public int imageCount;
    public int wordNumber;
    /**
     * needAuthorInfo is the intent flag ORed with "cached author info exists but is not
     * identity-verified". onCreate copies it into contributionViewModel.isDirty, which decides
     * whether submission first goes to the complement-info page.
     */
    public boolean needAuthorInfo;
    /**
     * workLanguage comes from the intent, or from LanguageManager when the intent has none. When
     * it is "th", both word counts use TextUtil.countThaiWords instead of StringUtils2.countWords.
     */
    public String workLanguage;
    public EditViewModel contributionViewModel;
    public BeldaVikDraftViewModel draftViewModel;
    /** The directory of this draft's local images and audio, deleted once the episode is published. */
    public final BeldaVikMediaAdapter draftCache = new BeldaVikMediaAdapter();
    /**
     * characterCount holds the grammar state. pendingMatches is a plain collection, and matches is
     * LiveData whose list is edited in place by the remove methods here. The observer set up in
     * onCreate pushes each new list to the adapter.
     */
    public ArticleDataProcessor characterCount;
    public RequirementsChecker requirementsChecker;
    public ObjectAnimator cursorAnimator;
    public ObjectAnimator pulseAnimator;
    /**
     * 作品的作者信息
     */
    public AuthorViewModel authorViewModel;
    public boolean isPublishing;
    public BeldaVikEditViewModel sharedStateViewModel;
    public MyInfoViewModel myInfoViewModel;
    public String advertiseContentIds;
    /**
     * loadingTask is the load-chain step that waits until onMessagesLoaded has run. It is kept in
     * a field so that method can resume the chain.
     */
    public RunnableChain loadingTask;
    /**
     * episodeStatus and countWords are parsed from the KEY_EPISODE_STATUS and KEY_WORK_STATUS
     * query parameters of the referrer extra. onResume turns editing off when countWords is 5 or
     * episodeStatus is -1.
     */
    public int episodeStatus;
    public int countWords;
    public AdRequestConfig beldaVikLoader;
    /**
     * A non-null savedInstanceState makes isRestored true. A restored page keeps the items already
     * in its fragments and takes the title and work info from the saved bundle.
     */
    public Bundle savedInstanceState;
    public BeldaVikCreateRoleViewModel sessionViewModel;
    /**
     * 标题栏
     */
    public BeldaVikActionBar actionBar;
    /**
     * 系列ID
     */
    public int contentId = -1;
    /**
     * 章节ID
     */
    public int episodeId = -1;
    /**
     * episodeWeight comes from the intent "weight" extra (default 1). It is reported in the page
     * info and passed to contributionViewModel.init.
     */
    public int episodeWeight = 1;
    /**
     * canSaveDraft turns false once the draft is deleted or the episode is published. After that
     * the local-save observer does nothing and back press no longer offers the exit dialog.
     */
    public boolean canSaveDraft = true;
    /**
     * needsRefresh carries the current word count. Its observer stores the count in wordNumber and
     * writes it to the action bar together with the message count.
     */
    public MutableLiveData<Integer> needsRefresh = new MutableLiveData<>();
    /**
     * hasPendingSave is set by edits. On a page for an existing episode, back press calls
     * saveDraftContent(false) while it is true.
     */
    public boolean hasPendingSave = false;
    /**
     * The value -999 means no ad index. onEpisodeLoaded loads the advertise contents only when
     * pendingAdIndex holds another value and ids exist.
     */
    public int pendingAdIndex = -999;
    /**
     * isLoadingFinished and isTaskWaiting work as a handshake between the chain and
     * onMessagesLoaded. If the chain reaches loadingTask first, it sets isTaskWaiting and stops;
     * onMessagesLoaded later re-runs that step, sees isLoadingFinished and moves on. If the
     * messages load first, the step moves on at once.
     */
    public boolean isLoadingFinished = false;
    public boolean isTaskWaiting = false;
    /**
     * editorController validates and repairs loaded messages in repairAndShowMessages. It keeps
     * the raw intent ids, with draftId -1 for a new draft.
     */
    public final MessageDataChecker editorController = new MessageDataChecker();
    /** The editing state that observers update: type is the content type last emitted (LiveDataChangeObserver case 11). */
    public final EditState editState = new EditState();

    public static class EditState {
        public Integer type;
    }
    /**
     * Only the contentId of saveContentHelper is read here, to build the storage key for media
     * uploads.
     */
    public final MessageMediaUploader saveContentHelper = new MessageMediaUploader();

    /**
     * An empty message list opens no preview. The messages are copied through a JSON round trip,
     * so clearing textStartIndex and the grammar fields for the reader leaves the editor's own
     * messages untouched.
     */
    public final void startPreview() {
        if (getContentFragment().getItems().size() > 0) {
            Intent intent = new Intent(this, BeldaVikReaderActivity.class);
            UrlBuilder urlBuilder = new UrlBuilder(this);
            urlBuilder.putString("mode", "preview");
            Uri uri = Uri.parse(urlBuilder.build());
            intent.setData(uri);
            List<ChatMessage> list = JSON.parseArray(
                    JSON.toJSONString(getContentFragment().getItems()), ChatMessage.class);
            Iterator<ChatMessage> mIter = list.iterator();
            while (mIter.hasNext()) {
                ChatMessage next = mIter.next();
                next.textStartIndex = 0;
                next.grammarMatches = null;
                next.grammarMatch = null;
            }
            intent.putExtra("content_items", (Serializable) list);
            intent.putExtra("episode_title", episodeTitle);
            // The author's words are added only when set, so the reader receives no such extra
            // otherwise.
            if (authorViewModel.authorsWords.getValue() != null) {
                intent.putExtra("author_words", authorViewModel.authorsWords.getValue());
            }
            startActivity(intent);
        }
    }

    /**
     * Drops every match whose context text equals the given text, from pendingMatches and from the
     * matches list (edited in place, without setValue). An empty text does nothing. If the list is
     * empty afterwards, the stored correction item for contentId and draftId is deleted on an IO
     * coroutine; draftId is passed in the episode-id slot.
     */
    public void removeMatchesByText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Iterator<GrammarCheckResult.GrammarMatch> textIter = characterCount.pendingMatches.iterator();
        while (textIter.hasNext()) {
            if (textIter.next().context.getText().equals(text)) {
                textIter.remove();
            }
        }
        List<GrammarCheckResult.GrammarMatch> selectedMsgCtxList = characterCount.matches.getValue();
        if (selectedMsgCtxList != null) {
            Iterator<GrammarCheckResult.GrammarMatch> iter = selectedMsgCtxList.iterator();
            while (iter.hasNext()) {
                if (iter.next().context.getText().equals(text)) {
                    iter.remove();
                }
            }
        }
        if (CollectionUtils2.isEmpty(selectedMsgCtxList)) {
            long myContentId = this.contentId;
            long episodeId = this.draftId;
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, (scope, continuation) -> DeleteErrorCorrectionItemCoroutineKt.deleteErrorCorrectionItem(myContentId, episodeId, (Continuation) continuation));
        }
    }

    /**
     * Removes one match by equality from both collections. The stored correction item is deleted
     * when the list becomes empty through this removal, and also when the list was null or empty
     * to begin with.
     */
    public void removeMessage(GrammarCheckResult.GrammarMatch selectedMsgCtx) {
        Objects.toString(selectedMsgCtx);
        selectedMsgCtx.context.getText();
        characterCount.pendingMatches.remove(selectedMsgCtx);

        //列表中也移除数据
        List<GrammarCheckResult.GrammarMatch> selectedMsgCtxList = characterCount.matches.getValue();
        if (selectedMsgCtxList != null && selectedMsgCtxList.size() > 0) {
            selectedMsgCtxList.remove(selectedMsgCtx);
            if (selectedMsgCtxList.isEmpty()) {
                long myContentId = this.contentId;
                long episodeId = this.draftId;
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, (scope, continuation) -> DeleteErrorCorrectionItemCoroutineKt.deleteErrorCorrectionItem(myContentId, episodeId, (Continuation) continuation));
            }
        } else {
            long myContentId = this.contentId;
            long episodeId = this.draftId;
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, (scope, continuation) -> DeleteErrorCorrectionItemCoroutineKt.deleteErrorCorrectionItem(myContentId, episodeId, (Continuation) continuation));
        }
    }

    /**
     * Keeps match indexes in step with the message list. With shiftMessagePos true (a message was
     * deleted), every pending match at that position is removed and those after it move down by
     * one: matches at 2, 3 and 5 with position 3 become 2 and 4. With false (a message was
     * rewritten), only the first pending match at that position goes. From the LiveData list only
     * the first entry at that position is removed and the others keep their indexes. The list is
     * then saved.
     */
    public final void removeMessageAt(int messagePosition, boolean shiftMessagePos) {
        //内存列表中移除
        Iterator<GrammarCheckResult.GrammarMatch> textIter = characterCount.pendingMatches.iterator();

        while (textIter.hasNext()) {
            GrammarCheckResult.GrammarMatch item = textIter.next();
            int posCtx = item.beldaVikMessageIndex;
            if (posCtx == messagePosition) {
                textIter.remove();
                if (!shiftMessagePos) {
                    break;
                }
            } else {
                if (posCtx > messagePosition && shiftMessagePos) {
                    item.beldaVikMessageIndex = (posCtx - 1);//编号全部减1
                }
            }
        }

        //文件中移除
        List<GrammarCheckResult.GrammarMatch> selectedMsgCtxList = characterCount.matches.getValue();
        if (CollectionUtils2.isNotEmpty(selectedMsgCtxList)) {

            Iterator<GrammarCheckResult.GrammarMatch> iter = selectedMsgCtxList.iterator();
            while (iter.hasNext()) {
                GrammarCheckResult.GrammarMatch item = iter.next();
                int posCtx = item.beldaVikMessageIndex;
                if (posCtx == messagePosition) {
                    iter.remove();
                    break;
                }
            }
        }

        saveBeldaVikMessages();
    }

    /**
     * The list is copied first, so the IO coroutine writes a snapshot while the UI thread keeps
     * editing the live list. An empty list writes nothing; the remove methods delete the stored
     * item in that case.
     */
    public void saveBeldaVikMessages() {
        List<GrammarCheckResult.GrammarMatch> selectedMsgCtxList = characterCount.matches.getValue();
        if (CollectionUtils2.isNotEmpty(selectedMsgCtxList)) {

            long myContentId = this.contentId;
            long episodeId = this.draftId;
            List<GrammarCheckResult.GrammarMatch> savedMatches = new ArrayList<>(selectedMsgCtxList);
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, (scope, continuation) -> SaveErrorCorrectionMatchesCoroutineKt.saveErrorCorrectionMatches(myContentId, episodeId, savedMatches, (Continuation) continuation));
        }
    }

    /**
     * Puts the input in new-message mode at the chosen position. editPosition is set and
     * editingContent is null, which tells this apart from onItemModified, which sets
     * modifyingContentPosition and editingContent. Any selected match and the extra bottom padding
     * are then cleared.
     */
    @Override
    public void onItemSelected(int position) {
        BeldaVikEditFragment fragment = getEditFragment();
        fragment.editPosition = position;
        fragment.editingContent = null;
        fragment.setInputMode(true);
        fragment.inputEditText.setText("");
        fragment.inputEditText.requestFocus();
        EditText input = fragment.inputEditText;
        input.setSelection(input.length());

        getContentFragment().scrollToItem(position);
        getEditFragment().hideRichMediaInput();
        resetSelection();
        resetBottomPadding();
    }

    /**
     * Returns quietly when there is no match, the position is negative or past the end, or the
     * layout manager, view holder or text view is absent. It first scrolls to the row so a view
     * holder can exist. It then scrolls again with an offset of minus the top of the line that
     * holds editViewOffset, which puts that line at the top: a line top of 120 px gives offset
     * -120.
     */
    public void scrollToSelectedMatch(SelectedMatch msgCtx) {
        if (msgCtx == null || msgCtx.matchItem == null) {
            return;
        }
        if (msgCtx.position < 0) {
            return;
        }
        //获取列表滚动位置
        LinearLayoutManager llm = (LinearLayoutManager) getContentFragment().contentList.getLayoutManager();
        if (llm == null) {
            return;
        }

        List<ChatMessage> messageList = getContentFragment().getItems();
        if (CollectionUtils2.isEmpty(messageList) || msgCtx.position >= getContentFragment().getItems().size()) {
            return;
        }
        getContentFragment().contentList.scrollToPosition(msgCtx.position);

        RecyclerView.ViewHolder holder =
                getContentFragment().contentList.findViewHolderForAdapterPosition(msgCtx.position);
        if (holder == null) {
            return;
        }
        TextView textView = (TextView) holder.itemView.findViewById(R.id.a6x);
        if (textView == null) {
            return;
        }
        int line = textView.getLayout().getLineForOffset(msgCtx.matchItem.editViewOffset);
        int lineTop = textView.getLayout().getLineTop(line);
        llm.scrollToPositionWithOffset(msgCtx.position, -lineTop);
    }

    /**
     * Flattens the matches of all messages in list order and returns the given match's index among
     * them. A match that is not found gives 0 when any match exists and -1 when none does. For
     * messages with 2 and 3 matches, the second match of the second message gets index 3.
     */
    public int getMatchIndex(GrammarCheckResult.GrammarMatch selectedMsgCtx) {
        List<ChatMessage> mList = this.getContentFragment().getItems();

        ArrayList<GrammarCheckResult.GrammarMatch> items = new ArrayList<>();
        for (ChatMessage item : mList) {
            List<GrammarCheckResult.GrammarMatch> subList = item.grammarMatches;
            if (CollectionUtils2.isNotEmpty(subList)) {
                items.addAll(subList);
            }
        }

        int r = items.indexOf(selectedMsgCtx);
        if (r >= 0 && r < items.size()) {
            return r;
        } else {//当前选中的不存在队列中
            return (items.size() > 0) ? 0 : -1;
        }
    }

    /**
     * Picks the match at the flattened index msgCtxPos, or the first match when the index is out
     * of range. With no matches it resets the padding and returns null.
     */
    public SelectedMatch selectMatchAt(int msgCtxPos) {
        List<ChatMessage> mList = this.getContentFragment().getItems();

        ArrayList<GrammarCheckResult.GrammarMatch> items = new ArrayList<>();
        for (ChatMessage item : mList) {
            List<GrammarCheckResult.GrammarMatch> subList = item.grammarMatches;
            if (subList != null) {
                items.addAll(subList);
            }
        }
        int r = msgCtxPos;
        int d = items.size();
        GrammarCheckResult.GrammarMatch selectedMsgCtx = null;
        if (r >= 0 && r < d) {
            selectedMsgCtx = items.get(r);
        } else {//当前选中的不存在队列中
            selectedMsgCtx = (items.size() > 0) ? items.get(0) : null;
        }

        if (selectedMsgCtx == null) {
            resetBottomPadding();
            return null;
        }

        // The owning message is found by equal text, editViewOffset and context length, not by
        // identity. The break leaves only the inner loop, so when several messages hold an equal
        // match the last of them is kept.
        ChatMessage selectedMessage = null;
        for (ChatMessage item : this.getContentFragment().getItems()) {
            if (item.grammarMatches == null) {
                continue;
            }
            for (GrammarCheckResult.GrammarMatch msgCtx : item.grammarMatches) {
                if (msgCtx.context.getText().equals(selectedMsgCtx.context.getText()) &&
                        (msgCtx.editViewOffset == selectedMsgCtx.editViewOffset) &&
                        (msgCtx.context.length == selectedMsgCtx.context.length)) {
                    selectedMessage = item;
                    break;
                }
            }
        }

        if (selectedMessage == null) {
            resetBottomPadding();
            return null;
        }

        selectedMessage.grammarMatch = (selectedMsgCtx);

        int pos = this.getContentFragment().getItems().indexOf(selectedMessage);

        // Afterwards exactly one message has grammarMatch set. findSelectedMatch and
        // clearSelectedMessage rely on there being at most one.
        for (ChatMessage item : this.getContentFragment().getItems()) {
            if (item == selectedMessage) {
                item.grammarMatch = selectedMsgCtx;
            } else {
                item.grammarMatch = null;
            }
        }

        // The rows are rebound to show the selection. The rich input and keyboard are closed so
        // the proofreading card gets the space.
        this.getContentFragment().bindListeners();
        this.getEditFragment().hideRichMediaInput();

        BeldaVikEditFragment editFragment = this.getEditFragment();
        KeyboardUtils.hideKeyboard(editFragment.inputEditText);
        editFragment.setInputMode(false);

        // Posted 100 ms later with the chosen message and match, after the list refresh and
        // keyboard hide above.
        // The proofreading card then shows the chosen match of that message (a reading).
        final ChatMessage shownMessage = selectedMessage;
        final GrammarCheckResult.GrammarMatch shownMatch = selectedMsgCtx;
        MainThread.mainHandler.postDelayed(() -> {
            requirementsChecker.card.setAdapterListener(shownMessage);
            requirementsChecker.card.bind(shownMatch, ArticleDataProcessor.ArticleType.DIALOG_NOVEL);
            adjustBottomPadding();
        }, 100L);

        // The returned SelectedMatch carries the message's list position, which
        // scrollToSelectedMatch needs; the action bar's matcher click chains the two.
        final SelectedMatch uiSelectedMsgCtx = new SelectedMatch(selectedMsgCtx);
        uiSelectedMsgCtx.position = pos;
        return uiSelectedMsgCtx;
    }

    /**
     * The padding is 24 dp plus the proofreading panel's height minus the bottom bar's height, so
     * the selected row can scroll clear of the panel. At density 3 (72 px), a 600 px panel and a
     * 150 px bar give 522 px. The scroll is posted so it runs after the new padding is laid out.
     */
    public final void adjustBottomPadding() {
        final int editHeight = requirementsChecker.panelView.getHeight();
        int bottomPadding = ScreenUtils.dpToPxWithContext(this, 24.0f) + editHeight - this.bottomBar.getHeight();
        this.editContainer.setPadding(0, 0, 0, bottomPadding);
        Runnable delayTask = () -> scrollToSelectedMatch(findSelectedMatch());
        MainThread.handler.post(delayTask);
    }

    /**
     * The match that the list shows as selected, with its message's position, or null.
     */
    public final SelectedMatch findSelectedMatch() {
        List<ChatMessage> messages = getContentFragment().getItems();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).grammarMatch != null) {
                SelectedMatch selected = new SelectedMatch(messages.get(i).grammarMatch);
                selected.position = i;
                return selected;
            }
        }
        return null;
    }

    @Override
    public void refreshContents() {
        if (getContentFragment() != null) {
            getContentFragment().bindListeners();
        }
    }

    /**
     * One InputDialog2 is created once and reused. The input starts with the current title and the
     * cursor at its end, and the confirmed text is trimmed. With isPublish true, as
     * onSubmitClicked uses when the title is empty, confirming resubmits; an empty text therefore
     * opens the dialog again.
     */
    public final void showEditTitleDialog(boolean isPublish) {
        if (publishDialog == null) {
            publishDialog = new InputDialog2(this);
        }
        InputDialog2 dialog = publishDialog;

        String title = getString(R.string.ahp);
        String content = episodeTitle;
        String hint = getString(R.string.ahp);
        // The confirmed title is stored and saved; when publishing, submission then goes on.
        ResultCallback<String> listener = text -> {
            setTitleText(text);
            hasPendingSave = true;
            draftViewModel.saveDraft();
            if (isPublish) {
                onSubmitClicked();
            }
        };

        if (StringUtils2.isNotEmpty(title)) {
            dialog.titleView.setText(title);
        }
        if (StringUtils2.isNotEmpty(null)) {
            dialog.negativeButton.setText(null);
        }
        if (StringUtils2.isNotEmpty(null)) {
            dialog.negativeButton.setText(null);
        }
        dialog.inputView.setText(content);
        dialog.inputView.setSelection(dialog.inputView.length());

        dialog.inputView.setHint(hint);

        dialog.negativeButton.setOnClickListener(v -> dialog.dismiss());
        dialog.positiveButton.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onResult(dialog.inputView.getText().toString().trim());
        });

        dialog.show();
        dialog.inputView.requestFocus();
    }

    /**
     * Both keyboard-hiding paths run before the sheet opens. Messages of type 3 are counted as
     * images. Every other message, type 4 included, adds its word count, using the Thai counter
     * when workLanguage is "th".
     */
    public final void showSubmitFragment() {
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService("input_method"))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        KeyboardUtils.hideKeyboard(actionBar);
        SubmitInfoItem wordCountItem = new SubmitInfoItem();
        wordCountItem.label = getString(R.string.br7);
        wordCountItem.type = 1;
        SubmitInfoItem imageCountItem = new SubmitInfoItem();
        imageCountItem.label = getString(R.string.avi);
        imageCountItem.type = 1;

        wordCount = 0;
        imageCount = 0;
        for (ChatMessage message : getContentFragment().getItems()) {
            if (message.type == 3) {
                imageCount++;
            } else {
                wordCount += "th".equals(workLanguage) ? TextUtil.countThaiWords(message.content)
                        : StringUtils2.countWords(message.content);
            }
        }
        imageCountItem.content = String.valueOf(imageCount);
        wordCountItem.content = String.valueOf(wordCount);
        List<SubmitInfoItem> l = new ArrayList<>(2);
        l.add(wordCountItem);
        l.add(imageCountItem);
        // Only the word count goes to the view model's wordCountLive, where the ChapterInfoDialog
        // sheet can read it.
        contributionViewModel.wordCountLive.setValue(wordCount);
        // The submit sheet takes no image count from the view model; imageCount stays on this page.

        new ChapterInfoDialog().show(getSupportFragmentManager(), "ContributionSubmitFragment");
        DebugLog.d("BeldaVikEditActivity", (Function0<Object>) () -> "submit button shown");
    }

    /**
     * A removed message shifts the later matches down by one. The count, save flag and row
     * bindings are then refreshed.
     */
    @Override
    public void onContentRemoved(int position, String reason, int messagePosition) {
        removeMessageAt(messagePosition, true);
        needsRefresh.setValue(countWordsValue());
        hasPendingSave = true;
        getContentFragment().bindListeners();
    }

    /**
     * wordNumber is the last count from needsRefresh, and the message count is read at call time.
     * The values reach WordCountDialogFragment only as Bundle arguments under the keys below.
     */
    public final void showWordCountDialog() {
        int myContentId = this.contentId;
        int minWord = MIN_WORD_NUMBER;
        int maxWord = MAX_WORD_NUMBER;
        int countWord = wordNumber;
        int minMessage = MIN_MESSAGE_NUMBER;
        int maxMessage = MAX_MESSAGE_NUMBER;
        int countMessage = getMessageCount();

        FragmentManager fragmentManager = getSupportFragmentManager();

        if (minWord < 0 || minMessage < 0 || maxWord <= 0 || maxMessage <= 0) {
            return;
        }
        WordCountDialogFragment dialog = new WordCountDialogFragment();
        Bundle dataBundle = new Bundle();
        dataBundle.putInt("KEY_CONTENT_ID", myContentId);
        dataBundle.putInt("KEY_MIN_WORD_NUMBER", minWord);
        dataBundle.putInt("KEY_MAX_WORD_NUMBER", maxWord);
        dataBundle.putInt("KEY_WORD_NUMBER", countWord);
        dataBundle.putInt("KEY_MIN_MESSAGE_NUMBER", minMessage);
        dataBundle.putInt("KEY_MAX_MESSAGE_NUMBER", maxMessage);
        dataBundle.putInt("KEY_MESSAGE_NUMBER", countMessage);
        dialog.setArguments(dataBundle);

        dialog.show(fragmentManager, WordCountDialogFragment.class.getName());
    }

    /**
     * The passed character list is not read here. The adapter reassigns its messages
     * asynchronously, then redraws everything.
     */
    @Override
    public void updateCharacters(final List<BannerResponse.BannerItem> characters) {
        if (getContentFragment() != null) {
            BeldaVikContentFragment fragment = getContentFragment();
            BeldaVikAdapter adapter = fragment.contentAdapter;
            if (adapter != null) {
                // The messages are drawn again without the deleted characters (a reading).
                adapter.assignMessagesAsync(() -> fragment.contentAdapter.notifyDataSetChanged());
            }
        }
    }

    /**
     * When the work uses tags and no tag id is chosen, a toast stops the submission; this check
     * looks at tagIds alone, so custom tags without tag ids also stop here. With nothing to
     * update, the draft is saved as a submission right away. Otherwise, for tag ids 3 and 7, no
     * custom tags and an unchanged category, the request sends id, tag_ids "3,7", custom_tags as a
     * JSON array and, if set, topic_tag_id.
     */
    public final void updateContentInfo() {
        boolean empty = contributionViewModel.tagIds.isEmpty();
        boolean updateTags = false;
        if (empty && contributionViewModel.hasTags) {
            Toast.makeText(this, R.string.u6, Toast.LENGTH_SHORT).show();
            return;
        }
        boolean categoryChanged = contributionViewModel.isCategoryChanged();
        if ((!contributionViewModel.tagIds.isEmpty() || !contributionViewModel.customTags.isEmpty())
                && contributionViewModel.hasTags) {
            updateTags = true;
        }
        if (!updateTags && !categoryChanged) {
            saveDraftContent(true);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", String.valueOf(contentId));
            if (updateTags) {
                params.put("tag_ids", TextUtils.join(",", contributionViewModel.tagIds));
                Integer topicTagId = contributionViewModel.topicTagId;
                if (topicTagId != null) {
                    params.put("topic_tag_id", topicTagId.toString());
                }
                params.put("custom_tags", JSON.toJSONString(contributionViewModel.customTags));
            }
            if (categoryChanged) {
                params.put("category_id", String.valueOf(contributionViewModel.categoryId));
            }
            ApiRequests.post("/api/contribution/updateContent", null, params,
                    (ApiRequests.ResponseListener<BaseResponse>) (result, status, headers) -> {
                        // Once the work is updated the draft is saved as a submit, as when nothing
                        // needed updating; a failure shows the server's message.
                        if (ApiRequests.isSuccessResponse(result)) {
                            saveDraftContent(true);
                        } else {
                            ToastCompat.makeText(this, result != null ? result.message : null, Toast.LENGTH_SHORT).show();
                        }
                    }, BaseResponse.class);
        }
    }

    /**
     * Returns true only for an empty message list. Otherwise it returns false whether or not a
     * selection existed, so resetSelection then resets the padding. The first selected message is
     * cleared, and its row is refreshed after the adapter's asynchronous assign.
     */
    public boolean clearSelectedMessage() {
        List<ChatMessage> messages = getContentFragment().getItems();
        if (CollectionUtils2.isEmpty(messages)) {
            return true;
        }
        int msgPos = -1;
        for (int i = 0, size = messages.size(); i < size; i++) {
            ChatMessage msg = messages.get(i);
            if (msg.grammarMatch != null) {
                msg.grammarMatch = null;
                msgPos = i;
                break;
            }
        }

        if (msgPos != -1) {
            BeldaVikContentFragment fragment = getContentFragment();
            final int refreshPosition = msgPos;
            Runnable refreshTask = () -> fragment.refreshItem(refreshPosition);
            BeldaVikAdapter adapter = fragment.contentAdapter;
            if (adapter != null) {
                adapter.assignMessagesAsync(refreshTask);
            }
        }
        return false;
    }

    public void resetSelection() {
        if (clearSelectedMessage()) {
            return;
        }
        resetBottomPadding();
    }

    /**
     * The title is kept in three places: the field, titleLive (the draft data) and
     * sharedStateViewModel.pageTitle. The titleLive observer calls back here only for a different
     * title, so the two do not loop. An empty title shows the placeholder string in the bar.
     */
    public final void setTitleText(String title) {
        this.episodeTitle = title;
        //更新草稿数据
        contributionViewModel.titleLive.setValue(title);

        if (TextUtils.isEmpty(title)) {
            this.actionBar.setTitle(getString(R.string.x9));
        } else {
            this.actionBar.setTitle(title);
        }

        sharedStateViewModel.pageTitle = title;
    }

    //保存对话小说草稿
    public final void saveDraftContent(final boolean isSubmit) {
        // Each image (type 3) with neither imageUrl nor imagePath, and each audio (type 4) with no
        // mediaPath, is uploaded from its local file. remainTaskNum counts the unfinished uploads, plus one held until the loop ends.
        // Each upload's MediaUploadCallback gets the counter, the shared success flag and
        // onSaveFinish.
        showLoadingDialog(false, R.string.bgf);
        final MessageMediaUploader saveContentHelper = this.saveContentHelper;
        List<ChatMessage> messageList = this.contentFragment.getItems();
        final ResultCallback onSaveFinish = new app.contribution.role.PublishResultCallback(this, isSubmit);

        if (messageList == null) {
            onSaveFinish.onResult(Boolean.TRUE);
        } else {
            final AtomicInteger remainTaskNum = new AtomicInteger(1);
            final AtomicBoolean isSuccess = new AtomicBoolean(true);
            for (final ChatMessage message : messageList) {
                // Each callback captures its own message and writes the server paths into the
                // list's message object, so the later save sends those paths. Callbacks can arrive
                // off the main thread, which is why the final call is posted to the main handler.
                final DownloadManager2.Callback onSaveImageFinish = new DownloadManager2.EmptyCallback() {
                    @Override
                    public void onResult(DownloadManager2.Result result) {
                        // An uploaded file's server path (and an image's url) replaces the local
                        // one in the message; the last upload to finish calls onSaveFinish.
                        if (result.getSuccess()) {
                            if (message.type == 3) {
                                message.imagePath = result.getPath();
                                message.imageUrl = result.getUrl();
                            } else {
                                message.mediaPath = result.getPath();
                            }
                        } else {
                            isSuccess.set(false);
                        }
                        if (remainTaskNum.decrementAndGet() == 0) {
                            MainThread.mainHandler.post(() -> onSaveFinish.onResult(isSuccess.get()));
                        }
                    }
                };
                boolean submitTask = false;
                // An image without a local file path is only reported, not uploaded, and the
                // counter is left alone, so the save still goes on without it.
                if (message != null && message.type == 3 // 图片消息
                        && (message.imageUrl == null || message.imageUrl.length() == 0)
                        && (message.imagePath == null || message.imagePath.length() == 0)
                ) {
                    if (message.imageFilePath == null || message.imageFilePath.length() == 0) {
                        // 本地图片路径为空时上报
                        mobi.renvitec.common.event.EventLogger.EventBuilder builder = new mobi.renvitec.common.event.EventLogger.EventBuilder("EmptyImageFilePath");
                        builder.addParam("content_type", 4);
                        builder.sendImmediately = true;
                        builder.send();
                    } else {
                        String suffix;
                        // A stored imageSuffix gets a leading dot. Without one, the extension is
                        // taken from the local file path.
                        if (message.imageSuffix != null && message.imageSuffix.length() != 0) {
                            suffix = '.' + message.imageSuffix;
                        } else {
                            suffix = FileUtils.getFileExtension(message.imageFilePath);
                        }
                        // 上传尚未上传的本地图片
                        DownloadManager2.Params task = new DownloadManager2.Params(new File(message.imageFilePath));
                        task.setKey("contribute/fiction/" + saveContentHelper.contentId + "/chatstory");
                        task.setExtension(suffix);
                        // The counter is raised before upload starts, so a callback that returns
                        // at once cannot bring it to zero early. With two uploads the counter goes
                        // 1 to 3; if both finish during the loop it drops to 1, and the final
                        // decrement below reaches 0.
                        remainTaskNum.incrementAndGet();
                        DownloadManager2.Companion.getInstance().upload(task, onSaveImageFinish);
                        submitTask = true;
                    }
                } else if (message != null && message.type == 4 // 语音消息
                        && StringUtils2.isEmpty(message.mediaPath)) {
                    if (message.mediaFilePath == null || message.mediaFilePath.length() == 0) {
                        // 本地音频路径为空时上报
                        mobi.renvitec.common.event.EventLogger.EventBuilder builder = new mobi.renvitec.common.event.EventLogger.EventBuilder("EmptyAudioFilePath");
                        builder.addParam("content_type", 4);
                        builder.sendImmediately = true;
                        builder.send();
                    } else {
                        final String suffix = FileUtils.getFileExtension(message.mediaFilePath);
                        // 上传尚未上传的本地音频
                        DownloadManager2.Params task = new DownloadManager2.Params(new File(message.mediaFilePath));
                        task.setKey("contribute/fiction/" + saveContentHelper.contentId + "/chatstory");
                        task.setExtension(suffix);
                        remainTaskNum.incrementAndGet();
                        DownloadManager2.Companion.getInstance().upload(task, onSaveImageFinish);
                        submitTask = true;
                    }
                }
            }

            // Releases the count held for the loop; covers the case where no upload was needed, or
            // every upload already finished.
            if (remainTaskNum.decrementAndGet() == 0) {
                onSaveFinish.onResult(isSuccess.get());
            }
        }
    }

    /**
     * The page is reported with its weight and ids. A draft page (no episode id) also gets the
     * referrer detail appended to its url.
     */
    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo page = super.getPageInfo();
        page.name = "对话小说编辑页";
        page.putParam("episode_weight", this.episodeWeight);
        page.putParam("episode_id", this.episodeId);
        page.putParam("content_id", this.contentId);
        if (isDraftPage()) {
            page.setUrl(Router.appendQueryParam(page.url, "REFERRER_PAGE_SOURCE_DETAIL", "草稿"));
        }
        return page;
    }

    /**
     * Marks the chosen character in the picker and flags the draft as changed.
     */
    public void onCharacterSelected(int characterId) {
        final CharacterSelectAdapter adapter = getEditFragment().characterAdapter;
        if (adapter != null) adapter.selectById(characterId);
        hasPendingSave = true;
    }

    /**
     * Only the intent's "id" decides this: -1 (the default) means the episode was never published.
     * draftId plays no part.
     */
    public final boolean isDraftPage() {
        return this.episodeId < 0;
    }

    /**
     * Fills the episode with the page's content id, title, author's words, ad ids and a copy of
     * the messages, then sends it with !isSubmit as the second argument. The result reaches the
     * submitState observer through a weak reference, so the pending request does not hold on to a
     * finished activity.
     */
    public final void submitEpisode(final EpisodeData code, final boolean isSubmit) {
        code.contentId = this.contentId;
        code.title = this.episodeTitle;
        code.authorsWords = this.authorViewModel.authorsWords.getValue();
        code.advertiseContentIds = this.authorViewModel.getAdvertiseContentIds();
        app.comic.model.ChatMessageList messageList = new app.comic.model.ChatMessageList();
        messageList.messages = new ArrayList<>(this.getContentFragment().getItems());
        code.episodeContent = messageList;

        final WeakReference<BeldaVikEditActivity> activityRef = new WeakReference<>(this);
        contribution.ContributionDialogues.updateEpisodeContent(code, !isSubmit, (result, status, headers) -> {
            BeldaVikEditActivity activity = activityRef.get();
            if (activity != null) {
                activity.draftViewModel.submitState.setValue(result);
            }
        });
    }

    /**
     * Checks one message's text. Out-of-range positions and empty content are ignored. The map is
     * keyed by message position so the results can be placed back on that message. For a new draft
     * (draftId 0) the id is created first, then stored on the page and the processor before the
     * check runs.
     */
    public final void checkMessageContent(int messagePosition) {
        if (messagePosition < 0 || messagePosition >= getContentFragment().getItems().size()) {
            return;
        }
        ChatMessage message = getContentFragment().getItems().get(messagePosition);
        String content = message.content;

        if (StringUtils2.isNotEmpty(content)) {
            HashMap<Integer, String> contentInfos = new HashMap<>();
            contentInfos.put(messagePosition, content);
            if (draftId == 0) {
                // 草稿尚未创建时先创建再检查
                draftViewModel.ensureDraftId(id -> {
                    draftId = id;
                    characterCount.episodeId = id;
                    characterCount.beldaVikCheckArticle(contentInfos);
                });
            } else {
                characterCount.beldaVikCheckArticle(contentInfos);
            }
        }
    }

    /**
     * Shows the loading view and hides the retry view. For a new draft, draftData is set to null
     * and an event is logged; the draftData observer then passes null to onDraftLoaded, which
     * opens an empty editor. Any other draft id is loaded by the view model. The retry view calls
     * this method again.
     */
    public final void loadData() {
        loadErrorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        BeldaVikDraftViewModel viewModel = draftViewModel;
        int myDraftId = draftId;
        if (myDraftId == 0) {
            viewModel.isDraftLoaded = false;
            viewModel.draftData.setValue(null);
            Bundle bundle = new Bundle();
            bundle.putInt("content_id", viewModel.contentId);
            bundle.putInt("episode_id", -1);
            bundle.putString("description", "新建草稿");
            bundle.putString("message", null);
            mobi.renvitec.common.event.EventLogger.EventBuilder builder = new mobi.renvitec.common.event.EventLogger.EventBuilder("DraftQuality");
            builder.sendImmediately = true;
            builder.sendBundle(bundle);
        } else {
            viewModel.loadDraft(myDraftId);
        }
    }

    /**
     * Clears the adapter's selected row (-1) and redraws the whole list.
     */
    public void onSelectionCleared() {
        BeldaVikAdapter adapter = getContentFragment().contentAdapter;
        if (adapter != null) {
            adapter.selectedPosition = -1;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The delete is logged with draftId in the episode_id field before the view model removes the
     * local draft and reports to listener.
     */
    public final void deleteLocalDraft(MediaCallback.ResultCallback listener) {
        int contentId = this.contentId;
        int episodeId = this.draftId;

        EventLogger.EventBuilder report = new EventLogger.EventBuilder("BeldaVikDraftDeleteReporter");
        report.addParam("content_id", contentId);
        report.addParam("episode_id", episodeId);
        report.addParam("description", "deleteLocalCache");
        report.send();

        BeldaVikDraftViewModel viewModel = this.draftViewModel;
        viewModel.deleteLocalDraft(listener);
    }

    /**
     * Finishes each load path. It is skipped after onDestroy. The first message with
     * characterPosition 2 decides which character the picker starts on.
     */
    public final void onMessagesLoaded(List<ChatMessage> messages) {
        if (this.editContainer == null) {
            return;
        }

        if (messages != null) {
            Iterator<ChatMessage> it = messages.iterator();
            while (it.hasNext()) {
                ChatMessage msg = it.next();
                if (msg.characterPosition == 2) {
                    BeldaVikEditFragment editFragment = this.getEditFragment();
                    int id = msg.characterId;
                    CharacterSelectAdapter adapter = editFragment.characterAdapter;
                    if (adapter != null) adapter.selectById(id);
                    break;
                }
            }
        }

        // On a restore the fragments keep the items they already hold, so only a fresh start sets
        // the list and rebuilds the recent characters.
        if (!this.isRestored()) {
            this.getContentFragment().setItems(messages);
            BeldaVikEditFragment fragment = this.getEditFragment();
            int fragmentContentId = fragment.contentId;
            int fragmentDraftId = fragment.draftId;
            // 记录消息中出现过的角色（去重，排除0）
            List<Integer> characterIds;
            // Recent characters are the distinct non-zero ids in order of first appearance: ids 5,
            // 0, 5, 8 give [5, 8]. They are stored under "contentId-draftId". A null message list
            // removes that key.
            if (messages != null) {
                ArrayList<Integer> allIds = new ArrayList<>(messages.size());
                for (ChatMessage message : messages) {
                    allIds.add(message.characterId);
                }
                HashSet<Integer> seen = new HashSet<>();
                ArrayList<Integer> distinctIds = new ArrayList<>();
                for (Integer characterId : allIds) {
                    if (seen.add(characterId)) {
                        distinctIds.add(characterId);
                    }
                }
                ArrayList<Integer> nonZeroIds = new ArrayList<>();
                for (Integer characterId : distinctIds) {
                    if (characterId != 0) {
                        nonZeroIds.add(characterId);
                    }
                }
                characterIds = nonZeroIds;
            } else {
                characterIds = null;
            }
            if (characterIds != null) {
                RecentCharacterCache.recentCharacters.put(fragmentContentId + "-" + fragmentDraftId, characterIds);
            } else {
                RecentCharacterCache.recentCharacters.remove(fragmentContentId + "-" + fragmentDraftId);
            }
            // subList(1, ...) skips index 0 of the adapter's list, the slot addContent fills
            // with CharacterCache.narratorCharacter, so only the other characters are sorted by recency.
            List<BannerResponse.BannerItem> characters = fragment.characterAdapter.getDataList()
                    .subList(1, fragment.characterAdapter.getDataList().size());
            fragment.setRecentCharacters(RecentCharacterCache.sortByRecent(fragment.contentId, fragment.draftId, characters));
        }

        // The processor's article text is the messages joined by joinMessageContent, which keeps
        // offsets based on that text consistent with what is checked.
        characterCount.resetArticleText(joinMessageContent(messages));

        BeldaVikContentFragment contentFragment = this.getContentFragment();
        // The message rows report their clicks and menu actions to this activity.
        contentFragment.contentAdapter.listener = this;
        BeldaVikContentFragment contentFragment1 = this.getContentFragment();
        contentFragment1.bindListeners();

        this.needsRefresh.setValue(this.countWordsValue());

        this.loadingView.setVisibility(View.GONE);
        this.actionBar.setVisibility(View.VISIBLE);
        this.editContainer.setVisibility(View.VISIBLE);
        this.bottomBar.setVisibility(View.VISIBLE);

        // The flag is set before the chain is checked, so a chain step that runs later moves on at
        // once.
        isLoadingFinished = true;
        if (isTaskWaiting) {
            RunnableChain task = loadingTask;
            if (task != null) {
                task.runAction();
            }
        }

        // Matches stored from an earlier session are loaded on the disk IO executor for the same
        // content and draft ids.
        ArticleDataProcessor matcher = characterCount;
        if (matcher != null) {
            int myContentId = contentId;
            int myEpisodeId = draftId;
            TaskExecutor.getInstance().executeOnDiskIO(new LastMatchesLoader(myContentId, myEpisodeId, matcher));
        }
    }

    /**
     * A rewritten message keeps the message count, so only its first stale match is dropped,
     * without shifting. The message is then checked again and the draft is saved.
     */
    @Override
    public void updateContent(int position, ChatMessage message) {
        if (getContentFragment() != null) {
            getContentFragment().bindListeners();
            needsRefresh.setValue(countWordsValue());
            removeMessageAt(position, false);
            checkMessageContent(position);
        }
        hasPendingSave = true;
        draftViewModel.saveDraft();
    }

    /**
     * Counts words in every message except images (type 3) and audio (type 4), using the Thai
     * counter for "th". An empty list gives 0.
     */
    public final int countWordsValue() {
        boolean isTH = "th".equals(workLanguage);
        int words = 0;
        for (ChatMessage item : getContentFragment().getItems()) {
            if (item.type == 3 || item.type == 4) continue;
            words += (isTH ? TextUtil.countThaiWords(item.content) : StringUtils2.countWords(item.content));
        }
        return words;
    }

    /**
     * Request 800 uses only the first picked file. A missing file shows a toast and returns. A
     * file over AppSettings.getUploadMaxLength() shows a toast, cancels all uploads, and returns.
     * saveDraft runs whenever request 800 does not return early, even if nothing was picked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1001 with result 1002 carries a picked role profile. Its avatar path and url go
        // to the role view model, and the head-portrait observer set in onCreate then saves the
        // draft.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 800) {
            List<LocalMedia> selectImages = PictureSelector.obtainMultipleResult(data);
            if (CollectionUtils2.isNotEmpty(selectImages)) {
                String path = FilePathUtils.getPath(selectImages.get(0));
                File file = new File(path);
                if (!file.exists()) {
                    ToastCompat.makeText(this, getResources().getText(R.string.avq), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (file.exists() && file.length() > AppSettings.getUploadMaxLength()) {
                    ToastCompat.makeText(this, getResources().getText(R.string.awr), Toast.LENGTH_SHORT).show();
                    DownloadManager2.Companion.getInstance().release();
                    return;
                }
                sessionViewModel.uploadAvatar(path, contentId);
            }
            draftViewModel.saveDraft();
        } else if (requestCode == 1001 && resultCode == 1002 && data != null) {
            RoleListResponse.RoleProfile bean = (RoleListResponse.RoleProfile) data.getSerializableExtra("KEY_SELECTED_AVATAR");
            sessionViewModel.setAvatar(bean.avatarPath, bean.url);
            sessionViewModel.setHeadPortrait(bean.url);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthorInfoCompleted(ContributionComplementWorkInfoActivity.ParamsHolder result) {
        needAuthorInfo = false;
        contributionViewModel.isDirty = false;
        showSubmitFragment();
    }

    /**
     * Back closes things in this order: the rich-media input, then an edit of an existing message,
     * then the page. A new draft with at least one message and saving still allowed asks first,
     * and its positive button simply finishes. An existing episode with unsaved changes is saved
     * instead of closing; otherwise the page finishes.
     */
    @Override
    public void onBackPressed() {
        BeldaVikEditFragment fragment = getEditFragment();
        if (fragment.richMediaInputManager.isShowing()) {
            fragment.hideRichMediaInput();
            return;
        }
        if (fragment.modifyingContentPosition != -1) {
            fragment.finishEditing();
            return;
        }
        if (isDraftPage() && canShowExitDialogValue()) {
            InfoDialog.InfoDialogBuilder builder = new InfoDialog.InfoDialogBuilder(this);
            builder.cancelable = true;
            builder.setTitle(R.string.a1e);
            builder.setPositiveText(R.string.a15);
            builder.setNegativeText(R.string.a3t);

            builder.negativeListener = (dialog, view) -> dialog.dismiss();
            builder.positiveListener = (dialog, view) -> finish();
            new InfoDialog(builder).show();

        } else if (!isDraftPage() && hasPendingSave) {
            saveDraftContent(false);
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        setContentView(R.layout.ck);
        // Registered here and unregistered in onDestroy, for onAuthorInfoCompleted and
        // BeldaVikEditEvent.
        EventBus.getDefault().register(this);
        sessionViewModel = new ViewModelProvider(this, ReaderViewModels.factory).get(BeldaVikCreateRoleViewModel.class);
        authorViewModel = new ViewModelProvider(this).get(AuthorViewModel.class);
        contributionViewModel = new ViewModelProvider(this).get(EditViewModel.class);
        sharedStateViewModel = new ViewModelProvider(this).get(BeldaVikEditViewModel.class);
        myInfoViewModel = new ViewModelProvider(this).get(MyInfoViewModel.class);
        beldaVikLoader = new AdRequestConfig(this);
        actionBar = (BeldaVikActionBar) findViewById(R.id.a6d);
        editContainer = findViewById(R.id.a6u);
        fragmentContainer = findViewById(R.id.a6n);
        submitButton = findViewById(R.id.a75);
        bottomBar = findViewById(R.id.a6y);
        loadErrorView = findViewById(R.id.bki);
        loadingView = findViewById(R.id.a70);
        // The retry view reloads the draft.
        findViewById(R.id.bki).setOnClickListener(v -> loadData());

        app.statusbar.BaseUtils.setStatusBarColor(this, 0, actionBar);
        // The bar, bottom bar and editor stay hidden until onMessagesLoaded shows them.
        actionBar.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        editContainer.setVisibility(View.GONE);

        // The work, its contribution info and the author info are kept for a restore.
        contributionViewModel.currentCategory.observe(
                this, work -> sharedStateViewModel.editCallback = work);

        contributionViewModel.tagSelection.observe(this, new WordLimitObserver(this, 0));

        contributionViewModel.authorInfo.observe(this, info -> sharedStateViewModel.editResult = info);

        Intent intent = getIntent();
        // A contentId of -1 means none was given, draft_id 0 means a new draft, and id -1 means no
        // published episode.
        this.contentId = intent.getIntExtra("contentId", -1);
        this.draftId = intent.getIntExtra("draft_id", 0);
        int intentEpisodeId = intent.getIntExtra("id", -1);
        this.episodeId = intentEpisodeId;

        MessageDataChecker checker = this.editorController;
        int myContentId = this.contentId;
        int myDraftId = this.draftId;
        DebugLog.d("BeldaVikEditActivity", (Function0<Object>) () -> "init content " + myContentId + ", episode " + intentEpisodeId + ", draft " + myDraftId);
        checker.contentId = myContentId;
        checker.episodeId = intentEpisodeId;
        checker.draftId = myDraftId;
        if (myDraftId == 0) {
            checker.draftId = -1;
        }
        saveContentHelper.contentId = contentId;

        // Any failure is swallowed and the field keeps 0: a missing extra, a missing parameter or
        // a non-number.
        try {
            String parse = Uri.parse(intent.getStringExtra("REFERRER_PAGE_SOURCE_DETAIL")).getQueryParameter("KEY_EPISODE_STATUS");
            Objects.requireNonNull(parse);
            this.episodeStatus = Integer.parseInt(parse);
        } catch (Exception unused) {
        }
        try {
            String parse = Uri.parse(intent.getStringExtra("REFERRER_PAGE_SOURCE_DETAIL")).getQueryParameter("KEY_WORK_STATUS");
            Objects.requireNonNull(parse);
            this.countWords = Integer.parseInt(parse);
        } catch (Exception unused) {
        }
        // An existing episode opened without a draft_id reuses its episode id as draftId. The
        // DraftViewModelFactory, ArticleDataProcessor, edit fragment and EditViewModel all receive
        // this substituted value. editorController was given the raw value above, so it does not.
        if (this.draftId == 0 && this.episodeId != -1) {
            this.draftId = this.episodeId;
        }
        this.draftCache.setContentId(this.contentId);
        this.draftCache.setDraftId(this.draftId);
        // The backup draft id comes from the bundle saved before a restore, or 0 when there is
        // none.
        Bundle savedBundle = (Bundle) this.sharedStateViewModel.savedState.get("KEY_EDIT_DIALOG_NOVEL_BUNDLE");
        BeldaVikDraftViewModel viewModel = new ViewModelProvider(this, new DraftViewModelFactory(this.contentId, this.episodeId, this.draftId,
                savedBundle != null ? savedBundle.getInt("KEY_BACKUP_DRAFT_ID") : 0)).get(BeldaVikDraftViewModel.class);
        this.draftViewModel = viewModel;
        // The draft lives in the local cache; an episode that has none there is fetched by
        // loadDraft, so there is no separate cloud sync here.
        this.draftViewModel.isPassed = intent.getBooleanExtra("KEY_IS_PASSED", false);

        this.episodeWeight = intent.getIntExtra("weight", 1);
        // The processor and the match observer need to exist before loadData, because
        // onMessagesLoaded resets the article text and loads stored matches into it.
        this.characterCount = new ArticleDataProcessor(this.contentId, ArticleDataProcessor.ArticleType.DIALOG_NOVEL, this.contributionViewModel, this.draftId);
        // New grammar matches are counted for the report and placed in the messages.
        this.characterCount.matches.observe(this, matches -> {
            // matchCount is 0 for a null list. The adapter gets the new list only once it exists.
            requirementsChecker.matchCount = matches != null ? matches.size() : 0;
            BeldaVikAdapter matchAdapter = getContentFragment().contentAdapter;
            if (matchAdapter != null) {
                matchAdapter.messages = matches;
                getContentFragment().bindListeners();
            }
        });
        this.requirementsChecker = new RequirementsChecker(this.contentId, getWindow().getDecorView(), new ContributionEditListener(this));
        // The proofreading card stays hidden until a match is selected.
        this.requirementsChecker.panelView.post(() -> requirementsChecker.card.hide());
        // The draft view model receives the same processor so it can work with the grammar
        // matches.
        if (this.draftViewModel != null) {
            this.draftViewModel.wordMatcher = this.characterCount;
        }

        // The edit fragment gets the content id before it loads characters, and the episode and
        // draft ids after that.
        BeldaVikEditFragment fragment = this.getEditFragment();
        fragment.contentId = this.contentId;
        fragment.loadCharacters();
        this.getEditFragment().episodeId = this.episodeId;
        this.getEditFragment().draftId = this.draftId;

        // loadData runs before the draft observers below are registered. LiveData hands an
        // observer the latest value when it is added, so the result still reaches onEpisodeLoaded
        // and onDraftLoaded.
        this.loadData();

        needAuthorInfo = "1".equals(intent.getStringExtra("needComplementWorkInfo"));
        int originalLanguage;
        // An exception while reading the extra falls back to the app language id. A missing extra
        // gives -1.
        try {
            originalLanguage = intent.getIntExtra("KEY_ORIGINAL_LANGUAGE", -1);
        } catch (Throwable unused2) {
            originalLanguage = LanguageManager.getLanguageId(this);
        }
        // The role view model asks for the default roles in the work's original language.
        sessionViewModel.setNovelType(originalLanguage);

        workLanguage = intent.getStringExtra("workLanguage");
        if (workLanguage == null) {
            workLanguage = LanguageManager.getLanguage();
        }
        getEditFragment().workLanguage = workLanguage;
        authorViewModel.workLanguage = workLanguage;

        // Cached author info is read per user id. Unverified info forces the complement step, as
        // the intent flag does.
        WorkDetailResult cachedAuthorInfo = (WorkDetailResult) ValueStore.get2("authorInfo_" + UserManager.getUserId());
        boolean z = this.needAuthorInfo;
        boolean z2 = cachedAuthorInfo != null && !AuthorIdentityUtils.isIdentityVerified(cachedAuthorInfo.data);
        this.needAuthorInfo = z2 | z;
        contributionViewModel.init(contentId, episodeId, originalLanguage, episodeWeight, workLanguage, draftId);
        contributionViewModel.isDirty = this.needAuthorInfo;

        // 加载步骤链：从最后创建的步骤开始依次执行
        final RunnableChain finalTask = new RunnableChain();
        // Each RunnableChain is built with the step that follows it. runAction() on
        // isCheckContributionRequestDoneDialog runs the steps in this order:
        // isCheckContributionRequestDoneDialog, deletedDialog, checkPublishDialog, loadingTask
        // (LoadContentStep), finalTask (FinishLoadingStep). loadingTask is stored in a field so
        // that onMessagesLoaded can continue the chain from it. A step goes on with notifyParent().
        this.loadingTask = new RunnableChain(finalTask);
        final RunnableChain checkPublishDialog = new RunnableChain(this.loadingTask);
        final RunnableChain deletedDialog = new RunnableChain(checkPublishDialog);
        final RunnableChain isCheckContributionRequestDoneDialog = new RunnableChain(deletedDialog);
        // Nothing in this editor raises the conditions of these two dialog steps, so they pass on.
        isCheckContributionRequestDoneDialog.action = isCheckContributionRequestDoneDialog::notifyParent;
        deletedDialog.action = () -> {
            // Once the PK room guide has been shown, the chain moves on at once.
            if (PrefsUtil.getBoolean2("SHOWED_CONTRIBUTION_DIALOG_PK_ROOM_GUIDE", false)) {
                deletedDialog.notifyParent();
                return;
            }
            findViewById(R.id.a6m).performClick();
            View guide = findViewById(R.id.bmv);
            // The guide shows 500 ms later; a tap on it marks it seen and moves the chain on.
            findViewById(R.id.b7j).postDelayed(() -> guide.setVisibility(View.VISIBLE), 500L);
            guide.setOnClickListener(v -> {
                guide.setVisibility(View.GONE);
                PrefsUtil.putBoolean("SHOWED_CONTRIBUTION_DIALOG_PK_ROOM_GUIDE", true);
                deletedDialog.notifyParent();
            });
        };
        checkPublishDialog.action = checkPublishDialog::notifyParent;
        // This step and onMessagesLoaded make up the handshake described at isLoadingFinished.
        this.loadingTask.action = () -> {
            if (isLoadingFinished) {
                this.loadingTask.notifyParent();
            } else {
                isTaskWaiting = true;
            }
        };
        // Opened from the character page with showGuide, the first-edit tip is shown at the end.
        finalTask.action = () -> {
            // The final step clears isTaskWaiting, so onMessagesLoaded does not run the chain
            // again.
            isTaskWaiting = false;
            if (getIntent().getBooleanExtra("showGuide", false)) {
                new EditorTaskRunnable(this, 0).run();
            }
        };
        isCheckContributionRequestDoneDialog.runAction();

        // A restore takes the work, the contribution info and the author info from the saved
        // bundle. A missing bundle or a value of the wrong type gives null. A fresh start fetches
        // the contribution info and the author info.
        if (this.isRestored()) {
            EditViewModel workViewModel = this.contributionViewModel;
            Bundle bundle = (Bundle) this.sharedStateViewModel.savedState.get("KEY_EDIT_DIALOG_NOVEL_BUNDLE");
            Serializable obj2 = bundle != null ? bundle.getSerializable("KEY_CONTRIBUTION_WORK") : null;
            workViewModel.setCategory(obj2 instanceof ActivityBookList.BookItem ? (ActivityBookList.BookItem) obj2 : null);
            EditViewModel infoViewModel = this.contributionViewModel;
            Bundle bundle2 = (Bundle) this.sharedStateViewModel.savedState.get("KEY_EDIT_DIALOG_NOVEL_BUNDLE");
            Serializable obj3 = bundle2 != null ? bundle2.getSerializable("KEY_CONTRIBUTION_INFO") : null;
            infoViewModel.setTagSelection(obj3 instanceof WorkDetailResult.WorkDetail ? (WorkDetailResult.WorkDetail) obj3 : null);
            EditViewModel authorInfoViewModel = this.contributionViewModel;
            Bundle bundle3 = (Bundle) this.sharedStateViewModel.savedState.get("KEY_EDIT_DIALOG_NOVEL_BUNDLE");
            Serializable obj4 = bundle3 != null ? bundle3.getSerializable("KEY_AUTHOR_INFO") : null;
            authorInfoViewModel.authorInfo.setValue(obj4 instanceof AuthorInfo ? (AuthorInfo) obj4 : null);
        } else {
            final EditViewModel workViewModel = this.contributionViewModel;
            ContributionApi.fetchContributeInfo(4, workViewModel.sourceType, (result, status, headers) -> {
                // The tag selection is updated only on a successful response with data, so a
                // failed fetch leaves it as it was.
                if (ApiRequests.isSuccessResponse(result) && result.data != null) {
                    workViewModel.setTagSelection(result.data);
                }
            });
            contributionViewModel.loadAuthorInfo();
        }

        // Only a submit click (0, which a missing key also reads as) goes on: the work's info is
        // updated and the draft is saved as a submission.
        getSupportFragmentManager().setFragmentResultListener("NEW_CONTRIBUTION_SUBMIT_REQUEST_KEY", this,
                (requestKey, result) -> {
                    if (result.getInt("NEW_CONTRIBUTION_SUBMIT_ON_SUBMIT_CLICK_KEY") == 0) {
                        updateContentInfo();
                    }
                });

        authorViewModel.contentId = contentId;
        String str = episodeTitle;
        if (str != null) {
            actionBar.setTitle(str);
        }

        // 标题栏相关 点击效果
        actionBar.setOnBackListener(v -> onBackPressed());
        actionBar.setOnNextListener(v -> onSubmitClicked());
        // The grammar matcher jumps to the first match; the word number shows the limits.
        actionBar.setOnMatcherClickListener(
                v -> scrollToSelectedMatch(selectMatchAt(0)));
        actionBar.setOnWordNumberClickListener(
                v -> showWordCountDialog());

        // Each count is stored in wordNumber, shown in the bar and sent to updateMatcherText with
        // the current message count.
        this.needsRefresh.observe(this, count -> {
            wordNumber = count;
            if (actionBar.wordNumberView != null) {
                actionBar.wordNumberView.setText(String.valueOf(count));
            }
            actionBar.updateMatcherText(count, getMessageCount());
        });
        actionBar.setTitleEditListener(v -> showEditTitleDialog(false));
        BeldaVikActionBar bar = actionBar;
        View.OnClickListener menuClickListener = v -> startPreview();
        // The next button is hidden, and the action button opens the preview instead.
        bar.nextButton.setVisibility(View.GONE);
        bar.actionButton.setVisibility(View.VISIBLE);
        bar.actionButton.setOnClickListener(menuClickListener);
        tipsView = findViewById(R.id.crx);
        titleTextView = (TextView) findViewById(R.id.crl);
        // The author's words are kept for a restore and mark the draft changed.
        authorViewModel.authorsWords.observe(this, words -> {
            sharedStateViewModel.editTitle = words;
            hasPendingSave = true;
        });
        // An uploaded character image changes the draft's characters, so the draft is saved.
        sessionViewModel.getHeadPortraitUrlData().observe(this, url -> draftViewModel.saveDraft());
        sessionViewModel.getSelectedRoleData().observe(
                this, role -> hasPendingSave = true);

        authorViewModel.adContents.observe(this, ids -> advertiseContentIds = ids);
        // A title changed on the submit sheet becomes the episode title.
        contributionViewModel.titleLive.observe(this, title -> {
            if (title != null && !title.equals(episodeTitle)) {
                setTitleText(title);
            }
        });
        myInfoViewModel.getTodayWordCount().observe(this, new WordLimitObserver(this, 1));

        // Words are counted for the writing room while its word count is known.
        myInfoViewModel.getTodayWordCount().observe(this, count -> myInfoViewModel.isTracking = count != null);
        // Only a true value shows the loading view; null or false hides it.
        draftViewModel.loadingState.observe(this, loading -> loadingView.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE));
        draftViewModel.episodeData.observe(this, this::onEpisodeLoaded);
        draftViewModel.draftData.observe(this, this::onDraftLoaded);
        // When the auto-save delay runs out the messages, title and author's words go to the
        // local draft.
        draftViewModel.saveState.observe(
                this, save -> {
                    // The save runs only for a true signal, while saving is allowed and the page
                    // is alive. The JSON saved locally holds content type 4, the title, the
                    // author's words, the serialized messages and the save time.
                    if (!Boolean.TRUE.equals(save) || !canSaveDraft || editContainer == null) {
                        return;
                    }
                    api.writing.ContentSyncInfo draft = new api.writing.ContentSyncInfo();
                    draft.contentId = contentId;
                    draft.contentType = 4;
                    draft.title = episodeTitle;
                    draft.authorsWords = authorViewModel.authorsWords.getValue();
                    draft.data = JSON.toJSONString(getContentFragment().getItems());
                    draft.timestamp = System.currentTimeMillis();
                    draftViewModel.saveLocalDraft(JSON.toJSONString(draft));
                });
        // Any error closes the loading dialog. Only a non-empty message is shown.
        draftViewModel.errorMessage.observe(this, message -> {
            hideLoadingDialog();
            if (!TextUtils.isEmpty(message)) {
                ToastCompat.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        });
        // A deleted draft is not saved again.
        draftViewModel.deleteState.observe(this, deleted -> canSaveDraft = !Boolean.TRUE.equals(deleted));

        // Matches from the draft view model go to the processor, whose LiveData then updates the
        // list.
        draftViewModel.matchState.observe(this, matches -> characterCount.updateMatches(matches));
        draftViewModel.backupState.observe(this, backupId -> sharedStateViewModel.editIndex = backupId);
        // A published episode leaves the editor without saving the draft again.
        draftViewModel.publishState.observe(this, result -> {
            hideLoadingDialog();
            if (result != null) {
                canSaveDraft = false;
                finish();
            }
        });
        // A success is handed to the publish state, which closes the page; a failure shows the
        // server's message, or an empty toast text when the result is null.
        draftViewModel.submitState.observe(this, result -> {
            hideLoadingDialog();
            if (ApiRequests.isSuccessResponse(result)) {
                draftViewModel.setPublishResult(result);
            } else {
                ToastCompat.makeText(this, result != null ? result.message : null, Toast.LENGTH_SHORT).show();
            }
        });
        draftViewModel.toastMessage.observe(this,
                text -> {
                    if (!TextUtils.isEmpty(text)) {
                        ToastCompat.makeText(this, text, Toast.LENGTH_SHORT).show();
                    }
                });


        // The first saveDraft call happens only after every observer is in place.
        draftViewModel.saveDraft();

    }

    /**
     * CharacterCache is static, so it is cleared here so the next editor does not see this work's
     * characters. editContainer is nulled so late load callbacks return early.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        //清空共享变量
        CharacterCache.characterList = null;
        CharacterCache.characterMap = new HashMap<>();
        CharacterCache.contentId = -1;

        //停止播放音频
        AudioPlayer.Companion.getInstance().stop();

        editContainer = null;

        // Either animator may never have been created, hence the null checks.
        if (this.cursorAnimator != null) {
            this.cursorAnimator.cancel();
        }
        if (this.pulseAnimator != null) {
            this.pulseAnimator.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BeldaVikEditEvent event) {
        this.editFragment.hideRichMediaInput();
    }

    @Override
    public void onPause() {
        // Timing is stopped only while isTracking is true, that is while today's word count is
        // known.
        MyInfoViewModel celebrityInfoViewModel = myInfoViewModel;
        if (celebrityInfoViewModel.isTracking) {
            celebrityInfoViewModel.stopTiming();
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        // The writing-room info is requested on every resume. A failed request leaves the previous
        // count in place.
        super.onResume();
        MyInfoViewModel celebrityInfoViewModel = myInfoViewModel;
        // Today's word count is known only for an author in a writing room (write_room_id > 0).
        ApiRequests.ResponseListener<WriteRoomStatusResult> callback = (result, code, headers) -> {
            if (ApiRequests.isSuccessResponse(result) && result.data != null) {
                celebrityInfoViewModel.getTodayWordCount().setValue(result.data.writeRoomId > 0 ? result.data.todayWordCount : null);
            }
        };
        ApiRequests.post("/api/v2/novel/writingRoom/myInfo", null, new HashMap<>(1),
                callback, WriteRoomStatusResult.class);
        int status = countWords;
        int episodeStatus = this.episodeStatus;
        // 作品或章节处于不可编辑状态时禁用编辑操作
        if (status == 5 || episodeStatus == -1) {
            BeldaVikEditFragment fragment = editFragment;
            View[] views = {fragment.characterPanel, fragment.actionText, fragment.audioButton,
                    fragment.contentEditText, fragment.inputEditText};
            for (int i = 0; i < 5; i++) {
                View view = views[i];
                if (view != null) {
                    view.setEnabled(false);
                }
                if (view instanceof EditText) {
                    ((EditText) view).setOnTouchListener(ConsumeTouchListener.INSTANCE);
                }
            }
            BeldaVikContentFragment contentFragment = getContentFragment();
            // The message list has no drag helper here; a non-editable adapter offers no edits.
            contentFragment.contentAdapter.editable = false;
        }
    }

    /**
     * Each non-empty content is followed by a newline, and empty ones are skipped: "Hi", "" and
     * "Yo" give "Hi\nYo\n". A null or empty list gives an empty builder.
     */
    public final CharSequence joinMessageContent(List<ChatMessage> lists) {
        StringBuilder sb = new StringBuilder();
        if (!CollectionUtils2.isEmpty(lists)) {
            for (ChatMessage message : lists) {
                if (TextUtils.isEmpty(message.content)) {
                    continue;
                }
                sb.append(message.content);
                sb.append("\n");
            }
        }
        return sb;
    }

    /**
     * Looked up once and then cached. The fragment sits in the same container that editContainer
     * points to.
     */
    public BeldaVikContentFragment getContentFragment() {
        if (this.contentFragment == null) {
            this.contentFragment = (BeldaVikContentFragment) getSupportFragmentManager().findFragmentById(R.id.a6u);
        }
        return this.contentFragment;
    }

    /**
     * The edit fragment sits in the bottom bar's container and is cached after the first lookup.
     */
    public final BeldaVikEditFragment getEditFragment() {
        if (this.editFragment == null) {
            BeldaVikEditFragment editFragment = (BeldaVikEditFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.a6y);
            this.editFragment = editFragment;
            if (editFragment != null) {
                // The fragment lays out its own input panels; it takes nothing more from here.
            }
        }
        return this.editFragment;
    }

    /**
     * Switches the input to editing an existing message. editPosition is set to -1, and
     * modifyingContentPosition lets back press finish the edit. The message's character is
     * selected, and its text is filled in with the cursor at the end.
     */
    @Override
    public void onItemModified(final int position, final ChatMessage message) {
        getEditFragment().selectionRanges.clear();
        BeldaVikEditFragment fragment = getEditFragment();
        fragment.editPosition = -1;
        fragment.modifyingContentPosition = position;
        BannerResponse.BannerItem messageCharactor = CharacterCache.findCharacter(message.characterId);
        fragment.selectCharacter(messageCharactor);
        fragment.characterAdapter.selectById(messageCharactor.id);
        fragment.setInputMode(true);
        fragment.editingContent = message;
        fragment.inputEditText.setText(message.content);
        fragment.inputEditText.requestFocus();
        EditText input = fragment.inputEditText;
        input.setSelection(input.length());
        getContentFragment().scrollToItem(position);
        getEditFragment().hideRichMediaInput();
        resetSelection();
        resetBottomPadding();
    }

    /**
     * This count includes every message type, unlike the word count.
     */
    public final int getMessageCount() {
        return CollectionUtils2.size(getContentFragment().getItems());
    }

    /**
     * Removes the padding added by adjustBottomPadding. The card is hidden in a posted task, after
     * the current layout pass.
     */
    public void resetBottomPadding() {
        editContainer.setPadding(0, 0, 0, 0);
        // With no selection the proofreading card goes away again.
        Runnable layoutTask = () -> requirementsChecker.card.hide();
        MainThread.handler.post(layoutTask);
    }

    /** A failed draft load shows the retry view as a missing episode does. */
    public final void onLoadFailed(EpisodeResponse.EpisodeData episode, boolean failed) {
        // A failure passes the episode to onEpisodeLoaded, which shows the retry view when it has
        // no content.
        if (failed) {
            onEpisodeLoaded(episode);
        }
    }

    public final void onEpisodeLoaded(final EpisodeResponse.EpisodeData episode) {
        // An episode without content shows the retry view, but only while the page is alive.
        if (episode == null || episode.episodeContent == null) {
            if (this.editContainer != null) {
                this.loadErrorView.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
            }
            return;
        }
        // The author's words, the view model's draft fields and the title are set before the
        // messages, so the title is in place when the list appears.
        authorViewModel.authorsWords.setValue(episode.authorsWords);
        contributionViewModel.applyDraft(episode);

        setTitleText(episode.title);
        Object obj = episode.episodeContent;
        // Content that is not ChatMessageList is discarded with a toast, and the editor opens empty.
        if (obj instanceof ChatMessageList) {
            List<ChatMessage> messages = ((ChatMessageList) obj).messages;
            repairAndShowMessages(messages);
            // The characters are cached only for valid chat content.
            CharacterCache.setCharacters(episode.characters);
        } else {
            // 内容类型不符
            episode.episodeContent = null;
            ToastCompat.makeText(this, R.string.xk, 0).show();
            repairAndShowMessages(null);
        }

        this.advertiseContentIds = episode.advertiseContentIds;
        if (this.advertiseContentIds != null && this.pendingAdIndex != -999) {
            this.authorViewModel.loadAdvertise(this.advertiseContentIds, String.valueOf(this.pendingAdIndex));
        }
    }

    /**
     * For an insert at position 2, pending matches at 1, 2 and 4 become 1, 3 and 5, so they still
     * point at their messages. The LiveData list is saved without this shift. A position of -1
     * appends instead. The old last row is notified before the new item is added, then the adapter
     * reassigns its messages.
     */
    @Override
    public void addContent(int position, ChatMessage message) {
        List<ChatMessage> messageList = getContentFragment().getItems();

        if (position > -1) {
            for (GrammarCheckResult.GrammarMatch selectedMsgCtx : characterCount.pendingMatches) {
                int posIndex = selectedMsgCtx.beldaVikMessageIndex;
                if (posIndex >= position) {
                    selectedMsgCtx.beldaVikMessageIndex = (posIndex + 1);//index + 1
                }
            }
            saveBeldaVikMessages();

            //消息插入到position位置
            BeldaVikContentFragment fragment = getContentFragment();
            BeldaVikAdapter adapter = fragment.contentAdapter;
            if (adapter != null) {
                adapter.items.add(position, message);
                adapter.notifyItemInserted(position);
                fragment.bindListeners();
                fragment.viewModel.roleList = fragment.contentAdapter.getDataList();
            }
        } else {
            BeldaVikContentFragment fragment = getContentFragment();
            int lastPosition = messageList.size() - 1;
            RecyclerView.Adapter adapter = fragment.contentAdapter;
            if (adapter != null) {
                adapter.notifyItemChanged(lastPosition);
                fragment.viewModel.roleList = fragment.contentAdapter.getDataList();
            }
            BeldaVikContentFragment fragment1 = getContentFragment();
            BeldaVikAdapter adapter1 = fragment1.contentAdapter;
            if (adapter1 != null) {
                adapter1.addItem(message);
                fragment1.contentAdapter.assignMessagesAsync(null);
                fragment1.viewModel.roleList = fragment1.contentAdapter.getDataList();

            }
        }
        // When appending, the new message's index (the list's last) is used for the scroll and the
        // text check.
        if (position < 0) {
            position = getContentFragment().getItems().size() - 1;
        }
        getContentFragment().scrollToItem(position);

        needsRefresh.setValue(countWordsValue());
        hasPendingSave = true;

        checkMessageContent(position);
        draftViewModel.saveDraft();//草稿本地存储并上传

        //如果当前人物不在最近列表中，更新角色列表
        BeldaVikEditFragment fragment = getEditFragment();
        // When the character list changes, the picker is rebuilt. The narrator in slot 0 is taken
        // out, the others are sorted by recency, and the narrator is put back first. The character
        // of the new message is reselected, and the picker scrolls to it (0 if it is not found).
        // The media panel gets the same list.
        if (RecentCharacterCache.record(fragment.contentId, fragment.draftId, message.characterId)) {
            List<BannerResponse.BannerItem> characters = fragment.characterAdapter.getDataList()
                    .subList(1, fragment.characterAdapter.getDataList().size());
            List<BannerResponse.BannerItem> sortedCharacters =
                    RecentCharacterCache.sortByRecent(fragment.contentId, fragment.draftId, characters);
            BannerResponse.BannerItem narrator = CharacterCache.narratorCharacter;
            ((ArrayList) sortedCharacters).add(0, narrator);
            fragment.characterAdapter.clear();
            fragment.characterAdapter.setDataList(sortedCharacters);
            fragment.characterAdapter.selectById(message.characterId);
            int selectedPosition = fragment.characterAdapter.selectedPosition;
            fragment.characterList.smoothScrollToPosition(Math.max(selectedPosition, 0));
            CharacterListFragment picker = fragment.mediaPanel;
            if (picker != null) {
                picker.setCharacters(sortedCharacters);
            }
        }
    }

    public final boolean isRestored() {
        return this.savedInstanceState != null;
    }

    /**
     * Hiding the button also removes its click listener.
     */
    public void showSubmitButton(boolean isShow) {
        submitButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        submitButton.setOnClickListener(isShow ? v -> onSubmitClicked() : null);
    }

    /**
     * The submit button is hidden while a message is typed or edited (a reading).
     */
    @Override
    public void onEditModeChanged(boolean inputMode) {
        showSubmitButton(!inputMode);
    }

    @Override
    public void onEditDismissed() {
        resetBottomPadding();
    }

    /**
     * Raised after messages changed sides; the changed draft is saved.
     */
    @Override
    public void onItemRemoved(int position) {
        hasPendingSave = true;
        draftViewModel.saveDraft();
    }

    /**
     * The editor's messages, as the content fragment holds them.
     */
    public final List<ChatMessage> getMessageList() {
        return getContentFragment().getItems();
    }

    /**
     * A null list goes straight to onMessagesLoaded. Repair is attempted only when the global flag
     * is on and the checker's content id is not 0. The scan stops at the first invalid message,
     * and then the whole list is repaired asynchronously, with onMessagesLoaded as the callback.
     * Otherwise the list is shown as it is.
     */
    public final void repairAndShowMessages(List<ChatMessage> keepRelatedList) {
        if (editContainer == null) return;
        if (keepRelatedList == null) {
            onMessagesLoaded(null);
            return;
        }
        MessageDataChecker messyDataProxy = this.editorController;
        ResultCallback<List<ChatMessage>> onRepairFinished = this::onMessagesLoaded;
        if ((Boolean) MessageDataChecker.repairEnabled.getValue() && messyDataProxy.contentId != 0) {
            boolean messageSafe = true;
            if (!keepRelatedList.isEmpty()) {
                Iterator<ChatMessage> iterator = keepRelatedList.iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        ChatMessage message = iterator.next();
                        if (!messyDataProxy.isValid(message)) {
                            messageSafe = false;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            if (!messageSafe) {
                messyDataProxy.repair(keepRelatedList, onRepairFinished);
                return;
            }
        }
        DebugLog.d("BeldaVikEditActivity", (Function0<Object>) () -> "messages need no repair, content " + messyDataProxy.contentId);
        onRepairFinished.onResult(keepRelatedList);
    }

    /**
     * The author's words are taken only when non-empty, but the title is always set, and a null
     * title shows the placeholder. With no draft, a restored page takes its title from the saved
     * bundle. Any failure, such as unparseable message JSON, opens an empty editor.
     */
    public final void onDraftLoaded(DraftData extraData) {
        try {
            List<ChatMessage> messages = null;
            if (extraData != null) {
                if (!TextUtils.isEmpty(extraData.authorsWords)) {
                    this.authorViewModel.authorsWords.setValue(extraData.authorsWords);
                }
                this.setTitleText(extraData.title);
                messages = JSON.parseArray(extraData.data, ChatMessage.class);
            } else {
                if (this.isRestored()) {
                    Bundle localData = (Bundle) this.sharedStateViewModel.savedState.get("KEY_EDIT_DIALOG_NOVEL_BUNDLE");
                    this.setTitleText(localData != null ? localData.getString("KEY_DIALOG_NOVEL_TITLE") : null);
                }
            }

            this.repairAndShowMessages(messages);
        } catch (Exception e) {
            this.repairAndShowMessages(null);
        }
    }

    /**
     * The exit dialog needs at least one message and a draft that can still be saved.
     */
    public final boolean canShowExitDialogValue() {
        return (CollectionUtils2.size(this.getContentFragment().getItems()) >= 1) && this.canSaveDraft;//消息数目大于等于1 同时当前是需要更新的
    }

    /**
     * Auto-save is stopped first so it cannot write during submission. The checks run in this
     * order: title, then the limits, then the author info. With 12 messages, 95 words and the
     * default minimums of 10 and 100, the word check fails and a toast appears. The toast quotes
     * the limits from tagSelection, while the check uses the static fields.
     */
    public final void onSubmitClicked() {
        DebugLog.d("BeldaVikEditActivity", (Function0<Object>) () -> "submit clicked");
        BeldaVikDraftViewModel viewModel = this.draftViewModel;
        viewModel.autoSaveEnabled.set(false);
        viewModel.autoSaveTimer.cancel();
        if (StringUtils2.isEmpty(this.episodeTitle)) {
            DebugLog.d("BeldaVikEditActivity", (Function0<Object>) () -> "submit stopped: title missing");
            this.showEditTitleDialog(true);
        } else {
            boolean wordCheck = CollectionUtils2.size(getContentFragment().getItems()) >= MIN_MESSAGE_NUMBER
                    && wordNumber >= MIN_WORD_NUMBER;
            if (!wordCheck) {
                DebugLog.d("BeldaVikEditActivity", (Function0<Object>) () -> "submit stopped: word limit not met");
                if (contributionViewModel.tagSelection.getValue() == null) {
                    ToastCompat.makeText(R.string.ar_).show();
                } else {
                    ToastCompat.makeText(this, getString(R.string.zn,
                            contributionViewModel.tagSelection.getValue().episodeWordLimit,
                            contributionViewModel.tagSelection.getValue().episodeWordMaxLimit,
                            contributionViewModel.tagSelection.getValue().dialogMessageLimit,
                            contributionViewModel.tagSelection.getValue().dialogMessageMaxLimit), Toast.LENGTH_SHORT).show();
                }
            } else {
                EditViewModel contributionViewModel = this.contributionViewModel;
                // When no author info is needed, submission goes straight
                // to the submit sheet. Otherwise the complement-info page opens with requestCode
                // 1024, and onAuthorInfoCompleted resumes submission.
                if (!contributionViewModel.isDirty) {
                    DebugLog.d("BeldaVikEditActivity", (Function0<Object>) () -> "submit dialog shown");
                    this.showSubmitFragment();
                } else {
                    // 需要先补充作者信息
                    DebugLog.d("BeldaVikEditActivity", (Function0<Object>) () -> "complement author info first");
                    final Bundle bundle = new Bundle();
                    bundle.putString("id", String.valueOf(this.contentId));
                    bundle.putString("type", String.valueOf(4));
                    bundle.putString("requestCode", String.valueOf(1024));
                    Router.openUrl(this, Router.buildUrlFromResources(R.string.bjh, R.string.bn_, bundle));
                }
            }
        }
    }

    /**
     * This carries no data. Subscribers react only to its type.
     */
    public static class BeldaVikEditEvent {
    }
}
