/*
 * Shows a FloatPanel read from the "discover_panel" argument as a dialog pinned to the bottom of
 * the screen. The dialog holds a horizontal list of panel items and a title, plus a quote block
 * bound by RewardHelper for panels of type 1. onCreate must run before bindView so the panel is
 * set, and onStart then makes the window full width with its height wrapping the content.
 */
package app.discover3;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.adapters.ClickDispatcher;
import app.content4.RewardHelper;
import app.dialog2.BaseFragmentDialog;
import app.feed.model.FloatPanel;
import app.panel.PanelAdapter;
import app.splitinstall.SplitUtils;

public class DiscoverPanelDialog extends BaseFragmentDialog implements View.OnClickListener {
    public static final int DEFAULT_TYPE = 0;

    /**
     * Read from the arguments in onCreate; null when the dialog has no arguments.
     */
    public FloatPanel panel;

    @Override
    public int getLayoutId() {
        return R.layout.u0;
    }

    @Override
    public void bindView(View contentView) {
        final RecyclerView recyclerView = contentView.findViewById(R.id.bsf);
        final TextView panelTitle = contentView.findViewById(R.id.bjl);
        // Clicks on this view go to a ClickDispatcher created with this dialog and code 15.
        contentView.findViewById(R.id.chy).setOnClickListener(new ClickDispatcher(this, 15));
        final PanelAdapter panelAdapter = new PanelAdapter(this);
        recyclerView.setAdapter(panelAdapter);
        // Panel items scroll horizontally in one row.
        recyclerView.setLayoutManager(new LinearLayoutManager(contentView.getContext(), RecyclerView.HORIZONTAL, false));
        SplitUtils.checkParameterNotNull(panel, "data");
        // The adapter gets the panel before the redraw, so the first layout already shows the
        // items.
        panelAdapter.setPanelData(panel);
        panelAdapter.notifyDataSetChanged();
        // Only type 1 panels fill the quote views; for other types those views stay as inflated.
        if (panel != null && panel.type == 1) {
            RewardHelper.bindQuote(contentView.findViewById(R.id.iz), (SimpleDraweeView) contentView.findViewById(R.id.ix), (SimpleDraweeView) contentView.findViewById(R.id.iw), (TextView) contentView.findViewById(R.id.cby), (TextView) contentView.findViewById(R.id.c7k));
        }
        panelTitle.setText(panel.panelTitle);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Gravity BOTTOM pins the dialog window to the lower edge of the screen.
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            panel = (FloatPanel) getArguments().getSerializable("discover_panel");
        }
    }

    /**
     * Empty; the only click set in bindView goes to the ClickDispatcher.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The size is set in onStart, once the dialog window exists, so the width spans the screen
        // and the height fits the content.
        getDialog().getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
