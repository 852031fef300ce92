/*
 * One result callback shared by three screens and picked by kind: kind 0 grows a rank holder's
 * scroll height, kind 1 fills the gift dialog's author, fans name and top-three fan headers from
 * panel data, and any other kind hides a view on the short video screen once a like is confirmed.
 * Both target and result are cast according to kind, so the pairing of target and kind given to
 * the constructor must match the result type the caller delivers.
 */
package app.home.suggestion;

import app.nav.UrlHandlerRouter;
import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.List;

import app.callback4.ResultCallback;
import app.dialog4.ViewExtensionsKt;
import app.gift.GiftInfoHolder;
import app.gift.GiftPanelResponse;
import app.model4.UserInfo;
import app.splitinstall.SplitUtils;
import kotlin.text.StringsKt;

import mobi.renvitec.module.basereader.databinding.LayoutContentInfoInGiftDialogV2Binding;
import mobi.renvitec.widget.view.NTUserHeaderView;
import mobi.renvitec.youtube.ShortVideoDetailActivity;

public final class SuggestionResultCallback implements ResultCallback {
    public final int kind;
    public final Object target;

    public SuggestionResultCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(Object o) {
        switch (kind) {
            case 0:
                BaseRecommendRankViewHolder holder = (BaseRecommendRankViewHolder) target;
                Integer height = (Integer) o;
                SplitUtils.checkParameterNotNull(holder, "this$0");
                SplitUtils.requireNonNullNamed(height, "it");
                // The height only ever grows: a result of 300 over a stored 250 updates and
                // relayouts, while 200 leaves it unchanged.
                if (height > holder.scrollHeight) {
                    holder.scrollHeight = height;
                    holder.updateHeight();
                    return;
                }
                return;
            case 1:
                GiftInfoHolder giftHolder = (GiftInfoHolder) target;
                GiftPanelResponse.GiftPanelData panelData = (GiftPanelResponse.GiftPanelData) o;
                SplitUtils.checkParameterNotNull(giftHolder, "this$0");
                SplitUtils.checkParameterNotNull(panelData, "data");
                LayoutContentInfoInGiftDialogV2Binding binding = giftHolder.getBinding();
                GiftPanelResponse.AuthorSummary authorInfo = panelData.authorInfo;
                String str = null;
                // Without author info the author header and name keep whatever they showed before.
                if (authorInfo != null) {
                    binding.authorHeader.setHeaderImage(authorInfo.imageUrl, null);
                    NTUserHeaderView authorHeader = binding.authorHeader;
                    SplitUtils.requireNonNullNamed(authorHeader, "authorHeader");
                    ViewExtensionsKt.setDebouncedClickListener(authorHeader, v -> UrlHandlerRouter.getInstance().openUrl(null, authorInfo.clickUrl));
                    binding.authorName.setText(authorInfo.name);
                }
                TextView textView = giftHolder.getBinding().fansText;
                String str2 = panelData.fansName;
                // The fans name is used only when non-null and not blank; otherwise the bct string
                // is shown.
                if (str2 != null) {
                    Boolean valueOf = Boolean.valueOf(!StringsKt.isBlank(str2));
                    if (valueOf.booleanValue()) {
                        str = str2;
                    }
                    if (str == null) {
                        str = giftHolder.rootView.getContext().getString(R.string.bct);
                    }
                } else {
                    str = giftHolder.rootView.getContext().getString(R.string.bct);
                }
                textView.setText(str);
                List<UserInfo> top3fans = panelData.topFans;
                // A null fan list counts as empty, so every header ends up hidden.
                int size = top3fans == null ? 0 : top3fans.size();
                ArrayList arrayList = new ArrayList();
                arrayList.add(binding.topFanHeader1);
                arrayList.add(binding.topFanHeader2);
                arrayList.add(binding.topFanHeader3);
                int i = 0;
                // Fills at most three headers: with two fans, headers one and two are filled and
                // the loop below hides the third. A fan with an empty image hides its header
                // instead.
                while (i < Math.min(arrayList.size(), size)) {
                    if (TextUtils.isEmpty(panelData.topFans.get(i).imageUrl)) {
                        ((NTUserHeaderView) arrayList.get(i)).setVisibility(8);
                    } else {
                        // Each position passes its own resource uri along with the fan's image.
                        if (i == 0) {
                            ((NTUserHeaderView) arrayList.get(i)).setHeaderImage(panelData.topFans.get(i).imageUrl, "res:///2131231842");
                        } else if (i != 1) {
                            if (i == 2) {
                                ((NTUserHeaderView) arrayList.get(i)).setHeaderImage(panelData.topFans.get(i).imageUrl, "res:///2131231844");
                            }
                        } else {
                            ((NTUserHeaderView) arrayList.get(i)).setHeaderImage(panelData.topFans.get(i).imageUrl, "res:///2131231843");
                        }
                        ((NTUserHeaderView) arrayList.get(i)).setVisibility(0);
                    }
                    i++;
                }
                // i carries on from the fill loop, so only headers beyond the fan count are
                // hidden.
                while (i < arrayList.size()) {
                    ((NTUserHeaderView) arrayList.get(i)).setVisibility(8);
                    i++;
                }
                return;
            default:
                // Any kind other than 0 and 1 lands here.
                Activity activity = (ShortVideoDetailActivity) target;
                boolean isLiked = (Boolean) o;
                int defaultValue = ShortVideoDetailActivity.defaultValue;
                SplitUtils.checkParameterNotNull(activity, "this$0");
                // A false result leaves the view as it is.
                if (isLiked) {
                    activity.findViewById(R.id.c2q).setVisibility(8);
                    return;
                }
                return;
        }
    }
}
