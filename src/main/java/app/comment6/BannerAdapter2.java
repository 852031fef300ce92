/*
 * Shows at most one banner image in a RecyclerView. The item count is one only when the public
 * banner field is set, and binding hides the image when the banner has no URL. Each holder gets
 * its click handler once, built from this adapter, the parent and the code 4.
 */
package app.comment6;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ViewUtils;
import app.feed.model.SuggestionListResponse;
import app.paging2.BaseViewHolder;
import app.ui3.ClickHandler2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

public class BannerAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Assigning this field does not notify the adapter by itself, so the caller has to refresh the
     * list after changing it.
     */
    public SuggestionListResponse.SuggestionItem banner;

    @Override
    public int getItemCount() {
        // A null banner gives zero rows, so this section takes no space in the list.
        return banner == null ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BannerAdapter2.BannerViewHolder bannerViewHolder = (BannerAdapter2.BannerViewHolder) holder;
        // A null or empty imageUrl hides the image with GONE instead of loading anything.
        if (banner != null && !TextUtils.isEmpty(banner.imageUrl)) {
            bannerViewHolder.imageView.setVisibility(View.VISIBLE);
            bannerViewHolder.imageView.setImageURI(banner.imageUrl);
        } else {
            bannerViewHolder.imageView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewUtils.inflateView(parent, R.layout.a6_, parent, false);
        RecyclerView.ViewHolder holder = new BannerAdapter2.BannerViewHolder(view);
        // The listener is attached when the holder is created, not on each bind, so it is shared
        // by every bind of that holder.
        holder.itemView.setOnClickListener(new ClickHandler2(this, parent, 4));
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same constant type, so all rows use the BannerViewHolder
        // created above.
        return 11001;
    }

    public static class BannerViewHolder extends BaseViewHolder {

        public SimpleDraweeView imageView;

        public BannerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.ata);
        }
    }
}
