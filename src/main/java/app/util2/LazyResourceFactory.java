package app.util2;

import cache.download.FileDownloadRequest;

import app.callback3.ActionListener;

import io.reactivex.Observable;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Kind 0 expects a File source and reads its text; any other kind expects a
 * FileDownloadRequest and wraps its download in an Observable. A source of the wrong type throws ClassCastException.
 */
public final class LazyResourceFactory implements Callable {

    public final int kind;

    public final Object source;

    public LazyResourceFactory(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object call() {
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                // The file's text; a missing or unreadable file gives "" (no value would be an
                // error for Single.fromCallable), which leaves the task lists as they are.
                String text = FileUtils.readString((File) source);
                return text != null ? text : "";
            default:
                FileDownloadRequest fileDownloadRequest = (FileDownloadRequest) source;
                Objects.requireNonNull(fileDownloadRequest);
                ActionListener actionListener = new ActionListener(fileDownloadRequest, 14);
                return Observable.create(actionListener);
        }
    }
}
