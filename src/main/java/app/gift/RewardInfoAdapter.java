/*
 * Adapter showing a content's reward summary as one card type: gift and vote totals, fans
 * contribution and up to three top fan avatars. onCreateViewHolder wires the card's buttons to
 * open the gift dialog, the ticket panel or pages built for the content id, while onBindViewHolder
 * fills the card from a SupportData item. hideActions must be set before holders are created,
 * since buttons are set up only then.
 */
package app.gift;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.core.ViewUtils;
import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.dialog4.ViewExtensionsKt;
import app.util2.AppContext;
import app.buffer.CollectionUtils2;
import app.paging2.BaseListAdapter3;
import app.paging2.BaseViewHolder;
import app.callback4.ResultCallback;
import app.audioplayer.PlayerResultCallback;

public class RewardInfoAdapter extends BaseListAdapter3 {
    public final int contentId;
    /**
     * Holds the holder bound most recently, replaced on every bind.
     */
    public RewardInfoViewHolder lastHolder;
    public ResultCallback<SupportResponse.SupportData> dataListener;
    /**
     * Read only in onCreateViewHolder, so changing it later does not affect cards already created.
     */
    public boolean hideActions;

    public RewardInfoAdapter(int contentId) {
        this.contentId = contentId;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        RewardInfoViewHolder infoHolder = (RewardInfoViewHolder) holder;
        SupportResponse.SupportData info = (SupportResponse.SupportData) getItem(position);
        infoHolder.bindInfo(info);
        lastHolder = infoHolder;

    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses the same view type, so holders are always RewardInfoViewHolder and
        // the cast in onBindViewHolder holds.
        return 14;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RewardInfoViewHolder infoHolder = new RewardInfoViewHolder(ViewUtils.inflateView(parent, R.layout.a9k, parent, false));
        // Buttons are wired only when the context is a FragmentActivity; otherwise the card shows
        // but its buttons get no listeners.
        if (infoHolder.getContext2() instanceof FragmentActivity) {
            FragmentActivity host = (FragmentActivity) infoHolder.getContext2();

            // Only the gift and vote buttons are hidden; the fans and top-fans buttons stay
            // visible but get no listeners in this branch.
            if (hideActions) {
                infoHolder.giftButton.setVisibility(View.GONE);
                infoHolder.voteButton.setVisibility(View.GONE);
            } else {
                ViewExtensionsKt.setDebouncedClickListener(infoHolder.giftButton, v -> showRewardDialog(host, false));
                ViewExtensionsKt.setDebouncedClickListener(infoHolder.fansButton, v -> {
                    // The fans button opens the content's reward records (who gave what).
                    openContentPage(host, R.string.bk7);
                });

                ViewExtensionsKt.setDebouncedClickListener(infoHolder.voteButton, v -> {
                    showRewardDialog(host, true);
                });
                // The top-fans button opens the content's fans ranking page (total and weekly tabs).
                ViewExtensionsKt.setDebouncedClickListener(infoHolder.topFansButton, v -> UrlHandlerRouter.getInstance().openUrl(host, "renvitec://topFunsList?contentId=" + contentId));
            }
            // The rules button is wired whether or not actions are hidden.
            ViewExtensionsKt.setDebouncedClickListener(infoHolder.rulesButton, v -> openContentPage(host, R.string.bk6));
        }
        return infoHolder;
    }

    /** Opens the page named by urlRes for this content (contentId as a query parameter). */
    public final void openContentPage(FragmentActivity host, int urlRes) {
        // The bundle carries contentId as a string for Router.buildUrlFromResource.
        Bundle bundle = new Bundle();
        bundle.putString("contentId", String.valueOf(contentId));
        UrlHandlerRouter.getInstance().openUrlWithCallback(host, Router.buildUrlFromResource(urlRes, bundle), null);
    }

