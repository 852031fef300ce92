package app.util2;

import cache.download.FileDownloadRequest;

import app.callback3.ActionListener;

import image.ImageCallbacks;

import task.TaskWrapper;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Kind 0 expects a File source and wraps an image loader; any other kind expects a
 * FileDownloadRequest and wraps a task. A source of the wrong type throws ClassCastException.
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
                com.facebook.login.h_2 loader = new com.facebook.login.h_2((File) source, 10);
                return new ImageCallbacks(loader);
            default:
                FileDownloadRequest fileDownloadRequest = (FileDownloadRequest) source;
                int counter = FileDownloadRequest.counter;
                Objects.requireNonNull(fileDownloadRequest);
                ActionListener actionListener = new ActionListener(fileDownloadRequest, 14);
                return new TaskWrapper(actionListener);
        }
    }
}
