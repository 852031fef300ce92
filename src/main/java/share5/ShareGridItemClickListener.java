/*
 * Item-click handler for ShareGridDialog's channel grid. It looks up the ShareChannel for the
 * tapped entry's name and asks the resolver for the content. Only when the channel's content class
 * is assignable from that content's class does it share through the dialog's context and then
 * dismiss the dialog. A type mismatch shares nothing and leaves the dialog open.
 */
package share5;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import app.share5.ShareChannels;

import app.share.channel.ShareChannel;
import app.share.listener.ShareListener;

import java.util.Objects;

import mobi.renvitec.share.models.ShareChannelInfo;

public final class ShareGridItemClickListener implements AdapterView.OnItemClickListener {
   public final ShareGridDialog dialog;
   public final ShareTargetResolver resolver;
   public final ShareListener callback;

   public ShareGridItemClickListener(ShareGridDialog dialog, ShareTargetResolver resolver, ShareListener callback) {
      this.dialog = dialog;
      this.resolver = resolver;
      this.callback = callback;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      Dialog dialog = this.dialog;
      ShareTargetResolver resolver = this.resolver;
      ShareListener callback = this.callback;
      Objects.requireNonNull(dialog);
      ShareChannelInfo channelInfo = (ShareChannelInfo) parent.getItemAtPosition(position);
      ShareChannel shareChannel = ShareChannels.getChannel(channelInfo.getChannelName());
      // getClass is called on the resolver's result directly, so the resolver must return a
      // non-null object for every channel name in the grid.
      Class targetClass = resolver.resolveShareTarget(channelInfo.getChannelName()).getClass();
      // Only share when the channel accepts the resolved target type.
      if (shareChannel.getContentClass().isAssignableFrom(targetClass)) {
         shareChannel.share(dialog.getContext(), resolver.resolveShareTarget(channelInfo.getChannelName()), callback);
         dialog.dismiss();
      }
   }
}
