/*
 * Shows a dialog for sending gifts to a content item or casting votes on it, switching between
 * those two modes through the view model's selected count. showDialog packs the content id,
 * starting tab, author tips and from-pushmore flag into arguments, and onCreate reads them back
 * and configures a fragment-scoped RewardViewModel, dismissing at once when the id is missing.
 * bindView builds the holders and the gift pager, then observes the view model so that each data
 * change refreshes the banner and the reward panel. onResume reloads bullets every time but the
 * gift list only once. GiftOpenAnimator plays a one-shot SVGA overlay on the dialog window, hiding
 * the dialog content until it ends and then reloading both lists.
 */
package app.gift;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.toon.novel.ease.R;
import com.youth.banner.indicator.BaseIndicator;

import app.callback3.ResultHandler;
import app.callback4.ResultCallback;
import app.comment5.InfoResultHandler;
import app.core2.UserManager;
import app.dialog2.BaseFragmentDialog;
import app.dialog2.LoadingDialog;
import app.dialog4.ViewExtensionsKt;
import app.dialog5.ResultDispatcher;
import app.home.suggestion.SuggestionResultCallback;
import app.nav.PageInfoHolder;
import app.nav.Router;
import app.paging2.BaseViewHolder;
import com.opensource.svgaplayer.SVGACallback;
import author.dialog.OptionClickListener;
import app.contribution6.ActionClickListener2;
import app.settings2.LiveDataChangeObserver;
import app.settings2.ObserverDispatch;
import app.settings2.ObserverDispatcher;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import app.util2.AppHelper;
import app.util2.ImageLoader;
import app.util2.NetworkUtils;
import app.util3.SvgaDownloader;
import mobi.renvitec.common.event.EventReporter;
import java.util.HashMap;

import mobi.renvitec.function.comment.view.CommentTopInfo;
import page.log.LifecycleOwnerPageLogger;

public class GiftDialogFragment extends BaseFragmentDialog {
    /**
     * A content id equal to this value is treated as missing: onCreate reports it and dismisses.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Read from arguments in onCreate and copied into the view model by ensureViewModel.
     */
    public int contentId;
    /**
     * Created lazily by ensureViewModel; scoped to this fragment through ViewModelProvider(this).
     */
    public RewardViewModel viewModel;
    public LifecycleOwnerPageLogger lifecycleBinder;
    public BaseIndicator indicator;
    public GiftAndVoteDialogHolder topBanner;
    public GiftInfoHolder authorHeader;
    /**
     * Inside this class the simple name GiftViewHolder resolves to the nested holder declared at
     * the bottom, so this is the banner holder, while votePanel below names the package-level
     * class explicitly.
     */
    public GiftViewHolder bannerHolder;
    public app.gift.GiftViewHolder votePanel;
    public GiftRowAdapter adapter;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public ResultCallback<RewardAmount> pagedList;
    public boolean isLoading;
    /**
     * Lets onResume load the gift list only on the first resume; later resumes reload just the
     * bullets.
     */
    public boolean firstResume = true;
    /**
     * 0 means the gift tab and any other value the vote tab, as getPageInfo reads it; set from
     * arguments and then kept in step with the selected count.
     */
    public int tabIndex;
    public String authorTips;
    public boolean fromPushmore;
    public boolean animating;

    /**
     * Convenience entry with no author tips and the from-pushmore flag off.
     */
    public static GiftDialogFragment show(FragmentActivity activity, int contentId, boolean useRedpack) {
        return showDialog(activity, contentId, useRedpack, null, false);
    }

    public static GiftDialogFragment showDialog(FragmentActivity activity, int contentId, boolean useRedpack, String authorTips, boolean fromPushmore) {
        GiftDialogFragment dialog = new GiftDialogFragment();
        // useRedpack selects the starting tab: true gives tab 1, false tab 0.
        Bundle data = androidx.core.os.BundleKt.bundleOf(
                new kotlin.Pair<>("content_id", contentId),
                new kotlin.Pair<>("tab_index", useRedpack ? 1 : 0));
        data.putString("author_tips", authorTips);
        data.putBoolean("from_pushmore", fromPushmore);
        dialog.setArguments(data);
        // When the activity is not resumed the dialog is built but never attached, so callers get
        // an instance that shows nothing.
        if (activity.getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            return dialog;
        }
        // Offline, only a toast appears and the returned dialog is likewise not shown.
        if (!NetworkUtils.isOnline()) {
            ToastCompat.showShortRes(R.string.ar_);
        } else {
            dialog.show(activity.getSupportFragmentManager(), null);
        }
        return dialog;
    }

