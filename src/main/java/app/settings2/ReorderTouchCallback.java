/*
 * ItemTouchHelper callback that allows dragging in all four directions and no swiping. It passes
 * each accepted move to an ItemMoveListener as the from and to adapter positions. The last adapter
 * position is never accepted as a drop target, so that item cannot be displaced by a drag.
 */
package app.settings2;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ReorderTouchCallback extends ItemTouchHelper.Callback {
    public ItemMoveListener listener;

    public ReorderTouchCallback(ItemMoveListener t) {
        this.listener = t;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder
            viewHolder) {
        //判断拖拽的方向
        int dragFlags = ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP |
                ItemTouchHelper.DOWN |
                ItemTouchHelper.LEFT |
                ItemTouchHelper.RIGHT, 0);
        // The swipe flags are 0, so swiping is disabled and onSwiped has nothing to do.
        return dragFlags;
    }

    @Override
    public boolean onMove(RecyclerView
                                  recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Example: with 5 items, a drop onto position 4 returns false and is ignored, while
        // positions 0 to 3 go to the listener. Returning true only tells ItemTouchHelper the move
        // happened, so the listener must reorder the data and notify the adapter itself.
        if (target.getAdapterPosition() == recyclerView.getAdapter().getItemCount() - 1) {
            return false;
        }
        listener.onMove(source.getAdapterPosition(),
                target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

}
