package search;

import android.view.View;

import java.util.List;
import java.util.Map;

import app.buffer.CollectionUtils2;
import network.ApiClient;
import searchwords.HotWordsResult;

@SuppressWarnings("rawtypes")
public class HotWordsCallback extends ApiClient.ObjectListener {
    public final SearchHomeFragment fragment;

    public HotWordsCallback(SearchHomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * A null or empty word list leaves the previous hot words and layout visibility unchanged. The
     * layout is shown only while hotWordsHidden is false, and the adapter receives this callback,
     * not the fragment.
     */
    @Override
    public void onSuccess(Object result, int code, Map headers) {
        HotWordsResult hotWordsResult = (HotWordsResult) result;
        if (CollectionUtils2.isNotEmpty(hotWordsResult.words)) {
            SearchHomeFragment fragment = this.fragment;
            List words = fragment.hotWords = hotWordsResult.words;
            fragment.hotWordsView.setAdapter(new HotWordsAdapter(this, words));
            SearchHomeFragment current = this.fragment;
            if (!current.hotWordsHidden) {
                current.hotWordsLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
