/*
 * A bottom-anchored dialog that shows a titled, horizontal strip of suggestion items taken from a
 * `PanelCard`. The card arrives as a Serializable argument read in `onCreate`, and `bindView`
 * fills the list and title from it, so `bindView` needs that argument to have been present.
 * `onStart` stretches the window to full width with height wrapping its content.
 */
package app.discover2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.click3.ClickDispatcher;
import app.dialog2.BaseFragmentDialog;
import app.discover.SuggestionAdapter;

import com.toon.novel.ease.R;

import feedmodel.PanelCard;

public class DiscoverPanelDialog extends BaseFragmentDialog implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    public PanelCard panel;

    @Override // app.dialog2.BaseFragmentDialog
    public void bindView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.bsf);
        TextView textView = (TextView) view.findViewById(R.id.bjl);
        view.findViewById(R.id.chy).setOnClickListener(new ClickDispatcher(this, 18));
        SuggestionAdapter suggestionAdapter = new SuggestionAdapter(this);
        recyclerView.setAdapter(suggestionAdapter);
        // Orientation 0 is horizontal, and the items are not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), 0, false));
        // The adapter's list is replaced directly, so the full refresh that follows is needed to
        // draw it.
        suggestionAdapter.items = this.panel.panelItems;
        suggestionAdapter.notifyDataSetChanged();
        textView.setText(this.panel.panelTitle);
        // Gravity 80 is bottom; this is skipped when the dialog or its window is not yet
        // available.
        if (!(getDialog() == null || getDialog().getWindow() == null)) {
            getDialog().getWindow().setGravity(80);
        }
    }

    @Override // app.dialog2.BaseFragmentDialog
    public int getLayoutId() {
        return R.layout.u0;
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // `panel` stays null when no arguments are set, and `bindView` reads its fields
            // without a check.
            this.panel = (PanelCard) getArguments().getSerializable("discover_panel");
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        // -1 and -2 are match-parent width and wrap-content height.
        getDialog().getWindow().setLayout(-1, -2);
    }

    @Override
    public void onClick(View v) {
    }
}
