/*
 * Finishes a bind on the thread behind manager.zzc(). It stores zze.zzb(binder) in manager.m,
 * passes manager.j to linkToDeath, clears manager.g, and then runs and empties every entry that
 * BindServiceTask queued in manager.d.
 */
package app.review.connection;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.play.core.review.internal.zze;
import com.google.android.play.core.review.internal.zzj;
import com.google.android.play.core.review.internal.zzt;

import java.util.Iterator;

public final class ServiceConnectedTask extends zzj {
   public final ServiceConnectionImpl connection;
   public final IBinder binder;

   public ServiceConnectedTask(ServiceConnectionImpl connection, IBinder binder) {
      this.connection = connection;
      this.binder = binder;
   }

   @Override
   public final void a() {
      this.connection.manager.m = zze.zzb(this.binder);
      zzt manager = this.connection.manager;
      manager.b.zzd("linkToDeath");

      // A failed linkToDeath is only logged, and the queued entries still run.
      try {
         manager.m.asBinder().linkToDeath(manager.j, 0);
      } catch (RemoteException e) {
         manager.b.zzc(e, "linkToDeath failed");
      }

      manager = this.connection.manager;
      manager.g = false;
      Iterator iterator = manager.d.iterator();

      while(iterator.hasNext()) {
         Runnable pending = (Runnable)iterator.next();
         pending.run();
      }

      this.connection.manager.d.clear();
   }
}
