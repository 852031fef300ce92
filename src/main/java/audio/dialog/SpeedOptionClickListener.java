/*
 * Handles a pick in the playback speed list: it looks up the chosen PlaybackSpeed by index, saves
 * its percent under "audio_player_seed" in preferences, passes the speed to the fragment's
 * listener when one is set, and then dismisses the fragment.
 */
package audio.dialog;

import app.util2.PrefsUtil;

import app.callback4.ResultCallback;

import java.util.ArrayList;

import app.audioplayer.PlaybackSpeeds;

public final class SpeedOptionClickListener implements ResultCallback<Integer> {
   public final ArrayList speedOptions;
   public final SpeedListFragment owner;

   @Override
   public final void onResult(Integer it) {
      ArrayList options = this.speedOptions;
      SpeedListFragment fragment = this.owner;
      Integer index = it;
      int defaultCode = SpeedListFragment.DEFAULT_CODE;
      // The index must lie within speedOptions or get throws; the raw list's element is cast to
      // PlaybackSpeed.
      PlaybackSpeeds.PlaybackSpeed selectedSpeed = (PlaybackSpeeds.PlaybackSpeed) options.get(index);
      int seed = selectedSpeed.getPercent();
      PrefsUtil.putInt("audio_player_seed", seed);
      ResultCallback<PlaybackSpeeds.PlaybackSpeed> speedListener = fragment.getItems();
      if (speedListener != null) {
         speedListener.onResult(selectedSpeed);
      }

      fragment.dismiss();
   }

   public SpeedOptionClickListener(ArrayList speedOptions, SpeedListFragment owner) {
      this.speedOptions = speedOptions;
      this.owner = owner;
   }
}
