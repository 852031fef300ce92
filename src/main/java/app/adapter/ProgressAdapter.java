/*
 * A single row inflated from the caller's layout, with its height set to getCachedInt(300). It is
 * hidden until visible is set. There is no setter, so EndlessListAdapter sets the flag and sends
 * notifyItemInserted itself.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import app.beldavik.ui.ActionClickListener;
import app.listener.EventForwarder;
import app.paging2.BaseViewHolder;
import app.util2.DeviceInfo2;

public class ProgressAdapter extends RecyclerView.Adapter<BaseViewHolder> {
	public int layoutId;
	public EventForwarder listener;
	public boolean visible;

	public ProgressAdapter(@LayoutRes int layoutId, EventForwarder listener) {
		this.layoutId = layoutId;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return visible? 1 : 0;
	}

	@Override
	public int getItemViewType(int position) {
		// A view type that differs from those of the data rows, the loading row and the
		// placeholder.
		return 536870912;
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(new ActionClickListener(this, 9));
		// Inflating with the parent but without attaching gives the view layout params, so this is
		// not null.
		view.getLayoutParams().height = DeviceInfo2.getCachedInt(300);
		return new BaseViewHolder(view);
	}
}
