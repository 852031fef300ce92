/*
 * Supplies one fixed row, inflated from a layout with no bound data, whose whole view runs the
 * click listener given at construction. Its view type 2 differs from the content adapter's type 1
 * when the adapters are combined.
 */
package app.list.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ViewUtils;
import app.paging2.BaseViewHolder;

import com.toon.novel.ease.R;

public class ClickableHeaderAdapter extends RecyclerView.Adapter<BaseViewHolder> {
	public View.OnClickListener clickListener;

	public ClickableHeaderAdapter(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = ViewUtils.inflateView(parent, R.layout.y_, parent, false);
		BaseViewHolder viewHolder = new BaseViewHolder(view);

		viewHolder.itemView.setOnClickListener(clickListener);
		return viewHolder;
	}

	@Override
	public int getItemViewType(int position) {
		return 2;
	}

	@Override
	public int getItemCount() {
		return 1;
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
	}
}
