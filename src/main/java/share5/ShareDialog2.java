/*
 * Bottom-sheet share dialog with two grids, one of share channels and one of extra panel items.
 * Channel taps go to ShareChannelClickListener along with the given resolver and listener. Panel
 * taps go to the shared ShareItemClickListener, which runs each item's own handler. Both grids use
 * the same cell layout, which shows an icon taken from a resource id and an optional title taken
 * from a string resource id.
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
import app.share.panel.SharePanelItem;
import app.util2.ScreenUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import java.util.List;

import mobi.renvitec.share.models.ShareChannelInfo;

public class ShareDialog2 extends Dialog {
   public static final int NONE = 0;
   public GridView channelGrid;
   public GridView panelGrid;

   public ShareDialog2(Context context, List<ShareChannelInfo> channels, List<SharePanelItem> panelItems, ShareTargetResolver resolver, ShareListener listener) {
      super(context, R.style.hv);
      View contentView = LayoutInflater.from(context).inflate(R.layout.aki, (ViewGroup)null);
      this.setContentView(contentView);
      // Layout params are read after setContentView, which attaches the inflated view and gives it
      // params; a view inflated with a null parent has none before that point.
      ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
      // Sets full screen width and WRAP_CONTENT height (-2), then applies them again with
      // setLayoutParams so the window uses them.
      layoutParams.width = ScreenUtils.getScreenWidthWithContext2(context);
      layoutParams.height = -2;
      contentView.setLayoutParams(layoutParams);
      // 80 is Gravity.BOTTOM, which pins the sheet to the bottom edge of the screen.
      this.getWindow().setGravity(80);
      this.getWindow().setWindowAnimations(R.style.hw);
      this.setCanceledOnTouchOutside(true);
      // The cancel button closes the sheet and tells the listener that nothing was shared.
      this.findViewById(R.id.c2d).setOnClickListener(v -> {
         dismiss();
         listener.onShareCancel(null);
      });
      GridView grid = (GridView)this.findViewById(R.id.c2e);
      this.channelGrid = grid;
      grid.setAdapter(new ShareDialog2.ShareChannelAdapter(channels));
      // The listener receives this dialog so it can share through the dialog's context.
      this.channelGrid.setOnItemClickListener(new ShareChannelClickListener(this, resolver, listener));
      this.panelGrid = (GridView)this.findViewById(R.id.c2g);
      this.panelGrid.setAdapter(new ShareDialog2.SharePanelAdapter(panelItems));
      this.panelGrid.setOnItemClickListener(ShareItemClickListener.INSTANCE);
   }

   /**
    * Adapter for panel items; each cell reads the channel info nested in its SharePanelItem.
    */
   public static class SharePanelAdapter extends BaseAdapter {
      public List<SharePanelItem> items;

      public SharePanelAdapter(List<SharePanelItem> items) {
         this.items = items;
      }

      @Override
      public int getCount() {
         // A null list counts as empty, so the grid shows no cells and does not ask getItem or
         // getView for a position.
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
         // A recycled convertView is reused; only a new cell is inflated, against parent but not
         // attached to it.
         if (convertView == null) {
            itemView = ViewUtils.inflateView(parent, R.layout.akj, parent, false);
         } else {
            itemView = convertView;
         }

         SimpleDraweeView iconView = (SimpleDraweeView)itemView.findViewById(R.id.c2f);
         String iconUri = new StringBuilder("res:///").append(this.items.get(position).channelInfo.getChannelId()).toString();
         iconView.setImageURI(iconUri);
         TextView titleView = (TextView)itemView.findViewById(R.id.coa);
         // The priority value doubles as a string resource id for the title, and 0 means no title
         // is set.
         if (this.items.get(position).channelInfo.getPriority() != 0) {
            Context context = itemView.getContext();
            int titleRes = this.items.get(position).channelInfo.getPriority();
            titleView.setText(context.getString(titleRes));
         }

         return itemView;
      }
   }

   /**
    * Adapter for the channel grid, with the same cell layout and binding as the panel adapter,
    * reading ShareChannelInfo directly.
    */
   public static class ShareChannelAdapter extends BaseAdapter {
      public List<ShareChannelInfo> items;

      public ShareChannelAdapter(List<ShareChannelInfo> items) {
         this.items = items;
      }

      @Override
      public int getCount() {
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
         if (convertView == null) {
            itemView = ViewUtils.inflateView(parent, R.layout.akj, parent, false);
         } else {
            itemView = convertView;
         }

         SimpleDraweeView iconView = (SimpleDraweeView)itemView.findViewById(R.id.c2f);
         String iconUri = new StringBuilder("res:///").append(this.items.get(position).getChannelId()).toString();
         iconView.setImageURI(iconUri);
         TextView titleView = (TextView)itemView.findViewById(R.id.coa);
         if (this.items.get(position).getPriority() != 0) {
            Context context = itemView.getContext();
            int titleRes = this.items.get(position).getPriority();
            titleView.setText(context.getString(titleRes));
         }

         return itemView;
      }
   }
}
