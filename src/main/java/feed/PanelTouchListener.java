/*
 * Any touch on the panel cancels the host's hookTimer, and a press (action 0) also runs
 * expandHeight on the main thread. Returning false lets the view still handle the event.
 */
package feed;

import android.view.MotionEvent;
import android.view.View;

import handler.WorkerHelper;
import app.splitinstall.SplitUtils;

public final class PanelTouchListener implements View.OnTouchListener {
   public final MessagePopWindow host;

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      MessagePopWindow window = this.host;
      SplitUtils.checkParameterNotNull(window, "this$0");
      if (event.getAction() == 0) {
         WorkerHelper.INSTANCE.runOnMainThread(() -> { window.expandHeight(); return kotlin.Unit.INSTANCE; });
      }

      window.hookTimer.cancel();
      return false;
   }

   public PanelTouchListener(MessagePopWindow host) {
      this.host = host;
   }
}
