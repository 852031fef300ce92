/*
 * ResultConsumer that dispatches each value by kind. Kinds 0 and 1 pass the value to a Kotlin
 * Function1 held as the target. Any other kind treats the value as an error and stops the refresh
 * indicator of a favourite-record screen.
 */
package app.comment5;

import functional.ResultConsumer;

import renvitec.mobi.contribution.acitvity.ContentFavoriteRecordActivity;

import mobi.renvitec.discover.comment.activity.CommentsDetailActivity;
import mobi.renvitec.youtube.ShortVideoDetailActivity;

public final class ContentResultDispatcher implements ResultConsumer {
    public final int kind;
    public final Object target;

    public ContentResultDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            // Kinds 0 and 1 both invoke the target with the value unchanged.
            case 0: {
                kotlin.jvm.functions.Function1 action = (kotlin.jvm.functions.Function1) this.target;
                int defaultValue = CommentsDetailActivity.DEFAULT_VALUE;
                action.invoke(value);
                break;
            }
            case 1: {
                kotlin.jvm.functions.Function1 action = (kotlin.jvm.functions.Function1) this.target;
                int defaultValue = ShortVideoDetailActivity.defaultValue;
                action.invoke(value);
                break;
            }
            default: {
                ContentFavoriteRecordActivity activity = (ContentFavoriteRecordActivity) this.target;
                // The value is expected to be a Throwable; any other type throws
                // ClassCastException. Every error is handled the same way: setRefresh(false) ends
                // the refresh state.
                Throwable error = (Throwable) value;
                int defaultValue = ContentFavoriteRecordActivity.DEFAULT_VALUE;
                activity.getRefreshLayout().setRefresh(false);
            }
        }
    }
}
