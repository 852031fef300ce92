/*
 * Holds the state of an episode editor for a written work and exposes it to the screen as
 * LiveData: the edited title and content with a capped undo history, the category, tags, quick
 * words, the mature and foreword options and the publish time. A submit runs in stages.
 * updateContentTags may first save tags and category, convertMarkdown turns the spanned text into
 * markdown on a background task, uploadImages uploads images that lack a key, and submitContent
 * sends the episode as an update, a new episode or a draft. autoCacheDraft separately writes the
 * markdown text as a local draft under an id from launchWithContext. init must run before any
 * save, and an edit must have been pushed before converting, because those paths read
 * contentParams, markdownProcessor and currentEdit.
 */
package app.contribution3;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.toon.novel.ease.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;

import mobi.renvitec.module.base.sensors.AppQualityLogger;

import org.json.JSONArray;

import app.contribution6.InvokeAction;
import contribution.aitool.SwitchEpisodeDialogRecorder;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import app.callback4.ResultCallback;
import callbacks.CreateEpisodeCallback;
import callbacks.NovelEpisodeCallback;
import app.buffer.CollectionUtils2;
import app.comic.model.ContentStatResponse;
import app.comic.model.EpisodeResponse;
import app.content3.ArticleDataProcessor;
import data.callback.ContributionApi;
import app.diagnostics2.ExceptionAwareCollector;
import app.diagnostics2.HookHolder;
import app.diagnostics2.SafeLaunchKt;
import io.reactivex.disposables.Disposable;
import condition.ScopeFrame;
import condition.ConditionScope;
import editing.ForwardingEditHandler;
import app.ui.text.ContributionEventLogger;
import app.ui.text.TaskQueueHolder;
import io.reactivex.exceptions.Exceptions;
import app.events.SingleLiveEvent;
import app.featureconfig.NovelAnnouncementConfig;
import app.fiction.model.ContentInfo;
import app.fiction.model.DraftImage;
import app.fiction.model.ImageAsset;
import app.fiction.reader.AppUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.text.markup.MarkerFactory;
import novel.NovelFormat;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.Scheduler;
import app.reader.ReaderTextUtils;
import app.contribution4.CreateDraftIdJob;
import app.contribution4.DraftRepository;
import app.callbacks3.BaseResponse;
import io.reactivex.schedulers.Schedulers;
import state.ProcessState;
import app.task.BackgroundTask;
import app.task.TaskManager;
import kotlin.text.StringsKt;
import app.download.DownloadManager2;
import app.contribution4.SaveLocalCacheCoroutine;
import app.util2.ActivityTracker;
import app.util2.ApiRequests;
import app.util2.LanguageManager;
import app.util2.StringUtils2;
import api.writing.ActivityBookList;
import api.writing.AuthorInfo;
import api.writing.CheckItem;
import api.writing.EpisodeEditModel;
import api.writing.PublishTimeInfo;
import api.writing.QuickWordConfig;
import api.writing.TypedText;
import api.writing.WorkDetailResult;
import api.writing.WriteRoomInfo;

