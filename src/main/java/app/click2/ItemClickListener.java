/*
 * Dispatches a click to one of ten handlers by the type given at construction, casting target and
 * payload to what that handler needs. Types 0 to 8 each pick their own handler, and any other
 * value goes to the privilege handler. Handlers do one of four kinds of work: pass the click to a
 * listener or function held by the target, open a URL or an image preview, send a like or unlock
 * request, or change reader settings and reload content.
 */
package app.click2;

import android.view.View;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.adapter2.HotTopicAdapter;
import app.common.CommonUtils;
import app.community.ui.ViewHideHelper;
import app.feed3.HomeFeedResponse;
import app.image.ImagePreview;
import app.feed.model.TopicListResponse;
import app.fiction.model.DraftImage;
import app.fiction.model.EpisodeDetail;
import app.level.BenefitPageResponse;
import app.model4.ImageVariants;
import app.nav.Router;
import app.reader.BaseReadViewModel;
import app.ixdatra.unlock.IxdaTraUnlockView;
import app.ixdatra.unlock.IxdaTraUnlockViewModel;
import app.social2.LikeRequests;
import app.social2.UnlockConfigResponse;
import app.splitinstall.SplitUtils;
import app.ui.popup.ToastCompat;
import app.ui3.QuickWordAdapter;
import app.util2.PrefsUtil;
import app.viewholder.AgreementHolder;
import contribution.intro.AuthorViewHolder;
import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.module.activity.CartoonReadActivity;
import mobi.renvitec.module.basereader.databinding.LayoutUnlockDiscountItemBinding;
import subscription.ProductDetailResponse;
import userlevel.UserLevelRefs;
import userlevel.ui.RewardViewHolder;

