/*
 * Routes one successful response to the object that asked for it, and the kind fixes both the
 * target type and the response type. Most branches store the response in LiveData. The chat
 * settings branch also connects the block switch to ResultHandler. The interstitial branch stores
 * an ad config, sets a frequency loader, and then either saves the config on the main thread or
 * removes the saved key.
 */
package app.contentdetail.viewmodel;

import app.splitinstall.SplitUtils;
import app.ad.FrequencyConfig;
import app.ad.InterstitialAdHelper;
import app.ad.InterstitialAdManager;
import app.ad.ReadingDurationStats;
import app.callbacks3.BaseResponse;
import app.callbacks3.CommunityResponse;
import app.core2.UserProfileResponse;
import app.fiction.model.FictionDetailResponse;
import app.gift.BulletListResponse;
import app.gift.RewardViewModel;
import handler.WorkerHelper;
import app.invite.InviteViewModel;
import app.net.request.RequestBuilder;
import app.share2.InviteResponse;
import app.util2.ApiRequests;
import app.util2.PrefsUtil;

import comment.score.RalriRiaListViewModel;

import java.util.Collection;
import java.util.List;

import mobi.renvitec.im.widget.activity.ChatSettingActivity;

/**
 * The target type depends on kind. 0 is ContentDetailViewModel, 1 RalriRiaListViewModel, 2
 * ChatSettingActivity, 3 InterstitialAdManager, 4 RewardViewModel, and anything else
 * InviteViewModel.
 */
public final class ResultDispatcher implements RequestBuilder.ItemListener {

   public final int kind;
   public final Object target;

   public ResultDispatcher(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onSuccess(BaseResponse response) {
      int kind = this.kind;
      boolean enabled = false;
      switch(kind) {
      case 0:
         ContentDetailViewModel detailViewModel = (ContentDetailViewModel)this.target;
         CommunityResponse communityResponse = (CommunityResponse)response;
         SplitUtils.checkParameterNotNull(detailViewModel, "this$0");
         SplitUtils.checkParameterNotNull(communityResponse, "it");
         detailViewModel.adLive.setValue(communityResponse);
         break;
      case 1:
         RalriRiaListViewModel scoreViewModel = (RalriRiaListViewModel)this.target;
         FictionDetailResponse detailResponse = (FictionDetailResponse)response;
         SplitUtils.checkParameterNotNull(scoreViewModel, "this$0");
         SplitUtils.checkParameterNotNull(detailResponse, "result");
         scoreViewModel.evaluation.setValue(detailResponse);
         // evaluation is set before uiState switches to loaded, so observers of uiState can
         // already read it.
         scoreViewModel.uiState.setValue(RalriRiaListViewModel.LoadState.LoadedState.INSTANCE);
         break;
      case 2:
         ChatSettingActivity activity = (ChatSettingActivity)this.target;
         UserProfileResponse profileResponse = (UserProfileResponse)response;
         int noFlag = ChatSettingActivity.NO_FLAG;
         SplitUtils.checkParameterNotNull(activity, "this$0");
         SplitUtils.checkParameterNotNull(profileResponse, "result");
         UserProfileResponse.UserProfile profile = profileResponse.data;
         // A missing profile counts as not blocking; enabled is still false at this point and
         // supplies that default.
         activity.isPeerLoaded = profile != null ? profile.isBlocking : enabled;
         activity.getBinding().blockSwitch.setChecked(activity.isPeerLoaded);
         // The checked state is applied before the listener is attached, so this initial value
         // does not reach the listener. Turning the switch on asks first with the block dialog;
         // turning it off unblocks at once. ResultHandler kind 1 posts block or unblock on
         // confirm and puts the switch back on cancel.
         activity.getBinding().blockSwitch.setOnCheckedChangeListener((button, checked) -> {
            // Each toggle builds a new handler, and kind 1 reads isPeerLoaded to choose between
            // block and unblock.
            app.callbacks4.ResultHandler confirmHandler = new app.callbacks4.ResultHandler(activity, 1);
            if (!checked) {
               confirmHandler.onResult(Boolean.TRUE);
               return;
            }
            app.dialog2.InfoDialog.InfoDialogBuilder builder = new app.dialog2.InfoDialog.InfoDialogBuilder(activity);
            builder.title = activity.getString(com.toon.novel.ease.R.string.b9y);
            builder.message = activity.getString(com.toon.novel.ease.R.string.b9x);
            // Both buttons report to the same handler, and only the value passed differs.
            builder.positiveListener = (dialog, view) -> confirmHandler.onResult(Boolean.TRUE);
            builder.negativeListener = (dialog, view) -> confirmHandler.onResult(Boolean.FALSE);
            app.quality.ViewInflater.show(builder);
         });
         break;
      case 3:
         InterstitialAdManager manager = (InterstitialAdManager)this.target;
         ReadingDurationStats config = (ReadingDurationStats)response;
         SplitUtils.checkParameterNotNull(manager, "this$0");
         SplitUtils.checkParameterNotNull(config, "it");
         manager.setConfig(config);
         String level = config.level;
         // Ads are enabled only when the config has a non-empty level and a non-empty data list;
         // if either is missing, enabled stays false.
         if (level != null && level.length() != 0) {
            Collection<?> data = config.data;
            if (data != null && !data.isEmpty()) {
               enabled = true;
            }
         }

         if (enabled) {
            // firstDuration is multiplied by 60L, so the product is a long; for example, 5 gives
            // 300.
            manager.setLoader(new FrequencyConfig(config.firstDuration * 60L, config.firstExitCount));
         }

         // The helper is built with the manager whether or not the config enabled ads.
         new InterstitialAdHelper(manager);
         if (enabled) {
            // Saving runs on the main thread, either directly or posted, with the same config that
            // setConfig received above.
            WorkerHelper workerHelper = WorkerHelper.INSTANCE;
            WorkerHelper.runOrPostOnMain(() -> { new InterstitialAdManager.SaveConfig(manager, config).run(); return kotlin.Unit.INSTANCE; });
         } else {
            // A disabled config deletes the stored key, so no earlier saved config remains under
            // it.
            PrefsUtil.remove("sp_interstitial_ad_config");
         }
         break;
      case 4:
         RewardViewModel rewardViewModel = (RewardViewModel)this.target;
         BulletListResponse bulletResponse = (BulletListResponse)response;
         // getClass only dereferences the view model here, so a null target fails at this line.
         rewardViewModel.getClass();
         List<BulletListResponse.BulletItem> bullets = bulletResponse.bullets;
         // A null bullet list leaves the previous value in place.
         if (bullets != null) {
            rewardViewModel.bullets.setValue(bullets);
         }
         break;
      default:
         InviteViewModel inviteViewModel = (InviteViewModel)this.target;
         InviteResponse inviteResponse = (InviteResponse)response;
         SplitUtils.checkParameterNotNull(inviteViewModel, "this$0");
         SplitUtils.checkParameterNotNull(inviteResponse, "data");
         // Only a response that passes isSuccessResponse reaches inviteInfo.
         if (ApiRequests.isSuccessResponse(inviteResponse)) {
            inviteViewModel.getInviteInfo().setValue(inviteResponse);
         }
      }

   }
}
