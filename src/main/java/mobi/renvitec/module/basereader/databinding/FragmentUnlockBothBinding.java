/*
 * Binds the unlock layout that offers both borrowing and buying, with a LinearLayout root,
 * eighteen direct child views and two nested UnlockBothBorrowItemBinding objects for the included
 * borrow items. inflate produces the tree and passes it to bind. bind resolves twenty ids in field
 * order: for the two borrow items it finds the include root by id and then hands it to
 * UnlockBothBorrowItemBinding.bind. A missing id ends the lookup with an exception naming that id,
 * and the resulting object only keeps references.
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
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding of R.layout.fragment_unlock_both. Every field is non-null: bind throws when a view is missing.
 */
public final class FragmentUnlockBothBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * The RecyclerView is handed over bare: no adapter or layout manager is assigned in this
     * class.
     */
    @NonNull
    public final RecyclerView rvItems;
    @NonNull
    public final LinearLayout borrowContainer;
    @NonNull
    public final TextView tvBorrowHelp;
    @NonNull
    public final TextView tvBuyHelp;
    @NonNull
    public final LinearLayout layoutDiscount;
    @NonNull
    public final TextView tvOriginalPriceTitle;
    @NonNull
    public final TextView tvOriginalPrice;
    @NonNull
    public final TextView tvNeedToPay;
    @NonNull
    public final TextView tvTips;
    @NonNull
    public final TextView tvLeftCoins;
    /**
     * Typed as plain View, so any widget with this id is accepted, and callers get View methods
     * only.
     */
    @NonNull
    public final View insufficientBalanceView;
    @NonNull
    public final LinearLayout layoutAutoBuy;
    /**
     * toggleView is an ImageView. Any on/off appearance comes from whatever the caller sets on it,
     * because this class sets no state.
     */
    @NonNull
    public final ImageView toggleView;
    /**
     * Unlike the episode-purchase binding, tvSubmit is only a TextView here, so the layout may use
     * any TextView subclass under tv_submit.
     */
    @NonNull
    public final TextView tvSubmit;
    @NonNull
    public final LinearLayout coinOption;
    @NonNull
    public final SimpleDraweeView ivSubmitTag;
    @NonNull
    public final TextView tvGetPoints;
    /**
     * Both borrow items use the same binding class. Each holds the views inside its own include,
     * found relative to that include's root rather than this layout's root.
     */
    @NonNull
    public final UnlockBothBorrowItemBinding borrowItemFirst;
    @NonNull
    public final UnlockBothBorrowItemBinding borrowItemSecond;
    @NonNull
    public final SimpleDraweeView ivAd;

    public FragmentUnlockBothBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvItems, @NonNull LinearLayout borrowContainer, @NonNull TextView tvBorrowHelp, @NonNull TextView tvBuyHelp, @NonNull LinearLayout layoutDiscount, @NonNull TextView tvOriginalPriceTitle, @NonNull TextView tvOriginalPrice, @NonNull TextView tvNeedToPay, @NonNull TextView tvTips, @NonNull TextView tvLeftCoins, @NonNull View insufficientBalanceView, @NonNull LinearLayout layoutAutoBuy, @NonNull ImageView toggleView, @NonNull TextView tvSubmit, @NonNull LinearLayout coinOption, @NonNull SimpleDraweeView ivSubmitTag, @NonNull TextView tvGetPoints, @NonNull UnlockBothBorrowItemBinding borrowItemFirst, @NonNull UnlockBothBorrowItemBinding borrowItemSecond, @NonNull SimpleDraweeView ivAd) {
        this.rootView = rootView;
        this.rvItems = rvItems;
        this.borrowContainer = borrowContainer;
        this.tvBorrowHelp = tvBorrowHelp;
        this.tvBuyHelp = tvBuyHelp;
        this.layoutDiscount = layoutDiscount;
        this.tvOriginalPriceTitle = tvOriginalPriceTitle;
        this.tvOriginalPrice = tvOriginalPrice;
        this.tvNeedToPay = tvNeedToPay;
        this.tvTips = tvTips;
        this.tvLeftCoins = tvLeftCoins;
        this.insufficientBalanceView = insufficientBalanceView;
        this.layoutAutoBuy = layoutAutoBuy;
        this.toggleView = toggleView;
        this.tvSubmit = tvSubmit;
        this.coinOption = coinOption;
        this.ivSubmitTag = ivSubmitTag;
        this.tvGetPoints = tvGetPoints;
        this.borrowItemFirst = borrowItemFirst;
        this.borrowItemSecond = borrowItemSecond;
        this.ivAd = ivAd;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentUnlockBothBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout_ attributes on the XML root are dropped, because
        // LayoutInflater builds root layout params only from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUnlockBothBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is left false so inflate returns the root itself, while a given parent still
        // supplies layout params. The addView below attaches it, and that needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_unlock_both, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUnlockBothBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so a break reports exactly the id that came back null.
        int id = 0;
        missingId: {
            // Lookups follow field order, and only the first missing id is reported. A view of the
            // wrong class under an id throws ClassCastException at its assignment instead.
            id = R.id.rv_items;
            RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
            if (rvItems == null) {
                break missingId;
            }
            id = R.id.borrow_container;
            LinearLayout borrowContainer = ViewBindings.findChildViewById(rootView, id);
            if (borrowContainer == null) {
                break missingId;
            }
            id = R.id.tv_borrow_help;
            TextView tvBorrowHelp = ViewBindings.findChildViewById(rootView, id);
            if (tvBorrowHelp == null) {
                break missingId;
            }
            id = R.id.tv_buy_help;
            TextView tvBuyHelp = ViewBindings.findChildViewById(rootView, id);
            if (tvBuyHelp == null) {
                break missingId;
            }
            id = R.id.layout_discount;
            LinearLayout layoutDiscount = ViewBindings.findChildViewById(rootView, id);
            if (layoutDiscount == null) {
                break missingId;
            }
            id = R.id.tv_original_price_title;
            TextView tvOriginalPriceTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvOriginalPriceTitle == null) {
                break missingId;
            }
            id = R.id.tv_original_price;
            TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvOriginalPrice == null) {
                break missingId;
            }
            id = R.id.tv_need_to_pay;
            TextView tvNeedToPay = ViewBindings.findChildViewById(rootView, id);
            if (tvNeedToPay == null) {
                break missingId;
            }
            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }
            id = R.id.tv_left_coins;
            TextView tvLeftCoins = ViewBindings.findChildViewById(rootView, id);
            if (tvLeftCoins == null) {
                break missingId;
            }
            id = R.id.insufficient_balance_view;
            View insufficientBalanceView = ViewBindings.findChildViewById(rootView, id);
            if (insufficientBalanceView == null) {
                break missingId;
            }
            id = R.id.layout_auto_buy;
            LinearLayout layoutAutoBuy = ViewBindings.findChildViewById(rootView, id);
            if (layoutAutoBuy == null) {
                break missingId;
            }
            id = R.id.toggle_view;
            ImageView toggleView = ViewBindings.findChildViewById(rootView, id);
            if (toggleView == null) {
                break missingId;
            }
            id = R.id.tv_submit;
            TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) {
                break missingId;
            }
            id = R.id.coin_option;
            LinearLayout coinOption = ViewBindings.findChildViewById(rootView, id);
            if (coinOption == null) {
                break missingId;
            }
            id = R.id.iv_submit_tag;
            SimpleDraweeView ivSubmitTag = ViewBindings.findChildViewById(rootView, id);
            if (ivSubmitTag == null) {
                break missingId;
            }
            id = R.id.tv_get_points;
            TextView tvGetPoints = ViewBindings.findChildViewById(rootView, id);
            if (tvGetPoints == null) {
                break missingId;
            }
            id = R.id.borrow_item_first;
            // Only the include's root view is checked here. Views inside it are resolved by
            // UnlockBothBorrowItemBinding.bind, and any exception that call throws is not caught
            // in this block, so it reaches the caller unchanged.
            View borrowItemFirstView = ViewBindings.findChildViewById(rootView, id);
            if (borrowItemFirstView == null) {
                break missingId;
            }
            // The nested binding is built before borrow_item_second is looked up. If the second
            // include is then missing, this first binding is simply discarded along with the other
            // found views.
            UnlockBothBorrowItemBinding borrowItemFirst = UnlockBothBorrowItemBinding.bind(borrowItemFirstView);
            id = R.id.borrow_item_second;
            View borrowItemSecondView = ViewBindings.findChildViewById(rootView, id);
            if (borrowItemSecondView == null) {
                break missingId;
            }
            UnlockBothBorrowItemBinding borrowItemSecond = UnlockBothBorrowItemBinding.bind(borrowItemSecondView);
            id = R.id.iv_ad;
            SimpleDraweeView ivAd = ViewBindings.findChildViewById(rootView, id);
            if (ivAd == null) {
                break missingId;
            }
            // Reached only after all twenty lookups and both nested binds succeeded. The root cast
            // requires a LinearLayout.
            return new FragmentUnlockBothBinding((LinearLayout) rootView, rvItems, borrowContainer, tvBorrowHelp, tvBuyHelp, layoutDiscount, tvOriginalPriceTitle, tvOriginalPrice, tvNeedToPay, tvTips, tvLeftCoins, insufficientBalanceView, layoutAutoBuy, toggleView, tvSubmit, coinOption, ivSubmitTag, tvGetPoints, borrowItemFirst, borrowItemSecond, ivAd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The id's package:type/entry name from getResourceName goes into the message, and the
        // error is raised as NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
