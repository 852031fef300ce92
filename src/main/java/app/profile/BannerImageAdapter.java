/*
 * Feeds a banner carousel with UserPhoto pages, showing each one either as an image or as an
 * embedded web page fragment. getItemViewType picks type 1 when the photo has a weexUrl and 2
 * otherwise. onCreateHolder builds an image holder for 2 and a full-size FrameLayout with a
 * generated id for 1. onBindView only stores the URL on a fragment holder. The fragment is placed
 * later, when onViewAttachedToWindow calls reset2, which commits only once findView can locate the
 * container by its id.
 */
package app.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import app.core2.UserPhoto;
import app.paging2.BaseViewHolder;
import app.webview.WebViewFragment;
import ui.widget.BannerImageViewHolder;

public class BannerImageAdapter extends BannerAdapter<UserPhoto, RecyclerView.ViewHolder> {
    public final FragmentActivity activity;

    public static class BannerFragmentHolder extends BaseViewHolder {
        public final FragmentActivity activity;
        /**
         * Set by onBindView on each bind; when it is null or empty, reset2 does nothing.
         */
        public String pageUrl;

        public BannerFragmentHolder(View view, FragmentActivity activity) {
            super(view);
            this.activity = activity;
        }

        @Override // app.paging2.BaseViewHolder
        public void reset2() {
            if (!TextUtils.isEmpty(this.pageUrl)) {
                FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
                Fragment fragment = supportFragmentManager.findFragmentById(this.itemView.getId());
                // Commits only when the container does not already hold a WebViewFragment tagged
                // with this same URL, and only when findView locates the container. Rebinding the
                // same page therefore keeps the existing fragment, because the URL doubles as the
                // fragment tag for this check.
                if ((!(fragment instanceof WebViewFragment) || !this.pageUrl.equals(fragment.getTag())) && findView(this.itemView.getId()) != null) {
                    WebViewFragment webViewFragment = new WebViewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("page_url", this.pageUrl);
                    webViewFragment.setArguments(bundle);
                    androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    // Uses add for an empty container and replace when a fragment for another URL
                    // is already there.
                    if (fragment == null) {
                        transaction.add(this.itemView.getId(), webViewFragment, this.pageUrl);
                    } else {
                        transaction.replace(this.itemView.getId(), webViewFragment, this.pageUrl);
                    }
                    // commitAllowingStateLoss lets this run even after the activity has saved its
                    // state, but the transaction is then not kept if that state is restored.
                    transaction.commitAllowingStateLoss();
                }
            }
        }
    }

    public BannerImageAdapter(List<UserPhoto> list, FragmentActivity activity) {
        super(list);
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // The banner position is first mapped to a data index. Example: a photo with a non-empty
        // weexUrl yields 1, a fragment page; a null or empty weexUrl yields 2, an image page.
        return !TextUtils.isEmpty(((UserPhoto) getData(getRealPosition(position))).weexUrl) ? 1 : 2;
    }

    @Override // com.youth.banner.holder.IViewHolder, com.youth.banner.adapter.BannerAdapter
    public void onBindView(RecyclerView.ViewHolder holder, UserPhoto userPhoto, int position, int size) {
        // The holder's class, not the view type, chooses the branch; any holder other than a
        // fragment holder is cast to BannerImageViewHolder.
        if (holder instanceof BannerFragmentHolder) {
            ((BannerFragmentHolder) holder).pageUrl = userPhoto.weexUrl;
        } else {
            ((BannerImageViewHolder) holder).bind(userPhoto.imageUrl);
        }
    }

    @Override // com.youth.banner.holder.IViewHolder, com.youth.banner.adapter.BannerAdapter
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 2) {
            BannerImageViewHolder imageHolder = BannerImageViewHolder.create(viewGroup.getContext());
            // A banner page must fill the pager, like the fragment container below.
            imageHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            imageHolder.bannerView.getLayoutParams().height = -1;
            return imageHolder;
        }
        FrameLayout frameLayout = new FrameLayout(viewGroup.getContext());
        frameLayout.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -1));
        // Each container gets a fresh unique id, because fragments are added and found by
        // container id and two pages sharing one would clash.
        frameLayout.setId(View.generateViewId());
        return new BannerFragmentHolder(frameLayout, this.activity);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // After super, each fragment page places or refreshes its web fragment every time it comes
        // on screen.
        super.onViewAttachedToWindow(holder);
        if (holder instanceof BannerFragmentHolder) {
            ((BannerFragmentHolder) holder).reset2();
        }
    }
}
