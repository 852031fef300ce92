/*
 * A horizontally paged carousel of suggestion cards. setSuggestionItems stores the list on the
 * outer view, then either installs the inner adapter on the first call or asks it to refresh. The
 * adapter reads the outer suggestionItems field directly, so it always shows the list passed in
 * last. Each page is inflated fresh, tagged with its item, logged as shown, and bound to its
 * image, title, icon tags, first label and button. A tap on any page goes through a debounced
 * listener to the adapter's onClick, which opens the item stored in the tag.
 */
package mobi.renvitec.widget.homesuggestion;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.reader.ReaderTextUtils;
import app.dialog4.ViewExtensionsKt;
import app.home.suggestion2.SuggestionResponse;
import app.home2.IconTagBinder;
import app.theme.ThemeManager;
import app.util2.DeviceInfo2;
import app.util2.ImageLoader;
import app.util2.ScreenUtils;
import app.util2.StringUtils2;

import java.util.List;

import mobi.renvitec.common.event.CommonSuggestionEventLogger;
import mobi.renvitec.widget.textview.ThemeTextView;
import mobi.renvitec.widget.viewpager.AutoHeightViewPager;

import transformers.DepthPageTransformer;

public class HomeZoomScrollerItemView extends AutoHeightViewPager {
    /**
     * Created lazily by the first setSuggestionItems call and null until then.
     */
    public SuggestionPagerAdapter adapter;
    /**
     * Shared with the adapter, which reads it on every getCount and instantiateItem call; null
     * gives zero pages.
     */
    public List<SuggestionResponse.SuggestionItem> suggestionItems;

    /**
     * A non-static inner class so it can read the outer view's list, context and resources.
     */
    public class SuggestionPagerAdapter extends PagerAdapter implements View.OnClickListener {
        public SuggestionPagerAdapter() {
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i11, Object obj) {
            // Pages are never reused; a removed view is dropped, and a later instantiateItem
            // inflates a new one.
            viewGroup.removeView((View) obj);
        }

        @Override
        public int getCount() {
            if (HomeZoomScrollerItemView.this.suggestionItems == null) {
                return 0;
            }
            return HomeZoomScrollerItemView.this.suggestionItems.size();
        }

