package app.content5;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.disposables.Disposable;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.CompletableEmitter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits the stored history entry if one exists, then completes. With no entry, it only completes.
 */
public final class ContentCompleteSource implements ObservableOnSubscribe<HistoryEntity> {
    public final int contentId;

    @Override
    public final void subscribe(ObservableEmitter<HistoryEntity> emitter) {
        HistoryEntity historyEntity = HistoryDao.getHistory(this.contentId);
        if (historyEntity != null)
            emitter.onNext(historyEntity);
        // Completes the emitter unless it has already been disposed; the emitter is disposed as it
        // completes, so onComplete runs at most once.
        emitter.onComplete();
    }

    public ContentCompleteSource(int contentId) {
        this.contentId = contentId;
    }
}
