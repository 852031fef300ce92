/*
 * Adapts a Fresco DataSource with no result value to ResultCallback, reporting true on a new
 * result and false on failure; a null callback makes both events do nothing.
 */
package app.util2;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

import app.callback4.ResultCallback;

public class ResultCallbackSubscriber extends BaseDataSubscriber<Void> {

    public final ResultCallback callback;

    public ResultCallbackSubscriber(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onNewResultImpl(DataSource<Void> dataSource) {
        if (callback != null) {
            callback.onResult(true);
        }
    }

    @Override
    public void onFailureImpl(DataSource<Void> dataSource) {
        if (callback != null) {
            callback.onResult(false);
        }
    }
}
