/*
 * Service connection for binding KeepAliveService: once connected, it hands the running service
 * instance to the supplied callback. Binders of any other type are ignored, and a disconnect
 * reports nothing.
 */
package mobi.renvitec.common.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.callback4.ResultCallback;

public class KeepAliveConnection implements ServiceConnection {
    public final ResultCallback callback;

    public KeepAliveConnection(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (service instanceof KeepAliveService.LocalBinder) {
            callback.onResult((((KeepAliveService.LocalBinder) service).getService()));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
