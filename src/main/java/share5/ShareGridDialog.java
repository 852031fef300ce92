/*
 * Single-grid bottom-sheet share dialog that lists share channels. It sizes itself to the screen
 * width with wrap-content height at the bottom edge. Its cancel button dismisses the dialog and
 * notifies the listener. Cell taps go to ShareGridItemClickListener, which shares through the
 * resolver and closes the dialog when a share starts.
 */
package share5;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import app.core.ViewUtils;
import app.share.listener.ShareListener;
import app.util2.ScreenUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import java.util.List;

import mobi.renvitec.share.models.ShareChannelInfo;

public class ShareGridDialog extends Dialog {
   public static final int NONE = 0;
   public GridView gridView;

   public ShareGridDialog(Context context, List<ShareChannelInfo> channels, ShareTargetResolver resolver, ShareListener listener) {
      super(context, R.style.hv);
      View contentView = LayoutInflater.from(context).inflate(R.layout.akh, (ViewGroup)null);
      this.setContentView(contentView);
      // Params exist only after setContentView attaches the view. Width is then set to the screen
      // width and height to WRAP_CONTENT (-2).
      ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
      layoutParams.width = ScreenUtils.getScreenWidthWithContext2(context);
      layoutParams.height = -2;
      contentView.setLayoutParams(layoutParams);
      // 80 is Gravity.BOTTOM, which anchors the sheet to the bottom edge.
      this.getWindow().setGravity(80);
      this.getWindow().setWindowAnimations(R.style.hw);
      this.setCanceledOnTouchOutside(true);
      // The cancel button closes the sheet and tells the listener that nothing was shared.
      this.findViewById(R.id.c2d).setOnClickListener(v -> {
         dismiss();
         listener.onShareCancel(null);
      });
      GridView grid = (GridView)this.findViewById(R.id.c2e);
      this.gridView = grid;
      grid.setAdapter(new ShareGridDialog.ShareChannelListAdapter(channels));
      // The listener receives this dialog to get a context and to dismiss it after sharing.
      this.gridView.setOnItemClickListener(new ShareGridItemClickListener(this, resolver, listener));
   }

   public static class ShareChannelListAdapter extends BaseAdapter {
      public List<ShareChannelInfo> items;

      public ShareChannelListAdapter(List<ShareChannelInfo> items) {
         this.items = items;
      }

      @Override
      public int getCount() {
         // A null channel list is shown as an empty grid.
         int count;
         if (this.items != null) {
            count = this.items.size();
         } else {
            count = 0;
         }

         return count;
      }

      @Override
      public Object getItem(int position) {
         return this.items.get(position);
      }

      @Override
      public long getItemId(int position) {
         return (long)position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         View itemView;
         // convertView is reused when the grid passes one, so every field below must be rebound
         // for each position.
         if (convertView == null) {
            itemView = ViewUtils.inflateView(parent, R.layout.akj, parent, false);
         } else {
            itemView = convertView;
         }

         SimpleDraweeView iconView = (SimpleDraweeView)itemView.findViewById(R.id.c2f);
         String iconUri = new StringBuilder("res:///").append(this.items.get(position).getChannelId()).toString();
         iconView.setImageURI(iconUri);
         TextView titleView = (TextView)itemView.findViewById(R.id.coa);
         // Priority is read as a string resource id for the title, and 0 means none.
         if (this.items.get(position).getPriority() != 0) {
            Context context = itemView.getContext();
            int titleRes = this.items.get(position).getPriority();
            titleView.setText(context.getString(titleRes));
         } else {
            // Clearing the text stops a recycled cell from showing the title of the item it held
            // before.
            titleView.setText("");
         }

         return itemView;
      }
   }
}
