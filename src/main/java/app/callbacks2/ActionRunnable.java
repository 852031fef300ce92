/*
 * Runs one of two startup actions chosen by kind. Kind 0 enables ModelManager, and any other kind
 * registers an h5_reader RalnoNixSource in the shared HistoryRepository. The two constants hold
 * one instance of each kind.
 */
package app.callbacks2;

import com.facebook.appevents.ml.ModelManager;

import app.content5.HistoryRepository;
import app.content5.HistoryRepositoryDuplicateError;
import app.content5.ReadHistoryStore;

import app.splitinstall.SplitUtils;

import db.content.RalnoNixSource;

public final class ActionRunnable implements Runnable {
    /**
     * Registers an {@code h5_reader} source with the {@link HistoryRepository}
     * unless one with that name is already registered.
     */
    public static final ActionRunnable READER_SETUP = new ActionRunnable(1);

    /**
     * Calls {@link ModelManager#enable()}.
     */
    public static final ActionRunnable MODEL_INIT = new ActionRunnable(0);

    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ModelManager.enable();
                break;
            // Every kind except 0 lands here. So READER_SETUP (kind 1), and any other value,
            // registers the reader.
            default:
                var instance = HistoryRepository.Companion.getInstance();
                var source = new RalnoNixSource();
                boolean registered = false;
                for (ReadHistoryStore store : instance.getRepositories()) {
                    if (SplitUtils.areEqual(store.name(), "h5_reader")) {
                        registered = true;
                        break;
                    }
                }
                // When a store named h5_reader already exists, the new source is passed to
                // HistoryRepositoryDuplicateError instead of being added. A repeated run therefore
                // does not add a second h5_reader store.
                if (registered) {
                    new HistoryRepositoryDuplicateError(instance, source);
                } else {
                    instance.getRepositories().add(source);
                }
                break;
        }
    }

    public ActionRunnable(int kind) {
        this.kind = kind;
    }
}
