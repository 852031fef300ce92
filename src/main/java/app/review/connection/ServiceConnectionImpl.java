/*
 * Receives the system bind callbacks for a zzt manager but changes no state itself. Each event is
 * logged and posted to the object returned by manager.zzc(), so that ServiceConnectedTask and
 * ServiceDisconnectedTask update manager fields there and not on the callback thread.
 */
package app.review.connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.play.core.review.internal.zzt;

public final class ServiceConnectionImpl implements ServiceConnection {
   public final zzt manager;

   public ServiceConnectionImpl(zzt manager) {
      this.manager = manager;
   }

   @Override
   public final void onServiceConnected(ComponentName name, IBinder binder) {
      zzt manager = this.manager;
      manager.b.zzd("ServiceConnectionImpl.onServiceConnected(%s)", name);
      manager.zzc().post(new ServiceConnectedTask(this, binder));
   }

   @Override
   public final void onServiceDisconnected(ComponentName name) {
      zzt manager = this.manager;
      manager.b.zzd("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
      manager.zzc().post(new ServiceDisconnectedTask(this));
   }
}
