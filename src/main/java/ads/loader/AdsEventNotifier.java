/*
 * Static entry points for tap, click, load-error and playback-state notifications that accept a
 * listener and event data but return at once, never calling the listener or keeping any state, so
 * every event routed through them is discarded.
 */
package ads.loader;

import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.upstream.DataSpec;

// Empty hooks for AdsLoader.EventListener events.
public final class AdsEventNotifier {
  public static void notifyAdTapped(AdsLoader.EventListener eventListener) {
  }
  
  public static void notifyAdClicked(AdsLoader.EventListener eventListener) {
  }
  
  public static void notifyAdLoadError(AdsLoader.EventListener paramEventListener, AdsMediaSource.AdLoadException paramAdLoadException, DataSpec paramDataSpec) {
  }
  
  public static void notifyAdPlaybackState(AdsLoader.EventListener paramEventListener, AdPlaybackState paramAdPlaybackState) {
  }
}
