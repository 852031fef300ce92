/*
 * Handles the outcome of an asynchronous step for a picked image in the episode editor. A true
 * value inserts the media with its path and mime type into the episode. A false value or an error
 * shows the same failure toast and deletes the media copy.
 */
package app.listeners;
import io.reactivex.disposables.Disposable;

import com.luck.picture.lib.entity.LocalMedia;
import com.toon.novel.ease.R;

import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;

public class EpisodeUploadCallback implements io.reactivex.Observer {
   public final ContributionEpisodeEditActivity activity;
   public final LocalMedia media;
   public final String path;
   public final String mimeType;

   public EpisodeUploadCallback(ContributionEpisodeEditActivity activity, LocalMedia media, String path, String mimeType) {
      this.activity = activity;
      this.media = media;
      this.path = path;
      this.mimeType = mimeType;
   }

   @Override
   public void onSubscribe(Disposable subscription) {
      // The subscription is handed to the activity. Completion is ignored in this class; an error
      // is handled like a false result.
      this.activity.subscription = subscription;
   }

   @Override
   public void onNext(Object result) {
      // The emitted value must be a Boolean; null or any other type throws here.
      if((Boolean)result) {
         this.activity.insertImage(this.media, this.path, this.mimeType);
      } else {
         app.ui.popup.ToastCompat.makeTextWithRes(this.activity, R.string.bbw, 0).show();
         app.media.FilePathUtils.deleteCopy(this.media);
      }

   }

   @Override
   public void onComplete() {
   }

   @Override
   public void onError(Throwable error) {
      app.ui.popup.ToastCompat.makeTextWithRes(this.activity, R.string.bbw, 0).show();
      app.media.FilePathUtils.deleteCopy(this.media);
   }
}
