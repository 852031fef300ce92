/*
 * Supplies TagFlowLayout with one TextView per SuggestResponse.Word, showing that item's word
 * text.
 */
package app.observer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.toon.novel.ease.R;

import java.util.List;

import mobi.renvitec.widget.layout.TagFlowLayout;
import app.search3.SuggestResponse;
import search.HotWordsCallback;

public class HistoryTagAdapter extends TagFlowLayout.Adapter<SuggestResponse.Word> {
    public HistoryTagAdapter(HotWordsCallback holder, List<SuggestResponse.Word> list) {
        super(list);
    }

    @Override
    public View getView(int i, ViewGroup viewGroup) {
        // The view is inflated with a null parent, so layout params on the layout's root element
        // are not applied.
        TextView textView = (TextView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ak7, (ViewGroup) null);
        textView.setText(this.items.get(i).word);
        // The whole Word object is set as the view's tag, so code holding the view can read the
        // item back.
        textView.setTag(this.items.get(i));
        return textView;
    }
}
