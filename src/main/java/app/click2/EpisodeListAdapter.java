/*
 * Shows a list of episodes, each row with a user name, an avatar and an episode count, and
 * highlights the row whose episodeId equals selectedEpisodeId. Binding records the position of the
 * highlighted row so that a later click can redraw it. A click on another row updates
 * selectedEpisodeId, notifies the listener and refreshes both the old and the new row.
 */
package app.click2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import java.util.List;

import app.core.ViewUtils;
import app.fiction.model.ContentListResponse;
import app.paging2.BaseListAdapter2;
import app.paging2.BaseViewHolder;

public class EpisodeListAdapter extends BaseListAdapter2 {
    /**
     * Position of the last bound row that matched selectedEpisodeId. It is -1 until such a row
     * binds and is not reset when the selection moves.
     */
    public int selectedPosition = -1;
    public OnEpisodeClickListener listener;
    /**
     * setSelectedEpisode(null) stores 0, which highlights a row only if some item has episodeId 0.
     */
    public int selectedEpisodeId;

    public interface OnEpisodeClickListener {
        void onEpisodeClick(ContentListResponse.ContentListItem episodeItem);
    }

    /** Highlights episode's row (none for null); takes effect as rows bind. */
    public void setSelectedEpisode(ContentListResponse.ContentListItem episode) {
        this.selectedEpisodeId = episode != null ? episode.episodeId : 0;
    }

    public EpisodeListAdapter(int selectedEpisodeId, List<ContentListResponse.ContentListItem> data) {
        super(data);
        this.selectedEpisodeId = selectedEpisodeId;
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object item, int position) {
        ContentListResponse.ContentListItem data = (ContentListResponse.ContentListItem) item;
        // The tag lets the click listener created in onCreateViewHolder read the row's current
        // item after the row is recycled.
        holder.itemView.setTag(data);
        if (data.episodeId == selectedEpisodeId) {
            selectedPosition = position;
        }
        // Without a user, a fallback string and an empty image URI are shown, so a recycled row
        // does not keep the previous avatar.
        if (data.user != null) {
            holder.findTextView(R.id.io).setText(data.user.nickname);
            holder.findDraweeView(R.id.is).setImageURI(data.user.imageUrl);
        } else {
            holder.findTextView(R.id.io).setText(R.string.ars);
            holder.findDraweeView(R.id.is).setImageURI("");
        }
        // The count is joined with a string resource; for example, 12 becomes 12 followed by that
        // text.
        holder.findTextView(R.id.aa7).setText(data.episodeCount + holder.getContext().getResources().getString(R.string.a3e));

        // The selected state and the indicator view are set on every bind, so rebinding after
        // notifyItemChanged clears the old highlight.
        holder.findTextView(R.id.io).setSelected(data.episodeId == selectedEpisodeId);
        holder.findTextView(R.id.aa7).setSelected(data.episodeId == selectedEpisodeId);
        holder.findCachedView(R.id.st).setVisibility(data.episodeId == selectedEpisodeId ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtils.inflateView(parent, R.layout.hd, parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        // The row's tag holds its item. Clicking the selected episode does nothing; the selection
        // only moves when a listener is set, and then the old and new rows are redrawn.
        holder.itemView.setOnClickListener(v -> {
            ContentListResponse.ContentListItem data = (ContentListResponse.ContentListItem) v.getTag();
            if (data.episodeId != selectedEpisodeId && listener != null) {
                selectedEpisodeId = data.episodeId;
                listener.onEpisodeClick(data);
                if (selectedPosition > -1) {
                    notifyItemChanged(selectedPosition);
                }
                notifyItemChanged(getItems().indexOf(data));
            }
        });
        return holder;
    }

}
