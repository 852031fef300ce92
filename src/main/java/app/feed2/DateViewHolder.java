/*
 * Reuses the text message layout to show item.e() as a localized timestamp through
 * DateUtils2.formatTimestampLocalized. It overrides the parent's bind, so only this text is set.
 */
package app.feed2;

import android.view.ViewGroup;

import app.model5.RealmMediaItem;
import app.util2.DateUtils2;

public class DateViewHolder extends TextMessageViewHolder {


  public DateViewHolder(final ViewGroup parent) {
    super(parent);
  }

  @Override public void bind(final RealmMediaItem item) {
    String text = DateUtils2.formatTimestampLocalized(getContext2(), item.e());
    contentView.setText(text);
  }
}
