/*
 * A single clickable row, full width and getCachedInt(200) tall, that the owner shows or hides
 * through setShown. Clicks go to ActionClickListener(this, 4), and the adapter holds an
 * OnRetryListener for it to use.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import app.paging2.BaseViewHolder;
import app.social.ActionClickListener;
import app.util2.DeviceInfo2;

/**
 * 显示在 Footer 位置的可点击项，可通过 setShown 显示或隐藏
 */
public class FooterAdapter extends RecyclerView.Adapter<BaseViewHolder> {
  /**
   * False at first, so the row stays hidden until setShown(true) is called.
   */
  public boolean visible;
  public OnRetryListener listener;
  
  public interface OnRetryListener {
    void onRetry();
  }

  public FooterAdapter(OnRetryListener listener) {
    this.listener = listener;
  }

  public void setShown(boolean visible) {
    // Returning early stops an insert or remove notice that would not match getItemCount.
    if (this.visible == visible) return;
    this.visible = visible;
    if (visible) {
      notifyItemInserted(0);
    } else {
      notifyItemRemoved(0);
    }
  }

  @Override
  public int getItemCount() {
    return visible? 1 : 0;
  }

  @Override
  public int getItemViewType(int position) {
    // The same view type as LoadingStateAdapter's row.
    return 1073741824;
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {}

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ajp, parent, false);
    view.setVisibility(View.VISIBLE);
    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceInfo2.getCachedInt(200)));
    view.setOnClickListener(new ActionClickListener(this, 4));
    return new BaseViewHolder(view);
  }

}
