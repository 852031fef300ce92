/*
 * Combines a banner section and a keyword topic list into one adapter, banner first. The keyword
 * constructor always adds the banner. The request constructor leaves the banner out when
 * hideBanner is true, and bannerAdapter then stays null.
 */
package app.discover;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.paging2.BaseViewHolder;
import app.paging2.CompositeAdapter;
import app.paging2.RemotePagingAdapter;

public class DiscoverHeaderAdapter extends CompositeAdapter<BaseViewHolder> {
    public BannerSection bannerAdapter;
    public KeywordTopicItem listAdapter;

    public DiscoverHeaderAdapter(String keyword) {
        List<RecyclerView.Adapter> tails = new ArrayList<>();
        tails.add(bannerAdapter = new BannerSection());
        tails.add(listAdapter = new KeywordTopicItem(keyword));
        setAdapters(tails);
    }

    public DiscoverHeaderAdapter(RemotePagingAdapter.ApiRequest model, boolean hideBanner) {
        List<RecyclerView.Adapter> tails = new ArrayList<>();
        if (!hideBanner) {
            tails.add(bannerAdapter = new BannerSection());
        }
        tails.add(listAdapter = new KeywordTopicItem(model));
        setAdapters(tails);
    }
}
