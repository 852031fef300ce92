/*
 * Lets the user drag the host popup upward to dismiss it. On press (action 0) it records the raw Y
 * in initialHeight and cancels hookTimer. On move (action 2) it stores the upward distance in
 * initialWidth and shifts the window up by that distance while it lies from touchSlop + 1 to 199.
 * Above 200 it dismisses. On release (action 1) it dismisses if the distance exceeded touchSlop.
 */
package feed;

import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

public final class DragTouchListener implements View.OnTouchListener {
   public final MessagePopWindow host;

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      MessagePopWindow window = this.host;
      Objects.requireNonNull(window);
      boolean handled = false;
      int rawY = (int)event.getRawY();
      int action = event.getAction();
      if (action != 0) {
         if (action != 1) {
            if (action != 2) {
               return false;
            }

            // Example: a press at y 800 followed by a move to y 700 gives 100, so the window is
            // offset by -100.
            window.initialWidth = window.initialHeight - rawY;
            boolean inDragRange;
            if (window.touchSlop + 1 <= window.initialWidth && window.initialWidth < 200) {
               inDragRange = true;
            } else {
               inDragRange = false;
            }

            if (inDragRange) {
               window.update(0, -window.initialWidth, -1, -1, true);
            }

            if (window.initialWidth > 200) {
               window.dismissSafely();
               handled = true;
            }
         } else {
            if (window.initialWidth <= window.touchSlop) {
               return false;
            }

            window.dismissSafely();
            handled = true;
         }
      } else {
         window.initialHeight = rawY;
         window.hookTimer.cancel();
      }

      return handled;
   }

   public DragTouchListener(MessagePopWindow host) {
      this.host = host;
   }
}
