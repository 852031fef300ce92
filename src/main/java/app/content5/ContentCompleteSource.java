package app.content5;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.disposables.Disposable;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.CompletableEmitter;

/**
 * Emits the stored history entry if one exists, then completes. With no entry, it only completes.
 */
public final class ContentCompleteSource implements CompletableOnSubscribe {
    public final int contentId;

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        HistoryEntity historyEntity = HistoryDao.getHistory(this.contentId);
        if (historyEntity != null)
            ((g8.c_2.a_2) emitter).b(historyEntity);
        // completes the emitter unless it has already been disposed
        g8.c_2.a_2 createEmitter = (g8.c_2.a_2) emitter;
        // getAndSet marks the emitter disposed before completing, so onComplete runs at most once.
        // The previous resource is released afterwards, even if onComplete throws.
        Object current = createEmitter.get();
        DisposableHelper disposed = DisposableHelper.DISPOSED;
        if (current != disposed) {
            Disposable previous = (Disposable) createEmitter.getAndSet(disposed);
            if (previous != disposed) {
                try {
                    createEmitter.actual.onComplete();
                } finally {
                    if (previous != null) {
                        previous.dispose();
                    }
                }
            }
        }
    }

    public ContentCompleteSource(int contentId) {
        this.contentId = contentId;
    }
}