public class EditViewModel extends MyContentsViewModel {
    /**
     * Returned as the word count by countWords when the category's type is 4, whatever the text.
     */
    public int wordCountLimit;
    public int draftVersion;
    /**
     * The edit pushed last by pushEdit; conversion, getMarkdownText and the title and content
     * getters read it.
     */
    public EpisodeEditModel currentEdit;
    public int sourceType;
    public String workLanguage;
    public CheckItem matureOption;
    public CheckItem forewordOption;
    /**
     * Markdown produced by the last successful conversion; uploadImages reads it and passes it on
     * to submitContent.
     */
    public String pendingContent;
    /**
     * Set by every pushEdit and cleared only when an auto-cache pass reports success.
     */
    public boolean hasPendingAutoCache;
    public boolean pendingSubmit;
    public boolean isCaching;
    /**
     * Subscription of the running auto-cache pass, kept so the next pass can dispose it first.
     */
    public Disposable autoCacheDisposable;
    /**
     * Cap on quickWordList used by addQuickWord; 0 means no cap.
     */
    public int quickWordLimit;
    public List<DraftImage> images;
    public List<DraftImage> savedImages;
    /**
     * Built in init from the content and draft ids; launchWithContext requires it to be non-null.
     */
    public DraftRepository contentParams;
    public int draftId;
    public ArrayList<WorkDetailResult.Genre> genres;
    public ArticleDataProcessor markdownProcessor;
    /**
     * Sent with updateContent only together with a non-empty tagIds list.
     */
    public Integer topicTagId;
    public ArrayList<WorkDetailResult.CategoryTag> categoryTags;
    public MutableLiveData<String> toastMessage = new MutableLiveData<>();
    /** The episode being edited, as a row of the work's episode list. */
    public final MutableLiveData<app.fiction.model.ContentListResponse.ContentListItem> currentEpisode = new MutableLiveData<>();
    public MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public MutableLiveData<Boolean> isConverting = new MutableLiveData<>();
    public MutableLiveData<Integer> messageResId = new MutableLiveData<>();
    public MutableLiveData<Boolean> convertFinished = new MutableLiveData<>();
    public MutableLiveData<Boolean> isSaving = new MutableLiveData<>();
    public MutableLiveData<ContentStatResponse> contributionInfo = new MutableLiveData<>();
    public MutableLiveData<BaseResponse> submitResult = new MutableLiveData<>();
    public MutableLiveData<Boolean> canUndo = new MutableLiveData<>();
    public MutableLiveData<Boolean> canRedo = new MutableLiveData<>();
    public MutableLiveData<Editable> contentInput = new MutableLiveData<>();
    public MutableLiveData<ActivityBookList.BookItem> currentCategory = new MutableLiveData<>();
    public MutableLiveData<AuthorInfo> authorInfo = new MutableLiveData<>();
    public MutableLiveData<WorkDetailResult.WorkDetail> tagSelection = new MutableLiveData<>();
    public MutableLiveData<String> authorWords = new MutableLiveData<>();
    /** Set to true when the user confirms in the edit dialog. */
    public MutableLiveData<Boolean> confirmClicked = new MutableLiveData<>();
    public final MutableLiveData<Integer> wordCountLive = new MutableLiveData<>(Integer.valueOf(0));
    public LiveData<Integer> wordCountData = wordCountLive;
    public final SwitchEpisodeDialogRecorder contentHistory = new SwitchEpisodeDialogRecorder();
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    /**
     * Mirrors the foreword flag of the loaded episode (see applyDraft) and is reported in
     * countWords' quality log.
     */
    public boolean notBodyText = false;
    /**
     * Its loadingState is set true when a markdown conversion starts.
     */
    public ProcessState processState = new ProcessState();
    public final SingleLiveEvent<WriteRoomInfo> events = new SingleLiveEvent<>();
    public MutableLiveData<EpisodeEditModel> editChange = new MutableLiveData<>();
    public MutableLiveData<EpisodeEditModel> editLive = new MutableLiveData<>();
    public MutableLiveData<List<TypedText>> quickWordItems = new MutableLiveData<>();
    public MutableLiveData<List<String>> quickWords = new MutableLiveData<>();
    public MutableLiveData<List<QuickWordConfig.QuickWord>> shortWords = new MutableLiveData<>();
    /**
     * The editable quick word list that addQuickWord inserts into and saveQuickWords sends;
     * applyQuickWords replaces it with the server's type-1 group list.
     */
    public List<String> quickWordList = new ArrayList<>();
    public MutableLiveData<Boolean> isUpdating = new MutableLiveData<>();
    public MutableLiveData<Boolean> quickWordsLoading = new MutableLiveData<>();
    public MutableLiveData<String> titleLive = new MutableLiveData<>();
    public MutableLiveData<String> subtitleLive = new MutableLiveData<>();
    public MutableLiveData<Boolean> isPublishing = new MutableLiveData<>();
    public final MutableLiveData<Integer> counter = new MutableLiveData<>();
    /**
     * Both ids stay -1 until init; an episodeId of 0 or less makes submitContent treat the episode
     * as not yet existing.
     */
    public int contentId = -1;
    public int episodeId = -1;
    public int workType = 1;
    public boolean isDirty = false;
    /**
     * Guard that lets only one conversion run; cleared in both the success and the error callback.
     */
    public boolean isConvertRunning = false;
    public PublishTimeInfo publishSchedule = new PublishTimeInfo(0L, true);
    public ArrayList<Integer> tagIds = new ArrayList<>();
    public ArrayList<String> customTags = new ArrayList<>();
    /**
     * When true a save needs at least one tag id, and the tags are then sent with updateContent.
     */
    public boolean hasTags = false;
    /**
     * Whether the chapter dialog's name field may be edited (and is filled with the user's name).
     * On unless a screen turns it off; an author marked isContribute never gets it.
     */
    public boolean allowEdit = true;
    public int pendingUploads = 0;
    /**
     * Category chosen on this screen; only a positive value counts as a change in
     * isCategoryChanged.
     */
    public Integer categoryId = -1;
    public final MutableLiveData<QuickWordConfig> quickWordResponse = new MutableLiveData<>();
    public final MutableLiveData<AuthorInfo> authorInfoLive = new MutableLiveData<>();
    public final MutableLiveData<String> toastLive = new MutableLiveData<>();
    /**
     * Title used by getTitle and so by saves for every content type other than 2.
     */
    public String fallbackTitle = "";
    /**
     * primaryTasks acts as the undo stack and secondaryTasks as the redo stack.
     */
    public final TaskQueueHolder editHistory = new TaskQueueHolder();
    public final MutableLiveData<Boolean> canSubmit = new MutableLiveData<>();
    /** The backup draft id of the last auto-cache pass, posted after each pass. */
    public final MutableLiveData<Integer> autoCacheCount = new MutableLiveData<>();
    /** Posted true once a draft save request has returned, whether or not it succeeded. */
    public final MutableLiveData<Boolean> saveCompleted = new MutableLiveData<>();
    /** Editor page signals that nothing in this view model posts yet: a finished grammar check, the keyboard toolbar's visibility, a moderation answer, an upload, and the (success, message) result of closing with the content saved. */
    public final MutableLiveData<Boolean> checkFinished = new MutableLiveData<>();
    public final MutableLiveData<Boolean> toolbarState = new MutableLiveData<>();
    public final MutableLiveData<BaseResponse> moderationResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> uploadEvent = new MutableLiveData<>();
    public final MutableLiveData<kotlin.Pair<Boolean, String>> contentEvent = new MutableLiveData<>();
    /** True when the editor was opened to apply AI-optimised text (useAIOpt in the URI or a correction text). */
    public boolean useAIOpt = false;
    /** The KEY_IS_PASSED flag of the editor's URI. */
    public boolean isPassed = false;
    /** Where the loaded draft came from, as passed to the activity's onEpisodeLoaded. */
    public int loadSource;
    /** The loading state last shown by the editor page, so its warning toast shows once per rise. */
    public boolean showingWarning;

    public EditViewModel(Application application) {
        super(application);
    }

