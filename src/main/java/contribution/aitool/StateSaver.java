package contribution.aitool;

import android.os.Bundle;

/**
 * Saves only the handledJump flag. The key must match whatever reads this Bundle back.
 */
public final class StateSaver implements n0.b_2.b_3 {

   public final MgtAudioPlayer player;

   public StateSaver(MgtAudioPlayer mgtAudioPlayer) {
      this.player = mgtAudioPlayer;
   }

   @Override
   public final Bundle saveState() {
      MgtAudioPlayer mgtAudioPlayer = this.player;
      Bundle bundle = new Bundle();
      bundle.putBoolean("KEY_HANDLED_JUMP", mgtAudioPlayer.handledJump);
      return bundle;
   }
}
