/*
 * Lists PanelItem entries inside a dialog, each row a title and an image. Tapping the image runs
 * CreatePostClickListener, which may open the item's URL. It then dismisses the DialogFragment
 * held in fragmentManager, reached through the holder's adapter field.
 */
package app.discover;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.core.ViewUtils;
import app.paging2.PositionedViewHolder;
import feedmodel.PanelItem;

import java.util.List;

public class SuggestionAdapter extends RecyclerView.Adapter {

    /**
     * Set from outside; a null list shows no rows.
     */
    public List<PanelItem> items;
    public DialogFragment fragmentManager;

    public SuggestionAdapter(DialogFragment fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder caller, int position) {
        SuggestionViewHolder holder = (SuggestionViewHolder) caller;
        // The bound position is stored on the holder.
        holder.position = position;
        final PanelItem item = items.get(position);
        holder.titleView.setText(item.title);

        holder.imageView.setImageURI(item.imageUrl);
        // Only the image is clickable, not the title; a new listener is made on each bind, so it
        // carries the current item.
        holder.imageView.setOnClickListener(new CreatePostClickListener(holder, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = ViewUtils.inflateView(parent, R.layout.zk, parent, false);
        return new SuggestionViewHolder(rootView);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports this same fixed view type.
        return 19000;
    }

    public class SuggestionViewHolder extends PositionedViewHolder {
        // the owning adapter, reached by click listeners
        public final SuggestionAdapter adapter = SuggestionAdapter.this;
        public TextView titleView;
        public SimpleDraweeView imageView;

        public SuggestionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.a9);
            imageView = itemView.findViewById(R.id.bmd);
        }
    }
}
