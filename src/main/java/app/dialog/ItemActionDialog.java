/*
 * Shows a dialog for one decor item and turns button clicks into ItemActionListener calls. The
 * caller sets actionType, listener and the item tag on the buttons before showing it. The primary
 * button routes the tagged item by actionType. The unlock view first checks ad availability for
 * the avatar box position and reaches onUnlock only when that check passes. Most paths end in
 * dismiss(), which clears the primary button's tag.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.decor.DecorListResponse;

import ads3.AdPosition;

import ads3.AdRequest2;

import ads3.AdService;

import app.ui.popup.ToastCompat;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.widget.view.NTUserHeaderView;

/**
 * Dialog for one decor item. The item travels as the tag of the clicked view, and actionType picks
 * which listener method the main button calls.
 */
public class ItemActionDialog extends Dialog implements View.OnClickListener {
    public final TextView descriptionView;
    public final TextView primaryButton;
    public final TextView secondaryText;
    public final View unlockButton;
    public final TextView footerView;
    /**
     * Set by the caller before showing: 1 get, 2 take off, 3 retry unlock, 4 exchange, 5 wear, 7
     * discounted get; with any other value the primary button only closes the dialog.
     */
    public int actionType;
    public final NTUserHeaderView avatarView;
    public final TextView tertiaryText;
    /**
     * Set by the caller; while it is null the primary button closes the dialog without calling
     * anything.
     */
    public ItemActionListener listener;
    public final TextView titleView;

    public ItemActionDialog(Context context) {
        super(context);
        // A transparent window background lets the inflated layout draw its own shape instead of
        // the default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = LayoutInflater.from(context).inflate(R.layout.ahg, null);
        setContentView(view);
        this.primaryButton = (TextView) view.findViewById(R.id.n4);
        this.unlockButton = view.findViewById(R.id.db);
        this.secondaryText = (TextView) view.findViewById(R.id.dc);
        this.tertiaryText = (TextView) view.findViewById(R.id.bjt);
        this.avatarView = (NTUserHeaderView) view.findViewById(R.id.c7a);
        this.titleView = (TextView) view.findViewById(R.id.titleTextView);
        this.descriptionView = (TextView) view.findViewById(R.id.o1);
        this.footerView = (TextView) view.findViewById(R.id.ads);
        // The v8 view has no branch of its own in onClick, so a click on it only reaches
        // dismiss().
        view.findViewById(R.id.v8).setOnClickListener(this);
        this.primaryButton.setOnClickListener(this);
    }

    @Override // android.app.Dialog, android.content.DialogInterface
    public void dismiss() {
        super.dismiss();
        // With the tag cleared, a later show without a fresh setTag finds null in onClick and
        // calls no listener.
        this.primaryButton.setTag(null);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view.getId() == R.id.n4) {
            // The item comes from the clicked view's tag, which the caller must set on
            // primaryButton before the click.
            DecorListResponse.DecorItem decorItem = (DecorListResponse.DecorItem) view.getTag();
            if (decorItem != null && this.listener != null) {
                // An actionType with no case, such as 0 or 6, calls no listener.
                switch (this.actionType) {
                    case 1:
                        this.listener.onGet(decorItem);
                        break;
                    case 2:
                        this.listener.onTakeOff(decorItem);
                        break;
                    case 3:
                        this.listener.onRetryUnlock(decorItem);
                        break;
                    case 4:
                        this.listener.onExchange(decorItem);
                        break;
                    case 5:
                        this.listener.onWear(decorItem);
                        break;
                    case 7:
                        this.listener.onGetWithDiscount(decorItem);
                        break;
                }
            }
        } else if (view.getId() == R.id.db) {
            DecorListResponse.DecorItem decorItem2 = (DecorListResponse.DecorItem) view.getTag();
            if (decorItem2 == null) {
                return;
            }
            // Only item types 10 and 11 report the unlock click event; other types go straight to
            // the ad check.
            if (decorItem2.type == 10 || decorItem2.type == 11) {
                EventReporter.reportButtonClick("\u6fc0\u52b1\u5e7f\u544a\u89e3\u9501", null);
            }
            AdPosition.Companion companion = AdPosition.Companion;
            final AdPosition adPosition = companion.getAVATAR_BOX_UNLOCK();
            AdService.Companion adServiceHolder = AdService.Companion;
            // Only when isBlocked returns true for the avatar box unlock position does the click
            // go on to onUnlock and dismiss.
            if (!adServiceHolder.getInstance().isBlocked(adPosition)) {
                // Ad not available yet: start loading it and keep the dialog open
                AdRequest2 adRequest = new AdRequest2();
                adRequest.scene = "prepare";
                adServiceHolder.getInstance().requestAd(adPosition, adRequest);
                ToastCompat.showShortRes(R.string.arh);
                return;
            }
            this.listener.onUnlock(decorItem2);
        }
        // Reached by the primary button whatever actionType was, by the v8 view, and by an unlock
        // that passed the ad check; a null tag on the unlock view returns early and leaves the
        // dialog open.
        dismiss();
    }

    /**
     * Each click triggers at most one of these, with the tagged item, before the dialog dismisses.
     */
    public interface ItemActionListener {
        void onGet(DecorListResponse.DecorItem decorItem);

        void onTakeOff(DecorListResponse.DecorItem decorItem);

        void onRetryUnlock(DecorListResponse.DecorItem decorItem);

        void onExchange(DecorListResponse.DecorItem decorItem);

        void onWear(DecorListResponse.DecorItem decorItem);

        void onGetWithDiscount(DecorListResponse.DecorItem decorItem);

        void onUnlock(DecorListResponse.DecorItem decorItem);
    }
}
