package app.greeting;

import com.toon.novel.ease.R;

import app.dialog4.RecyclerViewUtils;
import app.merge.NetworkMonitor;
import app.splitinstall.SplitUtils;
import app.ui.popup.ToastCompat;
import app.util2.AppContext;

import java.util.List;

/**
 * Dual-purpose task chosen by kind: 0 merges loaded messages into a ConversationAdapter, any other
 * kind queues a runnable on a NetworkMonitor.
 */
public final class ListUpdateTask implements Runnable {
  public final int kind;
  public final Object payload;
  public final Object target;
  public final long timestamp;

  public ListUpdateTask(Object target, Object payload, long timestamp, int kind) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
    this.timestamp = timestamp;
  }

  @Override // Runnable
  public final void run() {
    switch (this.kind) {
      case 0: {
        ConversationAdapter page = (ConversationAdapter) this.target;
        page.setMessageList(page.mergeMessages(page.messageList, (List) this.payload));
        // A target time older than everything loaded cannot be scrolled to, so a toast is shown
        // instead.
        if (this.timestamp < page.getEarliestTime()) {
          ToastCompat.showShort(AppContext.INSTANCE.getContext().getResources().getText(R.string.i5));
        } else {
          RecyclerViewUtils.scrollToPositionSafely(page.recyclerView, page.findPositionByTime(this.timestamp));
        }
        return;
      }
      default: {
        NetworkMonitor monitor = (NetworkMonitor) this.target;
        Runnable runnable = (Runnable) this.payload;
        SplitUtils.checkParameterNotNull(monitor, "this$0");
        SplitUtils.checkParameterNotNull(runnable, "$task");
        monitor.pendingRunnables.add(runnable);
        // Here timestamp is a delay factor: 200 gives a 1000 ms delay. The runnable is recorded as
        // pending before it is posted.
        // After five times the delay the monitor counts the task: still pending is a failure of
        // the merge work thread, gone is a success.
        monitor.getMainHandler().postDelayed(() -> {
          if (monitor.pendingRunnables.contains(runnable)) {
            monitor.getContinousSuccess().set(0);
            monitor.getContinousFail().incrementAndGet();
          } else {
            monitor.getContinousFail().set(0);
            monitor.getContinousSuccess().incrementAndGet();
          }
        }, 5 * this.timestamp);
        return;
      }
    }
  }
}
