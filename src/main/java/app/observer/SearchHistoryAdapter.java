/*
 * Tag adapter that renders each history keyword as a text view inflated from layout ak7.
 */
package app.observer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.toon.novel.ease.R;

import java.util.List;

import androidx.fragment.app.Fragment;
import mobi.renvitec.widget.layout.TagFlowLayout;

public class SearchHistoryAdapter extends TagFlowLayout.Adapter<String> {
  /**
   * Each call inflates a new view without a parent and sets its text to the string at position i
   * in items.
   */
  @Override
  public View getView(int i, ViewGroup viewGroup) {
    TextView textView =
        (TextView)
            LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ak7, null);

    String s = this.items.get(i);
    textView.setText(s);
    return textView;
  }

  public SearchHistoryAdapter(Fragment searchFragment, List list) {
    super(list);
  }
}
