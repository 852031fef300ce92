/*
 * Pages the discover feed from its API path and parses each page as a DiscoverResponse.
 * handleResult sends fixedData to bannerAdapter. On the first page or a refresh it also detaches
 * the first feed item into feedAdapter, then drops items whose ids appeared on the previous page
 * before passing the rest to the base paging logic. The main list and feedAdapter share createItem
 * and bindFeedItem, so every feed card is built and bound the same way. idSet is state carried
 * between pages and is replaced on each removeSeen call.
 */
package discover2;

import app.splitinstall.SplitUtils;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.toon.novel.ease.R;

import app.adapter.EndlessListAdapter;
import app.buffer.CollectionUtils2;
import app.core.ViewUtils;
import app.settings2.ClickDispatcher;
import app.model4.BadgeInfo;
import app.model4.PagedResponse;
import app.paging2.BaseListAdapter2;
import app.paging2.BaseViewHolder;
import app.reader.ReaderTextUtils;
import app.util2.ImageLoader;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import mobi.renvitec.widget.view.circle.RCRelativeLayout;

public class DiscoverAdapter extends EndlessListAdapter {
    //这个属性用于过滤重复的数据
    public HashSet<Integer> idSet = new HashSet<>();

    public final FeedAdapter feedAdapter;
    public final BannerAdapter2 bannerAdapter;

    /**
     * Set each time createItem runs and read by bindFeedItem, so it stays 0 until the first card
     * holder has been created.
     */
    public int cornerRadius;

    public DiscoverAdapter() {
        super(null, "/api/homepage/discover", null, R.layout.ah5, false);
        this.feedAdapter = new FeedAdapter();
        this.bannerAdapter = new BannerAdapter2();
        // Both sub-adapters are inserted at index 0, so the later call puts bannerAdapter ahead of
        // feedAdapter. Swapping the two calls swaps their order on screen.
        insertAdapter(0, feedAdapter);
        insertAdapter(0, bannerAdapter);
    }

    @Override
    public Class<DiscoverResponse> getResponseClass() {
        return DiscoverResponse.class;
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object item, int position) {
        // A null item leaves the holder unbound instead of failing.
        DiscoverResponse.FeedItem feedItem = (DiscoverResponse.FeedItem) item;
        if (feedItem != null) {
            bindFeedItem(holder, feedItem);
        }
    }

    @Override
    public BaseViewHolder createItem(ViewGroup parent) {
        BaseViewHolder holder = new BaseViewHolder(ViewUtils.inflateView(parent, R.layout.xv, parent, false));
        holder.itemView.setOnClickListener(new ClickDispatcher(this, 22));
        // The radius is reread from resources on each holder creation; bindFeedItem uses the
        // latest value.
        this.cornerRadius = holder.getContext2().getResources().getDimensionPixelSize(R.dimen.dv);
        return holder;
    }

    @Override
    public void handleResult(PagedResponse result, boolean isRefresh) {
        DiscoverResponse response = (DiscoverResponse) result;
        HashSet<Integer> thisIdSet = new HashSet<>();
        // The banner changes only when fixedData has items, so a page without fixedData leaves the
        // previous banner on screen.
        if (response != null && CollectionUtils2.isNotEmpty(response.fixedData)) {
            int oldCount = bannerAdapter.getItemCount();
            bannerAdapter.model = response.fixedData;
            int newCount = bannerAdapter.getItemCount();
            // Moving from one row to one row reports a change at 0, and moving from zero rows to
            // one reports an insert at 0.
            if (oldCount == newCount) {
                bannerAdapter.notifyItemChanged(0);
            } else if (newCount == 0) {
                bannerAdapter.notifyItemRemoved(0);
            } else {
                bannerAdapter.notifyItemInserted(0);
            }
        }
        //取消重复
        if (response != null && CollectionUtils2.isNotEmpty(response.data) && (this.pageNumber == 0 || isRefresh)) {
            // Clearing first means nothing on a fresh first page is filtered out against ids from
            // the list being replaced.
            idSet.clear();
            // The JSON round trip builds a separate DiscoverResponse, so removing an item below
            // does not change the response object that was passed in.
            String jsonString = JSON.toJSONString(response);
            DiscoverResponse copyResponse = JSON.parseObject(jsonString, DiscoverResponse.class);
            //首条数据单独交给 feedAdapter 展示
            List<DiscoverResponse.FeedItem> fixedData = new ArrayList<>(1);
            // data was checked non-empty above. For a 20-item page, item 0 goes to feedAdapter and
            // the other 19 go to the main list.
            fixedData.add(copyResponse.data.remove(0));
            feedAdapter.setData(fixedData);

            // Keeps the page count in step with the one item moved to feedAdapter.
            copyResponse.itemsCountPerPage--;
            super.handleResult(removeSeen(copyResponse, thisIdSet), isRefresh);
        } else {
            // This branch handles later pages and pages with no data; they are filtered against
            // the previous page's ids without detaching an item.
            super.handleResult(removeSeen(response, thisIdSet), isRefresh);
        }
    }

