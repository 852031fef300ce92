/*
 * Decides whether an episode opens at once or needs the mature content agreement first. The result
 * is a Boolean agreement flag. When the episode is mature and the flag is false, an
 * AgreementDialog is shown, and its confirm path runs through ToggleRelayCallback to
 * EpisodeUnlockCallback. That callback then calls openEpisodeUrl with the same episode and
 * auto-play flag.
 */
package app.contentdetail.viewmodel;

import app.splitinstall.SplitUtils;
import android.content.Context;

import app.callback4.ResultCallback;
import app.dialog2.AgreementDialog;
import app.fiction.model.EpisodeListResponse;
import app.reader.share.BasePresenterFragment;
import app.reader.share.ToggleRelayCallback;
import app.util2.AppContext;

import java.lang.ref.WeakReference;

public final class MatureCheckCallback implements ResultCallback {

   public final EpisodeListResponse.EpisodeInfo episode;
   public final ContentDetailViewModel owner;
   public final boolean autoPlay;

   public MatureCheckCallback(EpisodeListResponse.EpisodeInfo episode, ContentDetailViewModel owner, boolean autoPlay) {
      this.episode = episode;
      this.owner = owner;
      this.autoPlay = autoPlay;
   }

   @Override
   public final void onResult(Object result) {
      EpisodeListResponse.EpisodeInfo episode = this.episode;
      ContentDetailViewModel owner = this.owner;
      boolean autoPlay = this.autoPlay;
      Boolean agreed = (Boolean)result;
      SplitUtils.checkParameterNotNull(episode, "$episode");
      SplitUtils.checkParameterNotNull(owner, "this$0");
      // agreed is unboxed only when isMature is true, so a null result is accepted for non-mature
      // episodes but throws for mature ones.
      if (episode.isMature && !agreed) {
         // The dialog is built on the context that AppContext returns, not on an activity passed
         // in.
         Context context = AppContext.INSTANCE.getContext();
         EpisodeUnlockCallback unlockCallback = new EpisodeUnlockCallback(owner, episode, autoPlay);
         int contentId = owner.contentId;
         int initialState = BasePresenterFragment.INITIAL_STATE;
         AgreementDialog dialog = new AgreementDialog(context);
         ToggleRelayCallback relayCallback = new ToggleRelayCallback(false, contentId, unlockCallback);
         // The listener field is a WeakReference; the window's decor view holds the relay while the dialog exists.
         dialog.listener = new WeakReference<>(relayCallback);
         dialog.getWindow().getDecorView().setTag(relayCallback);
         dialog.setAgreed(false);
         if (!dialog.isShowing()) {
            dialog.show();
         }
      } else {
         owner.openEpisodeUrl(episode, autoPlay);
      }

   }
}
