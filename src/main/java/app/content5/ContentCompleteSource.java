package app.content5;

/**
 * Emits the stored history entry if one exists, then completes. With no entry, it only completes.
 */
public final class ContentCompleteSource implements v7.j_2 {
    public final int contentId;

    @Override
    public final void a(v7.h_2 emitter) {
        HistoryEntity historyEntity = HistoryDao.getHistory(this.contentId);
        if (historyEntity != null)
            ((g8.c_2.a_2) emitter).b(historyEntity);
        // completes the emitter unless it has already been disposed
        g8.c_2.a_2 createEmitter = (g8.c_2.a_2) emitter;
        // getAndSet marks the emitter disposed before completing, so onComplete runs at most once.
        // The previous resource is released afterwards, even if onComplete throws.
        Object current = createEmitter.get();
        a8.b_2 disposed = a8.b_2.DISPOSED;
        if (current != disposed) {
            x7.b_2 previous = (x7.b_2) createEmitter.getAndSet(disposed);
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
