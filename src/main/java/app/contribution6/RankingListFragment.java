/*
 * Fragment that shows quick words from the activity-shared EditViewModel as a four-column grid.
 * onCreateView inflates the layout, finds the grid and empty view, and observes shortWords with
 * ChangeObserver case 0. On each emission that observer builds a ShortWordAdapter or shows the
 * empty view. Each bound word cell shows short_word and gets a click listener tied to the adapter
 * and that word.
 */
package app.contribution6;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import app.paging2.BaseListAdapter2;
import app.paging2.BaseViewHolder;
import app.comment.BaseFragment;
import app.contribution3.EditViewModel;
import app.click2.ActionClickListener;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import api.writing.QuickWordConfig;
import app.core.ViewUtils;

public class RankingListFragment extends BaseFragment {
    public static final int defaultValue;

    static {
        defaultValue = 0;
    }

    public View emptyView;
    public RecyclerView recyclerView;
    public EditViewModel viewModel;

    /**
     * Binds QuickWord items, and its listener field is set by the observer that creates it.
     */
    public static class ShortWordAdapter extends BaseListAdapter2 {
        public ItemClickListener listener;

        public ShortWordAdapter() {}

        public interface ItemClickListener {}

        public static class WordViewHolder extends BaseViewHolder {
            public MTypefaceTextView wordText;

            public WordViewHolder(final View view) {
                super(view);
                this.wordText = (MTypefaceTextView) view.findViewById(R.id.at2);
            }
        }

        @Override
        public void bindItem(final BaseViewHolder viewHolder, final Object item, final int pos) {
            QuickWordConfig.QuickWord word = (QuickWordConfig.QuickWord) item;
            WordViewHolder wordViewHolder = (WordViewHolder) viewHolder;
            wordViewHolder.wordText.setText(word.short_word);
            // ActionClickListener here is the imported app.click2 class, because a single-type
            // import wins over this package's own class of the same name. A new listener is made
            // on each bind.
            wordViewHolder.wordText.setOnClickListener(new ActionClickListener(this, word, 2));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return new WordViewHolder(ViewUtils.inflateView(parent, R.layout.lv, parent, false));
        }
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(R.layout.lm, viewGroup, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.bwc);
        this.emptyView = inflate.findViewById(R.id.b4_);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Taken from the activity's store, so other fragments of the same activity share this
            // EditViewModel and its shortWords data.
            this.viewModel = new ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication())).get(EditViewModel.class);
        }
        EditViewModel editViewModel = this.viewModel;
        // Without an activity nothing is observed, and the grid and empty view keep their layout
        // defaults.
        if (editViewModel != null) {
            FragmentActivity ownerActivity = getActivity();
            if (ownerActivity != null) {
                // Uses the view, not the activity, as lifecycle owner, so updates stop arriving
                // once this fragment's view is destroyed.
                editViewModel.shortWords.observe(getViewLifecycleOwner(), new ChangeObserver(this, 0));
            }
        }
        return inflate;
    }
}
