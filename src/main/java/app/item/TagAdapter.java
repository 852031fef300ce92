/*
 * Single-row adapter that fills a tag strip for a fiction detail: first one view per activity tag,
 * then one view per fiction tag whose type is not 1. The row is shown only for detail types 2, 1,
 * 5, 6 and 4, and only when at least one fiction tag has a type other than 1. In every other case
 * the container shrinks to 0×0. Activity tag views and fiction tag views get different click
 * handlers, each given its tag, and only the first view added gets a left margin.
 */
package app.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import app.core.ViewUtils;
import app.fiction.model.FictionDetailResponse;
import app.paging2.BaseViewHolder;
import app.util2.DeviceInfo2;

import app.click3.ClickDispatcher2;
import app.clickhandler.MultiClickListener2;

import java.util.ArrayList;
import java.util.Iterator;

public class TagAdapter extends RecyclerView.Adapter {
    public FictionDetailResponse.FictionInfo detail;

    public TagAdapter(FictionDetailResponse.FictionInfo fictionInfo) {
        this.detail = fictionInfo;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        return new BaseViewHolder(ViewUtils.inflateView(viewGroup, R.layout.nx, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i2) {
        boolean z;
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        ViewGroup viewGroup = (ViewGroup) baseViewHolder.findView(R.id.c_e);
        boolean z2 = false;
        if (viewGroup != null) {
            FictionDetailResponse.FictionInfo fictionInfo = this.detail;
            if (fictionInfo.type == 2 || fictionInfo.type == 1 || this.detail.type == 5 || this.detail.type == 6 || this.detail.type == 4) {
                // Hidden unless at least one tag has a type other than 1
                z = true;
                // A null or empty tag list leaves z true, so the row collapses even when there are
                // activity tags.
                if (this.detail.tags != null && !this.detail.tags.isEmpty()) {
                    Iterator<FictionDetailResponse.FictionTag> it = this.detail.tags.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (it.next().type != 1) {
                            z = false;
                            break;
                        }
                    }
                }
                if (!z) {
                    ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
                    // -2 is WRAP_CONTENT, which gives a container collapsed by an earlier bind
                    // back its own size.
                    layoutParams.width = -2;
                    layoutParams.height = -2;
                    viewGroup.setLayoutParams(layoutParams);
                    ViewGroup viewGroup2 = (ViewGroup) baseViewHolder.findView(R.id.b3f);
                    if (viewGroup2 != null) {
                        // Cleared first so that a rebind of a reused holder does not add a second
                        // set of tag views.
                        viewGroup2.removeAllViews();
                        if (this.detail.activityTags != null) {
                            Iterator<FictionDetailResponse.ActivityTag> it2 = this.detail.activityTags.iterator();
                            // Only the first inflated view gets the left margin
                            boolean z3 = true;
                            while (true) {
                                // z4 is false on every pass; it is assigned to z3 at the end, so
                                // z3 is true only before the first activity tag is added.
                                boolean z4 = false;
                                if (!it2.hasNext()) {
                                    break;
                                }
                                FictionDetailResponse.ActivityTag next = it2.next();
                                // Inflated with no parent, so the root has no layout params; the
                                // first view gets explicit ones with a margin, and the rest get
                                // the container's defaults on addView.
                                View inflate = LayoutInflater.from(viewGroup2.getContext()).inflate(R.layout.nc, null);
                                inflate.setOnClickListener(new MultiClickListener2(next, 18));
                                ((TextView) inflate.findViewById(R.id.cp1)).setText(next.name);
                                if (!z3) {
                                    z4 = z3;
                                } else if (inflate instanceof FrameLayout) {
                                    FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2);
                                    layoutParams2.setMargins(DeviceInfo2.getCachedInt(8), 0, 0, 0);
                                    inflate.setLayoutParams(layoutParams2);
                                }
                                viewGroup2.addView(inflate);
                                z3 = z4;
                            }
                        }
                        ArrayList<FictionDetailResponse.ActivityTag> arrayList = this.detail.activityTags;
                        // With no activity tags, z2 passes the left margin to the first fiction
                        // tag; otherwise no fiction tag gets one.
                        if (arrayList == null || arrayList.isEmpty()) {
                            z2 = true;
                        }
                        // tags is not null here, because reaching this point required a tag with a
                        // type other than 1.
                        Iterator<FictionDetailResponse.FictionTag> it3 = this.detail.tags.iterator();
                        while (it3.hasNext()) {
                            FictionDetailResponse.FictionTag next2 = it3.next();
                            // Type-1 tags are skipped. For tag types [1, 3, 1, 2] and no activity
                            // tags, two views are added, for 3 and then 2, and only the view for 3
                            // gets the margin.
                            if (next2.type != 1) {
                                View inflate2 = LayoutInflater.from(viewGroup2.getContext()).inflate(R.layout.nw, null);
                                inflate2.setOnClickListener(new ClickDispatcher2(next2, 19));
                                ((TextView) inflate2.findViewById(R.id.cp1)).setText(next2.name);
                                if (z2) {
                                    if (inflate2 instanceof FrameLayout) {
                                        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(-2, -2);
                                        layoutParams3.setMargins(DeviceInfo2.getCachedInt(8), 0, 0, 0);
                                        inflate2.setLayoutParams(layoutParams3);
                                    }
                                    z2 = false;
                                }
                                viewGroup2.addView(inflate2);
                            }
                        }
                        return;
                    }
                    // If the inner list view is missing, the container is still expanded but stays
                    // empty.
                    return;
                }
            }
            // Reached for types outside the list above, or when every tag has type 1.
            ViewGroup.LayoutParams layoutParams4 = viewGroup.getLayoutParams();
            layoutParams4.width = 0;
            layoutParams4.height = 0;
            viewGroup.setLayoutParams(layoutParams4);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i2) {
        // A fixed view type that keeps this layout apart from the other item types.
        return 15;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return 1;
    }

}
