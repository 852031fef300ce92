/*
 * Wraps one inflated view tree and keeps direct references to its root and ten views below it, so
 * callers reach each view by field instead of searching. Creation runs inflate, then bind, then
 * the constructor. inflate builds the tree and attaches it only on request. bind looks up each
 * view by id in a fixed order and stops at the first one it cannot find. The constructor only
 * stores what bind found, and the instance holds no other state and never changes afterwards.
 */
package mobi.renvitec.module.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.toon.novel.ease.R;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding of R.layout.a_7. Every field is non-null: bind throws when a view is missing.
 */
public final class LayoutIxdaTraUnlockBinding implements ViewBinding {
    /**
     * The same object bind received, cast to LinearLayout; getRoot returns it, and it is never
     * looked up by id.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout layBanner;
    @NonNull
    public final SimpleDraweeView ivBanner;
    @NonNull
    public final TextView tvCoinBalance;
    @NonNull
    public final TextView tvGotoPay;
    @NonNull
    public final LinearLayout coinUnlockButton;
    @NonNull
    public final LinearLayout adsPlayButton;
    @NonNull
    public final TextView tvAdsCount;
    @NonNull
    public final TextView tvBalance;
    @NonNull
    public final TextView tvUnlockCost;
    @NonNull
    public final TextView tvAdCount;

    /**
     * Stores the arguments as given without checking them; only bind guarantees that each one was
     * found.
     */
    public LayoutIxdaTraUnlockBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout layBanner, @NonNull SimpleDraweeView ivBanner, @NonNull TextView tvCoinBalance, @NonNull TextView tvGotoPay, @NonNull LinearLayout coinUnlockButton, @NonNull LinearLayout adsPlayButton, @NonNull TextView tvAdsCount, @NonNull TextView tvBalance, @NonNull TextView tvUnlockCost, @NonNull TextView tvAdCount) {
        this.rootView = rootView;
        this.layBanner = layBanner;
        this.ivBanner = ivBanner;
        this.tvCoinBalance = tvCoinBalance;
        this.tvGotoPay = tvGotoPay;
        this.coinUnlockButton = coinUnlockButton;
        this.adsPlayButton = adsPlayButton;
        this.tvAdsCount = tvAdsCount;
        this.tvBalance = tvBalance;
        this.tvUnlockCost = tvUnlockCost;
        this.tvAdCount = tvAdCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutIxdaTraUnlockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutIxdaTraUnlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater only uses parent to build the root's layout params; adding the view happens
        // by hand below. When attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.a_7, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutIxdaTraUnlockBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so the code after the labeled block knows which view was
        // missing.
        int id = 0;
        // Each failed lookup breaks out of this block; only a run where every lookup succeeds
        // reaches the return inside it.
        missingId: {
            id = R.id.lay_banner;
            // The lookup searches the views below rootView at any depth; the root itself is not
            // matched.
            FrameLayout layBanner = ViewBindings.findChildViewById(rootView, id);
            if (layBanner == null) {
                break missingId;
            }
            id = R.id.iv_banner;
            SimpleDraweeView ivBanner = ViewBindings.findChildViewById(rootView, id);
            if (ivBanner == null) {
                break missingId;
            }
            id = R.id.tv_coin_balance;
            TextView tvCoinBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvCoinBalance == null) {
                break missingId;
            }
            id = R.id.tv_goto_pay;
            TextView tvGotoPay = ViewBindings.findChildViewById(rootView, id);
            if (tvGotoPay == null) {
                break missingId;
            }
            id = R.id.coin_unlock_button;
            LinearLayout coinUnlockButton = ViewBindings.findChildViewById(rootView, id);
            if (coinUnlockButton == null) {
                break missingId;
            }
            id = R.id.ads_play_button;
            LinearLayout adsPlayButton = ViewBindings.findChildViewById(rootView, id);
            if (adsPlayButton == null) {
                break missingId;
            }
            id = R.id.tv_ads_count;
            TextView tvAdsCount = ViewBindings.findChildViewById(rootView, id);
            if (tvAdsCount == null) {
                break missingId;
            }
            id = R.id.tv_balance;
            TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvBalance == null) {
                break missingId;
            }
            id = R.id.tv_unlock_cost;
            TextView tvUnlockCost = ViewBindings.findChildViewById(rootView, id);
            if (tvUnlockCost == null) {
                break missingId;
            }
            id = R.id.tv_ad_count;
            TextView tvAdCount = ViewBindings.findChildViewById(rootView, id);
            if (tvAdCount == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root of the tree is not a LinearLayout.
            return new LayoutIxdaTraUnlockBinding((LinearLayout) rootView, layBanner, ivBanner, tvCoinBalance, tvGotoPay, coinUnlockButton, adsPlayButton, tvAdsCount, tvBalance, tvUnlockCost, tvAdCount);
        }
        // Example: if tv_goto_pay is absent, the lookups for lay_banner, iv_banner and
        // tv_coin_balance succeed. The break then leaves id at R.id.tv_goto_pay, and the message
        // ends with that id's full resource name in package:id/tv_goto_pay form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