    /**
     * Ensures the mature and foreword options and the publish schedule exist, then fills them from
     * the loaded episode; with null episode data only the defaults are created, so later reads of
     * the options never meet null.
     */
    public void applyDraft(EpisodeResponse.EpisodeData episodeData) {
        if (this.matureOption == null) {
            CheckItem checkItem = new CheckItem();
            this.matureOption = checkItem;
            checkItem.label = resolveString(R.string.amg);
            this.matureOption.checkedTip = resolveString(R.string.amh);
            this.matureOption.type = 2;
        }
        if (this.forewordOption == null) {
            CheckItem checkItem2 = new CheckItem();
            this.forewordOption = checkItem2;
            checkItem2.label = resolveString(R.string.art);
            this.forewordOption.checkedTip = resolveString(R.string.aru);
            this.forewordOption.type = 2;
        }
        if (this.publishSchedule == null) {
            this.publishSchedule = new PublishTimeInfo(0L, true);
        }
        if (episodeData != null) {
            // The episode's image list is taken as the draft's images, so later addImage calls
            // append to it unless it is empty.
            this.images = episodeData.images;
            this.matureOption.checked = episodeData.isMature;
            CheckItem checkItem3 = this.forewordOption;
            boolean z = episodeData.isForeword;
            checkItem3.checked = z;
            this.notBodyText = z;
            PublishTimeInfo publishTimeInfo = this.publishSchedule;
            publishTimeInfo.publishTime = episodeData.openAt;
            // The publish time may be changed only while the episode is not online.
            publishTimeInfo.canSetPublishTime = !episodeData.online;
        }
    }

