/*
 * Supplies one of three fixed message strings, picked by the kind set at construction. Kind 0
 * gives the public IP failure text, kind 1 the submit-panel text, and any other value the null
 * channel client text. The shared INSTANCE uses kind 1, so it always returns the submit-panel
 * text.
 */
package app.callbacks4;

import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;

public final class FailMessageSupplier implements kotlin.jvm.functions.Function0 {

   public static final FailMessageSupplier INSTANCE = new FailMessageSupplier(1);

   public final int kind;

   public FailMessageSupplier(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      String message;
      if (kind != 0) {
         if (kind != 1) {
            message = "return cause channel client is null";
         } else {
            int minWordNumber = BeldaVikEditActivity.MIN_WORD_NUMBER;
            message = "onSubmitClick showSubmitPanel";
         }
      } else {
         message = "failed to get public ip ";
      }

      return message;
   }
}
