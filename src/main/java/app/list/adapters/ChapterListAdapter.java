/*
 * Binds draft images into list rows whose look depends on mode. Every row shows its image and gets
 * a click handler on one child view. Mode 1 rows show a marker text only on the first item and
 * hide the duration. Mode 2 rows show the item's duration as a clock and use a different row click
 * handler.
 */
package app.list.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.clickhandler.MultiClickListener;
import app.core.ViewUtils;
import app.fiction.model.DraftImage;
import app.paging2.BaseListAdapter2;
import app.paging2.BaseViewHolder;
import app.ui3.ClickHandler;
import app.ui3.ClickHandler2;
import app.util2.ImageLoader;
import app.util2.StringUtils2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import post.create.PostCreateVM;

/**
 * mode
 *  1 为图文 图片
 *  2 为音文 音频
 */
public class ChapterListAdapter extends BaseListAdapter2 {
	public PostCreateVM viewModel;

	/**
	 * Modes other than 1 and 2 get only the image and the child click handler.
	 */
	public int mode;
	public ChapterListAdapter(int mode) {
		this.mode = mode;
	}

	@Override
	public void bindItem(@NonNull BaseViewHolder holder, @NonNull Object object, int position) {
		DraftImage item = (DraftImage) object;

		holder.findCachedView(R.id.asw).setOnClickListener(new ClickHandler(this, item, 5));

		SimpleDraweeView img = holder.findDraweeView(R.id.asy);

		img.setImageURI(ImageLoader.parseUri(item.imageUrl));
		holder.findTextView(R.id.apx).setVisibility(View.GONE);
		if (mode == 1){

			// The position comes from indexOf on the items list rather than the bind position, so
			// the marker goes to whichever row holds the first item equal to this one.
			int index = items.indexOf(item);
			if (index == 0) {
				holder.findTextView(R.id.apx).setVisibility(View.VISIBLE);
			} else {
				holder.findTextView(R.id.apx).setVisibility(View.GONE);
			}
			holder.findTextView(R.id.ctc).setVisibility(View.GONE);

			holder.itemView.setOnClickListener(new MultiClickListener(this, item, 6));
		}

		if(mode == 2){
			holder.findTextView(R.id.ctc).setVisibility(View.VISIBLE);
			holder.findTextView(R.id.ctc).setText(StringUtils2.formatMillisAsClock(item.duration));
			holder.itemView.setOnClickListener(new ClickHandler2(holder, item, 3));

		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = ViewUtils.inflateView(parent, R.layout.a1i, parent, false);
		BaseViewHolder holder = new BaseViewHolder(view);

		// The view model is shared at activity scope, and the parent's context must be a
		// FragmentActivity or the cast fails.
		viewModel = new ViewModelProvider((FragmentActivity) parent.getContext())
				.get(PostCreateVM.class);

		return holder;
	}

	@Override
	public int getItemViewType(int position) {
		return 1;
	}
}