    /**
     * showTicketPanel is true from the vote button and false from the gift button; the returned
     * dialog's pagedList is then set to a PlayerResultCallback for this adapter.
     */
    public final void showRewardDialog(FragmentActivity fm, boolean showTicketPanel) {
        GiftDialogFragment dialog = GiftDialogFragment.show(fm, contentId, showTicketPanel);
        dialog.pagedList = new PlayerResultCallback(this, 1);
    }


    public static class RewardInfoViewHolder extends BaseViewHolder {
        public final TextView giftText;
        public final TextView giftTipLabel;
        public final TextView voteText;
        public final TextView voteTipLabel;
        public final TextView fansContributionText;
        /**
         * Three avatar slots, filled in order; each slot's parent view is shown or hidden, not the
         * avatar itself.
         */
        public final SimpleDraweeView[] fanAvatars = new SimpleDraweeView[3];
        public final View giftButton;
        public final View voteButton;
        public final View rulesButton;
        public final View fansButton;
        public final View topFansButton;


        public RewardInfoViewHolder(View view) {
            super(view);
            this.fanAvatars[0] = (SimpleDraweeView) findView(R.id.aw2);
            this.fanAvatars[1] = (SimpleDraweeView) findView(R.id.aw3);
            this.fanAvatars[2] = (SimpleDraweeView) findView(R.id.aw4);
            this.giftText = (TextView) findView(R.id.cp_);
            this.voteText = (TextView) findView(R.id.cqe);
            this.fansContributionText = (TextView) findView(R.id.cjr);
            this.giftButton = findView(R.id.b3j);
            this.voteButton = findView(R.id.b3w);
            this.rulesButton = findView(R.id.b1f);
            this.fansButton = findView(R.id.c1s);
            this.topFansButton = findView(R.id.d4s);
            this.giftTipLabel = (TextView) findView(R.id.cpb);
            this.voteTipLabel = (TextView) findView(R.id.cqg);

        }


        /**
         * Each total line picks the first of three: the server's info text, the numeric total when
         * above zero, or a default string.
         */
        public void bindInfo(SupportResponse.SupportData data) {
            TextView textView = this.giftText;
            TextView infoTextView = this.giftTipLabel;
            int totalTip = data.totalTip;
            String giftInfo = data.giftInfo;
            if (!TextUtils.isEmpty(giftInfo)) {
                textView.setText(giftInfo);
                textView.setVisibility(View.VISIBLE);
            } else if (totalTip > 0) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(String.valueOf(totalTip));
            } else {
                textView.setVisibility(View.VISIBLE);
                // Only this zero-total branch changes the tip label's visibility.
                infoTextView.setVisibility(View.GONE);
                textView.setText(getContext2().getResources().getString(R.string.yl));
            }

            textView = this.voteText;
            infoTextView = this.voteTipLabel;
            int totalVote = data.totalVote;
            String voteInfo = data.voteInfo;
            if (!TextUtils.isEmpty(voteInfo)) {
                textView.setText(voteInfo);
                textView.setVisibility(View.VISIBLE);
            } else if (totalVote > 0) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(String.valueOf(totalVote));
            } else {
                textView.setVisibility(View.VISIBLE);
                infoTextView.setVisibility(View.GONE);
                textView.setText(getContext2().getResources().getString(R.string.yd));
            }

            // An empty contribution string falls back to a default text.
            fansContributionText.setText(TextUtils.isEmpty(data.totalFansContribution) ? AppContext.INSTANCE.getString3(R.string.a5m) : data.totalFansContribution);
            int size = CollectionUtils2.isEmpty(data.topFans) ? 0 : data.topFans.size();
            // Null or empty topFans gives 0; more than three fans is capped at three, so five fans
            // fill all three slots.
            size = Math.min(size, fanAvatars.length);

            int i = 0;
            for (; i < size; i++) {
                fanAvatars[i].setImageURI(data.topFans.get(i).imageUrl);
                ((View) fanAvatars[i].getParent()).setVisibility(View.VISIBLE);
            }
            // hide the avatar slots that have no fan to show
            for (; i < fanAvatars.length; i++) {
                ((View) fanAvatars[i].getParent()).setVisibility(View.GONE);
            }

        }
    }
}
