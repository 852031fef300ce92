/*
 * Renders a horizontal strip of CardResponse cards from one layout. When there is more than one
 * card, each card gets a fixed width and margins that depend on its place in the strip. Each bind
 * plays the card image through a per-view AnimatedImageHelper kept in a shared weak registry. It
 * sets the icon, title, value and button text, and makes the whole card open its clickUrl. The
 * value and icon visibility then depend on formatValue and iconfont.
 */
package app.profile;

import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import java.util.Map;
import java.util.WeakHashMap;

import app.dialog4.ViewExtensionsKt;
import app.paging2.BaseListAdapter3;
import app.paging2.BaseViewHolder;
import app.core.ViewUtils;
import app.nav.UrlHandlerRouter;
import app.theme.ThemeManager;
import app.util2.DeviceInfo2;
import app.util2.ImageLoader;
import app.util2.ScreenUtils;
import imagehelper.AnimatedImageHelper;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import usercenter.CardResponse;

public class ItemCardAdapter extends BaseListAdapter3<CardResponse.Card, BaseViewHolder> {
    @Override
    public int getItemViewType(int position) {
        // Every item uses the same constant view type.
        return 99;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        // With exactly one card the layout's own width and margins are left as inflated. With
        // several, the width comes from DeviceInfo2.getCachedInt(240) and the margins are set by
        // position.
        if (getItemCount() != 1) {
            ViewGroup.LayoutParams layoutParams = baseViewHolder.findCachedView(R.id.bv5).getLayoutParams();
            layoutParams.width = DeviceInfo2.getCachedInt(240);
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                // Example with 3 cards: position 0 gets 16dp start and 12dp end, position 2 gets 0
                // and 16dp, and position 1 gets 6dp on each side. With 2 cards, the first uses the
                // position 0 branch and the second the last-item branch.
                if (position == 0) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams.setMarginStart(ScreenUtils.dpToPx(16.0f));
                    marginLayoutParams.setMarginEnd(ScreenUtils.dpToPx(12.0f));
                } else if (position == getItemCount() - 1) {
                    ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams2.setMarginStart(ScreenUtils.dpToPx(0.0f));
                    marginLayoutParams2.setMarginEnd(ScreenUtils.dpToPx(16.0f));
                } else {
                    ViewGroup.MarginLayoutParams marginLayoutParams3 = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams3.setMarginStart(ScreenUtils.dpToPx(6.0f));
                    marginLayoutParams3.setMarginEnd(ScreenUtils.dpToPx(6.0f));
                }
            }
        }
        CardResponse.Card card = (CardResponse.Card) getItem(position);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) baseViewHolder.itemView.findViewById(R.id.amt);
        String str = card.imageUrl;
        Map<SimpleDraweeView, AnimatedImageHelper> helperMap = AnimatedImageHelper.Registry.helpers;
        // A null imageUrl skips playback entirely, so the view keeps whatever it showed before.
        if (str != null) {
            Uri uri = Uri.parse(str);
            // one helper per view, reused across binds
            WeakHashMap<SimpleDraweeView, AnimatedImageHelper> weakHelperMap = (WeakHashMap) AnimatedImageHelper.Registry.helpers;
            AnimatedImageHelper helper = weakHelperMap.get(simpleDraweeView);
            // The weak keys let a helper go away together with its view, and the lookup reuses the
            // helper on rebinds.
            if (helper == null) {
                helper = new AnimatedImageHelper(simpleDraweeView);
                weakHelperMap.put(simpleDraweeView, helper);
            }
            helper.play(uri);
        }
        SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) baseViewHolder.itemView.findViewById(R.id.iconImageView);
        MTypefaceTextView mTypefaceTextView = (MTypefaceTextView) baseViewHolder.itemView.findViewById(R.id.ckg);
        // The iconfont text and the image icon are both bound on every call; the checks below
        // decide which of them is visible.
        ViewExtensionsKt.setHtmlText(mTypefaceTextView, card.iconfont);
        ImageLoader.loadAnimated(simpleDraweeView2, card.iconUrl, true);
        TextView textView = (TextView) baseViewHolder.itemView.findViewById(R.id.titleTextView);
        textView.setText(card.title);
        // The colour is chosen on each bind from the current dark-mode flag, so a theme change
        // shows once rows are rebound.
        textView.setTextColor(ContextCompat.getColor(baseViewHolder.getContext2(), ThemeManager.isDarkMode() ? R.color.y4 : R.color.op));
        TextView textView2 = (TextView) baseViewHolder.itemView.findViewById(R.id.bat);
        textView2.setText(card.formatValue);
        ((TextView) baseViewHolder.itemView.findViewById(R.id.p3)).setText(card.buttonTxt);
        // The lambda captures this bind's card, so a click opens the clickUrl of the card most
        // recently bound to the holder.
        baseViewHolder.itemView.setOnClickListener(v -> UrlHandlerRouter.getInstance().openUrlWithCallback(v.getContext(), card.clickUrl, null));
        String str2 = card.formatValue;
        // A null value or exactly "0" hides the value and both icons and stops here. Example: "0"
        // hides them, while "12" goes on to the icon choice below.
        if (str2 == null || str2.equals("0")) {
            textView2.setVisibility(8);
            simpleDraweeView2.setVisibility(8);
            mTypefaceTextView.setVisibility(8);
            return;
        }
        textView2.setVisibility(0);
        // When the value is shown, a non-empty iconfont wins: the font glyph shows and the image
        // icon hides. Otherwise the image icon shows and the glyph hides.
        if (!TextUtils.isEmpty(card.iconfont)) {
            simpleDraweeView2.setVisibility(8);
            mTypefaceTextView.setVisibility(0);
            return;
        }
        simpleDraweeView2.setVisibility(0);
        mTypefaceTextView.setVisibility(8);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new BaseViewHolder(ViewUtils.inflateView(viewGroup, (int) R.layout.akp, viewGroup, false));
    }
}
