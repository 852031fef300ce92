/*
 * Hosts one suggestion banner inside an inner container inset 16dp on the sides and bottom,
 * inflating the banner layout once and rebinding it for each item. setSuggestionBannerItem logs a
 * show event, loads the image and shows the title, subtitle and first label only when present. The
 * title's bottom margin is adjusted to match whether the subtitle is shown. The bound item is kept
 * as the banner's tag so that onClick, reached through a debounced listener, can open it.
 */
package mobi.renvitec.widget.homesuggestion;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.reader.ReaderTextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.util2.ImageLoader;
import app.util2.ScreenUtils;
import app.util2.StringUtils2;

import java.util.ArrayList;

import app.dialog4.ViewExtensionsKt;

import mobi.renvitec.common.event.CommonSuggestionEventLogger;

import app.home.suggestion2.SuggestionResponse;

public class HomeListItemLayout extends LinearLayout implements View.OnClickListener {

    public Context context;
    public View bannerView;
    public LinearLayout container;
    public ArrayList<View> views;
    /**
     * The title's bottom margin as inflated, captured once so it can be restored after the
     * subtitle-less margin replaced it.
     */
    private int titleBottomMargin;

    public HomeListItemLayout(Context context) {
        super(context);
        this.context = context;
        views = new ArrayList<>();
        container = new LinearLayout(context);
        // dpToPx turns the 16dp insets into pixels before they are applied to the container.
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.setMargins(ScreenUtils.dpToPx(16.0F), 0, ScreenUtils.dpToPx(16.0F), ScreenUtils.dpToPx(16.0F));
        addView(container, lp);
    }

    /**
     * The first call inflates the banner into the container, records the title margin and wires
     * the click listener; later calls only rebind the same views.
     */
    public void setSuggestionBannerItem(SuggestionResponse.SuggestionItem item) {
        if (bannerView != null) {
            bannerView.setVisibility(GONE);
        } else {
            bannerView = LayoutInflater.from(context).inflate(R.layout.ab5, container, false);
            container.addView(bannerView);
            titleBottomMargin = ((ViewGroup.MarginLayoutParams) bannerView.findViewById(R.id.titleTextView).getLayoutParams()).bottomMargin;
            ViewExtensionsKt.setDebouncedClickListener(bannerView, this);
        }
        bannerView.setVisibility(VISIBLE);
        bannerView.setTag(item);
        // Logged on every bind, so rebinding the same item logs it again.
        CommonSuggestionEventLogger.logShow(item.createLogFields());
        SimpleDraweeView imageView = bannerView.findViewById(R.id.aq1);
        ImageLoader.loadImage(imageView, item.imageUrl, true);
        // A ratio of zero leaves the image view's ratio untouched.
        if (item.aspectRatio != 0) {
            imageView.setAspectRatio(item.aspectRatio);
        }
        TextView titleText = bannerView.findViewById(R.id.titleTextView);
        // Each field is cleared and hidden first so a reused banner keeps no text from the last
        // item.
        titleText.setText("");
        titleText.setVisibility(GONE);
        if (item.title != null && item.title.length() > 0) {
            titleText.setText(item.title);
            titleText.setVisibility(VISIBLE);
        }

        TextView subTitleText = bannerView.findViewById(R.id.c83);
        subTitleText.setVisibility(GONE);
        subTitleText.setText("");
        if (item.subtitle != null && item.subtitle.length() > 0) {
            subTitleText.setText(item.subtitle);
            // The subtitle colour is applied by name, only when a subtitle is shown.
            ViewExtensionsKt.setTextColorByName(subTitleText, item.subtitleColor);
            subTitleText.setVisibility(VISIBLE);
        }

        TextView labelText = bannerView.findViewById(R.id.azf);
        labelText.setVisibility(GONE);
        labelText.setText("");
        if (item.labels != null && item.labels.size() > 0) {
            labelText.setVisibility(VISIBLE);
            // Only the first label is displayed, even when more are present.
            bindLabel(labelText, item.labels.get(0));
        }

        // 当 subTitleText 没有内容时，需要动态更改bottom margin
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) titleText.getLayoutParams();
        // The bottom margin is changed when the subtitle is hidden, and restored to the layout's
        // original value otherwise.
        if (subTitleText.getVisibility() == GONE) {
            // Values are compared before assignment so the layout params are reset only when the
            // margin actually changes.
            int bottomMarginPx = getResources().getDimensionPixelSize(R.dimen.h6);
            if (marginLayoutParams.bottomMargin != bottomMarginPx) {
                marginLayoutParams.bottomMargin = bottomMarginPx;
                titleText.setLayoutParams(marginLayoutParams);
            }
        } else if (marginLayoutParams.bottomMargin != titleBottomMargin) {
            marginLayoutParams.bottomMargin = titleBottomMargin;
            titleText.setLayoutParams(marginLayoutParams);
        }
        ViewGroup.MarginLayoutParams bannerMarginLayoutParam = (ViewGroup.MarginLayoutParams) bannerView.getLayoutParams();
        // The banner's end margin is forced to zero on every bind.
        if (bannerMarginLayoutParam.getMarginEnd() != 0) {
            bannerMarginLayoutParam.setMarginEnd(0);
            bannerView.setLayoutParams(bannerMarginLayoutParam);
        }
    }

    /**
     * The label text colour is parsed from fontColor with colour mk as fallback. The background
     * must be a GradientDrawable or null; it is built once, with the top-left corner rounded by
     * ds, the bottom-right corner rounded by dw and the other two square, then reused with only
     * its colour changed.
     */
    public final void bindLabel(TextView labelText, SuggestionResponse.SuggestionLabel label) {
        labelText.setText(label.title);
        labelText.setTextColor(ReaderTextUtils.Companion.parseColorOrDefault(label.fontColor, getContext().getResources().getColor(R.color.mk)));
        GradientDrawable backgroundDrawable = (GradientDrawable) labelText.getBackground();
        if (backgroundDrawable == null) {
            backgroundDrawable = new GradientDrawable();
            float radius = getResources().getDimension(R.dimen.ds);
            float radius2 = getResources().getDimension(R.dimen.dw);
            backgroundDrawable.setCornerRadii(new float[]{radius, radius, 0, 0, radius2, radius2, 0, 0});
            labelText.setBackground(backgroundDrawable);
        }

        // An empty background colour falls back to colour jn directly; otherwise the parsed colour
        // is used, with the same fallback.
        if (StringUtils2.isEmpty(label.backgroundColor)) {
            backgroundDrawable.setColor(getContext().getResources().getColor(R.color.jn));
        } else {
            backgroundDrawable.setColor(ReaderTextUtils.Companion.parseColorOrDefault(label.backgroundColor, getContext().getResources().getColor(R.color.jn)));
        }
    }

    @Override
    public void onClick(View v) {
        // Only a banner tagged with a suggestion item opens anything.
        if (v.getTag() instanceof SuggestionResponse.SuggestionItem) {
            SuggestionResponse.SuggestionItem suggestionItem = (SuggestionResponse.SuggestionItem) v.getTag();
            SuggestionResponse.SuggestionClicks.openSuggestionItem(v.getContext(), null, suggestionItem, null, null);
        }
    }
}
