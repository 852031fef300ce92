/*
 * Turns a suggestion response into SuggestionItem rows and shows each one with a holder that
 * matches its view type. setPageData maps the response and passes compact and a page label
 * ("discover" or "homepage"). onCreateViewHolder builds holders through a GiftItemAdapter.
 * getItemViewType and bindItem both cast the stored items to SuggestionItem.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import adapter.GiftItemAdapter;
import home.SuggestionItem;
import io.HomeSuggestionMapper;
import app.home.suggestion.SuggestionHolder;
import app.home.suggestion2.SuggestionResponse;
import app.paging2.BaseListAdapter2;
import app.paging2.BaseViewHolder;

public class FeedAdapter extends BaseListAdapter2 {
    public final boolean compact;

    public FeedAdapter(Fragment fragment, boolean discover, boolean compact) {
        this.discover = discover;
        this.compact = compact;
    }

    public final boolean discover;

    @Override
    public int getItemViewType(int position) {
        // The view type comes from each item, so the holders built below must match what the
        // mapper set.
        return ((SuggestionItem) items.get(position)).getViewType();
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object object, int position) {
        SuggestionItem model = (SuggestionItem) object;
        ((SuggestionHolder) holder).bind(model);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new GiftItemAdapter is made for each holder, built from the requested view type and
        // the compact flag.
        return new GiftItemAdapter(viewType, compact).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    public void setPageData(SuggestionResponse suggestionResponse) {
        // Replaces all items. The discover flag only picks the label string passed to the mapper.
        setItems(HomeSuggestionMapper.buildSuggestionItems(suggestionResponse, compact, discover ? "discover" : "homepage"));
    }
}
