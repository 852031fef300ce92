/*
 * Click listener shared by two adapters, chosen by kind. Kind 0 opens the clickUrl of the
 * ImageAdapter icon at position. Any other kind passes the LvHeaderTabAdapter item at position,
 * together with the position itself, to that adapter's onTabClick callback.
 */
package app.discover;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.level.LvProgressModel;
import app.nav.UrlHandlerRouter;
import app.splitinstall.SplitUtils;
import models.CommunityResponse;
import mobi.renvitec.userlevel.widget.LvHeaderViewHolder;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int position;

    public ItemClickListener(RecyclerView.Adapter target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ImageAdapter iconAdapter = (ImageAdapter) target;
                int position = this.position;
                SplitUtils.checkParameterNotNull(iconAdapter, "this$0");
                UrlHandlerRouter instance = UrlHandlerRouter.getInstance();
                // clickUrl stays null when the adapter has no items or the icon at position is
                // null, and that null is still handed to the router.
                String clickUrl = null;
                if (iconAdapter.getItems() != null) {
                    CommunityResponse.CommunityIcon communityIcon = iconAdapter.getItems().get(position);
                    clickUrl = communityIcon != null ? communityIcon.clickUrl : null;
                }
                instance.openUrlWithCallback(null, clickUrl, null);
                return;
            }
            default: {
                LvHeaderViewHolder.LvHeaderTabAdapter tabAdapter = (LvHeaderViewHolder.LvHeaderTabAdapter) target;
                int position = this.position;
                SplitUtils.checkParameterNotNull(tabAdapter, "this$0");
                kotlin.jvm.functions.Function2 onTabClick = tabAdapter.getOnTabClick();
                // With no callback set the click does nothing; with no items the callback still
                // runs, receiving null as the item.
                if (onTabClick != null) {
                    List<LvProgressModel.LvProgressItem> list = tabAdapter.getItems();
                    onTabClick.invoke(list != null ? list.get(position) : null, Integer.valueOf(position));
                    return;
                }
                return;
            }
        }
    }
}
