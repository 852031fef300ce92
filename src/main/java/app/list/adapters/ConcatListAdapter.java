/*
 * Combines four adapters in a fixed order: a spacer of 16, the draft-image list, the clickable
 * row, then another spacer of 16.
 */
package app.list.adapters;

import android.view.View;

import app.adapter.SpaceAdapter;
import app.fiction.model.DraftImage;
import app.paging2.BaseViewHolder;
import app.paging2.CompositeAdapter;

import java.util.List;

public class ConcatListAdapter extends CompositeAdapter<BaseViewHolder> {
	public ChapterListAdapter contentAdapter;

    /**
     * @param mode
     *  1 为图文 图片
     *  2 为音文 音频
     */
	public ConcatListAdapter(int mode, View.OnClickListener clickListener) {
		contentAdapter = new ChapterListAdapter(mode);
		addAdapter(new SpaceAdapter(16));
		addAdapter(contentAdapter);
		addAdapter(new ClickableHeaderAdapter(clickListener));
		addAdapter(new SpaceAdapter(16));
	}

	/**
	 * Items come only from the content adapter, so the spacers and the clickable row are not
	 * counted.
	 */
	public List<DraftImage> getItems() {
		return contentAdapter.getDataList();
	}
}
