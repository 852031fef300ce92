/*
 * Stateless, shared click handler for ShareDialog2's panel grid. It fetches the tapped
 * SharePanelItem from the adapter and passes it to that item's own click handler.
 */
package share5;

import android.view.View;
import android.widget.AdapterView;

import app.share.panel.SharePanelItem;

public final class ShareItemClickListener implements AdapterView.OnItemClickListener {
   public static final ShareItemClickListener INSTANCE = new ShareItemClickListener();

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      int none = ShareDialog2.NONE;
      SharePanelItem item = (SharePanelItem) parent.getItemAtPosition(position);
      SharePanelItem.ClickHandler clickHandler = item.clickHandler;
      // Items without a handler ignore taps.
      if (clickHandler != null) {
         clickHandler.handleClick(item);
      }
   }
}
