/*
 * Runs after a draft id is obtained. It records the id on the editor, packs the current episode
 * into a ContentSyncInfo snapshot and writes that snapshot as JSON to the local draft cache on the
 * IO dispatcher. The save result goes to the given SingleEmitter through BooleanResultForwarder,
 * and the markdown processor gets the new id. The write is launched in GlobalScope, so it is not
 * tied to the view model's lifetime.
 */
package app.contribution3;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.BuildersKt;

import api.writing.ContentSyncInfo;
import app.callback4.ResultCallback;
import app.comic.model.EpisodeResponse;
import app.content3.ArticleDataProcessor;
import app.contribution4.DraftRepository;
import app.contribution4.SaveLocalCacheCoroutine;
import app.draft.LocalDraftHelper;
import io.reactivex.SingleEmitter;
import app.splitinstall.SplitUtils;
import com.alibaba.fastjson.JSON;
import novel.NovelFormat;
import state.ProcessState;

import java.util.Objects;

public final class SaveDraftResultHandler implements ResultCallback {
    public final EditViewModel editor;
    public final String draftKey;
    public final SingleEmitter listener;

    public SaveDraftResultHandler(EditViewModel editViewModel, String draftKey, SingleEmitter listener) {
        this.editor = editViewModel;
        this.draftKey = draftKey;
        this.listener = listener;
    }

    @Override // app.callback4.ResultCallback
    public final void onResult(Object result) {
        EditViewModel this$0 = this.editor;
        String draftKey = this.draftKey;
        SingleEmitter listener = this.listener;
        // The result is the new draft id as an Integer. It becomes draftId, the snapshot's id and
        // the processor's episodeId.
        Integer newId = (Integer) result;
        Objects.requireNonNull(this$0);
        this$0.draftId = newId;
        ContentSyncInfo contentSyncInfo = new ContentSyncInfo();
        EpisodeResponse.EpisodeData draftRequest = this$0.create(draftKey);
        contentSyncInfo.contentId = this$0.contentId;
        contentSyncInfo.id = newId;
        // The serialized episode carries episodeId, while the snapshot's own id is the draft id,
        // so both ids are stored together.
        draftRequest.id = this$0.episodeId;
        contentSyncInfo.data = JSON.toJSONString(draftRequest);
        contentSyncInfo.timestamp = System.currentTimeMillis();
        contentSyncInfo.title = this$0.getTitle();
        contentSyncInfo.charCount = this$0.countWords(this$0.getContentText());
        contentSyncInfo.contentType = NovelFormat.MARKDOWN.getIntValue();
        contentSyncInfo.is_foreword = this$0.notBodyText;
        LocalDraftHelper.Companion companion = LocalDraftHelper.Companion;
        // The hash is computed before remoteMd5 and fileId are copied in, so if it reads those two
        // it sees their defaults. Moving this line below them would change the stored localMd5.
        contentSyncInfo.localMd5 = LocalDraftHelper.Companion.getDraftHash(contentSyncInfo);
        ProcessState processState = this$0.processState;
        contentSyncInfo.remoteMd5 = processState.remoteMd5;
        contentSyncInfo.fileId = processState.fileId;
        DraftRepository draftRepository = this$0.contentParams;
        String cachedData = JSON.toJSONString(contentSyncInfo);
        BooleanResultForwarder forwarder = new BooleanResultForwarder(listener);
        Objects.requireNonNull(draftRepository);
        SplitUtils.checkParameterNotNull(cachedData, "cachedData");
        GlobalScope scope = GlobalScope.INSTANCE;
        SaveLocalCacheCoroutine saveTask = new SaveLocalCacheCoroutine(draftRepository, cachedData, forwarder);
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        BuildersKt.launch(scope, dispatcher, CoroutineStart.DEFAULT, (launchScope, continuation) -> saveTask.run(continuation));
        ArticleDataProcessor articleDataProcessor = this$0.markdownProcessor;
        if (articleDataProcessor != null) {
            // This runs as soon as launch returns and does not wait for the cache write.
            articleDataProcessor.episodeId = newId.intValue();
        }
    }
}
