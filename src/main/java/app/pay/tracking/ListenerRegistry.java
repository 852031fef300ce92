/*
 * Holds PopBackCallback listeners inside a nested wrapper whose list starts empty.
 */
package app.pay.tracking;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {
   /**
    * Stays null until a caller assigns a ListenerList.
    */
   public ListenerRegistry.ListenerList listenerList;

   /**
    * A new list starts empty.
    */
   public static class ListenerList {
      public List<PopBackCallback> listeners;

      public ListenerList() {
         this.listeners = new ArrayList();
      }
   }
}
