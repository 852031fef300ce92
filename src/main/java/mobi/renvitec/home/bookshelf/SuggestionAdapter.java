/*
 * Shows a single recommendation row with up to three slots, each holding a cover image, a title
 * and a type icon from a SuggestionBlock. getItemCount reports one row only when suggestion has
 * data, so binding can read suggestion.data without null checks. Each bound item is logged as
 * shown and stored as its slot's tag. onClick reads that tag back, sets the placement and hands
 * the item to SuggestionNavigator.
 */
package mobi.renvitec.home.bookshelf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import android.view.LayoutInflater;
import app.paging2.BaseViewHolder;
import app.splitinstall.SplitUtils;
import app.dialog4.ViewExtensionsKt;

import java.util.List;

import mobi.renvitec.common.event.CommonSuggestionEventLogger;
import mobi.renvitec.common.views.MTSimpleDraweeView;

public class SuggestionAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Set from outside; the adapter shows nothing until it holds a non-empty data list.
     */
    public SuggestionBlock suggestion;

    /**
     * The type argument is not stored.
     */
    public SuggestionAdapter(int type) {}

    @Override
    public int getItemCount() {
        if (suggestion != null && suggestion.data != null && suggestion.data.size() > 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        BaseViewHolder holder = (BaseViewHolder) vh;
        List<SuggestionBlock.SuggestionItem> dataList = suggestion.data;
        ViewGroup suggestion0 = (ViewGroup) holder.findCachedView(R.id.c8g);
        ViewGroup suggestion1 = (ViewGroup) holder.findCachedView(R.id.c8h);
        ViewGroup suggestion2 = (ViewGroup) holder.findCachedView(R.id.c8i);
        // Every slot starts hidden but keeps its space, so with two items the third slot stays
        // invisible and the row layout stays fixed.
        suggestion0.setVisibility(View.INVISIBLE);
        suggestion1.setVisibility(View.INVISIBLE);
        suggestion2.setVisibility(View.INVISIBLE);
        ViewExtensionsKt.setDebouncedClickListener(suggestion0, this);
        ViewExtensionsKt.setDebouncedClickListener(suggestion1, this);
        ViewExtensionsKt.setDebouncedClickListener(suggestion2, this);
        int pos = 0;
        // Items go to slots by index modulo three; with four items, the fourth lands in slot 0 and
        // replaces the first item's content and tag.
        for (SuggestionBlock.SuggestionItem item : dataList) {
            // A show event is logged for every item in the list, including any beyond three.
            CommonSuggestionEventLogger.logShow(new CommonSuggestionEventLogger.LogFields(null,
                    "书柜底部推荐", item.clickUrl, item.trackId));
            switch (pos % 3) {
                case 0:
                    ((MTSimpleDraweeView) holder.findCachedView(R.id.aq2)).setImageURI(item.imageUrl);
                    ((TextView) holder.findCachedView(R.id.cbq)).setText(item.title);
                    ImageView imageView = (ImageView) holder.findCachedView(R.id.c7z);
                    // The type icon comes from the link object that SplitUtils builds for the
                    // item's type.
                    imageView.setImageResource(SplitUtils.createByType(item.type).getSubtitleRes());
                    suggestion0.setVisibility(View.VISIBLE);
                    suggestion0.setTag(item);
                    break;
                case 1:
                    ((MTSimpleDraweeView) holder.findCachedView(R.id.aq4)).setImageURI(item.imageUrl);
                    ((TextView) holder.findCachedView(R.id.cbs)).setText(item.title);
                    suggestion1.setVisibility(View.VISIBLE);
                    suggestion1.setTag(item);
                    ImageView imageView1 = (ImageView) holder.findCachedView(R.id.c80);
                    imageView1.setImageResource(SplitUtils.createByType(item.type).getSubtitleRes());
                    break;
                default:
                    suggestion2.setTag(item);
                    ((MTSimpleDraweeView) holder.findCachedView(R.id.aq6)).setImageURI(item.imageUrl);
                    ((TextView) holder.findCachedView(R.id.cbt)).setText(item.title);
                    suggestion2.setVisibility(View.VISIBLE);
                    suggestion2.setTag(item);
                    ImageView imageView2 = (ImageView) holder.findCachedView(R.id.c81);
                    imageView2.setImageResource(SplitUtils.createByType(item.type).getSubtitleRes());
                    break;
            }
            pos++;
        }
    }

    @Override
    public void onClick(View v) {
        // Only slots bound with an item carry a tag, and a click opens the item only when it has a
        // click URL.
        if (v.getTag() instanceof SuggestionBlock.SuggestionItem) {
            SuggestionBlock.SuggestionItem suggestionItem = (SuggestionBlock.SuggestionItem) v.getTag();
            if (suggestionItem != null && suggestionItem.clickUrl != null) {
                // The placement is set before navigating, because the navigator reads it into the
                // URL and the click log.
                suggestionItem.placement = "书柜底部推荐";
                SuggestionBlock.SuggestionNavigator.openSuggestion(v.getContext(), suggestionItem);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.i_, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // A single fixed view type, since the adapter has only one kind of row.
        return 101;
    }

}
