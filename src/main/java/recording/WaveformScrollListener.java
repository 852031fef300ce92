/*
 * Keeps a WaveformView in step with its RecyclerView. Every non-zero horizontal scroll delta is
 * forwarded to the waveform. When a user scroll comes to rest, the list is nudged by part of a bar
 * step, and then the waveform is told its position has settled.
 */
package recording;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import mobi.renvitec.module.audiorecord.widget.WaveformView;

public class WaveformScrollListener extends RecyclerView.OnScrollListener {
    public final WaveformView waveform;

    public WaveformScrollListener(final WaveformView waveform) {
        this.waveform = waveform;
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        final WaveformView waveform = this.waveform;
        Objects.requireNonNull(waveform);
        // Acts only on state 0 (idle), only after a scroll that set one of the direction flags,
        // and not during the waveform's own animation.
        if (newState == 0 && (waveform.scrollingLeft || waveform.scrollingRight) && !waveform.animating) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) waveform.recyclerView.getLayoutManager();
            // Left edge of the first fully visible item; this step assumes such an item exists.
            final int left = linearLayoutManager.findViewByPosition(linearLayoutManager.findFirstCompletelyVisibleItemPosition()).getLeft();
            final int barStep = waveform.barStep;
            // For example, barStep 10 and left 23 give a remainder of 3, so dx is -7 when
            // scrolling left and 7 otherwise. A remainder of 0 skips the nudge.
            final int remainder = left % barStep;
            if (remainder != 0) {
                final RecyclerView recyclerView2 = waveform.recyclerView;
                int dx;
                if (waveform.scrollingLeft) {
                    dx = remainder - barStep;
                } else {
                    dx = barStep - remainder;
                }
                recyclerView2.scrollBy(dx, 0);
            }
            waveform.notifyPositionSettled();
            // Clearing both flags keeps the next idle event from nudging again.
            waveform.scrollingLeft = false;
            waveform.scrollingRight = false;
        }
        final int position = this.waveform.position;
        final int savedPosition = this.waveform.savedPosition;
        final int computeHorizontalScrollOffset = recyclerView.computeHorizontalScrollOffset();
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Zero deltas are not forwarded, but the waveform is redrawn on every callback.
        if (dx != 0) {
            this.waveform.scrollByPixels(dx);
        }
        this.waveform.invalidate();
    }
}
