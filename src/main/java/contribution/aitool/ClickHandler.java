/*
 * Routes a view click to one of four actions chosen by the kind value fixed at construction:
 * flipping an enabled flag and closing a popup, hiding a conversation banner, opening a suggested
 * item, or sharing a captured layout image to Instagram. Each branch casts owner, firstArg and
 * secondArg to the types that branch expects. The caller must therefore pass objects that match
 * the kind it gives, or onClick throws ClassCastException.
 */
package contribution.aitool;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.youth.banner.Banner;

import app.conversation.ConversationDetailFragment;

import java.io.File;

import app.dialog4.ViewExtensionsKt;
import app.dialog4.BitmapExtensionKt;

import app.splitinstall.SplitUtils;

import lorrefen.SuggestViewHolder;
import lorrefen.SuggestListener;
import lorrefen.SuggestData;

import app.nav.UrlBuilder;

import app.share.channel.InstagramSharePicChannel;

import app.share.listener.ShareListener;

import share4.InstagramUtil;

import mobi.renvitec.common.event.CommonSuggestionEventLogger;
import mobi.renvitec.common.event.EventReporter;

public final class ClickHandler implements View.OnClickListener {

   /**
    * Selects the branch in onClick: 0, 1 and 2 have their own cases, and any other value takes the
    * Instagram share branch.
    */
   public final int kind;
   public final Object owner;
   public final Object secondArg;
   public final Object firstArg;

   public ClickHandler(Object owner, Object firstArg, Object secondArg, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.firstArg = firstArg;
      this.secondArg = secondArg;
   }

   @Override // android.view.View.OnClickListener
   public final void onClick(View view) {
      int kind = this.kind;
      // Starts as View.VISIBLE (0), and only case 0 can change it.
      int visibility = 0;
      switch (kind) {
         case 0:
            AudioDurationRegistry audioDurationRegistry = (AudioDurationRegistry) this.owner;
            View anchorView = (View) this.firstArg;
            PopupWindow popupWindow = (PopupWindow) this.secondArg;
            // The flag is read before it is flipped, so enabled holds the old value.
            boolean enabled = SplitUtils.areEqual(audioDurationRegistry.getViewModel().enabledLiveData.getValue(), Boolean.TRUE);
            audioDurationRegistry.getViewModel().enabledLiveData.setValue(Boolean.valueOf(!enabled));
            // Example: if the flag was true it becomes false and the anchor is set to 4
            // (View.INVISIBLE); if it was false it becomes true and the anchor stays visible.
            if (enabled) {
               visibility = 4;
            }
            anchorView.setVisibility(visibility);
            popupWindow.dismiss();
            return;
         case 1:
            ConversationDetailFragment.BannerHolder bannerHolder = (ConversationDetailFragment.BannerHolder) this.owner;
            Banner banner = (Banner) this.secondArg;
            View closeView = (View) this.firstArg;
            ViewExtensionsKt.setVisible(false, banner, closeView);
            // The set is reached through the class, so a conversation id added here is seen by
            // every ConversationDetailFragment, not only this one.
            ConversationDetailFragment.hiddenConversationIds.add(bannerHolder.fragment.conversationId);
            EventReporter.reportBundle("im_detail_banner_close", bannerHolder.getBundle());
            return;
         case 2:
            SuggestViewHolder suggestViewHolder = (SuggestViewHolder) this.owner;
            CommonSuggestionEventLogger.LogFields logFields = (CommonSuggestionEventLogger.LogFields) this.firstArg;
            SuggestData.SuggestContent suggestContent = (SuggestData.SuggestContent) this.secondArg;
            // The click is logged before navigation, then the item's clickUrl opens with a fixed
            // referrer detail, and the listener is told last, only if one is set.
            CommonSuggestionEventLogger.report(logFields);
            UrlBuilder urlBuilder = new UrlBuilder(suggestContent.clickUrl);
            urlBuilder.putString("REFERRER_PAGE_SOURCE_DETAIL", "弹窗推荐作品");
            urlBuilder.open(suggestViewHolder.root.getContext());
            SuggestListener suggestListener = suggestViewHolder.listener;
            if (suggestListener != null) {
               suggestListener.onItemClick(suggestContent.clickUrl, 1);
               return;
            }
            return;
         default:
            InstagramSharePicChannel.InstagramSharePicDialog instagramSharePicDialog = (InstagramSharePicChannel.InstagramSharePicDialog) this.owner;
            Context context = (Context) this.firstArg;
            ShareListener shareListener = (ShareListener) this.secondArg;
            FrameLayout shareImageView = instagramSharePicDialog.binding.layoutContainer;
            // Saved as PNG (isJpg false), named by the current time.
            File file = BitmapExtensionKt.saveBitmap(context, BitmapExtensionKt.captureView(shareImageView), System.currentTimeMillis() + "", false);
            SplitUtils.requireNonNullOrThrowNpe(shareListener);
            InstagramUtil.shareToInstagram(context, file, shareListener, false, false);
            return;
      }
   }

   /**
    * Fixes kind to 1 and puts the banner in secondArg and the close view in firstArg, which
    * matches the casts in case 1.
    */
   public ClickHandler(ConversationDetailFragment.BannerHolder bannerHolder, Banner banner, View view) {
      this.kind = 1;
      this.owner = bannerHolder;
      this.secondArg = banner;
      this.firstArg = view;
   }
}
