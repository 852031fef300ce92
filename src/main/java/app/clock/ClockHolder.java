/*
 * Bundles an Android context with two injected clocks, one qualified as wall time and one as
 * monotonic, all fixed once in the constructor.
 */
package app.clock;

import android.content.Context;

import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.time.Monotonic;
import com.google.android.datatransport.runtime.time.WallTime;

public class ClockHolder {
  public final Context context;
  public final Clock wallClock;
  public final Clock monotonicClock;

  public ClockHolder(
      Context context, @WallTime Clock wallClock, @Monotonic Clock monotonicClock) {
    this.context = context;
    this.wallClock = wallClock;
    this.monotonicClock = monotonicClock;
  }
}
