/*
 * Supplies the row view for each search result in a ContentCardAdapter. It reuses a recycled view
 * when one is given and fills it through ListItemBinder.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.toon.novel.ease.R;

import java.util.Map;

import app.feed4.ContentCardAdapter;
import app.fiction.model.SearchResponse;
import app.topic.ListItemBinder;

public class GridItemAdapter extends ContentCardAdapter {

    public GridItemAdapter(Context context, Map<String, String> map) {
        super(context, map);
    }

    @Override
    public View getItemView(Context context, int position, View convertView, SearchResponse.SearchResultItem item) {
        if (convertView == null) {
            // A new row is inflated with no parent only when there is no view to recycle.
            convertView = LayoutInflater.from(context).inflate(R.layout.ank, null);
        }
        // Binding runs for both new and recycled views, so no field keeps data from an earlier
        // item.
        ListItemBinder.INSTANCE.bind(convertView, item);
        return convertView;
    }
}
