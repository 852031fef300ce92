/*
 * Item click handler for LanguageSelectDialog's list; it marks the tapped language as selected in
 * the dialog's adapter and redraws the list.
 */
package app.dialog2;

import android.view.View;
import android.widget.AdapterView;

import app.adapter.LanguageListAdapter;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final LanguageSelectDialog dialog;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        LanguageSelectDialog languageSelectDialog = this.dialog;
        LanguageListAdapter languageListAdapter = languageSelectDialog.adapter;
        // Clicks before the adapter exists, or past the end of names, are ignored; codes is read
        // at the same index, so it must be at least as long as names.
        if (languageListAdapter == null || position >= languageListAdapter.names.length) {
            return;
        }
        languageListAdapter.selected = languageListAdapter.codes[position];
        languageListAdapter.notifyDataSetChanged();
    }

    public ItemClickListener(LanguageSelectDialog dialog) {
        this.dialog = dialog;
    }
}