public final class ItemClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object payload;

    /**
     * Arguments are taken in the order target, payload, type, the same order as
     * ActionClickListener's constructor.
     */
    public ItemClickListener(Object o1, Object o2, int i) {
        type = i;
        target = o1;
        payload = o2;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                onLikeClick((EpisodeDetail)target, (TextView)payload, view);
                break;
            case 1:
                onQuickWordClick((QuickWordAdapter.QuickWordViewHolder)target, (String)payload, view);
                break;
            case 2:
                onAuthorFollowClick((AuthorViewHolder)target, (HomeFeedResponse.FeedSection.FeedAuthor)payload, view);
                break;
            case 3:
                onImageClick((ViewHideHelper)target, (ImageVariants)payload, view);
                break;
            case 4:
                onHotTopicClick((HotTopicAdapter)target, (TopicListResponse.TopicItem)payload, view);
                break;
            case 5:
                onLowQualityClick((View)target, (CartoonReadActivity)payload, view);
                break;
            case 6:
                onUnlockItemClick((LayoutUnlockDiscountItemBinding)target, (UnlockConfigResponse.UnlockBanner)payload, view);
                break;
            case 7:
                onUserProtocolClick((AgreementHolder)target, (ProductDetailResponse.ProductDetail)payload, view);
                break;
            case 8:
                onUnlockClick((IxdaTraUnlockViewModel)target, (IxdaTraUnlockView)payload, view);
                break;
            default:
                onPrivilegeClick((RewardViewHolder)target, (BenefitPageResponse.PrivilegeItem)payload, view);
                break;
        }
    }

    /**
     * Requests the opposite of the current like state and attaches a LikeCallback carrying that
     * new state. isLiked itself is not changed here, so any update to it is left to the callback.
     */
    private static final void onLikeClick(EpisodeDetail episodeDetail, TextView textView, View view) {
        SplitUtils.checkParameterNotNull(episodeDetail, "$it");
        boolean liked = !episodeDetail.isLiked;
        // The last two arguments are always -1 and an empty string. The built request is used only
        // to set its success listener.
        LikeRequests.buildLikeRequest(
                liked,
                episodeDetail.contentId,
                episodeDetail.episodeId,
                -1,
                ""
        ).successListener = new LikeCallback(episodeDetail, liked, textView);
    }

    /**
     * Passes the quick word captured at bind time to the holder's listener.
     */
    private static final void onQuickWordClick(QuickWordAdapter.QuickWordViewHolder quickWordViewHolder, String str, View view) {
        int i = QuickWordAdapter.QuickWordViewHolder.Companion.getViewType();
        SplitUtils.checkParameterNotNull(quickWordViewHolder, "this$0");
        SplitUtils.checkParameterNotNull(str, "$quickWord");
        quickWordViewHolder.getListener().onWordClick(str);
    }

    /**
     * Calls the holder's followAction with the author; the follow logic lives in whatever function
     * is stored there.
     */
    private static final void onAuthorFollowClick(AuthorViewHolder authorViewHolder, HomeFeedResponse.FeedSection.FeedAuthor feedAuthor, View view) {
        SplitUtils.checkParameterNotNull(authorViewHolder, "this$0");
        SplitUtils.checkParameterNotNull(feedAuthor, "$author");
        authorViewHolder.followAction.invoke(feedAuthor);
    }

    /**
     * Opens the image preview with a single-image list built from the converted image variants.
     */
    private static final void onImageClick(ViewHideHelper viewHideHelper, ImageVariants imageVariants, View view) {
        SplitUtils.checkParameterNotNull(viewHideHelper, "this$0");
        SplitUtils.checkParameterNotNull(imageVariants, "$data");
        ImagePreview.show(viewHideHelper.getView().getContext(), new java.util.ArrayList<>(java.util.Arrays.asList(new DraftImage[]{CommonUtils.toImageInfo(imageVariants)})), true, 0, null);
    }

    /**
     * Passes the topic to the adapter's listener.
     */
    private static final void onHotTopicClick(HotTopicAdapter hotTopicAdapter, TopicListResponse.TopicItem topicItem, View view) {
        SplitUtils.checkParameterNotNull(hotTopicAdapter, "this$0");
        SplitUtils.checkParameterNotNull(topicItem, "$model");
        hotTopicAdapter.getListener().onItemClick(topicItem);
    }

    /**
     * Switches the comic reader to standard definition. In order, it hides the tip, stores "sd"
     * through PrefsUtil, turns HD off in the read settings and reloads the content, then shows a
     * toast and reports an event.
     */
    private static final void onLowQualityClick(View tipView, CartoonReadActivity cartoonReadActivity, View view) {
        SplitUtils.checkParameterNotNull(cartoonReadActivity, "this$0");
        tipView.setVisibility(8);
        PrefsUtil.setDefinition(cartoonReadActivity, "sd");
        // The reader manager is fetched before the HD flag changes, but its repository is
        // refreshed only afterwards.
        BaseReadViewModel readViewModel = cartoonReadActivity.getReaderManager();
        // Fall back to the low definition images
        cartoonReadActivity.getReadSettingsViewModel().isHdEnabled().setValue(Boolean.FALSE);
        // The reload must come after the definition changes, or content would load with the old
        // quality.
        readViewModel.getRepository().refresh(true);
        ToastCompat.show(cartoonReadActivity.getString(R.string.ba7));
        EventReporter.reportButtonClick("\u5207\u4f4e\u6e05\u5f39\u7a97", null);
    }

    /**
     * Opens the banner's main clickUrl; ActionClickListener type 11 opens the subtitle link.
     */
    private static final void onUnlockItemClick(LayoutUnlockDiscountItemBinding layoutUnlockDiscountItemBinding, UnlockConfigResponse.UnlockBanner unlockBanner, View view) {
        SplitUtils.checkParameterNotNull(layoutUnlockDiscountItemBinding, "$this_apply");
        SplitUtils.checkParameterNotNull(unlockBanner, "$data");
        Router.openUrl(layoutUnlockDiscountItemBinding.rootView.getContext(), unlockBanner.clickUrl);
    }

    /**
     * Passes the product's userProtocolUrl to showToast, or null when the product detail is
     * missing.
     */
    private static final void onUserProtocolClick(AgreementHolder agreementHolder, ProductDetailResponse.ProductDetail productDetail, View view) {
        String str;
        int i = AgreementHolder.ITEM_TYPE;
        SplitUtils.checkParameterNotNull(agreementHolder, "this$0");
        str = null;
        if (productDetail != null) {
            str = productDetail.userProtocolUrl;
        }
        agreementHolder.showToast(str);
    }

    /**
     * Requests a coin unlock using the view's episodeWeight.
     */
    private static final void onUnlockClick(IxdaTraUnlockViewModel ixdaTraUnlockViewModel, IxdaTraUnlockView ixdaTraUnlockView, View view) {
        SplitUtils.checkParameterNotNull(ixdaTraUnlockViewModel, "$vm");
        SplitUtils.checkParameterNotNull(ixdaTraUnlockView, "this$0");
        ixdaTraUnlockViewModel.unlockByCoin(ixdaTraUnlockView.episodeWeight);
    }

    /**
     * Shows the help popup first and then reports the privilege item through the holder's
     * trackEvent.
     */
    private static final void onPrivilegeClick(RewardViewHolder rewardViewHolder, BenefitPageResponse.PrivilegeItem privilegeItem, View view) {
        SplitUtils.checkParameterNotNull(rewardViewHolder, "this$0");
        SplitUtils.checkParameterNotNull(privilegeItem, "$item");
        UserLevelRefs.INSTANCE.showHelpPopup();
        int i = RewardViewHolder.VIEW_TYPE;
        rewardViewHolder.trackEvent("礼包详情", privilegeItem, null);
    }
}
