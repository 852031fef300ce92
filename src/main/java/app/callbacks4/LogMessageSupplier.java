/*
 * Returns a log message chosen by the kind fixed at construction. Kinds 1 and 2 give fixed texts,
 * and any value other than 0, 1 or 2 gives the view-model extras text. Kind 0 builds a
 * network-change message anew on each call. The shared INSTANCE uses kind 3, so it returns the
 * extras text.
 */
package app.callbacks4;

import belnotra.BasePageActivity;

import mobi.renvitec.common.network.NetworkBroadCastReceiver;
import mobi.renvitec.common.network.NetworkStatus;

public final class LogMessageSupplier implements kotlin.jvm.functions.Function0 {

   public static final LogMessageSupplier INSTANCE = new LogMessageSupplier(3);

   public final int kind;

   public LogMessageSupplier(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      String message;
      if (kind != 0) {
         if (kind != 1) {
            if (kind != 2) {
               boolean firstPageShown = BasePageActivity.isFirstPageShown;
               message = "getDefaultViewModelCreationExtras";
            } else {
               message = "init";
            }
         } else {
            message = "refreshUnreadMessageCountSync call syncMessage: ";
         }
      } else {
         int receiverTag = NetworkBroadCastReceiver.logTag;
         int statusTag = NetworkStatus.logTag;
         // The network type name is read when invoke runs, so the message shows the network at
         // that moment, appended after the fixed prefix.
         String networkType = NetworkStatus.InstanceHolder.INSTANCE.getNetworkTypeName();
         StringBuilder builder = new StringBuilder();
         builder.append("onReceive network change, activeNetworkType:");
         builder.append(networkType);
         message = builder.toString();
      }

      return message;
   }
}
