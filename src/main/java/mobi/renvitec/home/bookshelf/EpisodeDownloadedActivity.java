/*
 * Lists the downloaded episodes of one content item named by the launching intent's URI. The user
 * can pause or resume its downloads, open a related page, open an episode, or enter an edit mode
 * to check and delete episodes. onCreate parses the content id and type, builds the
 * DownloadListAdapter2 and wires the listeners, and onResume asks the adapter to refresh. Pause,
 * resume and partial removal are handed to DownloadManager2's executor as runnables and logged.
 * Edit mode is kept in the adapter's pendingReload flag, and the checked episodes live in its
 * checkedItems, which both onClick and the item listener read and change.
 */
package mobi.renvitec.home.bookshelf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.toon.novel.ease.R;

import belnotra.BasePageActivity;

import app.buffer.CollectionUtils2;
import app.download2.DownloadListAdapter2;
import app.nav.PageInfoHolder;
import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.splitinstall.SplitUtils;

import download5.DownloadManager2;
import download5.EpisodeTask;
import download5.PauseTask;
import download5.RemoveEpisodesRunnable;
import download5.ResumeTask;

import java.util.ArrayList;

import live.item.EpisodeLink;
import live.item.EpisodeLinkBase;

public class EpisodeDownloadedActivity extends BasePageActivity implements View.OnClickListener {

    /**
     * Created in onCreate only when the intent carries a URI; otherwise it stays null, which
     * onResume and onDestroy check for.
     */
    public DownloadListAdapter2 adapter;

    public ListView episodeList;

    /**
     * Its selected state means downloads are running: onCreate starts it selected, and each click
     * flips it after pausing or resuming.
     */
    public TextView pauseButton;

    public TextView actionButton;

    /**
     * normalBar and editBar are shown one at a time and swapped whenever edit mode is toggled or
     * ended.
     */
    public View normalBar;

    public View editBar;

    public View selectAllView;

    public View deleteButton;

    public TextView selectAllText;

    public TextView editButton;

    public int contentType;

