/*
 * Passes bind and release on to each Bindable in children, in list order, so one card can combine
 * several holders over the same item. children starts empty, and while it is empty both calls do
 * nothing.
 */
package app.feed2;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.model5.RealmMediaItem;

public class CompositeViewHolder extends BaseCardHolder {
  public List<Bindable> children = new ArrayList<>();

  public CompositeViewHolder(ViewGroup parent, int layoutId) {
    super(parent, layoutId);
  }

  @Override public void release() {
    for (Bindable b: children) {
      b.release();
    }
  }

  @Override public void bind(RealmMediaItem item) {
    for (Bindable b: children) {
      b.bind(item);
    }
  }
}
