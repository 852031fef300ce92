/*
 * A ViewPager of slide cards that reuses card views. setSlideDetailData creates the adapter on the
 * first call; later calls swap its items, rebuild the pages and return to page 0. The adapter
 * keeps created cards in viewPool by position, creating one on first need and rebinding it on
 * later visits. Inside each card, existing icon rows are rebound, extra ones are inflated, and
 * leftover rows are hidden.
 */
package mobi.renvitec.widget.homesuggestion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.buffer.CollectionUtils2;
import app.dialog4.ViewExtensionsKt;
import app.home.suggestion2.SuggestionResponse;
import app.util2.ImageLoader;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import mobi.renvitec.common.event.CommonSuggestionEventLogger;

import transformers.DepthPageTransformer;

public class MGTSlideDetailViewPager extends ViewPager {
    public SlideDetailPagerAdapter adapter;

    public static class SlideDetailPagerAdapter extends PagerAdapter {
        /**
         * May be null, since getCount goes through CollectionUtils2.sizeOf.
         */
        public List<SuggestionResponse.SuggestionItem> items;
        /**
         * Indexed by page position. It only grows, so cards survive destroyItem and data changes.
         */
        public List<MGTSlideDetailView> viewPool = new ArrayList<>();

        public SlideDetailPagerAdapter(List<SuggestionResponse.SuggestionItem> list) {
            this.items = list;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i11, Object obj) {
            // The card is detached but stays in viewPool for the next instantiateItem at that
            // index.
            viewGroup.removeView((View) obj);
        }

        @Override
        public int getCount() {
            return CollectionUtils2.sizeOf(this.items);
        }

        // Always rebuild pages when the data set changes.
        @Override
        public int getItemPosition(Object obj) {
            // -2 is PagerAdapter.POSITION_NONE.
            return -2;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i11) {
            MGTSlideDetailView mGTSlideDetailView;
            // Reuses the pooled card at index i11 if there is one; otherwise creates a card and
            // appends it to the pool.
            if (i11 < this.viewPool.size()) {
                mGTSlideDetailView = this.viewPool.get(i11);
            } else {
                mGTSlideDetailView = new MGTSlideDetailView(viewGroup.getContext());
                this.viewPool.add(mGTSlideDetailView);
            }
            SuggestionResponse.SuggestionItem suggestionItem = this.items.get(i11);
            Objects.requireNonNull(mGTSlideDetailView);
            CommonSuggestionEventLogger.logShown(suggestionItem.createLogFields());
            Objects.requireNonNull(mGTSlideDetailView.imageView);
            ImageLoader.loadAnimated(mGTSlideDetailView.imageView, suggestionItem.imageUrl, true);
            mGTSlideDetailView.titleView.setText(suggestionItem.title);
            mGTSlideDetailView.descriptionView.setText(suggestionItem.description);
            // A reused card may still show an old subtitle, so the subtitle is either set and made
            // VISIBLE (0) or set to GONE (8).
            if (StringUtils2.isNotEmpty(suggestionItem.subtitle)) {
                mGTSlideDetailView.subtitleView.setText(suggestionItem.subtitle);
                ViewExtensionsKt.setTextColorByName(mGTSlideDetailView.subtitleView, suggestionItem.subtitleColor);
                mGTSlideDetailView.subtitleView.setVisibility(0);
            } else {
                mGTSlideDetailView.subtitleView.setVisibility(8);
            }
            // Counts how many icon rows have been bound so far.
            int i12 = 0;
            if (CollectionUtils2.isNotEmpty(suggestionItem.iconTitles)) {
                for (SuggestionResponse.IconTitle iconTitle : suggestionItem.iconTitles) {
                    // Existing rows are rebound and new ones inflated. For example, 5 icons on a
                    // card with 3 rows rebinds rows 0 to 2 and inflates 2 more.
                    if (i12 < mGTSlideDetailView.iconContainer.getChildCount()) {
                        View childAt = mGTSlideDetailView.iconContainer.getChildAt(i12);
                        childAt.setVisibility(0);
                        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) childAt.findViewById(R.id.ap0);
                        TextView textView = (TextView) childAt.findViewById(R.id.cpc);
                        ImageLoader.loadAnimated(simpleDraweeView, iconTitle.iconUrl, true);
                        textView.setText(iconTitle.title);
                    } else {
                        View inflate = LayoutInflater.from(mGTSlideDetailView.getContext()).inflate(R.layout.ano, mGTSlideDetailView.iconContainer, false);
                        mGTSlideDetailView.iconContainer.addView(inflate);
                        ImageLoader.loadAnimated((SimpleDraweeView) inflate.findViewById(R.id.ap0), iconTitle.iconUrl, true);
                        ((TextView) inflate.findViewById(R.id.cpc)).setText(iconTitle.title);
                    }
                    i12++;
                }
            }
            // Hide leftover icon rows from a previous, longer item.
            while (i12 < mGTSlideDetailView.iconContainer.getChildCount()) {
                mGTSlideDetailView.iconContainer.getChildAt(i12).setVisibility(8);
                i12++;
            }
            // Stored for MGTSlideDetailView.onClick, which reads both fields when tapped.
            mGTSlideDetailView.clickUrl = suggestionItem.clickUrl;
            mGTSlideDetailView.item = suggestionItem;
            // The pooled card must already be detached by destroyItem here, since a view can have
            // only one parent.
            viewGroup.addView(mGTSlideDetailView);
            return mGTSlideDetailView;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }

    public MGTSlideDetailViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Same depth transition as the home carousel; false draws pages in normal order.
        setPageTransformer(false, new DepthPageTransformer());
    }

    public void setSlideDetailData(List<SuggestionResponse.SuggestionItem> list) {
        SlideDetailPagerAdapter slideDetailPagerAdapter = this.adapter;
        // The first call creates and installs the adapter with the list.
        if (slideDetailPagerAdapter == null) {
            SlideDetailPagerAdapter slideDetailPagerAdapter2 = new SlideDetailPagerAdapter(list);
            this.adapter = slideDetailPagerAdapter2;
            setAdapter(slideDetailPagerAdapter2);
            return;
        }
        // Later calls replace the list in place, rebuild all pages because of POSITION_NONE, and
        // go back to the first page.
        slideDetailPagerAdapter.items = list;
        slideDetailPagerAdapter.notifyDataSetChanged();
        setCurrentItem(0);
    }
}