    /**
     * Picks from the config's groups the first of type 3 (as TypedText items of kind 1), the first
     * of type 1 (the editable list) and the first of type 2 (short words). A null config changes
     * nothing. A config with null data still posts an empty quickWordItems list and leaves the
     * other two unchanged.
     */
    public void applyQuickWords(QuickWordConfig quickWordConfig) {
        QuickWordConfig.QuickWordGroup quickWordGroup;
        ArrayList<TypedText> arrayList = new ArrayList<>();
        QuickWordConfig.QuickWordGroup quickWordGroup2 = null;
        QuickWordConfig.QuickWordGroup quickWordGroup3 = null;
        if (quickWordConfig != null) {
            this.quickWordLimit = quickWordConfig.quickWordLimit;
            List<QuickWordConfig.QuickWordGroup> list = quickWordConfig.data;
            if (list != null) {
                Iterator<QuickWordConfig.QuickWordGroup> it = list.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        quickWordGroup = null;
                        break;
                    }
                    quickWordGroup = it.next();
                    if (quickWordGroup.type == 3) {
                        break;
                    }
                }
            } else {
                quickWordGroup = null;
            }
            if (quickWordGroup != null && quickWordGroup.words != null) {
                Iterator<String> it2 = quickWordGroup.words.iterator();
                while (it2.hasNext()) {
                    arrayList.add(new TypedText(1, it2.next()));
                }
            }
            // Posted even when empty, so items shown from an earlier config are cleared.
            this.quickWordItems.setValue(arrayList);
            List<QuickWordConfig.QuickWordGroup> list2 = quickWordConfig.data;
            if (list2 != null) {
                Iterator<QuickWordConfig.QuickWordGroup> it3 = list2.iterator();
                while (true) {
                    if (!it3.hasNext()) {
                        break;
                    }
                    QuickWordConfig.QuickWordGroup next = it3.next();
                    if (next.type == 1) {
                        quickWordGroup2 = next;
                        break;
                    }
                }
            }
            // Without a type-1 group, quickWordList and quickWords keep their earlier values.
            if (quickWordGroup2 != null) {
                List<String> list3 = quickWordGroup2.words;
                // The group's list is kept as is, so addQuickWord later inserts into that same
                // list.
                this.quickWordList = list3;
                this.quickWords.setValue(list3);
            }
            List<QuickWordConfig.QuickWordGroup> list4 = quickWordConfig.data;
            if (list4 != null) {
                Iterator<QuickWordConfig.QuickWordGroup> it4 = list4.iterator();
                while (true) {
                    if (!it4.hasNext()) {
                        break;
                    }
                    QuickWordConfig.QuickWordGroup next2 = it4.next();
                    if (next2.type == 2) {
                        quickWordGroup3 = next2;
                        break;
                    }
                }
            }
            if (quickWordGroup3 != null) {
                this.shortWords.setValue(quickWordGroup3.shortWords);
            }
        }
    }

    /**
     * A null item is ignored, so the current category stays.
     */
    public void setCategory(ActivityBookList.BookItem bookItem) {
        if (bookItem == null) {
            return;
        }
        this.currentCategory.setValue(bookItem);
    }

    /**
     * Insertion is allowed while the list is below quickWordLimit or the limit is 0; with a limit
     * of 5 and 5 words the toast is shown instead. The index must lie in 0..size or List.add
     * throws. Each accepted word is saved to the server at once.
     */
    public void addQuickWord(int index, String str) {
        if (this.quickWordList.size() < this.quickWordLimit || this.quickWordLimit == 0) {
            this.quickWordList.add(index, str);
            this.quickWords.setValue(this.quickWordList);
            saveQuickWords();
            return;
        }
        showToast(R.string.a5f);
    }

    /**
     * True only when categoryId is positive and differs from the current category's id. For
     * example, a current category id of 7 with categoryId 9 gives true, while categoryId -1 gives
     * false. Objects.equals compares the two Integers by value, and a null current id never equals
     * a positive one.
     */
    public Boolean isCategoryChanged() {
        return !Objects.equals(getCategoryId(), this.categoryId) && this.categoryId.intValue() > 0;
    }

    /**
     * Sends the whole list each time, as a JSON array string under "words" with the content id; no
     * listener is passed, so the reply is not handled here.
     */
    public void saveQuickWords() {
        int id = this.contentId;
        List<String> list = this.quickWordList;
        HashMap<String, String> hashMap = new HashMap<>(2);
        JSONArray jSONArray = new JSONArray();
        for (String str : list) {
            jSONArray.put(str);
        }
        hashMap.put("content_id", String.valueOf(id));
        hashMap.put("words", jSONArray.toString());
        ApiRequests.post("/api/contribution/saveQuickWords", null, hashMap, null, BaseResponse.class);
    }

    /** The title of the edit recorded last, or null before any was recorded. */
    public String getLastTitle() {
        return this.currentEdit != null && this.currentEdit.title != null ? this.currentEdit.title.toString() : null;
    }

    /** The content of the edit recorded last, or null before any was recorded. */
    public String getLastContent() {
        return this.currentEdit != null && this.currentEdit.content != null ? this.currentEdit.content.toString() : null;
    }

    /**
     * Records a new snapshot of title and content as the latest edit. Redo entries are dropped.
     * When 100 entries already exist the oldest is removed into droppedTask, so the history stays
     * at 100. Marking hasPendingAutoCache lets the next auto-cache pass know there is unsaved
     * text.
     */
    public void pushEdit(Editable editable, Editable editable2, int start, int count) {
        EpisodeEditModel episodeEditModel = new EpisodeEditModel(editable, editable2, start, count);
        TaskQueueHolder history = this.editHistory;
        // Pushing a new edit drops the redo entries and caps the undo history at 100.
        history.secondaryTasks.clear();
        while (history.primaryTasks.size() >= 100) {
            history.droppedTask = history.primaryTasks.removeFirst();
        }
        history.primaryTasks.add(episodeEditModel);
        this.currentEdit = episodeEditModel;
        this.editLive.setValue(episodeEditModel);
        // After the clear above canRedo is posted false and canUndo true.
        this.canRedo.setValue(this.editHistory.hasSecondaryTasks());
        this.canUndo.setValue(this.editHistory.hasPrimaryTasks());
        this.hasPendingAutoCache = true;
    }

    /**
     * The message is resolved against the current activity when there is one (see resolveString).
     */
    public final void showToast(int resId) {
        this.toastMessage.setValue(resolveString(resId));
    }

    /**
     * First step of a submit. With hasTags set and no tag id it stops with a toast. Past that
     * check, tags are sent exactly when hasTags is set, since tagIds is then non-empty. With
     * neither tags nor a category change it goes straight to conversion. For example, tag ids [3,
     * 8] with topicTagId 2 send tag_ids "3,8", topic_tag_id "2" and the custom tags.
     */
    public final void updateContentTags() {
        if (this.hasTags && this.tagIds.isEmpty()) {
            showToast(R.string.u6);
            return;
        }
        boolean z = !(this.tagIds.isEmpty() && this.customTags.isEmpty()) && this.hasTags;
        boolean isCategoryChanged = isCategoryChanged();
        if (!z && !isCategoryChanged) {
            convertMarkdown(true, false);
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", String.valueOf(this.contentId));
        if (z) {
            if (!this.tagIds.isEmpty()) {
                hashMap.put("tag_ids", TextUtils.join(",", this.tagIds));
                Integer num = this.topicTagId;
                if (num != null) {
                    hashMap.put("topic_tag_id", num.toString());
                }
            }
            // fastjson writes an empty list as "[]", so custom_tags is present whenever tags are
            // sent.
            hashMap.put("custom_tags", JSON.toJSONString(this.customTags));
        }
        if (isCategoryChanged) {
            hashMap.put("category_id", String.valueOf(this.categoryId));
        }
        // Conversion and submit follow only once the tags and category are saved; a failure shows the
        // server's message (or the generic error) and stops there.
        ApiRequests.post("/api/contribution/updateContent", null, hashMap, (ApiRequests.ResponseListener<BaseResponse>) (result, code, headers) -> {
            if (ApiRequests.isSuccessResponse(result)) {
                convertMarkdown(true, false);
            } else {
                this.toastMessage.setValue(app.common.CommonUtils.INSTANCE.getErrorMessageFromAppContext(result));
            }
        }, BaseResponse.class);
    }

    /**
     * The flag is the submit flag handed on to submitContent. Images that already have a key are
     * skipped and the rest are uploaded. When no upload starts, the content is submitted at once.
     * Otherwise a progress message is shown and carrying on is left to the upload callbacks and
     * the AutoSaveResultHandler they share.
     */
    public final void uploadImages(boolean z) {
        boolean z2;
        String str = this.pendingContent;
        List<DraftImage> list = this.images;
        AutoSaveResultHandler autoSaveResultHandler = new AutoSaveResultHandler(this, str, z);
        if (list != null && !list.isEmpty()) {
            AtomicBoolean atomicBoolean = new AtomicBoolean(true);
            AtomicInteger atomicInteger = new AtomicInteger(0);
            for (DraftImage draftImage : list) {
                // Images that already have a key were uploaded before.
                if (StringUtils2.isNotEmpty(draftImage.imageKey)) {
                    continue;
                }
                // A suffix "png" gives ".png"; an empty suffix falls back to ".jpg".
                String suffix = !TextUtils.isEmpty(draftImage.imageSuffix)
                        ? new StringBuilder(".").append(draftImage.imageSuffix).toString() : ".jpg";
                String imageUrl = draftImage.imageUrl;
                DownloadManager2.Params uploadParams = new DownloadManager2.Params(new File(imageUrl));
                // For contentId 42 the key is "contribute/fiction/42/markdown".
                uploadParams.setKey(new StringBuilder("contribute/fiction/").append(this.contentId).append("/markdown").toString());
                uploadParams.setExtension(suffix);
                ImageUploadCallback uploadImageCallback = new ImageUploadCallback(this, imageUrl, atomicBoolean, draftImage, atomicInteger, autoSaveResultHandler);
                // The counter and the flag are shared with every ImageUploadCallback started in
                // this pass. The counter ends up holding the number of uploads started here.
                atomicInteger.incrementAndGet();
                DownloadManager2.Companion.getInstance().upload(uploadParams, uploadImageCallback);
            }
            // True only if at least one upload started; a list where every image has a key counts
            // as nothing to upload.
            z2 = atomicInteger.get() > 0;
        } else {
            z2 = false;
        }
        if (!z2) {
            // Both content arguments are the converted markdown in pendingContent.
            submitContent(this.pendingContent, str, z);
        } else {
            this.messageResId.setValue(R.string.awt);
        }
    }

    /**
     * A null or empty list is replaced by a new list before the image is appended.
     */
    public void addImage(DraftImage draftImage) {
        List<DraftImage> list = this.images;
        if (list == null || list.size() == 0) {
            this.images = new ArrayList<>();
        }
        this.images.add(draftImage);
    }

    /**
     * Synchronized, and it disposes any running pass first, so only the latest pass reports. The
     * markdown is built on the calling thread, so currentEdit must be set. The text is then handed
     * on the IO scheduler to a draft-id request whose handler writes it, and the result is
     * observed on the main thread. Success clears hasPendingAutoCache. A false result or an error
     * is logged as a DraftAutoCache quality event with the content, episode and draft ids.
     */
    public synchronized void autoCacheDraft() {
        Disposable disposable = this.autoCacheDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            this.autoCacheDisposable.dispose();
        }
        String markdownText = getMarkdownText();
        // getMarkdownText returns "" rather than null, so empty text still passes this check.
        Objects.requireNonNull(markdownText, "value is null");
        Single source = Single.just(markdownText).subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        // Once the draft id is known, the text is written as the episode's local draft (the
        // ContentSyncInfo that SaveDraftResultHandler builds); the write's outcome is the pass's result.
        Function<Object, SingleSource<Boolean>> cacheMapper = text -> Single.create(emitter -> launchWithContext(new SaveDraftResultHandler(this, (String) text, emitter)));
        SingleObserver<Object> observer = new SingleObserver<Object>() {
            @Override
            public void onSubscribe(Disposable disposable2) {
                EditViewModel.this.autoCacheDisposable = disposable2;
            }

            public void logError(String str) {
                AppQualityLogger.Fields fields = new AppQualityLogger.Fields();
                fields.setBizType("DraftAutoCache");
                fields.setErrorMessage(str);
                Bundle bundle = new Bundle();
                bundle.putInt("contentId", EditViewModel.this.contentId);
                bundle.putInt("episodeId", EditViewModel.this.episodeId);
                bundle.putInt("draftId", EditViewModel.this.draftId);
                fields.setBundle(bundle);
                AppQualityLogger.logQuality(fields);
            }

            @Override
            public void onError(Throwable th) {
                logError(th.getLocalizedMessage());
            }

            @Override
            public void onSuccess(Object result) {
                // The Boolean emitted by SaveDraftResultHandler; false keeps hasPendingAutoCache
                // set for a later pass.
                if ((Boolean) result) {
                    EditViewModel.this.hasPendingAutoCache = false;
                } else {
                    logError("auto cache failed");
                }
            }
        };
        // Mirrors RxJava's subscribe wrapping: NullPointerExceptions are rethrown, fatal errors
        // are rethrown by throwIfFatal, and any other Throwable is wrapped in a
        // NullPointerException with it as cause.
        try {
            Objects.requireNonNull(observer, "subscriber is null");
            try {
                source.flatMap(cacheMapper).observeOn(mainThread).subscribe(observer);
                return;
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                NullPointerException npe = new NullPointerException("subscribeActual failed");
                npe.initCause(e);
                throw npe;
            }
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
    }

    /**
     * Converts the current content to markdown on a TaskManager background task; a call while one
     * is running does nothing. On success, submit leads to uploadImages(true), caching alone leads
     * to uploadImages(false), and neither posts convertFinished. With both flags set, submit takes
     * precedence. Both outcomes are logged as convertMarkdownText events carrying the two flags.
     */
    public void convertMarkdown(boolean submit, boolean caching) {
        if (!this.isConvertRunning) {
            MutableLiveData<Boolean> loadingState = this.processState.loadingState;
            Boolean value = Boolean.TRUE;
            loadingState.setValue(value);
            this.isConvertRunning = true;
            this.isConverting.postValue(value);
            // currentEdit must be non-null here; the editable is copied later on the background
            // thread.
            Editable editable = this.currentEdit.content;
            TaskManager.Holder.INSTANCE.submit(new BackgroundTask() {
                @Override
                public Object runInBackground() {
                    Editable editable2 = editable;
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(editable2);
                    ContributionTextHolder contributionTextHolder = new ContributionTextHolder();
                    // The plain text before conversion is kept for the shrink check below.
                    contributionTextHolder.text = spannableStringBuilder.toString();
                    ForwardingEditHandler.fix(spannableStringBuilder);
                    // Each span, in the order reorderAlignmentSpans returns them, is rewritten as
                    // markup by its marker.
                    for (Object span : (ArrayList) ReaderTextUtils.Companion.reorderAlignmentSpans(spannableStringBuilder)) {
                        MarkerFactory.markerFor(span).apply(span, spannableStringBuilder);
                    }
                    Object pattern = MarkdownPatterns.IMAGE_PATTERN;
                    String str = spannableStringBuilder.toString();
                    if (str != null && str.length() != 0) {
                        // Put every image on a line of its own.
                        StringBuilder result = new StringBuilder();
                        // The matcher walks the whole converted text while str holds the
                        // unprocessed rest, and each match is located again in that rest with
                        // indexOf. For a match M with "ab" before it and "cd" after it, the result
                        // is "ab\nM\ncd". A match found at position 0 of the rest is skipped and
                        // stays there without added newlines.
                        Matcher matcher = MarkdownPatterns.IMAGE_PATTERN.matcher(str);
                        while (matcher.find()) {
                            String image = matcher.group();
                            int index = StringsKt.indexOf(str, image, 0, false);
                            if (index <= 0) {
                                continue;
                            }
                            String before = str.substring(0, index);
                            result.append(before);
                            // A newline is added before the image only when the preceding text
                            // does not already end in one.
                            if (StringsKt.last(before) != '\n') {
                                result.append('\n');
                            }
                            result.append(image);
                            int end = image.length() + index;
                            // An image that ends the text empties the rest and stops the loop.
                            if (end >= str.length()) {
                                str = "";
                                break;
                            }
                            str = str.substring(end);
                            // A newline follows the image only when the rest does not already
                            // start with one.
                            if (str.charAt(0) != '\n') {
                                result.append('\n');
                            }
                        }
                        if (str.length() > 0) {
                            result.append(str);
                        }
                        str = result.toString();
                    }
                    String original = contributionTextHolder.text;
                    if (original != null) {
                        int length = original.length();
                        // Logs when the original has at least 200 characters and the result is
                        // more than 50 shorter: 300 to 240 is logged (60 more than 50), while 300
                        // to 260 is not.
                        if (length >= 200 && length - (str != null ? str.length() : 0) > 50) {
                            final String converted = str;
                            app.diagnostics2.DebugLog.d("MarkdownConvertWordCountMonitor", (kotlin.jvm.functions.Function0<Object>) () -> "word count " + length + " -> " + (converted != null ? converted.length() : 0));
                        }
                    }
                    return str;
                }

                @Override
                public void onError(Throwable th) {
                    // Clears the guard and posts convertFinished so the screen stops waiting. It
                    // then shows the generic error and logs the flags and the unconverted text.
                    EditViewModel viewModel = EditViewModel.this;
                    viewModel.isConvertRunning = false;
                    viewModel.convertFinished.setValue(Boolean.TRUE);
                    EditViewModel viewModel2 = EditViewModel.this;
                    viewModel2.errorMessage.setValue(viewModel2.resolveString(R.string.xk));
                    boolean z3 = submit;
                    boolean z4 = caching;
                    String originalContent = editable.toString();
                    ContributionEventLogger contributionEventLogger = ContributionEventLogger.INSTANCE;
                    ContributionEventLogger contributionEventLogger2 = ContributionEventLogger.INSTANCE;
                    AppQualityLogger.Fields createFields = new AppQualityLogger.Fields(); createFields.setDescription("convertMarkdownText");
                    createFields.setCommonText1("submit " + z3);
                    createFields.setCommonText2("caching " + z4);
                    createFields.setMessage(originalContent);
                    String message;
                    // A null throwable or message is recorded as "empty throwable".
                    if (th == null || (message = th.getMessage()) == null) {
                        message = "empty throwable";
                    }
                    createFields.setErrorMessage(message);
                    contributionEventLogger2.submitEvent(createFields);
                    app.diagnostics2.DebugLog.d("EditViewModel", (kotlin.jvm.functions.Function0<Object>) () -> th);
                }

                @Override
                public void onSuccess(Object result) {
                    String str2 = (String) result;
                    EditViewModel viewModel = EditViewModel.this;
                    // The guard is cleared before continuing, so uploadImages and later saves can
                    // start a new conversion.
                    viewModel.isConvertRunning = false;
                    if (submit) {
                        viewModel.pendingContent = str2;
                        viewModel.uploadImages(true);
                    } else if (caching) {
                        viewModel.pendingContent = str2;
                        viewModel.uploadImages(false);
                    } else {
                        viewModel.convertFinished.setValue(Boolean.TRUE);
                    }
                    boolean z3 = submit;
                    boolean z4 = caching;
                    ContributionEventLogger contributionEventLogger = ContributionEventLogger.INSTANCE;
                    AppQualityLogger.Fields createFields = new AppQualityLogger.Fields(); createFields.setDescription("convertMarkdownText");
                    // State 1 marks the event as a success; the error path leaves the state unset.
                    createFields.setState(1);
                    createFields.setCommonText1("submit " + z3);
                    createFields.setCommonText2("caching " + z4);
                    contributionEventLogger.submitEvent(createFields);
                }
            });
        }
    }

    /**
     * Shared by auto-caching and non-submitting saves. It asks contentParams for a draft id and
     * hands that id to the callback as an Integer. It needs init to have built contentParams, and
     * throws a NullPointerException otherwise.
     */
    public void launchWithContext(ResultCallback<Integer> resultCallback) {
        DraftRepository draftRepository = this.contentParams;
        Objects.requireNonNull(draftRepository);
        CreateDraftIdJob createDraftIdJob = new CreateDraftIdJob(draftRepository, resultCallback);
        // The draft id is created on the IO dispatcher in the application-wide scope; a failure is
        // logged rather than thrown.
        SafeLaunchKt.launchInIO(GlobalScope.INSTANCE, (scope, continuation) -> createDraftIdJob.run(continuation));
    }

    /**
     * Builds the episode payload from the view model's state and chooses the request. An existing
     * episode (id above 0) with the submit flag set is updated. Otherwise an empty title gets a
     * default. Submitting updates the draft when the draft id is positive and not equal to
     * contentId, and creates the episode when it is not. A non-submitting save creates a draft
     * under a fresh draft id.
     */
    public final void submitContent(String episodeContent, String originContent, boolean z) {
        this.messageResId.setValue(R.string.xl);
        ContentInfo contentInfo = new ContentInfo();
        contentInfo.id = this.episodeId;
        contentInfo.contentId = this.contentId;
        contentInfo.contentType = NovelFormat.MARKDOWN.getIntValue();
        contentInfo.title = getTitle();
        contentInfo.episodeContent = episodeContent;
        ArrayList<ImageAsset> arrayList;
        // Images are sent as their upload keys with their sizes; with no images the list is null.
        if (CollectionUtils2.isNotEmpty(this.images)) {
            arrayList = new ArrayList<>();
            for (DraftImage draftImage : this.images) {
                ImageAsset imageAsset = new ImageAsset();
                imageAsset.imagePath = draftImage.imageKey;
                imageAsset.width = draftImage.width;
                imageAsset.height = draftImage.height;
                arrayList.add(imageAsset);
            }
        } else {
            arrayList = null;
        }
        contentInfo.images = arrayList;
        contentInfo.authorsWords = this.authorWords.getValue();
        contentInfo.advertiseContentIds = getContentId();
        CheckItem checkItem = this.matureOption;
        if (checkItem != null) {
            contentInfo.isMature = checkItem.checked;
        }
        // A frame is pushed on the announcement-config scope before the conditional run and popped
        // after it, so the stack returns to its earlier depth. The foreword flag is copied only
        // when that frame has no pending else after runIfCondition.
        ConditionScope scopeStack = AppUtils.getScopeFor(NovelAnnouncementConfig.class);
        scopeStack.getFrames().push(new ScopeFrame());
        Objects.requireNonNull(this);
        AppUtils.runIfCondition(scopeStack, new InvokeAction(this, 1), new ActionSupplier(this, contentInfo, 0));
        if (!scopeStack.getFrames().peek().getElsePending()) {
            CheckItem checkItem2 = this.forewordOption;
            if (checkItem2 != null) {
                contentInfo.isForeword = checkItem2.checked;
            }
        }
        ScopeFrame scopeFrame = scopeStack.getFrames().pop();
        PublishTimeInfo publishTimeInfo = this.publishSchedule;
        if (publishTimeInfo != null) {
            contentInfo.openAt = publishTimeInfo.publishTime;
        }
        // For example, episodeId 12 with the flag set goes to updateFictionEpisode with
        // RepostStateCallback.
        if (!(this.episodeId <= 0) && z) {
            ContributionApi.updateFictionEpisode(contentInfo, new RepostStateCallback(this, contentInfo, episodeContent, 0));
        } else {
            if (TextUtils.isEmpty(contentInfo.title)) {
                contentInfo.title = resolveString(R.string.a12);
            }
            if (z) {
                int id = this.draftId;
                // For example, draftId 30 with contentId 5 sends id 30 as an update; draftId 0, or
                // a draft id equal to contentId, creates a new episode.
                boolean hasDraft = id > 0 && id != this.contentId;
                if (hasDraft) {
                    contentInfo.id = id;
                }
                ArticleDataProcessor processor = this.markdownProcessor;
                ActionFunction episodeSavedCallback = new ActionFunction(this, 0);
                if (!hasDraft) {
                    ContributionApi.createFictionEpisode(contentInfo, false, new CreateEpisodeCallback(contentInfo, processor, episodeContent, episodeSavedCallback));
                } else {
                    ContributionApi.updateFictionEpisode(contentInfo, new NovelEpisodeCallback(contentInfo, processor, episodeContent, episodeSavedCallback));
                }
            } else {
                // A non-submitting save first obtains a draft id in the background; the episode
                // is then sent as a draft under that id, and EpisodeResultHandler takes the reply.
                launchWithContext(newDraftId -> {
                    // The fresh id is kept as draftId too, so a later submit updates this draft
                    // instead of creating another.
                    this.draftId = newDraftId;
                    contentInfo.id = newDraftId;
                    ContributionApi.createFictionEpisode(contentInfo, true, new CreateEpisodeCallback(contentInfo, this.markdownProcessor, episodeContent, new EpisodeResultHandler(this, this.episodeId, originContent)));
                });
            }
        }
    }

    /**
     * Builds an EpisodeData snapshot with the given content from the same state submitContent
     * uses. Here the DraftImage list is kept as is, and the foreword flag is copied without the
     * announcement-config check.
     */
    public EpisodeResponse.EpisodeData create(String str) {
        EpisodeResponse.EpisodeData episodeData = new EpisodeResponse.EpisodeData();
        episodeData.contentId = this.contentId;
        episodeData.id = this.episodeId;
        episodeData.contentType = NovelFormat.MARKDOWN.getIntValue();
        episodeData.images = this.images;
        episodeData.episodeContent = str;
        episodeData.title = getTitle();
        episodeData.authorsWords = this.authorWords.getValue();
        episodeData.advertiseContentIds = getContentId();
        String words = this.authorWords.getValue();
        CheckItem checkItem = this.matureOption;
        if (checkItem != null) {
            episodeData.isMature = checkItem.checked;
        }
        CheckItem checkItem2 = this.forewordOption;
        if (checkItem2 != null) {
            episodeData.isForeword = checkItem2.checked;
        }
        PublishTimeInfo publishTimeInfo = this.publishSchedule;
        if (publishTimeInfo != null) {
            episodeData.openAt = publishTimeInfo.publishTime;
        }
        return episodeData;
    }

    /**
     * The reply is handled by DispatchCallback with tag 1.
     */
    public void loadAuthorInfo() {
        ApiRequests.get("/api/contribution/authorInfo", null, new app.contribution4.DispatchCallback(this, 1), AuthorInfo.class);
    }

    /**
     * Returns "" when no edit or content has been recorded yet.
     */
    public String getContentText() {
        EpisodeEditModel episodeEditModel = this.currentEdit;
        if (episodeEditModel != null) {
            Editable content = episodeEditModel.content;
            if (content != null) {
                return content.toString();
            }
        }
        return "";
    }

    /**
     * Type 2 counts with StringUtils2.countWords, or with countNonPunctuation when the work
     * language is "th". Type 4 returns wordCountLimit. Any other type, including the MAX_VALUE
     * returned when no category is set, logs a "ContentType Error 0" quality event and counts 0.
     */
    public int countWords(String str) {
        if (getContentType() == 2) {
            return Objects.equals("th", this.workLanguage) ? StringUtils2.countNonPunctuation(str) : StringUtils2.countWords(str);
        }
        if (getContentType() == 4) {
            return this.wordCountLimit;
        }
        Bundle bundle = new Bundle();
        bundle.putString("work_language", this.workLanguage);
        bundle.putInt("content_id", this.contentId);
        bundle.putInt("episodeId", this.episodeId);
        bundle.putBoolean("notBodyText", this.notBodyText);
        AppQualityLogger.Fields fields = new AppQualityLogger.Fields();
        fields.setBizType("Contribution");
        fields.setDescription("ContentType Error 0");
        fields.setBundle(bundle);
        AppQualityLogger.logQuality(fields);
        return 0;
    }

    /**
     * Integer.MAX_VALUE stands for no category, so it matches none of the types the callers test
     * for.
     */
    public int getContentType() {
        ActivityBookList.BookItem bookItem = this.currentCategory.getValue();
        if (bookItem == null) {
            return Integer.MAX_VALUE;
        }
        return bookItem.type;
    }

    /**
     * Marks quick words as loading; the reply goes to ResultDispatcher2 with tag 0.
     */
    public void loadQuickWords() {
        this.quickWordsLoading.setValue(Boolean.TRUE);
        int id = this.contentId;
        ResultDispatcher2 quickWordsCallback = new ResultDispatcher2(this, 0);
        HashMap<String, String> hashMap = new HashMap<>(1);
        hashMap.put("content_id", String.valueOf(id));
        ApiRequests.get("/api/contribution/getQuickWords", hashMap, quickWordsCallback, QuickWordConfig.class);
    }

    /**
     * Applies the same span-to-markup steps as convertMarkdown, but on the calling thread and
     * without moving images onto their own lines. currentEdit must be non-null, and empty content
     * gives "".
     */
    public String getMarkdownText() {
        Editable editable = this.currentEdit.content;
        String str;
        if (TextUtils.isEmpty(editable)) {
            str = "";
        } else {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(editable);
            ForwardingEditHandler.fix(spannableStringBuilder);
            for (Object span : (ArrayList) ReaderTextUtils.Companion.reorderAlignmentSpans(spannableStringBuilder)) {
                MarkerFactory.markerFor(span).apply(span, spannableStringBuilder);
            }
            str = spannableStringBuilder.toString();
        }
        return str;
    }

    /**
     * Null when no category is set or its id is 0, so isCategoryChanged treats both the same.
     */
    public Integer getCategoryId() {
        ActivityBookList.BookItem bookItem = this.currentCategory.getValue();
        if (bookItem == null) {
            return null;
        }
        int id = bookItem.categoryId;
        if (id == 0) {
            return null;
        }
        return id;
    }

    /**
     * Uses the current activity when there is one, so strings follow its configuration, and falls
     * back to the application otherwise.
     */
    public final String resolveString(int resId) {
        Context context = ActivityTracker.getInstance().getCurrentActivity();
        return (context == null ? getApplication() : context).getString(resId);
    }

    /**
     * Only type 2 takes the title from the edit ("" when none); every other type uses
     * fallbackTitle.
     */
    public String getTitle() {
        if (getContentType() == 2) {
            EpisodeEditModel episodeEditModel = this.currentEdit;
            if (episodeEditModel != null) {
                Editable title = episodeEditModel.title;
                if (title != null) {
                    return title.toString();
                }
            }
            return "";
        }
        return this.fallbackTitle;
    }

    /**
     * A null detail is ignored; otherwise its genres and category tags are kept alongside the
     * posted value.
     */
    public void setTagSelection(WorkDetailResult.WorkDetail workDetail) {
        if (workDetail == null) {
            return;
        }
        this.tagSelection.setValue(workDetail);
        this.genres = workDetail.genres;
        this.categoryTags = workDetail.categoryTags;
    }

    /**
     * Must run before saving or auto-caching, because it builds the draft repository and the
     * markdown processor from the ids. A null language falls back to the app's current language.
     * It then requests the user's contents, and UiResponseHandler takes the reply.
     */
    public void init(int contentId, int episodeId, int sourceType, int workType, String language, int draftId) {
        this.contentId = contentId;
        this.episodeId = episodeId;
        this.sourceType = sourceType;
        this.workType = workType;
        this.workLanguage = language;
        if (language == null) {
            this.workLanguage = LanguageManager.getCurrentLanguage();
        }
        this.draftId = draftId;
        this.contentParams = new DraftRepository(contentId, draftId, 0);
        this.markdownProcessor = new ArticleDataProcessor(contentId, ArticleDataProcessor.ArticleType.NOVEL, this, draftId);
        ContributionApi.fetchMyContents(2, 0, new UiResponseHandler(this, 0));
    }

    /**
     * Called by the episode editor with the draft's task id and a pending task status.
     */
    public void updateTaskStatus(String taskId, String status) {
        // No code sets a pending task status (the editor's stays -999) and no endpoint for it is known.
    }
}
