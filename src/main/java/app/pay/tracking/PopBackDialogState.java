/*
 * Tracks, across all instances, whether the next pop-back dialog should be shown, using a static
 * queue of recent page types and a static flag. Each constructor compares its type with the queue
 * head to set prePageType, then enqueues its own type. updateNeedPopBackDialog then sets the flag.
 * reset and clearOnFragmentExit set the flag back to true and empty the queue.
 */
package app.pay.tracking;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.Queue;

public class PopBackDialogState implements Serializable {
   public static int PAGE_TYPE_PAGE = 0;
   public static int PAGE_TYPE_FRAGMENT = 1;
   private static Queue<Integer> pageTypeQueue = new ArrayDeque();
   public int currentPageType = -1;
   private static boolean needNextPopBackDialog = true;
   private int prePageType = -1;

   public PopBackDialogState(int pageType) {
      this.currentPageType = pageType;
      // Only a PAGE head is removed; a FRAGMENT head is read but stays. For example, queue [1]
      // followed by new PAGE state gives prePageType 1 and queue [1, 0].
      Integer t = (Integer)pageTypeQueue.peek();
      if (t != null) {
         if (t.intValue() == PAGE_TYPE_PAGE) {
            t = (Integer)pageTypeQueue.poll();
         }
      } else {
         t = null;
      }

      if (t != null) {
         this.prePageType = t.intValue();
         // A repeat of the head's type empties the history and leaves prePageType at -1, so for a
         // page updateNeedPopBackDialog sets the flag back to true.
         if (this.prePageType == pageType) {
            pageTypeQueue.clear();
            this.prePageType = -1;
         }
      }

      pageTypeQueue.add(pageType);
   }

   public static void reset() {
      needNextPopBackDialog = true;
      if (pageTypeQueue != null) {
         pageTypeQueue.clear();
      }

   }

   public static boolean isNeedNextPopBackDialog() {
      return needNextPopBackDialog;
   }

   public void clearOnFragmentExit() {
      if (this.currentPageType == PAGE_TYPE_FRAGMENT) {
         needNextPopBackDialog = true;
         if (pageTypeQueue != null) {
            pageTypeQueue.clear();
         }
      }

   }

   public void updateNeedPopBackDialog() {
      // A fragment, or a page that directly follows a fragment, turns the flag off; any other
      // combination with a known previous type leaves it unchanged.
      if (this.currentPageType == PAGE_TYPE_FRAGMENT) {
         needNextPopBackDialog = false;
      } else if (this.prePageType == PAGE_TYPE_FRAGMENT && this.currentPageType == PAGE_TYPE_PAGE) {
         needNextPopBackDialog = false;
      } else if (this.prePageType == -1) {
         needNextPopBackDialog = true;
      }

   }

   public void disableNextPopBackDialog() {
      needNextPopBackDialog = false;
   }
}
