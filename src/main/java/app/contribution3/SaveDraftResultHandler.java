package app.contribution3;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.BuildersKt;

import api.writing.ContentSyncInfo;
import app.callback4.ResultCallback;
import app.comic.model.EpisodeContentModel;
import app.content3.ArticleDataProcessor;
import app.contribution4.DraftRepository;
import app.contribution4.SaveLocalCacheCoroutine;
import app.diagnostics2.ExceptionAwareCollector;
import app.diagnostics2.HookHolder;
import app.diagnostics2.LaunchSafeJob;
import app.draft.DraftProcessState;
import app.draft.LocalDraftHelper;
import app.rx.BitmapCallback;
import app.splitinstall.SplitUtils;
import com.alibaba.fastjson.JSON;
import novel.NovelFormat;

import java.util.Objects;

/**
 * Runs once the draft id is known. It records the id, builds a ContentSyncInfo snapshot of the
 * episode, and launches the local-cache save on a coroutine.
 */
public final class SaveDraftResultHandler implements ResultCallback {
    public final EditViewModel editor;
    public final String draftKey;
    public final BitmapCallback listener;

    public SaveDraftResultHandler(EditViewModel editViewModel, String draftKey, BitmapCallback listener) {
        this.editor = editViewModel;
        this.draftKey = draftKey;
        this.listener = listener;
    }

    @Override // app.callback4.ResultCallback
    public final void onResult(Object result) {
        EditViewModel this$0 = this.editor;
        String draftKey = this.draftKey;
        BitmapCallback listener = this.listener;
        // result must be a non-null Integer, or intValue below throws NullPointerException.
        Integer newId = (Integer) result;
        Objects.requireNonNull(this$0);
        this$0.draftId = newId;
        ContentSyncInfo contentSyncInfo = new ContentSyncInfo();
        EpisodeContentModel.EpisodeData draftRequest = this$0.buildDraftRequest(draftKey);
        contentSyncInfo.contentId = this$0.contentId;
        // contentSyncInfo.id holds the draft id, while draftRequest.id holds episodeId. The
        // serialized data therefore carries episodeId.
        contentSyncInfo.id = newId;
        draftRequest.id = this$0.episodeId;
        contentSyncInfo.data = JSON.toJSONString(draftRequest);
        contentSyncInfo.timestamp = System.currentTimeMillis();
        contentSyncInfo.title = this$0.getTitle();
        contentSyncInfo.charCount = this$0.countWords(this$0.getContentText());
        contentSyncInfo.contentType = NovelFormat.MARKDOWN.getIntValue();
        contentSyncInfo.is_foreword = this$0.notBodyText;
        LocalDraftHelper.Companion companion = LocalDraftHelper.Companion;
        // localMd5 is taken after title, data, charCount, contentType and is_foreword are filled
        // in, and before remoteMd5 and fileId are copied in.
        contentSyncInfo.localMd5 = LocalDraftHelper.Companion.getDraftHash(contentSyncInfo);
        DraftProcessState processState = this$0.processState;
        contentSyncInfo.remoteMd5 = processState.remoteMd5;
        contentSyncInfo.fileId = processState.fileId;
        DraftRepository draftRepository = this$0.contentParams;
        String cachedData = JSON.toJSONString(contentSyncInfo);
        BooleanResultForwarder forwarder = new BooleanResultForwarder(listener);
        Objects.requireNonNull(draftRepository);
        SplitUtils.checkParameterNotNull(cachedData, "cachedData");
        GlobalScope scope = GlobalScope.INSTANCE;
        SaveLocalCacheCoroutine saveTask = new SaveLocalCacheCoroutine(draftRepository, cachedData, forwarder, null);
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        HookHolder holder = androidx.appcompat.view.menu.a_2.h(dispatcher, "context");
        holder.job = new ExceptionAwareCollector<>(BuildersKt.launch(scope, dispatcher, CoroutineStart.DEFAULT, new LaunchSafeJob(saveTask, holder, null)));
        ArticleDataProcessor articleDataProcessor = this$0.markdownProcessor;
        if (articleDataProcessor != null) {
            // The processor's episodeId receives the draft id, not this$0.episodeId.
            articleDataProcessor.episodeId = newId.intValue();
        }
    }
}
