package app.pay.tracking;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {
   public ListenerRegistry.ListenerList listenerList;

   /**
    * The private constructor means only ListenerRegistry code can create a list. A new list starts
    * empty.
    */
   public static class ListenerList {
      public List<PopBackCallback> listeners;

      private ListenerList() {
         this.listeners = new ArrayList();
      }
   }
}
