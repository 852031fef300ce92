/*
 * Shows the outlines of one piece of content in a RecyclerView fed by OutlineViewModel; the
 * content id comes from the contentId query parameter of the launch URI. onCreate sets the view
 * model's contentId, builds the title bar through FeedItemBinder, and wires the adapter and the
 * observers before calling loadOutlines, so the first results already have observers to reach.
 * Each new outline list replaces the adapter's items and is reported as an event along with its
 * size. Any result code 1002 that comes back triggers a reload.
 */
package renvitec.mobi.contribution.acitvity;

import androidx.core.content.ContextCompat;
import app.buffer.CollectionUtils2;
import app.common.CommonUtils;
import mobi.renvitec.common.event.EventReporter;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DispatchCallback;

import app.click.ClickDispatcher;

import app.contribution3.OutlineViewModel;

import app.editor.FeedItemBinder;

import app.nav.PageInfoHolder;

import app.ui3.AuthorWordsAdapter;

import android.text.TextUtils;
import app.ui.popup.ToastCompat;
import com.toon.novel.ease.R;

import belnotra.BasePageActivity;

public class ContributionOutlineListActivity extends BasePageActivity {
    public static final int FLAGS = 0;

    public static final int DEFAULT_FLAG = 0;
    /**
     * Stays 0 when the launch URI carries no usable contentId.
     */
    public long contentId;
    public OutlineViewModel viewModel;
    public AuthorWordsAdapter outlineAdapter;
    public FeedItemBinder alertDialog;
    public View backView;
    public View loadingView;
    public TextView countView;
    /**
     * Holds the latest value emitted by errorData; null until it emits.
     */
    public String outlineText;

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "写作大纲页";
        return pageInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_);
        final Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                String contentIdStr = data.getQueryParameter("contentId");
                if (contentIdStr != null) {
                    // A non-numeric value or an absent parameter leaves
                    // contentId at 0.
                    try {
                        contentId = Long.parseLong(contentIdStr);
                    } catch (NumberFormatException e) {
                        contentId = 0;
                    }
                }
            }
        }
        viewModel = new ViewModelProvider(this).get(OutlineViewModel.class);
        // Set before loadOutlines runs, so the id is in place when loading starts.
        viewModel.contentId = contentId;
        final View decorView = getWindow().getDecorView();
        final FeedItemBinder.FeedItemModel itemModel = new FeedItemBinder.FeedItemModel(decorView);
        itemModel.leftText = getString(R.string.ae7);
        itemModel.titleText = getString(R.string.px);
        itemModel.actionText = getString(R.string.a2a);
        itemModel.actionTextColor = R.color.lt;
        itemModel.secondActionText = getString(R.string.aan);
        itemModel.leftClickListener = v -> finish();
        itemModel.actionClickListener = v -> {
            // Switches the list in and out of edit mode.
            viewModel.setEditable(!viewModel.canEdit);
            // notifyDataSetChanged rebinds every visible row after the mode flips.
            outlineAdapter.notifyDataSetChanged();
        };
        itemModel.secondActionClickListener = new ClickDispatcher(this, 8);
        alertDialog = new FeedItemBinder(decorView, itemModel, null);
        RecyclerView listView = findViewById(R.id.bw3);
        listView.setLayoutManager(new LinearLayoutManager(this));
        outlineAdapter = new AuthorWordsAdapter();
        listView.setAdapter(outlineAdapter);
        outlineAdapter.callback = new DispatchCallback(this, 6);
        backView = findViewById(R.id.np);
        loadingView = findViewById(R.id.cgh);
        countView = findViewById(R.id.chb);

        backView.setOnClickListener(v -> finish());

        viewModel.getLoading().observe(this, new DispatchCallback(this, 3));
        viewModel.outlinesData.observe(this, list -> {
            // The event goes out on every emission, on the first load and on reloads alike, with
            // outline_amount set to the list's size; for example, 3 outlines give 3.
            Bundle bundle = CommonUtils.INSTANCE.createContentBundle(contentId);
            bundle.putInt("outline_amount", list.size());
            EventReporter.report(this, "contribution_outline_click_add_new", bundle);
            // A list already showing items is only updated; the first load also sets up the
            // colours and the views.
            if (!CollectionUtils2.isNotEmpty(outlineAdapter.getItems())) {
                backView.setBackgroundColor(ContextCompat.getColor(this, R.color.qi));
                loadingView.setVisibility(View.VISIBLE);
                countView.setText(getString(R.string.oc));
                countView.setTextColor(ContextCompat.getColor(this, R.color.o4));
            }
            outlineAdapter.setItems(list);
        });
        // The list's help link (help_url), which the help action opens.
        viewModel.errorData.observe(this, helpUrl -> outlineText = helpUrl);

        // Called only after all three observers are registered.
        viewModel.loadOutlines();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so a 1002 from any screen started here reloads the
        // list.
        if (resultCode == 1002) {
            viewModel.loadOutlines();
        }
    }
}
