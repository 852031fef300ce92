/*
 * Lists the languages from LanguageManager in an AdapterView and marks the row whose code equals
 * selected. The codes and their display names are kept in parallel arrays, filled once in the
 * constructor.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.util2.LanguageManager;

public class LanguageListAdapter extends BaseAdapter {
  public Context context;
  public String[] names;
  public String[] codes;
  /**
   * Must be set before the first getView, since it is compared with equals and a null value
   * throws.
   */
  public String selected;

  public LanguageListAdapter(Context context) {
    this.context = context;
    codes = LanguageManager.getSupportedLanguages(context);
    names = new String[codes.length];
    for (int i = 0; i < codes.length; i++) {
      names[i] = LanguageManager.getLanguageName(context, codes[i]);
    }
  }

  @Override
  public int getCount() {
    return names.length;
  }

  @Override
  public Object getItem(int position) {
    // The item and its id are not provided, so callers have to use the position.
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      // With a null root, the layout's own root layout attributes are not applied.
      convertView = LayoutInflater.from(context).inflate(R.layout.aim, null);
    }

    final TextView titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
    titleTextView.setText(names[position]);

    final TextView capView = (TextView) convertView.findViewById(R.id.cap);
    String code = codes[position];
    // Both states are set on every bind because convertView may come from another row.
    capView.setVisibility(selected.equals(code) ? View.VISIBLE : View.GONE);

    return convertView;
  }

}
