/*
 * Carries an episode and its auto-play flag through the mature content agreement dialog that
 * MatureCheckCallback builds. When the dialog calls onConfirm, it opens the episode through the
 * owning ContentDetailViewModel. The confirmed argument is not read, so any onConfirm call opens
 * the episode.
 */
package app.contentdetail.viewmodel;

import app.splitinstall.SplitUtils;
import app.dialog2.AgreementDialog;
import app.fiction.model.EpisodeListResponse;

public final class EpisodeUnlockCallback implements AgreementDialog.OnConfirmListener {

   public final ContentDetailViewModel owner;
   public final EpisodeListResponse.EpisodeInfo episode;
   public final boolean autoPlay;

   public EpisodeUnlockCallback(ContentDetailViewModel owner, EpisodeListResponse.EpisodeInfo episode, boolean autoPlay) {
      this.owner = owner;
      this.episode = episode;
      this.autoPlay = autoPlay;
   }

   @Override
   public final void onConfirm(boolean confirmed) {
      ContentDetailViewModel owner = this.owner;
      EpisodeListResponse.EpisodeInfo episode = this.episode;
      boolean autoPlay = this.autoPlay;
      SplitUtils.checkParameterNotNull(owner, "this$0");
      SplitUtils.checkParameterNotNull(episode, "$episode");
      owner.openEpisodeUrl(episode, autoPlay);
   }
}