        // Always rebuild pages when the data set changes.
        @Override
        public int getItemPosition(Object obj) {
            // -2 is PagerAdapter.POSITION_NONE. Together with fresh inflation, this makes
            // notifyDataSetChanged rebind every page from the new list.
            return -2;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i11) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ab1, viewGroup, false);
            // The inflated view is added to the container and also returned as the page key, which
            // isViewFromObject matches by identity.
            viewGroup.addView(inflate);
            SuggestionResponse.SuggestionItem suggestionItem = HomeZoomScrollerItemView.this.suggestionItems.get(i11);
            // The tag lets the single shared onClick tell which item was tapped.
            inflate.setTag(suggestionItem);
            // Runs on every instantiation, so a page that is destroyed and recreated while
            // scrolling is logged again.
            CommonSuggestionEventLogger.logShown(suggestionItem.createLogFields());
            ViewExtensionsKt.setDebouncedClickListener(inflate, this);
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) inflate.findViewById(R.id.aq1);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) simpleDraweeView.getLayoutParams();
            // Side margins are added only when there is more than one page; a single card keeps
            // the margins from its layout.
            if (getCount() > 1) {
                marginLayoutParams.setMargins(DeviceInfo2.getCachedInt(3), 0, DeviceInfo2.getCachedInt(3), 0);
            }
            simpleDraweeView.setLayoutParams(marginLayoutParams);
            ImageLoader.loadAnimated(simpleDraweeView, suggestionItem.imageUrl, true);
            float f11 = suggestionItem.aspectRatio;
            // An aspect ratio of 0 leaves the view's layout-defined sizing in place.
            if (f11 != 0.0f) {
                simpleDraweeView.setAspectRatio(f11);
            }
            TextView textView = (TextView) inflate.findViewById(R.id.titleTextView);
            // The title starts GONE (8) and empty, and it is shown only for a non-null, non-empty
            // title.
            textView.setVisibility(8);
            textView.setText("");
            if (suggestionItem.title != null && suggestionItem.title.length() > 0) {
                textView.setText(suggestionItem.title);
                textView.setVisibility(0);
                textView.setTextColor(ThemeManager.getTheme(viewGroup.getContext()).textColor);
                ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                marginLayoutParams2.setMargins(DeviceInfo2.getCachedInt(5), DeviceInfo2.getCachedInt(10), DeviceInfo2.getCachedInt(5), 0);
                textView.setLayoutParams(marginLayoutParams2);
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the title is 14dp.
                textView.setTextSize(1, 14.0f);
                textView.setVisibility(0);
            }
            IconTagBinder.bind(suggestionItem, (ThemeTextView) inflate.findViewById(R.id.an8), (ThemeTextView) inflate.findViewById(R.id.an7));
            TextView textView2 = (TextView) inflate.findViewById(R.id.azf);
            textView2.setVisibility(8);
            textView2.setText("");
            List<SuggestionResponse.SuggestionLabel> list = suggestionItem.labels;
            if (list != null && list.size() > 0) {
                textView2.setVisibility(0);
                // Only the first label is displayed, even when the item carries several.
                SuggestionResponse.SuggestionLabel suggestionLabel = suggestionItem.labels.get(0);
                textView2.setText(suggestionLabel.title);
                // The label text colour comes from fontColor, with the mk colour resource passed
                // as the default.
                textView2.setTextColor(ReaderTextUtils.Companion.parseColorOrDefault(suggestionLabel.fontColor, HomeZoomScrollerItemView.this.getContext().getResources().getColor(R.color.mk)));
                GradientDrawable gradientDrawable = (GradientDrawable) textView2.getBackground();
                // The label background must be a GradientDrawable or absent; when absent, a
                // rounded one is built once and attached.
                if (gradientDrawable == null) {
                    gradientDrawable = new GradientDrawable();
                    float dimension = HomeZoomScrollerItemView.this.getResources().getDimension(R.dimen.ds);
                    float dimension2 = HomeZoomScrollerItemView.this.getResources().getDimension(R.dimen.dw);
                    // Radii are x/y pairs for top-left, top-right, bottom-right and bottom-left.
                    // Here top-left uses ds, bottom-right uses dw, and the other two corners stay
                    // square.
                    gradientDrawable.setCornerRadii(new float[]{dimension, dimension, 0.0f, 0.0f, dimension2, dimension2, 0.0f, 0.0f});
                    textView2.setBackground(gradientDrawable);
                }
                // An empty backgroundColor uses jn directly; otherwise the colour is parsed, with
                // jn as the default.
                if (StringUtils2.isEmpty(suggestionLabel.backgroundColor)) {
                    gradientDrawable.setColor(HomeZoomScrollerItemView.this.getContext().getResources().getColor(R.color.jn));
                } else {
                    gradientDrawable.setColor(ReaderTextUtils.Companion.parseColorOrDefault(suggestionLabel.backgroundColor, HomeZoomScrollerItemView.this.getContext().getResources().getColor(R.color.jn)));
                }
                ViewGroup.MarginLayoutParams marginLayoutParams3 = (ViewGroup.MarginLayoutParams) textView2.getLayoutParams();
                if (getCount() > 1) {
                    marginLayoutParams3.setMargins(DeviceInfo2.getCachedInt(3), 0, DeviceInfo2.getCachedInt(3), 0);
                }
            }
            TextView textView3 = (TextView) inflate.findViewById(R.id.q6);
            textView3.setText("");
            textView3.setVisibility(8);
            // The button appears only when the item has both button text and a click URL.
            if (!TextUtils.isEmpty(suggestionItem.buttonText) && !TextUtils.isEmpty(suggestionItem.clickUrl)) {
                textView3.setText(suggestionItem.buttonText);
                textView3.setVisibility(0);
            }
            return inflate;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            // Views without a SuggestionItem tag are ignored.
            if (view.getTag() instanceof SuggestionResponse.SuggestionItem) {
                SuggestionResponse.SuggestionItem suggestionItem = (SuggestionResponse.SuggestionItem) view.getTag();
                SuggestionResponse.SuggestionClicks.openSuggestionItem(view.getContext(), null, suggestionItem, null, null);
            }
        }
    }

    public HomeZoomScrollerItemView(Context context) {
        super(context);
        // Turning off padding clipping lets pages draw into the side padding set below.
        setClipToPadding(false);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.h4);
        // Equal side padding from h4 and 10dp of bottom padding.
        setPadding(dimensionPixelSize, 0, dimensionPixelSize, ScreenUtils.dpToPx(10.0f));
        setPageTransformer(false, new DepthPageTransformer());
    }

    public void setSuggestionItems(List<SuggestionResponse.SuggestionItem> list) {
        this.suggestionItems = list;
        SuggestionPagerAdapter suggestionPagerAdapter = this.adapter;
        // The first call creates and installs the adapter, which reads the list just stored. Later
        // calls only notify the existing adapter, keeping the same instance.
        if (suggestionPagerAdapter == null) {
            SuggestionPagerAdapter suggestionPagerAdapter2 = new SuggestionPagerAdapter();
            this.adapter = suggestionPagerAdapter2;
            setAdapter(suggestionPagerAdapter2);
            return;
        }
        suggestionPagerAdapter.notifyDataSetChanged();
    }
}
