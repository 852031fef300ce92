/*
 * Shows role profile avatars in a recycler list. Each row binds a RoleListResponse.RoleProfile's
 * url into a drawee view and gets a click listener that carries that profile. The pager adapter
 * passed in at construction is kept in galleryAdapter.
 */
package mobi.renvitec.module.beldavik.contribution;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.click2.DispatchClickListener;
import app.core.ViewUtils;
import app.comic.model.RoleListResponse;
import app.paging2.BaseListAdapter2;
import app.paging2.BaseViewHolder;

import com.toon.novel.ease.R;

import java.util.List;

public class AvatarGalleryItemAdapter extends BaseListAdapter2 {
    public final AvatarGalleryFragment.AvatarPagerAdapter galleryAdapter;

    public AvatarGalleryItemAdapter(AvatarGalleryFragment.AvatarPagerAdapter avatarPagerAdapter, List list) {
        super(list);
        this.galleryAdapter = avatarPagerAdapter;
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, Object obj, int i2) {
        final RoleListResponse.RoleProfile roleProfile = (RoleListResponse.RoleProfile) obj;
        baseViewHolder.findDraweeView(R.id.s0).setImageURI(roleProfile.url);
        // The listener gets this adapter, the bound profile and the action code 12, so the click
        // handling can reach both the item and galleryAdapter.
        baseViewHolder.itemView.setOnClickListener(new DispatchClickListener(this, roleProfile, 12));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        return new BaseViewHolder(ViewUtils.inflateView(viewGroup, R.layout.py, viewGroup, false));
    }
}
