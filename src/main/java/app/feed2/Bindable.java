/*
 * Contract for views that are filled from one RealmMediaItem and released later.
 */
package app.feed2;

import app.model5.RealmMediaItem;

public interface Bindable {
  public void bind(RealmMediaItem item);
  public void release();
}
