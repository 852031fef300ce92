/*
 * Shows a list of decoration items as rows, each with the frame image on an NTUserHeaderView, a
 * name, "new" and "worn" markers, and a status text. Ownership and expiry decide the status string
 * and whether the frame is drawn in grey. Binding stores each item as the row's tag, and the
 * adapter itself handles clicks. A click reads that tag back and asks the AvatarShowFragment
 * behind the listener to show its dialog.
 */
package user.avatar;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import avatar.AvatarShowFragment;

import com.toon.novel.ease.R;

import app.callback3.MultiCallbackHandler;

import app.decor.DecorListResponse;

import app.paging2.BaseViewHolder;
import app.paging2.BaseListAdapter3;

import mobi.renvitec.widget.view.NTUserHeaderView;

import app.core.ViewUtils;

public class AvatarFrameAdapter extends BaseListAdapter3 implements View.OnClickListener {

    public Context context;

    public ItemClickListener listener;

    public interface ItemClickListener {
    }


    public AvatarFrameAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Assumes every entry in items is a DecorListResponse.DecorItem; any other type fails this
        // cast.
        DecorListResponse.DecorItem decorItem = (DecorListResponse.DecorItem) items.get(position);
        View tv_worn = holder.findTextView(R.id.sq);
        NTUserHeaderView ntUserHeaderView = (NTUserHeaderView) holder.findCachedView(R.id.c77);
        TextView tv_frameName = holder.findTextView(R.id.c78);
        TextView tv_status = holder.findTextView(R.id.c7_);
        ntUserHeaderView.setHeaderPath("res:///2131231790", decorItem.image_url);
        tv_frameName.setText(decorItem.name);
        // The "new" marker shows only for an item that is new and not currently worn.
        holder.findTextView(R.id.aji).setVisibility((!decorItem.is_new || decorItem.is_wearing) ? View.GONE : View.VISIBLE);
        tv_worn.setVisibility(decorItem.is_wearing ? View.VISIBLE : View.GONE);
        ColorMatrix cm = new ColorMatrix();
        // Only an owned, expired frame is desaturated to grey (saturation 0); it shows the gm text
        // if is_continue is set and gi otherwise. Owned, unexpired frames get gl, and unowned
        // frames get gn, both in full colour.
        if (decorItem.has_avatar_box) {
            if (decorItem.is_expired) {
                cm.setSaturation(0);
                if (decorItem.is_continue){
                    tv_status.setText(holder.getContext2().getResources().getString(R.string.gm));
                }else {
                    tv_status.setText(holder.getContext2().getResources().getString(R.string.gi));
                }


            } else {
                cm.setSaturation(1);
                tv_status.setText(holder.getContext2().getResources().getString(R.string.gl));
            }
        } else {
            cm.setSaturation(1);
            tv_status.setText(holder.getContext2().getResources().getString(R.string.gn));
        }
        // The filter is set on every bind, so a recycled row that was greyed before returns to
        // full colour.
        ntUserHeaderView.getBoxImageView().setColorFilter(new ColorMatrixColorFilter(cm));


        // onClick depends on this tag to know which item a row shows.
        holder.itemView.setTag(decorItem);
    }

    @Override
    public void onClick(View v) {
        DecorListResponse.DecorItem decorItem = (DecorListResponse.DecorItem) v.getTag();
        if (decorItem != null && listener != null) {
            // Requires listener to be a MultiCallbackHandler whose target is an
            // AvatarShowFragment; otherwise these casts throw.
            AvatarShowFragment avatarShowFragment = (AvatarShowFragment) ((MultiCallbackHandler) listener).target;
            avatarShowFragment.showAvatarDialog(decorItem, false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtils.inflateView(parent, R.layout.an1, parent, false);
        BaseViewHolder viewholder = new BaseViewHolder(view);
        // One adapter instance serves as the click listener for every row and tells rows apart by
        // their tags.
        viewholder.itemView.setOnClickListener(this);
        return viewholder;
    }
}
