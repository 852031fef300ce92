/*
 * Dismisses the host MessagePopWindow through dismissSafely once the observed lifecycle reaches
 * ON_DESTROY, so the popup does not outlive its owner; every other event is ignored.
 */
package feed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.splitinstall.SplitUtils;

public final class DestroyObserver implements LifecycleEventObserver {
   public final MessagePopWindow host;

   @Override
   public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
      MessagePopWindow window = this.host;
      SplitUtils.checkParameterNotNull(window, "this$0");
      SplitUtils.checkParameterNotNull(source, "<anonymous parameter 0>");
      SplitUtils.checkParameterNotNull(event, "event");
      if (event == Lifecycle.Event.ON_DESTROY) {
         window.dismissSafely();
      }
   }

   public DestroyObserver(MessagePopWindow host) {
      this.host = host;
   }
}
