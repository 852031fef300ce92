/*
 * Composite adapter for a medal list in which each medal is drawn as a rounded card with a
 * left-to-right gradient. The constructor registers a list adapter of these cards with the
 * composite. A separate single-item adapter class can wrap one fixed view under a chosen view
 * type. Card holders get their click handling from a ClickDispatcher built on the outer adapter
 * with code 11.
 */
package app.ui3;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.click.ClickDispatcher;
import app.reader.ReaderTextUtils;
import app.core.ViewUtils;
import app.event.MedalListResponse;
import app.paging2.BaseListAdapter2;
import app.paging2.BaseViewHolder;
import app.paging2.CompositeAdapter;
import app.util2.DateUtils2;

import com.toon.novel.ease.R;

import java.util.Objects;

/**
 * Composite adapter whose card list is added at construction. The inner adapters cast the outer
 * instance to FragmentHolder, so other subclasses throw there.
 */
public abstract class HeaderedAdapter<T> extends CompositeAdapter<BaseViewHolder> {

    /**
     * Slot for a single-view adapter; this code never assigns it.
     */
    public HeaderedAdapter<T>.SingleViewAdapter headerAdapter;
    /**
     * Set and registered with the composite in the constructor.
     */
    public HeaderedAdapter<T>.GradientCardAdapter<T> cardAdapter;

    public class GradientCardAdapter<K> extends BaseListAdapter2 {

        @Override
        public void bindItem(BaseViewHolder baseViewHolder, Object obj, int position) {
            // Fails fast if the outer adapter is not a FragmentHolder.
            Objects.requireNonNull((FragmentHolder) HeaderedAdapter.this);
            MedalListResponse.Medal medal = (MedalListResponse.Medal) obj;
            // The tag marks the medal already bound to this view
            if (baseViewHolder.itemView.getTag() != medal) {
                baseViewHolder.itemView.setTag(medal);
                baseViewHolder.retrieveTextView(R.id.baf).setText(medal.name);
                // Uses color2 on the left and color1 on the right; a color that fails to parse
                // falls back to 4095.
                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[]{ReaderTextUtils.parseColorOrDefault(medal.color2, 4095), ReaderTextUtils.parseColorOrDefault(medal.color1, 4095)});
                drawable.setCornerRadius(baseViewHolder.getContext2().getResources().getDimensionPixelSize(R.dimen.dv));
                baseViewHolder.itemView.setBackground(drawable);
                if (medal.isGotten) {
                    baseViewHolder.retrieveTextView(R.id.bad).setText(DateUtils2.formatDate(medal.createdAt));
                } else {
                    baseViewHolder.retrieveTextView(R.id.bad).setText("");
                }
                baseViewHolder.retrieveDraweeView(R.id.bae).setImageURI(medal.imageUrl);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Every card uses view type 3, whatever its position.
            return 3;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            FragmentHolder medalListAdapter = (FragmentHolder) HeaderedAdapter.this;
            Objects.requireNonNull(medalListAdapter);
            RecyclerView.ViewHolder viewHolder = new BaseViewHolder(ViewUtils.inflateView(viewGroup, R.layout.av, viewGroup, false));
            // One dispatcher per created holder, built from the outer adapter and code 11.
            viewHolder.itemView.setOnClickListener(new ClickDispatcher(medalListAdapter, 11));
            return viewHolder;
        }
    }

    public class SingleViewAdapter extends RecyclerView.Adapter {
        public int viewType;
        public View view;

        public SingleViewAdapter(int viewType, View view) {
            this.viewType = viewType;
            this.view = view;
        }

        @Override
        public int getItemCount() {
            // Always one row, which shows the fixed view.
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            return this.viewType;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            // Wraps the same View instance each time it is called, so the view can be attached
            // through at most one holder at once.
            return new BaseViewHolder(this.view);
        }
    }

    public HeaderedAdapter() {
        HeaderedAdapter<T>.GradientCardAdapter<T> gradientCardAdapter = new GradientCardAdapter<>();
        this.cardAdapter = gradientCardAdapter;
        addAdapter(gradientCardAdapter);
    }

}