    @Override
    public void bindView(View rootView) {
        // Must run before the holders and adapter below, which all take the view model.
        ensureViewModel();
        rootView.findViewById(R.id.b22).setOnClickListener(v -> dismiss());
        indicator = rootView.findViewById(R.id.ak7);
        indicator.getIndicatorConfig().setSelectedColor(getResources().getColor(R.color.po));
        // The callback is a Kotlin function type, so the lambda has to return Unit.
        topBanner = new GiftAndVoteDialogHolder(rootView, getViewLifecycleOwner(), () -> {
            // The holder's close button closes this dialog.
            dismiss();
            return kotlin.Unit.INSTANCE;
        });
        authorHeader = new GiftInfoHolder(rootView, viewModel);
        votePanel = new app.gift.GiftViewHolder(rootView, viewModel);
        bannerHolder = new GiftViewHolder(rootView.findViewById(R.id.b1u));
        adapter = new GiftRowAdapter(viewModel);
        viewPager = rootView.findViewById(R.id.d3r);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Reaching the last page switches to the vote mode (count 1); any other page means
                // the gift mode (count 0).
                boolean lastPage = position >= (adapter.getItemCount() - 1);
                viewModel.setSelectedCount(lastPage ? 1 : 0);

                GiftDialogFragment fragment = GiftDialogFragment.this;
                int lastIndex = fragment.adapter.getItemCount() - 1;
                // Dots appear only with at least three items and never on the last page, and
                // lastIndex is passed as the page count so the last page gets no dot. Example: 4
                // items give lastIndex 3; position 1 shows dot 1 of 3, position 3 hides the
                // indicator; with 2 items it stays hidden.
                boolean shouldShow = lastIndex >= 2 && position < lastIndex;
                if (shouldShow) {
                    fragment.indicator.setVisibility(View.VISIBLE);
                    fragment.indicator.onPageSelected(position);
                    fragment.indicator.onPageChanged(lastIndex, position);
                } else {
                    // INVISIBLE rather than GONE keeps the indicator's space so the layout does
                    // not shift.
                    fragment.indicator.setVisibility(View.INVISIBLE);
                }
            }
        });
        viewPager.setAdapter(adapter);

        tabLayout = rootView.findViewById(R.id.c99);
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(R.string.ni);
        tabLayout.addTab(tab);
        TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setText(R.string.np);
        tabLayout.addTab(tab1);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab selected) {
                // Tab 0 is the gift tab and tab 1 the vote tab; the view model's selected count
                // carries the choice.
                viewModel.setSelectedCount(selected.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab unselected) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab reselected) {
            }
        });

        ensureViewModel();
        // The whole list is replaced and redrawn on each emission.
        viewModel.bullets.observe(getViewLifecycleOwner(), bullets -> {
            topBanner.getAdapter().setItems(bullets);
            topBanner.getAdapter().notifyDataSetChanged();
        });
        viewModel.rewardInfo.observe(this, info -> {
            // The answer's gifts, split into pages of eight, fill the pager.
            adapter.setData(viewModel.giftRows);
            // The header yq shows the answer's author, fans and counts.
            new SuggestionResultCallback(authorHeader, 1).onResult(info);
            new app.gift.ResultDispatcher(authorHeader, 0).onResult(info);
            new InfoResultHandler(authorHeader, 3).onResult(info);
            updateRewardPanel();
        });
        viewModel.selectedGift.observe(this, gift -> {
            updateBannerView();
            updateRewardPanel();
        });
        // The isSelected check stops a loop, since selecting a tab calls onTabSelected, which sets
        // the count again.
        viewModel.selectedCount.observe(this, count -> {
            // The selected count is the tab index: the tab, the page name, the banner and the
            // panel follow it.
            tabIndex = count == null ? 0 : count;
            TabLayout.Tab current = tabLayout.getTabAt(tabIndex);
            if (current != null && !current.isSelected()) {
                current.select();
            }
            updateBannerView();
            updateRewardPanel();
        });
        viewModel.svgaData.observe(getViewLifecycleOwner(), new ResultHandler(this, 13));
        viewModel.loadingState.observe(getViewLifecycleOwner(), new ObserverDispatcher(this, 12));
        viewModel.showDialogEvent.observe(getViewLifecycleOwner(), new ObserverDispatch(this, 8));
        viewModel.confirmSendEvent.observe(getViewLifecycleOwner(), new LiveDataChangeObserver(this, 10));
        // Sends the selected gift with the chosen count, or casts the votes on the vote tab.
        rootView.findViewById(R.id.aoy).setOnClickListener(v -> viewModel.onGiftClick(votePanel.comboHolder.selectedCount));
    }

    /**
     * Gift mode shows the selected gift's image, description and link, or hides the banner when
     * none is selected; vote mode shows a fixed local image and text with no link.
     */
    public final void updateBannerView() {
        if (viewModel.hasNoVotes()) {
            GiftItem gift = viewModel.selectedGift.getValue();
            if (gift == null) {
                bannerHolder.bindData(null, null, null);
            } else {
                bannerHolder.bindData(gift.imageUrl, gift.desc, gift.clickUrl);
            }
        } else {
            // A resource URI lets the same URL-based image loading show a bundled drawable.
            String uri = UriUtil.getUriForResourceId(R.drawable.a6v).toString();
            bannerHolder.bindData(uri, AppHelper.getString3(R.string.no), null);
        }
    }

    /**
     * Gift mode shows the cover, the action view and the balance for the selected gift; vote mode
     * hides them, shows the tip and hands the loaded reward info to a dispatcher. Both modes skip
     * the balance or tip update until reward info has loaded.
     */
    public final void updateRewardPanel() {
        if (viewModel.hasNoVotes()) {
            app.gift.GiftViewHolder panel = this.votePanel;
            panel.coverView.setVisibility(View.VISIBLE);
            panel.tipView.setVisibility(View.GONE);
            GiftItem gift = panel.callback.selectedGift.getValue();
            int defaultLabel = R.string.n9;
            // With no gift selected the combo gets the default label and no gift, and actionView's
            // visibility is left as it was.
            if (gift == null) {
                panel.comboHolder.bind(R.string.n9, null);
            } else {
                panel.actionView.setVisibility(View.VISIBLE);
                // Only the first and last branches set actionView's listener; the batch branch
                // leaves whatever listener it already had.
                if (gift.isSpecialType()) {
                    panel.coverView.setImageResource(R.drawable.abn);
                    panel.actionView.setText(R.string.hz);
                    panel.actionView.setOnClickListener(ActionClickListener2.SHOW_TOAST_CLICK);
                } else if (gift.isBatchType()) {
                    panel.coverView.setImageResource(R.drawable.ae0);
                    panel.titleView.setText(R.string.gd);
                } else {
                    panel.coverView.setImageResource(R.drawable.a5_);
                    panel.actionView.setText(R.string.ayk);
                    panel.actionView.setOnClickListener(OptionClickListener.pickClick);
                }
                // Example: a batch gift with adBalance 5 gets the alternative label, and the block
                // below writes "5" into actionView while titleView keeps its fixed text.
                int labelRes = gift.isBatchType() ? R.string.bbo : defaultLabel;
                panel.comboHolder.bind(labelRes, gift);
                GiftPanelResponse.GiftPanelData info = panel.callback.rewardInfo.getValue();
                if (info != null) {
                    // A point gift shows the point balance and any other gift the coin balance in
                    // titleView. An ad gift instead shows its ad balance in actionView. When the
                    // reward info is not loaded yet, the balances are left as they were.
                    int balance = gift.isSpecialType() ? info.pointBalance : info.coinBalance;
                    if (gift.isBatchType()) {
                        int adBalance = info.adBalance;
                        panel.actionView.setText(String.valueOf(adBalance));
                    } else {
                        panel.titleView.setText(String.valueOf(balance));
                    }
                }
            }
        } else {
            // Vote mode hides the cover and the action view and shows the tip instead.
            app.gift.GiftViewHolder panel = this.votePanel;
            panel.coverView.setVisibility(View.GONE);
            panel.tipView.setVisibility(View.VISIBLE);
            panel.actionView.setVisibility(View.GONE);
            RewardViewModel panelViewModel = panel.callback;
            ResultDispatcher callback = new ResultDispatcher(panel, 2);
            GiftPanelResponse.GiftPanelData info = panelViewModel.rewardInfo.getValue();
            if (info != null) {
                callback.onResult(info);
            }
        }
    }

    /**
     * Idempotent, so onCreate, bindView and onResume can each call it and whichever runs first
     * creates the model; because onCreate reads the arguments before its own call, the copied
     * fields hold the argument values.
     */
    public final void ensureViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(RewardViewModel.class);
            viewModel.isUrgeMode = fromPushmore;
            viewModel.contentId = contentId;
        }
    }

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        // Any index other than 0 gets the vote page name.
        String tabName = tabIndex == 0 ? "礼品页" : "投票页";
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "作品-" + tabName;
        pageInfo.putParam("sub_page", Boolean.TRUE);
        return pageInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays 0 when there are no arguments, in which case contentId also stays 0 and the dialog
        // dismisses below.
        int tabIndex = 0;
        if (getArguments() != null) {
            contentId = getArguments().getInt("content_id", 0);
            tabIndex = getArguments().getInt("tab_index", 0);
            authorTips = getArguments().getString("author_tips", null);
            fromPushmore = getArguments().getBoolean("from_pushmore", false);
            this.tabIndex = tabIndex;
        }
        if (contentId == DEFAULT_INDEX) {
            EventReporter.reportSimple("content_empty_id");
            dismiss();
            // Returning here skips the view model setup for a dialog that is already closing.
            return;
        }
        ensureViewModel();
        // Seeds the starting tab, which the selected-count observer applies once the view is
        // bound.
        viewModel.setSelectedCount(tabIndex);
        viewModel.isUrgeMode = fromPushmore;
        viewModel.subtitle = authorTips;
        // page logging only applies when this fragment is a lifecycle owner
        lifecycleBinder = androidx.lifecycle.LifecycleOwner.class.isAssignableFrom(getClass())
                ? new LifecycleOwnerPageLogger(this) : null;
    }

    /**
     * Fills the author tips from the header's view model subtitle. authorHeader is null-checked
     * because it is only assigned in bindView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (authorHeader != null && authorHeader.getCallback() != null && authorHeader.getCallback().subtitle != null) {
            String subtitle = authorHeader.getCallback().subtitle;
            authorHeader.getBinding().authorTipsView.setText(subtitle);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ut;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Also closes any LoadingDialog instance when this dialog goes away.
        super.onDismiss(dialog);
        LoadingDialog.dismissInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        ensureViewModel();
        // Bullets are refreshed on every resume; GiftOpenAnimator also reloads both lists once its
        // animation ends.
        viewModel.loadBullets();
        if (firstResume) {
            firstResume = false;
            viewModel.loadGiftList();
        }
    }

    /**
     * All work happens in the constructor: it returns early when there is no dialog or window,
     * otherwise it overlays the animation, hides the dialog content and restores it when playback
     * finishes.
     */
    public class GiftOpenAnimator {
        public GiftOpenAnimator(String url, String cacheKey) {
            Dialog dialog = getDialog();
            if (dialog == null) return;
            Window window = dialog.getWindow();
            if (window == null) return;
            ViewGroup decorView = (ViewGroup) window.getDecorView();

            // rootView only supplies layout params; the view is added to the decor view so it sits
            // above the dialog content across the whole window.
            View animationView = LayoutInflater.from(getContext()).inflate(R.layout.a_g, (ViewGroup) rootView, false);
            decorView.addView(animationView);

            TextView msgView = animationView.findViewById(R.id.coq);
            msgView.setText(viewModel.voteTip);
            TextView toastTextView = animationView.findViewById(R.id.cjs);
            toastTextView.setText(viewModel.toast);
            // Both texts start transparent and fade in over one second.
            toastTextView.setAlpha(0);
            msgView.setAlpha(0);
            msgView.animate().alpha(1.0f).setDuration(1000).start();
            toastTextView.animate().alpha(1.0f).setDuration(1000).start();
            View authorBoard = animationView.findViewById(R.id.ug);
            AuthorInfoResponse.AuthorInfo authorInfo = viewModel.authorInfo;
            // Without author info the board stays hidden and no popup event is logged.
            if (authorInfo == null) {
                authorBoard.setVisibility(View.GONE);
            } else {
                authorBoard.setVisibility(View.VISIBLE);
                SimpleDraweeView avatar = animationView.findViewById(R.id.awd);
                TextView nameView = animationView.findViewById(R.id.crh);
                TextView contraView = animationView.findViewById(R.id.cut);
                TextView followView = animationView.findViewById(R.id.cu5);
                avatar.setImageURI(authorInfo.imageUrl);
                nameView.setText(authorInfo.nickname);
                contraView.setText(authorInfo.guide);
                // The follow button is hidden when the author is the current user.
                boolean isMine = authorInfo.id == UserManager.getUserId();
                if (isMine) {
                    followView.setVisibility(View.GONE);
                } else {
                    ViewExtensionsKt.setDebouncedClickListener(
                            followView,
                            v -> {
                                // Follows the author and hides the follow button.
                                HashMap<String, String> params = new HashMap<>();
                                params.put("user_id", String.valueOf(authorInfo.id));
                                // The server response is not used; the button is hidden right
                                // after posting.
                                ApiRequests.postForm("/api/relationship/follow", null, params, null, CommentTopInfo.FollowResponse.class);
                                followView.setVisibility(View.GONE);
                            });
                    followView.setVisibility(View.VISIBLE);
                }

                authorBoard.setAlpha(0);
                authorBoard.animate().alpha(1.0f).setDuration(1000).start();

                app.diagnostics2.EventReporter.logPopupEvent("礼物展示页面");
            }
            // The dialog content stays transparent until onFinished fades it back in, so only the
            // overlay is visible meanwhile.
            rootView.setAlpha(0.0f);

            SVGAImageView svgaImageView = animationView.findViewById(R.id.c8u);
            svgaImageView.setOnClickListener(null);
            // A single loop makes onFinished fire after one playback.
            svgaImageView.setLoops(1);
            svgaImageView.setCallback(new SVGACallback() {
                @Override
                public void onFinished() {
                    // Removes the overlay first, then reloads gift list and bullets so the
                    // restored content shows fresh data.
                    decorView.removeView(animationView);
                    viewModel.loadGiftList();
                    viewModel.loadBullets();
                    rootView.animate().alpha(1).setDuration(1000).start();
                }

                @Override
                public void onProgressUpdate(int percentage, double seconds) {
                }

                @Override
                public void onStarted() {
                }
            });
            SvgaDownloader downloader = new SvgaDownloader();
            // The downloaded animation is delivered to the image view through the dispatcher.
            downloader.download(url, cacheKey, new ResultDispatcher(svgaImageView, 1));
        }
    }

    /**
     * Holder for the banner; bindData hides it with INVISIBLE, keeping its space, whenever the
     * image or the label is empty.
     */
    public static class GiftViewHolder extends BaseViewHolder {
        public static final int DEFAULT_TYPE = 0;

        public final SimpleDraweeView avatarView;
        public final TextView nameView;

        public GiftViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.auw);
            nameView = itemView.findViewById(R.id.ckq);
        }

        public void bindData(String imageUrl, String label, String clickUrl) {
            if (TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(label)) {
                itemView.setVisibility(View.INVISIBLE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                ImageLoader.loadAnimated(avatarView, imageUrl, false);
                nameView.setText(label);
                // The listener is cleared when there is no link so a previous binding's link
                // cannot be opened.
                if (!TextUtils.isEmpty(clickUrl)) {
                    itemView.setOnClickListener(v -> Router.openUrl(v.getContext(), clickUrl));
                } else {
                    itemView.setOnClickListener(null);
                }
            }
        }
    }
}
