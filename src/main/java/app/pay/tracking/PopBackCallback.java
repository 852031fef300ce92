/*
 * A callback with a single no-argument method, used as the element type of ListenerRegistry's
 * list.
 */
package app.pay.tracking;

public interface PopBackCallback {
   void onTriggered();
}
