/*
 * Single-row adapter that shows a fiction's badge, an icon image and a title, inside a container,
 * or shrinks that container to nothing when there is no badge. A badge is drawn only for detail
 * types 4, 2, 1 and 5, and only when the badge object exists and has a title or an icon. Every
 * other case falls through to the 0×0 collapse at the end of the bind.
 */
package app.item;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import app.core.ViewUtils;
import app.fiction.model.FictionDetailResponse;
import app.paging2.BaseViewHolder;
import app.util2.DeviceInfo2;
import app.util2.StringUtils2;
import mobi.renvitec.contentdetail.databinding.DetailItemBadgeTagBinding;

public class BadgeAdapter extends RecyclerView.Adapter {
    public FictionDetailResponse.FictionInfo detail;

    public BadgeAdapter(FictionDetailResponse.FictionInfo fictionInfo) {
        this.detail = fictionInfo;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        return new BaseViewHolder(ViewUtils.inflateView(viewGroup, R.layout.ng, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i2) {
        ViewGroup viewGroup = (ViewGroup) ((BaseViewHolder) viewHolder).findView(R.id.b0f);
        if (viewGroup != null) {
            boolean z = false;
            // Any other type skips the badge check and goes straight to the collapse below.
            if (this.detail.type == 4 || this.detail.type == 2 || this.detail.type == 1 || this.detail.type == 5) {
                FictionDetailResponse.FictionBadge fictionBadge = this.detail.badge;
                // z means "no badge": either the badge is null or both its title and its icon are
                // empty; a badge with only one of the two still counts as present.
                if (fictionBadge == null || (StringUtils2.isEmpty(fictionBadge.title) && StringUtils2.isEmpty(this.detail.badge.icon))) {
                    z = true;
                }
                // Otherwise the container takes back its own size (a recycled one may have been
                // collapsed) and is emptied, so a rebind does not keep old children.
                if (!z) {
                    ViewGroup.LayoutParams containerParams = viewGroup.getLayoutParams();
                    // -2 is WRAP_CONTENT for both width and height.
                    containerParams.width = -2;
                    containerParams.height = -2;
                    viewGroup.setLayoutParams(containerParams);
                    viewGroup.removeAllViews();
                    FictionDetailResponse.FictionInfo fictionInfo = this.detail;
                    if (fictionInfo != null) {
                        FictionDetailResponse.FictionBadge fictionBadge2 = fictionInfo.badge;
                        if (fictionBadge2 == null || (StringUtils2.isEmpty(fictionBadge2.title) && StringUtils2.isEmpty(this.detail.badge.icon))) {
                            return;
                        }
                        // -1 is MATCH_PARENT in both directions, so the badge view fills the
                        // container.
                        LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(-1, -1);
                        badgeParams.topMargin = DeviceInfo2.getCachedInt(12);
                        DetailItemBadgeTagBinding badge = DetailItemBadgeTagBinding.bind(ViewUtils.inflateView(viewGroup, R.layout.detail_item_badge_tag, viewGroup, false));
                        badge.coverImage.setImageURI(fictionBadge2.icon);
                        badge.titleText.setText(fictionBadge2.title);
                        viewGroup.addView(badge.badgeLayout, badgeParams);
                        return;
                    }
                    return;
                }
            }
            // No badge to show: collapse the container
            ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
            // A zero width and height make the row take no space while it stays in the list, so
            // its neighbours close the gap.
            layoutParams.width = 0;
            layoutParams.height = 0;
            viewGroup.setLayoutParams(layoutParams);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i2) {
        // A fixed view type; RecyclerView reuses holders only between items of the same type, so
        // this value keeps this layout apart from the other item types.
        return 16;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Always exactly one row, whether or not there is a badge; the empty case is handled by
        // collapsing the row, not by removing it.
        return 1;
    }

}
