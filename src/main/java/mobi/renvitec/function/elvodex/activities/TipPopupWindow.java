/*
 * Bottom popup for sending a tip: the user picks 10, 100 or 1000 and a currency tab, and sees the
 * matching balance, rate and icons. Tab tag 0 means points and tag 1 means coins; the choice is
 * stored in useCoins and applied by refreshContent. Submitting posts to the coin or points
 * endpoint with a TipResponseCallback. The submitting flag blocks repeat taps until that callback
 * clears it. showAtLocation dims the host activity and refreshes the profile. The dismiss listener
 * restores the alpha captured at construction.
 */
package mobi.renvitec.function.elvodex.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.toon.novel.ease.R;

import app.core2.UserManager;
import app.core2.UserResponse;
import app.quality.ViewInflater;
import app.splitinstall.SplitUtils;
import app.util2.ApiRequests;
import app.util2.ScreenUtils;

import java.util.HashMap;

import mobi.renvitec.widget.tablayout.RenvitecTabLayout;

import ui.widget.SafePopupWindow;

import elvodex.RewardCallback;

public class TipPopupWindow extends SafePopupWindow implements View.OnClickListener {
    public Context context;

    public int contentId;

    public OnTipSentListener listener;
    public TextView amount10Text;
    public TextView amount100Text;
    public TextView amount1000Text;
    public TextView balanceLabel;
    public TextView balanceText;
    public ImageView icon10;
    public ImageView icon100;
    public ImageView icon1000;
    public View option100;
    public View option1000;
    public View option10;
    public TextView rateText;
    /**
     * Only 10, 100 and 1000 are ever assigned, and the same number is sent as both coins and
     * points.
     */
    public int selectedAmount = 10;
    /**
     * Set on submit and cleared by TipResponseCallback when the response arrives; while true,
     * further submit taps are ignored.
     */
    public boolean submitting;
    public View submitButton;

    public RenvitecTabLayout tabLayout;

    /**
     * False (the default, tab tag 0) means points and true (tab tag 1) means coins. It picks the
     * balance, icons, labels and endpoint.
     */
    public boolean useCoins;

    // Notified after a tip has been sent successfully.
    public interface OnTipSentListener {
        void onTipSent();
    }

