/*
 * Tag adapter that renders suggested words as text views inflated from layout ak7.
 */
package app.observer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.toon.novel.ease.R;

import java.util.List;

import app.search3.SuggestResponse;
import mobi.renvitec.widget.layout.TagFlowLayout;

public class SearchTagAdapter extends TagFlowLayout.Adapter<SuggestResponse.Word> {
  /**
   * Each call inflates a new view, shows the Word's word text and stores the whole Word as the
   * view's tag, so it can be read back with getTag.
   */
  @Override
  public View getView(int i, ViewGroup parent) {
    TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.ak7, null);
    tv.setText(this.items.get(i).word);
    tv.setTag(this.items.get(i));
    return tv;
  }

  public SearchTagAdapter(HotWordsBinder hotWordsBinder, List list) {
    super(list);
  }
}