    /**
     * Parsed from the URI path and used as the key for pause, resume and the related-page URL.
     */
    public int contentId;

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "作品已下载章节列表";
        return pageInfo;
    }

    @Override
    public void attachReferrerExtras(Intent intent) {
        super.attachReferrerExtras(intent);
        // Pages opened from here carry read_type "download".
        intent.putExtra("read_type", "download");
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Acts on the state before the toggle: a selected button pauses, an unselected one
        // resumes, and the label switches to match.
        if (R.id.bl4 == viewId) {
            if (v.isSelected()) {
                pauseButton.setText(getResources().getString(R.string.a0p));
                DownloadManager2 downloadManager = DownloadManager2.getInstance();
                DownloadManager2.executor.execute(new PauseTask(downloadManager, this.contentId));
                Bundle bundle = new Bundle();
                bundle.putInt("contentId", this.contentId);
                downloadManager.logEvent("download_pause_tasks", bundle);
            } else {
                pauseButton.setText(getResources().getString(R.string.a0l));
                DownloadManager2 downloadManager = DownloadManager2.getInstance();
                DownloadManager2.executor.execute(new ResumeTask(downloadManager, this.contentId));
                Bundle bundle = new Bundle();
                bundle.putInt("contentId", this.contentId);
                downloadManager.logEvent("download_start_tasks", bundle);
            }
            v.setSelected(!v.isSelected());
        } else if (R.id.a8h == viewId) {

            Bundle bundle = new Bundle();
            // The related-page URL is the resource base plus "/contentId", with contentType as a
            // query parameter; for example, id 42 gives a path ending in "/42".
            bundle.putString("contentType", String.valueOf(this.contentType));
            String url = Router.buildUrlWithPath(getResources().getString(R.string.bi3),
                    "/" + this.contentId, bundle);
            UrlHandlerRouter.getInstance().openUrlWithCallback(this, url, null);
        } else if (R.id.c7e == viewId || v == this.editButton) {
            // pendingReload serves as the edit-mode flag. Flipping it redraws the rows and clears
            // all checks, then swaps the bars and the edit label.
            adapter.pendingReload = !adapter.pendingReload;
            adapter.notifyDataSetChanged();
            adapter.setAllChecked(false);
            normalBar.setVisibility(adapter.pendingReload ? View.GONE : View.VISIBLE);
            editBar.setVisibility(adapter.pendingReload ? View.VISIBLE : View.GONE);
            editButton.setText(adapter.pendingReload ? R.string.apj : R.string.a2a);
        } else if (R.id.a4p == viewId) {
            // Deletion removes either the whole content or only the checked episodes, then drops
            // those rows locally and leaves edit mode.
            ArrayList<Integer> episodeIds = new ArrayList<>(adapter.items.size());
            boolean allSelected = true;
            // Collects the checked ids and notes whether any item is unchecked. With no items,
            // allSelected stays true, so removeContent is called.
            for (int i = adapter.items.size() - 1; i >= 0; i--) {
                if (adapter.checkedItems.get(i)) {
                    episodeIds.add(((EpisodeTask) adapter.items.get(i)).episodeId);
                } else {
                    allSelected = false;
                }
            }
            // With every episode checked the whole content is removed at once
            if (allSelected) {
                DownloadManager2.getInstance().removeContent(adapter.contentId);
            } else {
                // Partial removal runs on the executor and logs the content id with the number of
                // removed episodes.
                DownloadManager2 downloadManager = DownloadManager2.getInstance();
                DownloadManager2.executor.execute(
                        new RemoveEpisodesRunnable(downloadManager, adapter.contentId, episodeIds));
                Bundle bundle = new Bundle();
                bundle.putInt("contentId", adapter.contentId);
                bundle.putInt("episodeCount", CollectionUtils2.size(episodeIds));
                downloadManager.logEvent("download_remove_tasks", bundle);
            }
            // Walks from the end so that removing a row never shifts the indices still to be
            // checked; for example, with checks at 1 and 3, row 3 goes first and row 1 is still at
            // index 1.
            int size = adapter.items.size();
            while (--size >= 0) {
                if (adapter.checkedItems.get(size)) {
                    adapter.items.remove(size);
                }
            }
            // Checks are cleared after the rows are gone, because their keys were indices into the
            // old list.
            adapter.checkedItems.clear();
            adapter.notifyDataSetChanged();
            adapter.pendingReload = false;
            normalBar.setVisibility(View.VISIBLE);
            editBar.setVisibility(View.GONE);
            editButton.setText(R.string.a2a);
        } else if (R.id.c0v == viewId) {
            // The label follows the new state: if all rows were checked they are now all unchecked
            // and ajl is shown, otherwise ajm is shown.
            boolean isAllChecked = adapter.isAllChecked();
            adapter.setAllChecked(!isAllChecked);
            adapter.notifyDataSetChanged();
            selectAllText.setText(isAllChecked ? R.string.ajl : R.string.ajm);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cv);
        this.episodeList = findViewById(R.id.b6e);
        this.pauseButton = findViewById(R.id.bl4);
        this.actionButton = findViewById(R.id.a8h);
        this.normalBar = findViewById(R.id.nh);
        this.editBar = findViewById(R.id.n8);
        this.selectAllView = findViewById(R.id.c0v);
        this.deleteButton = findViewById(R.id.a4p);
        this.selectAllText = findViewById(R.id.c0u);

        // The nav bar's subtitle view serves as the edit toggle; onClick matches it by reference
        // as well as by id.
        this.editButton = this.navBar.getSubTitleView();
        this.editButton.setOnClickListener(this);
        this.selectAllView.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            // The URI path holds the content id after a leading slash, so "/42" gives 42; a
            // missing or non-numeric contentType makes parseInt throw.
            this.contentId = Integer.parseInt(uri.getPath().substring(1));
            this.contentType = Integer.parseInt(uri.getQueryParameter("contentType"));
            this.titleView.setText(uri.getQueryParameter("contentTitle"));
            this.adapter = new DownloadListAdapter2(this, this.contentId);
            this.episodeList.setAdapter(this.adapter);
            // Starts in the running state with its matching label.
            this.pauseButton.setSelected(true);
            this.pauseButton.setText(getResources().getString(R.string.a0l));
            this.pauseButton.setOnClickListener(this);
            this.actionButton.setOnClickListener(this);
            this.episodeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    EpisodeTask episodeTask = adapter.getItem(position);
                    if (episodeTask == null) {
                        return;
                    }
                    // In edit mode a tap toggles the row's check mark and its checkedItems entry
                    // instead of opening the episode.
                    if (adapter.pendingReload) {
                        ImageView imageView = view.findViewById(R.id.sq);
                        if (imageView != null) {
                            imageView.setSelected(!imageView.isSelected());
                        }
                        // checkedItems is keyed by the list position minus one, which matches the
                        // item indices the delete branch reads.
                        if (adapter.checkedItems.get(position - 1)) {
                            adapter.checkedItems.delete(position - 1);
                        } else {
                            adapter.checkedItems.put(position - 1, true);
                        }
                        boolean isAllChecked = adapter.isAllChecked();
                        // Uses the same label rule as select-all: ajl while anything is unchecked,
                        // ajm when all rows are checked.
                        selectAllText.setText(!isAllChecked ? R.string.ajl : R.string.ajm);
                    } else {
                        // Outside edit mode, a tap builds a watch link for the episode with source
                        // 1, its weight and its title, and opens it.
                        EpisodeLink episodeLink = SplitUtils.createByType(contentType);
                        EpisodeLinkBase.WatchLinkBuilder builder = new EpisodeLinkBase.WatchLinkBuilder();
                        builder.contentId = episodeTask.contentId;
                        builder.episodeId = episodeTask.episodeId;
                        builder.putString("source", String.valueOf(1));
                        builder.setEpisodeWeight(episodeTask.weight);
                        builder.putString("episodeTitle", episodeTask.title);
                        // Assumes createByType returns an EpisodeLinkBase for this content type.
                        String url = ((EpisodeLinkBase) episodeLink).buildUrl(builder);
                        UrlHandlerRouter.getInstance().openUrlWithCallback(EpisodeDownloadedActivity.this, url, null);
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adapter != null) {
            // Reloads the adapter's data each time the page resumes; this is skipped when onCreate
            // built no adapter.
            this.adapter.refresh(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.adapter != null) {
            // Detaches the adapter's loadListener when the page is destroyed.
            this.adapter.loadListener = null;
        }
    }
}
