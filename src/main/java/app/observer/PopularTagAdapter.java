/*
 * Supplies a TagFlowLayout with a newly inflated TextView for each string in its list, each
 * showing its string.
 */
package app.observer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.toon.novel.ease.R;

import java.util.List;

import mobi.renvitec.widget.layout.TagFlowLayout;
import renvitec.function.search.fragment.SearchFragment;

public class PopularTagAdapter extends TagFlowLayout.Adapter<String> {

    public PopularTagAdapter(SearchFragment searchPage, List<String> list) {
        super(list);
    }

    @Override
    public View getView(int position, ViewGroup viewGroup) {
        // The layout's root must be a TextView for this cast. Because the parent passed is null,
        // the root's layout_ attributes in the XML are not turned into layout params.
        TextView textView = (TextView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ak7, null);
        textView.setText(this.items.get(position));
        return textView;
    }
}
