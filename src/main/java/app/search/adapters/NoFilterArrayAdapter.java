/*
 * ArrayAdapter whose filter does nothing, so a filtering view such as an AutoCompleteTextView
 * leaves the adapter's items unchanged as the user types.
 */
package app.search.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

public class NoFilterArrayAdapter<T> extends ArrayAdapter<T> {
    public NoFilterArrayAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override // android.widget.ArrayAdapter, android.widget.Filterable
    public Filter getFilter() {
        return new Filter() {
            @Override // android.widget.Filter
            public FilterResults performFiltering(CharSequence charSequence) {
                // Returning null yields no filter results.
                return null;
            }

            @Override // android.widget.Filter
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            }
        };
    }
}
