/*
 * Routes callback according to the binding state of a zzt manager. If manager.m is null and
 * manager.g is false, it queues callback in manager.d and calls bindService with a new
 * ServiceConnectionImpl. If g is already set, it queues callback behind that bind. Otherwise it
 * runs callback at once. Queued entries are later run by ServiceConnectedTask, or are failed here
 * when bindService returns false.
 */
package app.review.connection;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.review.internal.zzj;
import com.google.android.play.core.review.internal.zzt;
import com.google.android.play.core.review.internal.zzu;

import java.util.Iterator;

public final class BindServiceTask extends zzj {
   public final zzt manager;
   public final zzj callback;

   public BindServiceTask(zzt manager, TaskCompletionSource source, zzj callback) {
      super(source);
      this.manager = manager;
      this.callback = callback;
   }

   @Override
   public final void a() {
      zzt manager = this.manager;
      zzj callback = this.callback;
      if (manager.m == null && !manager.g) {
         manager.b.zzd("Initiate binding to the service.");
         manager.d.add(callback);
         ServiceConnectionImpl connection = new ServiceConnectionImpl(manager);
         manager.l = connection;
         // g is set before bindService so that calls arriving meanwhile take the else-if branch
         // and queue. On a false return g is reset, every queued entry, callback included, gets
         // zzc with a new zzu, and then d is emptied.
         manager.g = true;
         if (!manager.a.bindService(manager.h, connection, 1)) {
            manager.b.zzd("Failed to bind to the service.");
            manager.g = false;
            Iterator iterator = manager.d.iterator();

            while(iterator.hasNext()) {
               zzj pending = (zzj)iterator.next();
               pending.zzc(new zzu());
            }

            manager.d.clear();
         }
      } else if (manager.g) {
         manager.b.zzd("Waiting to bind to the service.");
         manager.d.add(callback);
      } else {
         callback.run();
      }

   }
}
