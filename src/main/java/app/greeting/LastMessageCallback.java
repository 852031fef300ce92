/*
 * Realm transaction that finds the newest stored RealmMediaItem of one type and passes its
 * sender's nickname to the main thread. For type 14 the nickname comes from the item's owner; for
 * other types it comes from the JSON in i1(), parsed as a CommentFeed. A MessageTextUpdater then
 * writes it into the row.
 */
package app.greeting;

import app.core.AudioCommunityObserver;
import app.model5.ChapterRecord;
import app.model5.CommentFeed;
import app.model5.RealmFeedItem;
import app.model5.RealmMediaItem;
import app.reader.ReaderTextUtils;
import handler.WorkerHelper;
import io.realm.Realm;
import io.realm.Sort;

public final class LastMessageCallback implements Realm.Transaction {
  public final int msgType;
  public final MessageAdapter.ItemMarker listener;
  public final RealmFeedItem message;

  public LastMessageCallback(int msgType, MessageAdapter.ItemMarker listener, RealmFeedItem message) {
    this.msgType = msgType;
    this.listener = listener;
    this.message = message;
  }

  @Override
  public final void execute(Realm realm) {
    String lastMessage = null;
    // The highest messageId sorts first, so findFirst returns the latest message of that type.
    RealmMediaItem mediaItem = (RealmMediaItem) AudioCommunityObserver.createRealmQuery(realm, realm, RealmMediaItem.class)
       .equalTo("type", this.msgType)
       .sort("messageId", Sort.DESCENDING)
       .findFirst();
    if (mediaItem != null) {
      if (this.msgType == 14) {
        ChapterRecord owner = mediaItem.getOwner();
        if (owner != null) {
          lastMessage = owner.getNickname();
        }
      } else {
        CommentFeed commentFeed = (CommentFeed) ReaderTextUtils.parseJsonAs(mediaItem.i1(), CommentFeed.class);
        if (commentFeed != null) {
          CommentFeed.CommentUser user = commentFeed.user;
          if (user != null) {
            lastMessage = user.nickname;
          }
        }
      }
    }
    // Posted even when nothing was found or parsing failed, so the updater can receive a null
    // nickname.
    WorkerHelper.INSTANCE.runOnMainThread(new MessageTextUpdater(this.listener, this.message, lastMessage));
  }
}
