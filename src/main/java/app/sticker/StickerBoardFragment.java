/*
 * Builds the sticker board. A ViewPager2 holds one page per sticker package, with a TabLayout of
 * package icons, a "more" link and a shared background. The package list comes from
 * StickerRepository's stored copy, with an optional emoji group put in front. A network refresh is
 * also started, and it updates that store for later views. Page selections reach the listener
 * through PageChangeCallback.
 */
package app.sticker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.List;

import app.buffer.CollectionUtils2;
import app.util2.CallbackRegistry;
import content.sticker.PackageListResponse;
import app.imageopt.ImageOptimizer;

public class StickerBoardFragment extends Fragment {

    public static final int DEFAULT_ID = 0;

    public StickerAdapter.OnStickerActionListener listener;
    public ViewPager2 pager;
    public TabLayout tabs;
    public View moreView;
    public View bottomView;
    /**
     * This is evaluated once, when the fragment object is constructed.
     */
    public boolean resizeMode = ImageOptimizer.INSTANCE.canOptimize(ImageOptimizer.OptLevel.Resize);

    public static StickerBoardFragment newInstance(Context context, StickerAdapter.OnStickerActionListener onStickerActionListener, boolean z) {
        Bundle bundle = new Bundle();
        bundle.putInt("backgroundDrawableId", R.drawable.a9i);
        bundle.putBoolean("INCLUDE_EMOJI", z);
        StickerBoardFragment instance = (StickerBoardFragment) Fragment.instantiate(context, StickerBoardFragment.class.getName(), bundle);
        // The listener is set on the instance directly and is not kept in the arguments bundle.
        instance.listener = onStickerActionListener;
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.al1, container, false);
        // The fetch runs asynchronously and only writes to the store. This view still builds its
        // pages from what loadExpressions returns a few lines below.
        StickerRepository.fetchStickerPackages();
        pager = (ViewPager2) root.findViewById(R.id.adz);
        tabs = (TabLayout) root.findViewById(R.id.ae1);
        moreView = root.findViewById(R.id.bci);
        bottomView = root.findViewById(R.id.np);
        Bundle args = getArguments();
        int backgroundDrawableId = args.getInt("backgroundDrawableId");
        pager.setBackgroundResource(backgroundDrawableId);
        pager.setSelected(true);
        tabs.setBackgroundResource(backgroundDrawableId);
        bottomView.setBackgroundResource(backgroundDrawableId);
        moreView.setOnClickListener(new MoreClickListener(this));
        List<PackageListResponse.PackageItem> packages = new ArrayList<PackageListResponse.PackageItem>();

        List<PackageListResponse.PackageItem> packageItems = StickerRepository.loadExpressions();

        if (packageItems != null) {
            packages.addAll(packageItems);
        }

        Bundle args2 = getArguments();
        if (args2 != null && args2.getBoolean("INCLUDE_EMOJI")) {
            PackageListResponse.PackageItem emoji = (PackageListResponse.PackageItem) CallbackRegistry.dispatch("get_emoji_group", null);
            if (emoji != null) {
                // Inserting at index 0 makes the emoji group the first page and the first tab.
                packages.add(0, emoji);
            }
        }

        // With no packages, the pager gets no adapter and the tabs are never attached.
        if (CollectionUtils2.isNotEmpty(packages)) {
            Context context = getContext();
            // newInstance does not put show_in_live, so for fragments made there Bundle.getBoolean
            // returns false.
            StickerPagerAdapter adapter = new StickerPagerAdapter(this, context, packages, listener, getArguments().getBoolean("show_in_live"));
            pager.setAdapter(adapter);
            pager.registerOnPageChangeCallback(new PageChangeCallback(this));
            // Each tab shows its package's picture.
            TabLayoutMediator.TabConfigurationStrategy strategy = (tab, position) -> {
                SimpleDraweeView icon = new SimpleDraweeView(tabs.getContext());
                // The tab position indexes the same list the adapter was built from, so each tab
                // matches its page.
                icon.setImageURI(packages.get(position).imageUrl);
                tab.setCustomView(icon);
            };
            new TabLayoutMediator(tabs, pager, strategy).attach();
        }

        return root;
    }
}
