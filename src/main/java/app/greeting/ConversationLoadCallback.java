/*
 * Walks the loaded list from last to first, drops stale messages, and inserts each message the
 * adapter shows at index 0. That keeps the rows in the list's order and puts any time header just
 * before its message. Senders with no nickname are synced in one batch, and then a ListUpdateTask
 * of kind 0 is posted to the main thread.
 */
package app.greeting;

import app.feed.sync.MessageFilter;
import app.feed.sync.FeedManager;
import app.feed.sync.UserSyncManager;
import app.model5.RealmMediaItem;
import handler.MainThread;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a loaded message list into rows for a ConversationAdapter and posts them to the main thread.
 */
public final class ConversationLoadCallback implements FeedManager.ListCallback {
  public final ConversationAdapter owner;
  public final long time;

  public ConversationLoadCallback(ConversationAdapter owner, long time) {
    this.owner = owner;
    this.time = time;
  }

  @Override
  public final void onLoaded(List list) {
    ConversationAdapter owner = this.owner;
    long time = this.time;
    int size = list.size();
    ArrayList messages = new ArrayList();
    ArrayList<Long> minTime = new ArrayList<>();
    while (true) {
      // Pre-decrement: for a list of 3 the indexes visited are 2, 1, 0, and the loop ends at -1;
      // an empty list goes straight to the sync and post.
      size--;
      if (size >= 0) {
        RealmMediaItem message = (RealmMediaItem) list.get(size);
        if (MessageFilter.isStaleMessage(message, owner.filterKey)) {
          continue;
        } else {
          if (owner.shouldShowMessage(message.g1())) {
            messages.add(0, message);
            if (owner.needsTimeHeader(message, size)) {
              messages.add(0, owner.createTimeHeader(message.e()));
            }
          }
          // Checked for every non-stale message, whether or not it was shown.
          if (!(message.getOwner() == null || message.getOwner().getNickname() != null)) {
            minTime.add(Long.valueOf(message.y0()));
          }
        }
      } else {
        UserSyncManager.getInstance().syncUsers(minTime, null);
        MainThread.mainHandler.post(new ListUpdateTask(owner, messages, time, 0));
        return;
      }
    }
  }
}
