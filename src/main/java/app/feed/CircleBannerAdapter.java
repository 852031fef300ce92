/*
 * Shows the suggestion list as one carousel row that exists only while there are suggestions.
 * setData swaps the data and notifies an insertion, removal or change of that row. Binding
 * rebuilds the pages only when the data object differs from the one tagged on the banner;
 * otherwise it just restarts looping. Detaching stops the loop and sets paused, which keeps
 * shouldAutoPlay false until the next bind. The context and banner fields are captured in
 * onCreateViewHolder and read by binding and by BannerClickListener, so they are null until a
 * holder has been created.
 */
package app.feed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.toon.novel.ease.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import app.buffer.CollectionUtils2;
import app.core.ViewUtils;
import app.feed.model.SuggestionListResponse;
import app.paging2.BaseViewHolder;
import app.theme.ThemeManager;
import app.util2.AppHelper;
import app.util2.DeviceInfo2;
import app.util2.ScreenUtils;

import content.type.ThemeColors;

import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.view.circle.RCRelativeLayout;

import ui.widget.BannerItemAdapter;
import ui.widget.ImageBannerAdapter;
import ui.widget.ImageBannerHolder;

public class CircleBannerAdapter extends BaseBannerAdapter {
    public Context context;
    public Banner<String, ImageBannerAdapter> banner;
    /**
     * True from detach until the next bind; while true, shouldAutoPlay returns false.
     */
    public boolean paused;
    public SuggestionListResponse data;

    @Override
    public void setData(SuggestionListResponse suggestionListResponse) {
        // The count is taken before the swap so the old and new row counts, each 0 or 1, can be
        // compared. 1 to 0 removes the row, 0 to 1 inserts it, and 1 to 1 changes it. Empty data
        // when the row was already absent notifies nothing.
        int itemCount = getItemCount();
        this.data = suggestionListResponse;
        if (suggestionListResponse == null || CollectionUtils2.isEmpty(suggestionListResponse.data)) {
            if (itemCount != getItemCount()) {
                notifyItemRemoved(0);
            }
        } else if (itemCount != getItemCount()) {
            notifyItemInserted(0);
        } else {
            notifyItemChanged(0);
        }
    }

