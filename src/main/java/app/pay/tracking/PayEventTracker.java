/*
 * Reports payment analytics through EventReporter: a detainment popup click, a failed payment and
 * a feedback click, each sent as a Bundle built from the tracker's current fields. Callers set
 * fields such as productId, productListId, errorCode and message before calling the matching
 * method. Fields that were never set go out with their defaults. Every method does nothing while
 * context is null, which is the case after the no-arg constructor.
 */
package app.pay.tracking;

import android.content.Context;
import android.os.Bundle;

import app.util2.AppHelper;

import mobi.renvitec.common.event.EventReporter;

public class PayEventTracker implements PayEventListener {
   public Context context;
   public String prevPage;
   public boolean reported = false;
   public int productListId = -1;
   /**
    * If a failure is tracked before these are set, -10000 and "sampleapp_init" are sent as the
    * errorcode and message.
    */
   public int errorCode = -10000;
   public String message = "sampleapp_init";
   public int pageType = -1;
   public String productId = "";

   public PayEventTracker() {
   }

   public PayEventTracker(String prevPage, int pageType) {
      this.context = AppHelper.getApplication();
      this.prevPage = prevPage;
      this.pageType = pageType;
   }

   public void trackPayPopupClick(int clickType) {
      if (this.context != null) {
         // Only this method sets reported, and nothing in this class clears it.
         this.reported = true;
         String page = this.prevPage;
         int id = this.productListId;
         int ctype = this.pageType;
         Bundle eventData = new Bundle();
         eventData.putString("prev_page", page);
         eventData.putInt("product_list_id", id);
         // clickType is passed through unchanged; it is the only value here that does not come
         // from a field.
         eventData.putInt("click_type", clickType);
         eventData.putInt("page_type", ctype);
         EventReporter.report(this.context, "pay_detainment_popup_click", eventData);
      }

   }

   public void trackPayFailed() {
      if (this.context != null) {
         String page = this.prevPage;
         String pid = this.productId;
         int id = this.productListId;
         int ctype = this.pageType;
         int error = this.errorCode;
         String reason = this.message;
         Bundle eventData = new Bundle();
         eventData.putString("prev_page", page);
         eventData.putString("product_id", pid);
         eventData.putInt("product_list_id", id);
         eventData.putInt("page_type", ctype);
         eventData.putInt("errorcode", error);
         eventData.putString("message", reason);
         EventReporter.report(this.context, "pay_failed", eventData);
      }

   }

   public void trackPayFeedback() {
      if (this.context != null) {
         int ctype = this.pageType;
         Bundle eventData = new Bundle();
         eventData.putInt("page_type", ctype);
         EventReporter.report(this.context, "pay_feed_back_click", eventData);
      }

   }
}
