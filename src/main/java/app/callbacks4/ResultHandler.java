/*
 * Handles one asynchronous result for a target chosen at construction, and the kind decides how
 * the result is cast and applied. It can record a fetched public IP, complete a block or unblock
 * confirmation from the chat settings switch, hand a URL to an audio listener, start an SVGA
 * animation, or set the like-button text. The block switch listener in ResultDispatcher builds
 * kind 1 and passes TRUE or FALSE from its dialog.
 */
package app.callbacks4;

import app.splitinstall.SplitUtils;
import com.alibaba.fastjson.JSONObject;
import com.opensource.svgaplayer.SVGAImageView;

import app.callback4.ResultCallback;
import app.contribution3.UiResponseHandler;
import app.detail3.DetailHeaderAdapter;
import app.util2.ApiRequests;

import java.util.HashMap;

import mobi.renvitec.im.widget.activity.ChatSettingActivity;
import mobi.renvitec.module.audioplayer.AudioPlayerManager;
import mobi.renvitec.widget.view.AbsMTypefaceEffectIcon;

/**
 * Picks its behaviour by kind. The target must match: 0 ExtendRouteConfig, 1 ChatSettingActivity, 2
 * a URL string, 3 SVGAImageView, anything else DetailHeaderAdapter. A mismatch fails with
 * ClassCastException.
 */
public final class ResultHandler implements ResultCallback {

   public final int kind;
   public final Object target;

   public ResultHandler(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onResult(Object result) {
      int kind = this.kind;
      switch(kind) {
      case 0:
         ExtendRouteConfig fetcher = (ExtendRouteConfig)this.target;
         String ip = (String)result;
         SplitUtils.checkParameterNotNull(fetcher, "this$0");
         boolean empty;
         // A null or empty IP counts as a failed fetch: nothing is logged and fetched keeps its
         // previous value.
         if (ip != null && ip.length() != 0) {
            empty = false;
         } else {
            empty = true;
         }

         if (!empty) {
            new PublicIpLog(ip);
            fetcher.fetched = true;
         }
         break;
      case 1:
         ChatSettingActivity activity = (ChatSettingActivity)this.target;
         boolean confirmed = (Boolean)result;
         int noFlag = ChatSettingActivity.NO_FLAG;
         SplitUtils.checkParameterNotNull(activity, "this$0");
         // On cancel the switch goes back to isPeerLoaded, the block state before the toggle, so
         // the switch again shows the state last loaded.
         if (!confirmed) {
            activity.getBinding().blockSwitch.setChecked(activity.isPeerLoaded);
         } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", String.valueOf(activity.peerUserId));
            String path;
            // isPeerLoaded true means the peer is currently blocked, so confirming asks to
            // unblock; otherwise it asks to block.
            if (activity.isPeerLoaded) {
               path = "/api/relationship/unBlock";
            } else {
               path = "/api/relationship/block";
            }

            // UiResponseHandler kind 3 on this activity handles the response, and isPeerLoaded is
            // not changed here.
            ApiRequests.postWithParams(path, null, params, new UiResponseHandler(activity, 3), JSONObject.class);
         }
         break;
      case 2:
         String url = (String)this.target;
         AudioPlayerManager.AudioEventListener listener = (AudioPlayerManager.AudioEventListener)result;
         String tag = AudioPlayerManager.TAG;
         listener.onLoad(url);
         break;
      case 3:
         SVGAImageView imageView = (SVGAImageView)this.target;
         com.opensource.svgaplayer.SVGAVideoEntity videoItem = (com.opensource.svgaplayer.SVGAVideoEntity)result;
         // With a null entity nothing is set and no animation starts.
         if (videoItem != null) {
            imageView.setVideoItem(videoItem);
            imageView.startAnimation();
         }
         break;
      default:
         DetailHeaderAdapter adapter = (DetailHeaderAdapter)this.target;
         String text = (String)result;
         // The text is applied only while the like button is not selected, so a selected button
         // keeps its current label.
         if (!adapter.likeButton.isSelected()) {
            ((AbsMTypefaceEffectIcon)adapter.likeButton).getDecorator().setText(text);
         }
      }

   }
}
