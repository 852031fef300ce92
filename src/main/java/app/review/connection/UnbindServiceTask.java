/*
 * Unbinds through the ServiceConnectionImpl stored in manager.l and resets m, g and l, but only
 * when manager.m is set. When m is null, nothing is unbound and g keeps its value. manager.a() is
 * called in both cases.
 */
package app.review.connection;

import com.google.android.play.core.review.internal.zzj;
import com.google.android.play.core.review.internal.zzt;

public final class UnbindServiceTask extends zzj {
   public final zzt manager;

   public UnbindServiceTask(zzt manager) {
      this.manager = manager;
   }

   @Override
   public final void a() {
      zzt manager = this.manager;
      if (manager.m != null) {
         manager.b.zzd("Unbind from service.");
         manager = this.manager;
         manager.a.unbindService(manager.l);
         manager = this.manager;
         manager.g = false;
         manager.m = null;
         manager.l = null;
      }

      this.manager.a();
   }
}
