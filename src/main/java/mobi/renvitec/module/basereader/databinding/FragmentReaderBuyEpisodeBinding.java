/*
 * Binds the episode-purchase layout, whose root is a ConstraintLayout, holding typed references to
 * its eighteen child views so callers can fill and wire them directly. Control always runs
 * inflate, then bind, then the constructor. bind fetches each id in field order and stops at the
 * first absent one, turning it into an exception that carries the resource name. The instance only
 * stores references and keeps no other state; every text, image, list and click setup is left to
 * the caller.
 */
package mobi.renvitec.module.basereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.toon.novel.ease.R;

import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.MTCompatButton;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.textview.ThemeTextView;
import mobi.renvitec.widget.view.VerticalScrollView;
import mobi.renvitec.widget.view.circle.RCRelativeLayout;

/**
 * Binding of R.layout.fragment_reader_buy_episode. Every field is non-null: bind throws when a view is missing.
 */
public final class FragmentReaderBuyEpisodeBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. Its type matches the ConstraintLayout cast in
     * bind, so this layout's root must be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RCRelativeLayout layoutAd;
    @NonNull
    public final ConstraintLayout layoutBuyContent;
    /**
     * Typed as plain View, so the lookup in bind accepts any widget with this id, and callers get
     * only View methods without a cast of their own.
     */
    @NonNull
    public final View buyDivider;
    @NonNull
    public final MTSimpleDraweeView ivAd;
    @NonNull
    public final ImageView ivAutoBuy;
    @NonNull
    public final MTSimpleDraweeView ivSubmitTag;
    @NonNull
    public final ConstraintLayout layoutAutoBuy;
    @NonNull
    public final LinearLayout layoutDiscount;
    /**
     * No adapter or layout manager is set in this class; whoever uses the binding has to attach
     * both before the list shows anything.
     */
    @NonNull
    public final RecyclerView rvEpisodes;
    @NonNull
    public final VerticalScrollView svBuyContent;
    @NonNull
    public final ThemeTextView tvCoinsBalance;
    @NonNull
    public final MTypefaceTextView tvNeedToPay;
    @NonNull
    public final MTypefaceTextView tvPayTips;
    @NonNull
    public final MTCompatButton tvSubmit;
    @NonNull
    public final MTypefaceTextView tvStartEpisode;
    @NonNull
    public final MTypefaceTextView tvOriginalPriceLabel;
    @NonNull
    public final MTypefaceTextView tvOriginalPrice;
    @NonNull
    public final MTypefaceTextView tvUnlockHint;

    public FragmentReaderBuyEpisodeBinding(@NonNull ConstraintLayout rootView, @NonNull RCRelativeLayout layoutAd, @NonNull ConstraintLayout layoutBuyContent, @NonNull View buyDivider, @NonNull MTSimpleDraweeView ivAd, @NonNull ImageView ivAutoBuy, @NonNull MTSimpleDraweeView ivSubmitTag, @NonNull ConstraintLayout layoutAutoBuy, @NonNull LinearLayout layoutDiscount, @NonNull RecyclerView rvEpisodes, @NonNull VerticalScrollView svBuyContent, @NonNull ThemeTextView tvCoinsBalance, @NonNull MTypefaceTextView tvNeedToPay, @NonNull MTypefaceTextView tvPayTips, @NonNull MTCompatButton tvSubmit, @NonNull MTypefaceTextView tvStartEpisode, @NonNull MTypefaceTextView tvOriginalPriceLabel, @NonNull MTypefaceTextView tvOriginalPrice, @NonNull MTypefaceTextView tvUnlockHint) {
        this.rootView = rootView;
        this.layoutAd = layoutAd;
        this.layoutBuyContent = layoutBuyContent;
        this.buyDivider = buyDivider;
        this.ivAd = ivAd;
        this.ivAutoBuy = ivAutoBuy;
        this.ivSubmitTag = ivSubmitTag;
        this.layoutAutoBuy = layoutAutoBuy;
        this.layoutDiscount = layoutDiscount;
        this.rvEpisodes = rvEpisodes;
        this.svBuyContent = svBuyContent;
        this.tvCoinsBalance = tvCoinsBalance;
        this.tvNeedToPay = tvNeedToPay;
        this.tvPayTips = tvPayTips;
        this.tvSubmit = tvSubmit;
        this.tvStartEpisode = tvStartEpisode;
        this.tvOriginalPriceLabel = tvOriginalPriceLabel;
        this.tvOriginalPrice = tvOriginalPrice;
        this.tvUnlockHint = tvUnlockHint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentReaderBuyEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the layout_ attributes on the XML root are ignored, since
        // LayoutInflater can only build root layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReaderBuyEpisodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the root take layout params from parent
        // while inflate still returns the root itself. The addView below then does the attaching,
        // and it needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_reader_buy_episode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentReaderBuyEpisodeBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so when a break leaves the block it still holds
        // the id that failed.
        int id = 0;
        missingId: {
            // Lookups run in field order, so when several views are missing only the first is
            // reported. If both layout_ad and tv_unlock_hint are absent, the message names
            // layout_ad.
            id = R.id.layout_ad;
            // findChildViewById is generic, and the target type here is inferred from the
            // variable. A view with this id but of another class fails with ClassCastException at
            // this assignment, not through the null check.
            RCRelativeLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
            if (layoutAd == null) {
                break missingId;
            }
            id = R.id.layout_buy_content;
            ConstraintLayout layoutBuyContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutBuyContent == null) {
                break missingId;
            }
            id = R.id.buy_divider;
            View buyDivider = ViewBindings.findChildViewById(rootView, id);
            if (buyDivider == null) {
                break missingId;
            }
            id = R.id.iv_ad;
            MTSimpleDraweeView ivAd = ViewBindings.findChildViewById(rootView, id);
            if (ivAd == null) {
                break missingId;
            }
            id = R.id.iv_auto_buy;
            ImageView ivAutoBuy = ViewBindings.findChildViewById(rootView, id);
            if (ivAutoBuy == null) {
                break missingId;
            }
            id = R.id.iv_submit_tag;
            MTSimpleDraweeView ivSubmitTag = ViewBindings.findChildViewById(rootView, id);
            if (ivSubmitTag == null) {
                break missingId;
            }
            id = R.id.layout_auto_buy;
            ConstraintLayout layoutAutoBuy = ViewBindings.findChildViewById(rootView, id);
            if (layoutAutoBuy == null) {
                break missingId;
            }
            id = R.id.layout_discount;
            LinearLayout layoutDiscount = ViewBindings.findChildViewById(rootView, id);
            if (layoutDiscount == null) {
                break missingId;
            }
            id = R.id.rv_episodes;
            // The declared RecyclerView type is enforced by the assignment cast, so the layout
            // must use RecyclerView or a subclass under this id.
            RecyclerView rvEpisodes = ViewBindings.findChildViewById(rootView, id);
            if (rvEpisodes == null) {
                break missingId;
            }
            id = R.id.sv_buy_content;
            VerticalScrollView svBuyContent = ViewBindings.findChildViewById(rootView, id);
            if (svBuyContent == null) {
                break missingId;
            }
            id = R.id.tv_coins_balance;
            ThemeTextView tvCoinsBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvCoinsBalance == null) {
                break missingId;
            }
            id = R.id.tv_need_to_pay;
            MTypefaceTextView tvNeedToPay = ViewBindings.findChildViewById(rootView, id);
            if (tvNeedToPay == null) {
                break missingId;
            }
            id = R.id.tv_pay_tips;
            MTypefaceTextView tvPayTips = ViewBindings.findChildViewById(rootView, id);
            if (tvPayTips == null) {
                break missingId;
            }
            id = R.id.tv_submit;
            MTCompatButton tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) {
                break missingId;
            }
            id = R.id.tv_start_episode;
            MTypefaceTextView tvStartEpisode = ViewBindings.findChildViewById(rootView, id);
            if (tvStartEpisode == null) {
                break missingId;
            }
            id = R.id.tv_original_price_label;
            MTypefaceTextView tvOriginalPriceLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvOriginalPriceLabel == null) {
                break missingId;
            }
            id = R.id.tv_original_price;
            MTypefaceTextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvOriginalPrice == null) {
                break missingId;
            }
            id = R.id.tv_unlock_hint;
            MTypefaceTextView tvUnlockHint = ViewBindings.findChildViewById(rootView, id);
            if (tvUnlockHint == null) {
                break missingId;
            }
            // Reached only after all eighteen lookups succeeded. The root cast fails with
            // ClassCastException if the inflated root is not a ConstraintLayout.
            return new FragmentReaderBuyEpisodeBinding((ConstraintLayout) rootView, layoutAd, layoutBuyContent, buyDivider, ivAd, ivAutoBuy, ivSubmitTag, layoutAutoBuy, layoutDiscount, rvEpisodes, svBuyContent, tvCoinsBalance, tvNeedToPay, tvPayTips, tvSubmit, tvStartEpisode, tvOriginalPriceLabel, tvOriginalPrice, tvUnlockHint);
        }
        // getResourceName returns the full package:type/entry form of the id, which the message
        // then reports.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as NullPointerException, so code that wants to handle a layout
        // lacking a view has to catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
