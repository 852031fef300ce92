/*
 * Lists CategoryItem titles, one row per entry, each with a checkbox view whose selected state is
 * read from selectedStates by row position. Rows are reused when Android passes a convertView, and
 * only the text and the selected state are set on each call.
 */
package app.ui3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.toon.novel.ease.R;

import api.writing.CategoryItem;
import app.buffer.CollectionUtils2;

import java.util.HashMap;
import java.util.List;

public class TitleSelectAdapter extends BaseAdapter {
    public boolean selectable;
    public int limit;
    public HashMap<Integer, Boolean> selectedStates;

    public List<CategoryItem> titles;

    public TitleSelectAdapter(boolean selectable, int limit) {
        this.selectable = selectable;
        this.limit = limit;
    }

    @Override
    public int getCount() {
        // A null or empty title list reports a count of 0, so getView is never asked for rows.
        return CollectionUtils2.isEmpty(titles) ? 0 : titles.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        if (convertView == null) {
            // Inflation only happens when no view is being reused, and it is done without a
            // parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.m6, null);
        }
        TextView titleTextView = convertView.findViewById(R.id.titleTextView);
        titleTextView.setText(titles.get(position).title);
        View checkBox = convertView.findViewById(R.id.cn3);
        // The Boolean is unboxed, so each shown position needs an entry in selectedStates; a
        // missing key gives null and throws NullPointerException.
        checkBox.setSelected(selectedStates.get(position));
        return convertView;
    }
}
