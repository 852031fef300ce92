/*
 * Runs one of three actions, selected by kind, when invoked as a Kotlin no-argument function. Kind
 * 0 delivers an empty result with code -100 through RequestBuilder.Options. Kind 1 copies the
 * checked state of an edit view model's foreword option into a ContentInfo when that option
 * exists. Any other kind returns an exception's message joined with a string.
 */
package app.net.request;

import api.writing.CheckItem;
import app.contribution3.EditViewModel;
import app.fiction.model.ContentInfo;
import diskcache.DiskLruCacheClient;
import webview.NovelFileLoader;

public final class ErrorMessageProvider implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object exception;
    public final Object message;

    public ErrorMessageProvider(Object obj, Object obj2, int i) {
        this.kind = i;
        this.exception = obj;
        this.message = obj2;
    }

    @Override
    public final Object invoke() {
        int i = kind;
        Object obj = null;
        switch (i) {
            case 0:
                RequestBuilder.Options options = (RequestBuilder.Options) exception;
                RequestBuilder builder = (RequestBuilder) message;
                options.deliverResult(null, -100, null, builder);
                return obj;
            case 1:
                EditViewModel editViewModel = (EditViewModel) exception;
                ContentInfo contentInfo = (ContentInfo) message;
                CheckItem checkItem = editViewModel.forewordOption;
                if (checkItem != null) {
                    contentInfo.isForeword = checkItem.checked;
                }
                return null;
            default:
                Exception e = (Exception) exception;
                String msg = (String) message;
                DiskLruCacheClient diskLruCacheClient = NovelFileLoader.episodeCache;
                // A null exception message is joined as the text "null", so a null message and "x"
                // give "nullx".
                return e.getMessage() + msg;
        }
    }
}
