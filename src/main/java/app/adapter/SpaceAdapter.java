package app.adapter;

import android.view.ViewGroup;
import android.widget.Space;

import androidx.recyclerview.widget.RecyclerView;

import app.paging2.BaseViewHolder;
import app.util2.DeviceInfo2;

/**
 * 固定高度的单个间隔项
 */
public class SpaceAdapter extends RecyclerView.Adapter<BaseViewHolder> {

  /**
   * The width goes through DeviceInfo2.getCachedInt before it becomes the layout height.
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
   * Fresh params are built on each bind, the gap as the row's height across the list.
   */
  @SuppressWarnings("SuspiciousNameCombination")
  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, DeviceInfo2.getCachedInt(width));
    //noinspection SuspiciousNameCombination
    holder.itemView.setLayoutParams(lp);
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new BaseViewHolder(new Space(parent.getContext()));
  }

  /**
   * There is always one item, with no visibility switch.
   */
  @Override
  public int getItemCount() {
    return 1;
  }
}
