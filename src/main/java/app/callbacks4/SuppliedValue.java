/*
 * Runs one of three deferred actions on a target chosen by kind and returns that action's result.
 * Kind 1 uploads a recorded audio file and returns null. Kind 2 sets a WebViewActivity's layout
 * and returns a new Object. Any other kind formats a log line from a saved Bundle.
 */
package app.callbacks4;

import android.os.Bundle;

import belnotra.BasePageActivity;

import app.download.DownloadManager2;
import app.task.intent.AudioCacheManager;
import app.task.intent.AudioRecordModel;

import com.toon.novel.ease.R;

import java.io.File;

import mobi.renvitec.webview.WebViewActivity;

public final class SuppliedValue implements kotlin.jvm.functions.Function0 {

   public final int kind;
   public final Object target;

   public SuppliedValue(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      if (kind != 1) {
         if (kind != 2) {
            Bundle savedInstanceState = (Bundle)this.target;
            boolean firstPageShown = BasePageActivity.isFirstPageShown;
            StringBuilder builder = new StringBuilder();
            builder.append("savedInstanceState not null: ");
            // The Bundle is appended through its string form, so a null bundle yields the text
            // null.
            builder.append(savedInstanceState);
            return builder.toString();
         } else {
            BasePageActivity activity = (WebViewActivity)this.target;
            int noFlag = WebViewActivity.NO_FLAG;
            activity.setContentView(R.layout.fk);
            return new Object();
         }
      } else {
         AudioRecordModel record = (AudioRecordModel)this.target;
         AudioCacheManager cacheManager = AudioCacheManager.instance;
         DownloadManager2.Params params = new DownloadManager2.Params(new File(record.filePath));
         // The upload goes under the key "audio" with no callback, so invoke returns before the
         // upload finishes.
         params.setKey("audio");
         DownloadManager2.Companion.getInstance().upload(params, null);
         return null;
      }
   }
}
