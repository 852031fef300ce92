package app.adapter;

import android.view.ViewGroup;
import android.widget.Space;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.paging2.BaseViewHolder;
import app.util2.DeviceInfo2;

/**
 * 固定宽度的单个间隔项
 */
public class SpaceAdapter extends RecyclerView.Adapter<BaseViewHolder> {

  /**
   * The width goes through DeviceInfo2.getCachedInt before it becomes the layout width.
   * In a list that runs top to bottom it becomes the height.
   */
  public int width;

  public SpaceAdapter(int width) {
    this.width = width;
  }

  @Override
  public int getItemViewType(int position) {
    return Integer.MIN_VALUE;
  }

  /**
   * Fresh params are built on each bind. The height wraps the content; in a list that runs top
   * to bottom the gap is the height and the width fills the list.
   */
  @SuppressWarnings("SuspiciousNameCombination")
  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    ViewGroup.LayoutParams lp = Boolean.TRUE.equals(holder.itemView.getTag()) ? new ViewGroup.LayoutParams(
        DeviceInfo2.getCachedInt(width), ViewGroup.LayoutParams.WRAP_CONTENT)
        : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceInfo2.getCachedInt(width));
    //noinspection SuspiciousNameCombination
    holder.itemView.setLayoutParams(lp);
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The gap's tag tells whether its list runs side to side (a composite list may bind it
    // through another SpaceAdapter than the one that made it).
    Space space = new Space(parent.getContext());
    RecyclerView.LayoutManager manager = ((RecyclerView) parent).getLayoutManager();
    space.setTag(manager instanceof LinearLayoutManager
        && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL);
    return new BaseViewHolder(space);
  }

  /**
   * There is always one item, with no visibility switch.
   */
  @Override
  public int getItemCount() {
    return 1;
  }
}
