/*
 * Shared, stateless observers chosen by mode. TOGGLE_OBSERVER (mode 0) takes a boolean, and
 * AUDIO_OBSERVER (mode 1) opens the community record page for an emitted progress result.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import download4.ProgressResult;

import mobi.renvitec.community.audio.common.CommunityUtil;

import mobi.renvitec.community.audio.template.AudioCommunityTemplate;

public final class FootprintAudioObserver implements Observer {
   /**
    * Because they hold no state, each instance can observe any number of LiveData at once.
    */
   public static final FootprintAudioObserver TOGGLE_OBSERVER = new FootprintAudioObserver(0);
   public static final FootprintAudioObserver AUDIO_OBSERVER = new FootprintAudioObserver(1);
   public final int mode;

   public FootprintAudioObserver(int mode) {
      this.mode = mode;
   }

   @Override
   public final void onChanged(Object value) {
      switch(this.mode) {
      case 0:
         Boolean flag = (Boolean)value;
         // The flag is only unboxed; nothing reacts to it.
         if (flag != null) {
            flag.booleanValue();
         }
         break;
      default:
         ProgressResult progress = (ProgressResult)value;
         CommunityUtil community = CommunityUtil.INSTANCE;
         // The result is cast to an audio template, so an emission carrying any other result type
         // throws ClassCastException.
         community.openRecordPage(progress, (AudioCommunityTemplate)progress.result);
         break;
   }
}
}
