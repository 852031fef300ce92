/*
 * Runs on the main thread with the nickname found by LastMessageCallback and writes a sentence
 * built from it into the preview TextView. The holder must be a SubmitTopicListener whose fields
 * adapter, context and item hold the row's item, the TextView and the BaseViewHolder. The format
 * string is chosen by that item's k1(): 9 uses a7v, 8 uses a7w, 12 and 14 share a7x, and any other
 * type leaves the text unchanged.
 */
package app.greeting;

import android.widget.TextView;

import app.discover.SubmitTopicListener;
import app.model5.RealmFeedItem;
import app.paging2.BaseViewHolder;
import com.toon.novel.ease.R;

public final class MessageTextUpdater implements kotlin.jvm.functions.Function0 {
  public final MessageAdapter.ItemMarker holder;
  public final RealmFeedItem message;
  public final String text;

  public MessageTextUpdater(MessageAdapter.ItemMarker holder, RealmFeedItem message, String text) {
    this.holder = holder;
    this.message = message;
    this.text = text;
  }

  @Override
  public final Object invoke() {
    MessageAdapter.ItemMarker holder = this.holder;
    RealmFeedItem message = this.message;
    String text = this.text;
    message.k1();
    // A holder of any other class throws ClassCastException here.
    SubmitTopicListener listener = (SubmitTopicListener) holder;

    RealmFeedItem message_ref = (RealmFeedItem) listener.adapter;
    TextView textView = (TextView) listener.context;
    BaseViewHolder viewHolder = (BaseViewHolder) listener.item;

    if (9 == message_ref.k1()) {
      textView.setText(String.format(viewHolder.getContext2().getString(R.string.a7v), text));
    } else if (8 == message_ref.k1()) {
      textView.setText(String.format(viewHolder.getContext2().getString(R.string.a7w), text));
    } else if (12 == message_ref.k1()) {
      textView.setText(String.format(viewHolder.getContext2().getString(R.string.a7x), text));
    } else if (14 == message_ref.k1()) {
      textView.setText(String.format(viewHolder.getContext2().getString(R.string.a7x), text));
    }
    return null;
  }
}