    public TipPopupWindow(Context context, int contentId) {
        // -1 and -2 are the MATCH_PARENT width and WRAP_CONTENT height layout constants.
        super(LayoutInflater.from(context).inflate(R.layout.pc, null), -1, -2);
        View contentView = getContentView();
        this.submitButton = contentView.findViewById(R.id.btn);
        this.option10 = contentView.findViewById(R.id.bto);
        this.option100 = contentView.findViewById(R.id.btp);
        this.option1000 = contentView.findViewById(R.id.btq);
        this.amount1000Text = (TextView) contentView.findViewById(R.id.btv);
        this.amount100Text = (TextView) contentView.findViewById(R.id.btu);
        this.amount10Text = (TextView) contentView.findViewById(R.id.btt);
        this.balanceText = (TextView) contentView.findViewById(R.id.bdu);
        this.balanceLabel = (TextView) contentView.findViewById(R.id.bdv);
        this.tabLayout = (RenvitecTabLayout) contentView.findViewById(R.id.c99);
        this.rateText = (TextView) contentView.findViewById(R.id.anb);
        this.icon1000 = (ImageView) contentView.findViewById(R.id.bty);
        this.icon100 = (ImageView) contentView.findViewById(R.id.btx);
        this.icon10 = (ImageView) contentView.findViewById(R.id.btw);
        this.option10.setOnClickListener(this);
        this.option100.setOnClickListener(this);
        this.option1000.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        setAnimationStyle(R.anim.b_);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        // 16 is SOFT_INPUT_ADJUST_RESIZE and 1 is INPUT_METHOD_NEEDED.
        setSoftInputMode(16);
        setInputMethodMode(1);
        setBackgroundDrawable(new ColorDrawable(0));
        final Activity findActivity = SplitUtils.findActivity(context);
        // The current alpha is captured before showAtLocation dims the window to 0.3, so
        // dismissing restores the real previous value rather than assuming full opacity.
        final float windowAlpha = ScreenUtils.getWindowAlpha(findActivity);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenUtils.setWindowAlpha(findActivity, windowAlpha);
            }
        });
        this.contentId = contentId;
        this.context = context;
        // Pre-selects the 10 option to match the selectedAmount default; refreshContent then fills
        // the points view because useCoins starts false.
        this.option10.setSelected(true);
        refreshContent();
        View inflate = LayoutInflater.from(context).inflate(R.layout.ajg, this.tabLayout, false);
        ((TextView) inflate.findViewById(R.id.c98)).setText(context.getResources().getString(R.string.d));
        // The first tab is added already selected before the selection listener is attached, so
        // its selected text state is set by hand instead of by onTabSelected.
        inflate.findViewById(R.id.c98).setSelected(true);
        RenvitecTabLayout renvitecTabLayout = this.tabLayout;
        // Tab tags must be Integers because onTabSelected casts them; only tag 1 switches to
        // coins.
        renvitecTabLayout.addTab(renvitecTabLayout.newTab().setCustomView(inflate).setTag(0), true);
        View inflate2 = LayoutInflater.from(context).inflate(R.layout.ajg, this.tabLayout, false);
        ((TextView) inflate2.findViewById(R.id.c98)).setText(context.getResources().getString(R.string.a));
        RenvitecTabLayout renvitecTabLayout2 = this.tabLayout;
        renvitecTabLayout2.addTab(renvitecTabLayout2.newTab().setCustomView(inflate2).setTag(1), false);
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.c98)).setSelected(true);
                TipPopupWindow.this.useCoins = ((Integer) tab.getTag()).intValue() == 1;
                TipPopupWindow.this.refreshContent();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.c98)).setSelected(false);
            }
        });
    }

    /**
     * Highlights only the option equal to selectedAmount; a value outside 10, 100 and 1000 would
     * leave all three unselected.
     */
    public final void updateOptionSelection() {
        this.option10.setSelected(this.selectedAmount == 10);
        this.option100.setSelected(this.selectedAmount == 100);
        this.option1000.setSelected(this.selectedAmount == 1000);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bto) {
            this.selectedAmount = 10;
            updateOptionSelection();
        } else if (id == R.id.btp) {
            this.selectedAmount = 100;
            updateOptionSelection();
        } else if (id == R.id.btq) {
            this.selectedAmount = 1000;
            updateOptionSelection();
        } else if (id == R.id.btn) {
            // Because both coins and points carry the same amount, the tab changes only the
            // endpoint: /api/tips/create for coins, /api/tips/tipWithPoints for points.
            int amount = this.selectedAmount;
            boolean useCoins = this.useCoins;
            if (!this.submitting) {
                this.submitting = true;
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("coins", String.valueOf(amount));
                hashMap.put("points", String.valueOf(amount));
                hashMap.put("content_id", String.valueOf(this.contentId));
                ApiRequests.postJsonCallback("POST", useCoins ? "/api/tips/create" : "/api/tips/tipWithPoints", null, hashMap, new TipResponseCallback(this, useCoins));
            }
        }

    }

    /**
     * With coins, the balance comes from UserManager.getCoinBalance. With points, it comes from
     * the current user's points, or 0 when no user or user data is loaded. For points the amount
     * labels read "10 ", "100 " and "1000 " followed by string d.
     */
    public void refreshContent() {
        if (this.useCoins) {
            this.balanceLabel.setText(this.context.getResources().getString(R.string.aql) + ":");
            this.balanceText.setText("" + UserManager.getCoinBalance());
            this.rateText.setText(new StringBuilder("1 ").append(this.context.getResources().getString(R.string.a)).append("=1 ")
                    .append(this.context.getResources().getString(R.string.h)).toString());
            this.icon10.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ajh));
            this.icon100.setImageDrawable(this.context.getResources().getDrawable(R.drawable.aji));
            this.icon1000.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ajj));
        } else {
            this.balanceLabel.setText(this.context.getResources().getString(R.string.bb_) + ":");
            TextView textView4 = this.balanceText;
            StringBuilder builder = new StringBuilder();
            UserResponse.UserData userData = null;
            UserResponse userResponse = UserManager.currentUser;
            if (userResponse != null) {
                userData = userResponse.data;
            }
            ViewInflater.l(builder, userData == null ? 0 : userData.points, "", textView4);
            this.rateText.setText(new StringBuilder("1 ").append(this.context.getResources().getString(R.string.d)).append("=1 ")
                    .append(this.context.getResources().getString(R.string.h)).toString());
            this.icon10.setImageDrawable(this.context.getResources().getDrawable(R.drawable.agk));
            this.icon100.setImageDrawable(this.context.getResources().getDrawable(R.drawable.agl));
            this.icon1000.setImageDrawable(this.context.getResources().getDrawable(R.drawable.agm));
        }
        String str = this.useCoins ? this.context.getResources().getString(R.string.a) : this.context.getResources().getString(R.string.d);
        this.amount10Text.setText("10 " + str);
        this.amount100Text.setText("100 " + str);
        this.amount1000Text.setText("1000 " + str);
    }

    /**
     * Dims the host activity to alpha 0.3 and requests a fresh profile with a RewardCallback for
     * this popup; the dismiss listener undoes the dimming.
     */
    @Override
    public void showAtLocation(View view, int gravity, int x, int y) {
        super.showAtLocation(view, gravity, x, y);
        ScreenUtils.setWindowAlpha(SplitUtils.findActivity(this.context), 0.3f);
        UserManager.fetchProfile(this.context, new RewardCallback(this));
    }
}