    /**
     * Looping needs the adapter not to be paused and at least two suggestions; with one picture or
     * none it never auto-plays.
     */
    public final boolean shouldAutoPlay() {
        if (this.paused) {
            return false;
        }
        SuggestionListResponse suggestionListResponse = this.data;
        if (suggestionListResponse == null) {
            return false;
        }
        int count = CollectionUtils2.sizeOf(suggestionListResponse.data);
        if (count > 1) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemViewType(int i) {
        return 1001;
    }

    @Override
    public int getItemCount() {
        // The whole carousel is a single row, present only when data holds at least one
        // suggestion, so the count is 0 or 1.
        SuggestionListResponse suggestionListResponse = this.data;
        return suggestionListResponse != null && CollectionUtils2.isNotEmpty(suggestionListResponse.data) ? 1 : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        this.context = viewGroup.getContext();
        BaseViewHolder baseViewHolder = new BaseViewHolder(ViewUtils.inflateView(viewGroup, R.layout.aav, viewGroup, false));
        Banner<String, ImageBannerAdapter> banner = (Banner) baseViewHolder.findCachedView(R.id.c3u);
        this.banner = banner;
        banner.setIndicator(new CircleIndicator(this.context));
        View view = (View) this.banner.getParent();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The height of the banner's parent follows the screen width: (screenWidth -
        // getCachedInt(28)) / 2 + getCachedInt(25), with integer division. For example, a width of
        // 1080 with values of 84 and 75 gives 498 + 75 = 573. The same getCachedInt(25) is the
        // bottom margin of each page in BannerPagerAdapter.
        layoutParams.height = ((ScreenUtils.getScreenWidthWithContext(viewGroup.getContext()) - DeviceInfo2.getCachedInt(28)) / 2) + DeviceInfo2.getCachedInt(25);
        view.setLayoutParams(layoutParams);
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        // Binding clears the pause set by detach, so the restart branch below can pass
        // shouldAutoPlay.
        this.paused = false;
        Banner<String, ImageBannerAdapter> banner = this.banner;
        if (banner != null) {
            // the tag remembers which data the banner already shows
            if (banner.getTag() != this.data) {
                this.banner.setTag(this.data);
                SuggestionListResponse suggestionListResponse = this.data;
                if (suggestionListResponse != null && suggestionListResponse.data != null && !suggestionListResponse.data.isEmpty()) {
                    // Only the image URLs reach the pager, in list order, so a page index equals
                    // the suggestion index that BannerClickListener looks up.
                    ArrayList<String> arrayList = new ArrayList<>();
                    for (SuggestionListResponse.SuggestionItem item : this.data.data) {
                        arrayList.add(item.imageUrl);
                    }
                    this.banner.setAdapter(new BannerPagerAdapter(arrayList, new BannerClickListener(this)));
                    this.banner.setIndicatorNormalColor(ThemeColors.grayColor);
                    // The selected indicator colour depends on the build kind: a fixed colour for
                    // dev builds, a colour resource for official builds, and another fixed colour
                    // for all other builds.
                    if (AppHelper.isDevBuild()) {
                        this.banner.setIndicatorSelectedColor(Color.parseColor("#5AA6F8"));
                    } else if (AppHelper.isOfficialBuild()) {
                        this.banner.setIndicatorSelectedColor(this.context.getResources().getColor(R.color.po));
                    } else {
                        this.banner.setIndicatorSelectedColor(Color.parseColor("#fc5658"));
                    }
                    // Once started, pages advance every 4500 ms.
                    this.banner.isAutoLoop(true);
                    this.banner.setLoopTime(4500L);
                    this.banner.start();
                }
            } else if (shouldAutoPlay()) {
                // Same data object as before, so the pages are kept and only looping is restarted,
                // and only if shouldAutoPlay allows it.
                this.banner.isAutoLoop(true);
                this.banner.setLoopTime(4500L);
                this.banner.start();
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder baseViewHolder) {
        super.onViewDetachedFromWindow(baseViewHolder);
        Banner<String, ImageBannerAdapter> banner = this.banner;
        if (banner != null) {
            // Looping is switched off before stop, and paused stays true until the next bind
            // clears it.
            banner.isAutoLoop(false);
            this.banner.stop();
        }
        this.paused = true;
    }

    /**
     * Builds each carousel page as a centre-cropped image with the theme's placeholder colour. The
     * image sits in a rounded container inset getCachedInt(14) at the sides and getCachedInt(25)
     * at the bottom, with a corner radius of getCachedInt(10).
     */
    public static class BannerPagerAdapter extends ImageBannerAdapter {
        @Override
        public ImageBannerHolder onCreateHolder(ViewGroup viewGroup, int i) {
            MTSimpleDraweeView mTSimpleDraweeView = new MTSimpleDraweeView(viewGroup.getContext());
            mTSimpleDraweeView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            mTSimpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mTSimpleDraweeView.getHierarchy().setPlaceholderImage(new ColorDrawable(ThemeManager.getTheme(viewGroup.getContext()).placeholderColor));
            RCRelativeLayout rCRelativeLayout = new RCRelativeLayout(viewGroup.getContext(), null);
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(-1, -1);
            int cachedInt = DeviceInfo2.getCachedInt(14);
            marginLayoutParams.setMargins(cachedInt, 0, cachedInt, DeviceInfo2.getCachedInt(25));
            rCRelativeLayout.setLayoutParams(marginLayoutParams);
            rCRelativeLayout.addView(mTSimpleDraweeView);
            rCRelativeLayout.setRadius(DeviceInfo2.getCachedInt(10));
            return new ImageBannerHolder(rCRelativeLayout, mTSimpleDraweeView);
        }

        public BannerPagerAdapter(List<String> list, BannerItemAdapter.ItemClickListener itemClickListener) {
            super(list, 10.0f, itemClickListener);
        }
    }
}
