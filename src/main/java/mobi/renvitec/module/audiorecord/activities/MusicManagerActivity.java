/*
 * Lets the user pick a download item and hands its key back to the caller that started this
 * screen. onCreate builds a DetailViewModel over a repository of downloads and reads any keys
 * already chosen from the launch URI. It then requests media permissions and sets up two tab
 * pages, opening on the second page when the repository has no items. The select button reaches
 * onViewClicked, which turns the view model's current item into a PlaybackItem. It posts the item
 * only if its key is new, then finishes with a JSON list of keys as the result. onStop stops the
 * shared audio player.
 */
package mobi.renvitec.module.audiorecord.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayoutMediator;
import com.toon.novel.ease.R;

import belnotra.BasePageActivity;
import music.bgm.storage.BgmDownloadCache;
import app.buffer.CollectionUtils2;
import app.model2.DownloadListResponse;
import app.audio6.DownloadPrefs;
import app.comment.BaseFragment;
import handler.WorkerHelper;
import localstore.ItemRepository;
import app.cache4.MediaUtils;
import mobi.renvitec.module.audioplayer.AudioPlayerManager;
import mobi.renvitec.widget.tablayout.ThemeTabLayout;
import app.audio.playlist.AudioPlaylistFragment;
import app.audio.playlist.AudioWorkListFragment;
import app.audio3.DetailViewModel;
import app.audio3.ViewModelFactory;
import permission.PermissionCallback;
import app.permission.PermissionRequester2;
import playback.PlaybackItem;
import app.contribution3.TaskSupplier;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MusicManagerActivity extends BasePageActivity {
    public static final int DEFAULT_VALUE = 0;

    public ViewPager2 viewPager;
    public DetailViewModel viewModel;
    /**
     * Keys parsed from the launch URI's selectedMusics parameter; stays null when the URI or that
     * parameter is missing, and onViewClicked checks it to skip keys already chosen.
     */
    public List<String> selectedMusics;
    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The factory lets ViewModelProvider build DetailViewModel around this repository, and the
        // provider returns the same view model for this activity across configuration changes.
        ItemRepository itemRepository = ItemRepository.Companion.create(new BgmDownloadCache(DownloadPrefs.INSTANCE.getPrefs()));
        this.viewModel = new ViewModelProvider(this, new ViewModelFactory(itemRepository)).get(DetailViewModel.class);
        setContentView(R.layout.h6);

        this.titleView = findViewById(R.id.d4);
        TextView selectView = findViewById(R.id.xq);
        // Every click goes through onViewClicked, which acts only on this view's id.
        selectView.setOnClickListener(v -> onViewClicked(v));

        Uri uri = getIntent().getData();
        // For example, a parameter value of ["k1","k2"] gives a list holding k1 and k2.
        if (uri != null && uri.getQueryParameter("selectedMusics") != null) {
            selectedMusics = JSON.parseArray(uri.getQueryParameter("selectedMusics"), String.class);
        }

        // Both callbacks end the screen. The first handles a permission denied with no rationale
        // to show. The second fires when any grant result is nonzero, because
        // PackageManager.PERMISSION_GRANTED is 0.
        PermissionRequester2.requestPermissions(this, MediaUtils.getPermissions(), new PermissionCallback() {
            @Override
            public void onDeniedAndNotShow(String permission) {
                MusicManagerActivity.this.finish();
            }

            @Override
            public void onRequestPermissionsResult(String[] permissions,
                                                   int[] grantResults) {
                for (int grantResult : grantResults) {
                    if (grantResult != 0) {
                        MusicManagerActivity.this.finish();
                        // Returns after the first refusal so finish is called only once.
                        return;
                    }
                }
            }
        });

        viewPager = findViewById(R.id.d4v);
        // Array order sets tab order and must match the tabNames indexes below.
        BaseFragment[] fragments = new BaseFragment[2];
        fragments[0] = new AudioWorkListFragment();
        fragments[1] = new AudioPlaylistFragment();

        TabPagerAdapter adapter = new TabPagerAdapter(this, fragments);
        viewPager.setAdapter(adapter);

        ThemeTabLayout tabLayout = findViewById(R.id.cah);
        String[] tabNames = new String[2];
        tabNames[0] = getString(R.string.a0t);
        tabNames[1] = getString(R.string.en);
        // The mediator labels each tab with tabNames at the same position. attach needs the
        // pager's adapter already set, so the adapter is assigned first.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> tab.setText(tabNames[position]));
        mediator.attach();

        // Open the second tab when there is nothing in the first one
        Collection<?> items = viewModel.repository.getItems();
        if (items == null || items.isEmpty()) {
            viewPager.setCurrentItem(1);
        }

        // The title view is enabled only while the view model holds non-null data.
        viewModel.getData().observe(this, value -> titleView.setEnabled(value != null));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the shared player whenever this screen is no longer visible, so audio started here
        // does not keep playing.
        AudioPlayerManager.getInstance().stop();
    }

    public void onViewClicked(View v) {
        if (v.getId() == R.id.xq) {
            // The list ends up with zero or one element, since only the view model's current item
            // is used.
            DownloadListResponse.DownloadItem downloadItem = viewModel.getValue();
            ArrayList<DownloadListResponse.DownloadItem> downloadItems = new ArrayList<>();
            if (downloadItem != null) {
                downloadItems.add(downloadItem);
            }
            ArrayList<PlaybackItem> playbackItems = new ArrayList<>();
            ArrayList<String> newSelectMusics = new ArrayList<>();
            for (DownloadListResponse.DownloadItem item : downloadItems) {
                PlaybackItem playbackItem = new PlaybackItem();
                // The key comes from the item's url. It is always added to the returned list, but
                // the item joins playbackItems only when the key is not already in selectedMusics.
                newSelectMusics.add(playbackItem.key = CollectionUtils2.toKey(item.url));
                playbackItem.duration = item.duration;
                playbackItem.url = item.url;
                // The url is treated as a local file path; File.length gives 0 when no file exists
                // there.
                playbackItem.size = new File(playbackItem.url).length();
                playbackItem.title = item.title;
                playbackItem.imageUrl = item.imageUrl;
                if (!CollectionUtils2.contains(selectedMusics, playbackItem.key)) {
                    playbackItems.add(playbackItem);
                }
            }

            // Posts work only when at least one new item exists, so reselecting an already chosen
            // key sends nothing.
            if (!CollectionUtils2.isEmpty(playbackItems)) {
                WorkerHelper.instance.runOrPostOnMain(new TaskSupplier(playbackItems, 4));
            }

            Intent intent = new Intent();
            intent.putExtra("selectedMusics", JSON.toJSONString(newSelectMusics));
            // -1 is Activity.RESULT_OK. The extra holds a JSON array, for example ["k1"], or []
            // when the view model had no item.
            setResult(-1, intent);
            finish();
        }
    }

    /**
     * Hands out the prebuilt fragment instances by position, so the page count equals the array
     * length, which is 2 here.
     */
    public static final class TabPagerAdapter extends FragmentStateAdapter {
        public final BaseFragment[] audioWorkListFragments;

        public TabPagerAdapter(FragmentActivity activity, BaseFragment[] mFragments) {
            super(activity);
            this.audioWorkListFragments = mFragments;
        }

        @Override
        public Fragment createFragment(int i) {
            return this.audioWorkListFragments[i];
        }

        @Override
        public int getItemCount() {
            return this.audioWorkListFragments.length;
        }
    }
}
