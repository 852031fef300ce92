/*
 * Handles a disconnect: it unregisters manager.j from the binder held in manager.m and then clears
 * m and g, so the next BindServiceTask takes its bind branch again. Entries in manager.d are left
 * untouched.
 */
package app.review.connection;

import com.google.android.play.core.review.internal.zzj;
import com.google.android.play.core.review.internal.zzt;

public final class ServiceDisconnectedTask extends zzj {
   public final ServiceConnectionImpl connection;

   public ServiceDisconnectedTask(ServiceConnectionImpl connection) {
      this.connection = connection;
   }

   @Override
   public final void a() {
      zzt manager = this.connection.manager;
      manager.b.zzd("unlinkToDeath");
      manager.m.asBinder().unlinkToDeath(manager.j, 0);
      manager = this.connection.manager;
      manager.m = null;
      manager.g = false;
   }
}