    /**
     * 去除重复的数据
     * @param response 数据
     * @param thisIdSet 标记
     * @return 去重后的数据
     */
    public final DiscoverResponse removeSeen(DiscoverResponse response, HashSet<Integer> thisIdSet) {
        // A null response or list is returned as is, and idSet keeps its previous contents.
        if (response == null || response.data == null) {
            return response;
        }
        // After a removal, i steps back so the element shifted into slot i is checked too. With
        // ids [5, 7, 5] and idSet {5}, both 5s are dropped, 7 is kept, and itemsCountPerPage falls
        // by 2. Null entries stay in the list and add no id.
        for (int i = 0; i < response.data.size(); i++) {
            if (response.data.get(i) != null) {
                if (idSet.contains(response.data.get(i).id)) {
                    response.data.remove(i);
                    response.itemsCountPerPage--;
                    i--;
                } else {
                    thisIdSet.add(response.data.get(i).id);
                }
            }
        }
        // The set is replaced rather than merged, so older pages' ids are forgotten.
        idSet = thisIdSet;
        return response;
    }
    public void bindFeedItem(BaseViewHolder holder, DiscoverResponse.FeedItem item) {
        holder.itemView.setTag(item);
        // When the JSON lacks a size, the defaults 90 and 120 give a 0.75 width-to-height ratio.
        holder.findDraweeView(R.id.yo).setAspectRatio((float)item.imageWidth/item.imageHeight);
        ImageLoader.loadAnimated(holder.findDraweeView(R.id.yo), item.imageUrl, true);

        // A card with a title rounds only its top corners, while a card without one rounds all
        // four corners.
        if(StringUtils2.isNotEmpty(item.title)){
            holder.findCachedView(R.id.z2).setVisibility(View.VISIBLE);
            holder.findTextView(R.id.za).setVisibility(View.VISIBLE);
            holder.findTextView(R.id.za).setText(item.title);

            //设置上圆角
            RCRelativeLayout relativeLayout = (RCRelativeLayout) holder.findCachedView(R.id.yp);
            // Zeroing the all-corner radius first clears the value a recycled holder may still
            // carry from an untitled item.
            relativeLayout.setRadius(0);
            relativeLayout.setTopLeftRadius(cornerRadius);
            relativeLayout.setTopRightRadius(cornerRadius);
        }else {
            holder.findCachedView(R.id.z2).setVisibility(View.GONE);
            holder.findTextView(R.id.za).setVisibility(View.GONE);
            //设置所有圆角
            RCRelativeLayout relativeLayout = (RCRelativeLayout) holder.findCachedView(R.id.yp);
            relativeLayout.setRadius(cornerRadius);
        }

        if(StringUtils2.isNotEmpty(item.subtitle)){
            holder.findTextView(R.id.z7).setText(item.subtitle);
            holder.findTextView(R.id.z7).setVisibility(View.VISIBLE);
        } else {
            holder.findTextView(R.id.z7).setVisibility(View.GONE);
        }

        // Types 4 and 5 show an extra image chosen by SplitUtils from the type; any other type
        // hides it.
        if (item.type == 5 || item.type == 4){
            holder.findCachedView(R.id.zd).setVisibility(View.VISIBLE);
            ImageView imageView = holder.findImageView(R.id.zd);
            imageView.setImageResource(SplitUtils.createByType(item.type).getSubtitleRes());
        } else {
            holder.findCachedView(R.id.zd).setVisibility(View.GONE);
        }

        // Only the first icon title is shown, and the icon, text and container are hidden together
        // when there are none.
        if (CollectionUtils2.isNotEmpty(item.iconTitles)){
            holder.findDraweeView(R.id.yc).setVisibility(View.VISIBLE);
            holder.findTextView(R.id.yd).setVisibility(View.VISIBLE);
            holder.findCachedView(R.id.yb).setVisibility(View.VISIBLE);
            holder.findDraweeView(R.id.yc).setImageURI(item.iconTitles.get(0).iconUrl);
            holder.findTextView(R.id.yd).setText(item.iconTitles.get(0).formatValue);
        } else {
            holder.findDraweeView(R.id.yc).setVisibility(View.GONE);
            holder.findTextView(R.id.yd).setVisibility(View.GONE);
            holder.findCachedView(R.id.yb).setVisibility(View.GONE);
        }

        // Only the first label is used. It is shown as an image when it has an imageUrl and as a
        // coloured text badge otherwise.
        if(CollectionUtils2.isNotEmpty(item.labels)){
            BadgeInfo text = item.labels.get(0);
            if(StringUtils2.isNotEmpty(text.imageUrl)) {
                holder.findCachedView(R.id.yt).setVisibility(View.VISIBLE);
                holder.findCachedView(R.id.yu).setVisibility(View.GONE);
                ImageLoader.loadAnimated(holder.findDraweeView(R.id.yt), text.imageUrl, true);
                // A label with zero height uses a fixed 77:18 ratio instead of dividing by zero.
                if (text.height == 0){
                    holder.findDraweeView(R.id.yt).setAspectRatio((float) 77/18);
                } else {
                    holder.findDraweeView(R.id.yt).setAspectRatio((float) text.width / text.height);
                }
            } else {
                holder.findCachedView(R.id.yt).setVisibility(View.GONE);
                holder.findCachedView(R.id.yu).setVisibility(View.VISIBLE);
                holder.findTextView(R.id.yu).setText(text.title);
                int fontColor = ReaderTextUtils.Companion.parseColorOrDefault(text.fontColor,
                    holder.getContext2().getResources().getColor(R.color.me)); //设置文字颜色
                holder.findTextView(R.id.yu).setTextColor(fontColor);
                //设置背景色
                GradientDrawable gd = (GradientDrawable) holder.findCachedView(R.id.yu).getBackground();
                // The text view's existing background is reused when present; a new rounded
                // drawable is made only when there is none.
                if (gd == null) {
                    gd = new GradientDrawable();
                    gd.setCornerRadius(holder.getContext2().getResources().getDimension(R.dimen.ds));
                }
                // Without a background colour the badge has a transparent fill and a 1px outline
                // in the text colour. With one, it is filled and the outline is removed, which
                // also clears an outline left by a recycled holder.
                if (StringUtils2.isEmpty(text.backgroundColor)) {
                    gd.setColor(0);
                    gd.setStroke(1, fontColor);
                } else {
                    // A colour that fails to parse falls back to 0, a transparent fill.
                    int argb = ReaderTextUtils.Companion.parseColorOrDefault(text.backgroundColor, 0);
                    gd.setColor(argb);
                    gd.setStroke(0, 0);
                }
                holder.findTextView(R.id.yu).setBackground(gd);
            }
        } else {
            holder.findCachedView(R.id.yt).setVisibility(View.GONE);
            holder.findCachedView(R.id.yu).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the single first item detached in handleResult. It uses the outer adapter's card
     * layout and binding, including its cornerRadius.
     */
    public final class FeedAdapter extends BaseListAdapter2 {

        @Override
        public void bindItem(BaseViewHolder holder, Object item, int position) {
            // Unlike bindItem, a null item throws here instead of being skipped.
            DiscoverResponse.FeedItem myItem = (DiscoverResponse.FeedItem) Objects.requireNonNull(item);
            DiscoverAdapter.this.bindFeedItem(holder, myItem);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // createItem also sets the click dispatcher and refreshes cornerRadius on the outer
            // adapter.
            return DiscoverAdapter.this.createItem(viewGroup);
        }

        @Override
        public int getItemViewType(int position) {
            return 3;
        }
    }
}
