/*
 * Dispatches many unrelated button clicks through one View.OnClickListener: the constructor stores
 * a target object and an int kind, and onClick switches on kind, casts target to the type that
 * branch expects and runs one action on it. The actions include dismissing dialogs, finishing or
 * backing out of screens, opening URLs through UrlHandlerRouter, reporting click events and
 * launching coroutines. Each kind must be paired with a target of the matching type, or the cast
 * throws ClassCastException only when the view is clicked. The two final fields are the only
 * state, and they are fixed at construction.
 */
package app.ui.content;

import android.content.Context;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;

import com.toon.novel.ease.R;

import java.util.Objects;

import account.EmailSignInFragment;
import account.MailboxAuthenticationFragment;
import contribution.aitool.ContributionEpisodesFragment;
import app.dialog2.BottomItemsDialogFragment;
import app.dialog2.InfoDialog;
import app.dialog2.SubCardDialog;
import app.diagnostics2.ContentReporter;
import app.dialogs.FollowButtonsController;
import app.feedback.DeepReadGuideHolder;
import app.fiction.content.ReadSettingsFragment;
import app.fiction.model.SearchResponse;
import app.fiction.reader.AppUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Lazy;
import kotlin.Pair;
import app.nav.UrlHandlerRouter;
import app.passport.vm.FetchVerificationCodeCoroutineKt;
import app.passport.vm.FindPasswordViewModel;
import app.payment.dialog.CoinRechargeDialog;
import app.payment.dialog.PromotionDialog;
import app.ixdatra.unlock.IxdaTraUnlockView;
import app.sticker.StickerPanelFragment;
import app.translator.levelcard.TranslatorLevelCardDialog;
import app.ui.popup.ToastCompat;
import handler.WorkerHelper;
import mobi.renvitec.module.usercenter.models.LiveFriendsModel;
import listeners.EmptyBoxDialog;
import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.community.databinding.FragmentTranslatorLevelCardBinding;
import mobi.renvitec.module.usercenter.UserCenterActivity;
import mobi.renvitec.module.videoplayer.ixdatra.supplier.pangle.view.PangleIxdaTraActivity;
import mobi.renvitec.passport.databinding.FragmentMailboxAuthenticationBinding;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailActivity;
import mobi.renvitec.readmore.ReadMoreActivity;
import mobi.renvitec.translator.views.ShareTranslatorLevelCardKt;
import mobi.renvitec.widget.dialog.SubCardData;
import points.ui.BenefitCenterFragment;
import readmore.ReadMoreViewModel;
import viewmodel2.ViewState;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Values 0 to 18 have their own cases; every other value, negatives included, falls to the
     * sticker-pack branch.
     */
    public final int kind;
    /**
     * Held as Object because its required type depends on kind; onClick casts it on every click.
     */
    public final Object target;

    /**
     * Arguments come as (target, kind), the reverse of the field order, so callers must not swap
     * them.
     */
    public ClickHandler(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    // kind selects which click action runs on target
    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            // Reached for any kind without its own case; with no selected pack the click does
            // nothing.
            default: {
                final StickerPanelFragment stickerPanelFragment = (StickerPanelFragment) this.target;
                if (stickerPanelFragment.selectedPack != null) {
                    final InfoDialog.InfoDialogBuilder builder = new InfoDialog.InfoDialogBuilder(stickerPanelFragment.requireContext());
                    // A cancelable dialog can be closed by back or an outside tap without the
                    // positive listener running.
                    builder.cancelable = true;
                    builder.setPositiveText(R.string.b_o);
                    builder.setMessage(R.string.b_p);
                    // No request in the tree removes a sticker pack: the confirmed delete closes the dialog.
                    builder.positiveListener = (dialog, v) -> dialog.dismiss();
                    new InfoDialog(builder).show();
                }
                return;
            }
            case 18: {
                final SubCardDialog subCardDialog = (SubCardDialog) this.target;
                final UrlHandlerRouter instance = UrlHandlerRouter.getInstance();
                final SubCardData subCardData = subCardDialog.getSubCardData();
                String clickUrl;
                // clickUrl stays null when the dialog has no card data, and openUrl still receives
                // that null.
                if (subCardData != null) {
                    clickUrl = subCardData.getClickUrl();
                }
                else {
                    clickUrl = null;
                }
                instance.openUrl(null, clickUrl);
                // The click is reported and the dialog dismissed whether or not a URL was found.
                EventReporter.reportButtonClick("全场免费阅读卡-去领取", null);
                subCardDialog.dismiss();
                return;
            }
            case 17: {
                final BottomItemsDialogFragment bottomItemsDialog = (BottomItemsDialogFragment) this.target;
                final int defaultFlags = BottomItemsDialogFragment.defaultFlags;
                // Kind 17 only dismisses the bottom sheet; it takes no item action.
                bottomItemsDialog.dismiss();
                return;
            }
            case 16: {
                final TranslatorLevelCardDialog levelCardDialog = (TranslatorLevelCardDialog) this.target;
                final int defaultState = TranslatorLevelCardDialog.DEFAULT_STATE;
                final FragmentTranslatorLevelCardBinding binding = levelCardDialog.binding;
                final View root = binding.newPage.getRoot();
                // Both pages are hidden and the share layout is shown before the share coroutine
                // starts, so only the share layout is visible while it runs.
                root.setVisibility(View.GONE);
                final FragmentTranslatorLevelCardBinding binding2 = levelCardDialog.binding;
                final View root2 = binding2.oldPage.getRoot();
                root2.setVisibility(View.GONE);
                final FragmentTranslatorLevelCardBinding binding3 = levelCardDialog.binding;
                final View root3 = binding3.shareLay.getRoot();
                root3.setVisibility(View.VISIBLE);
                // getViewLifecycleOwner throws IllegalStateException if the dialog has no view, so
                // this branch needs the view to exist at click time.
                BuildersKt.launch(AppUtils.lifecycleFlow(levelCardDialog.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ShareTranslatorLevelCardKt.shareTranslatorLevelCard(levelCardDialog, (Continuation) continuation));
                return;
            }
            case 15: {
                final ReadMoreActivity readMoreActivity = (ReadMoreActivity) this.target;
                final int defaultFlag = ReadMoreActivity.DEFAULT_FLAG;
                final ReadMoreViewModel viewModel = readMoreActivity.getViewModel();
                // Fails fast with a NullPointerException instead of reading selectedItem from a
                // missing view model.
                Objects.requireNonNull(viewModel);
                final ViewState selectedItem = viewModel.selectedItem;
                // With nothing selected the click reports nothing; otherwise the selected item's
                // playInfo id and its count are sent as a work-type content report.
                if (selectedItem != null) {
                    final SearchResponse.SearchResultItem searchResultItem = selectedItem.playInfo;
                    ContentReporter.reportEpisode(readMoreActivity, searchResultItem.id, selectedItem.count, ContentReporter.ReportType.ContentReportTypesWork);
                }
                return;
            }
            case 14: {
                ((GenreDetailActivity) this.target).onBackPressed();
                return;
            }
            case 13: {
                ((PromotionDialog) this.target).onClick(view);
                return;
            }
            case 12: {
                ((CoinRechargeDialog) this.target).recharge.start();
                return;
            }
            case 11: {
                final MailboxAuthenticationFragment mailboxAuthenticationFragment = (MailboxAuthenticationFragment) this.target;
                final int initialState = MailboxAuthenticationFragment.INITIAL_STATE;
                final FragmentMailboxAuthenticationBinding binding = mailboxAuthenticationFragment.binding;
                String text = binding.etInput.getText().toString();
                // Only an empty field counts as missing: input of two spaces has length 2, is sent
                // untrimmed and does not show the toast.
                if (text.length() <= 0) {
                    text = null;
                }
                if (text != null) {
                    final FindPasswordViewModel viewModel = mailboxAuthenticationFragment.getViewModel();
                    Objects.requireNonNull(viewModel);
                    final WorkerHelper workerHelper = WorkerHelper.INSTANCE;
                    final String email = text;
                    // The request runs through WorkerHelper.mainSuspend, and email is a final copy
                    // so the lambda can capture it.
                    WorkerHelper.INSTANCE.mainSuspend(continuation -> FetchVerificationCodeCoroutineKt.fetchVerificationCode(viewModel, email, (Continuation) continuation));
                }
                else {
                    ToastCompat.createShortRes(R.string.ai6).show();
                }
                return;
            }
            case 10: {
                final int defaultValue = EmailSignInFragment.DEFAULT_VALUE8;
                ((EmailSignInFragment) this.target).submitLogin();
                return;
            }
            case 9: {
                final IxdaTraUnlockView ixdaTraUnlockView = (IxdaTraUnlockView) this.target;
                final Function0<Unit> callback = ixdaTraUnlockView.callback;
                // With no callback set, the unlock click is ignored.
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            case 8: {
                final PangleIxdaTraActivity pangleIxdaTraActivity = (PangleIxdaTraActivity) this.target;
                final int defaultResolution = PangleIxdaTraActivity.Companion.getDefaultResolution();
                // The episode-list click is tracked with the current episode before the controller
                // is shown.
                pangleIxdaTraActivity.trackEvent("EpisodeListClick", pangleIxdaTraActivity.getPlayViewModel().getCurrentEpisode(), null);
                final PangleIxdaTraActivity.PageController playController = pangleIxdaTraActivity.getPlayController();
                // A missing play controller leaves only the tracking event.
                if (playController != null) {
                    playController.show();
                }
                return;
            }
            case 7: {
                ((FollowButtonsController) this.target).onFollowClicked();
                return;
            }
            case 6: {
                final LiveFriendsModel.LiveFriendItem item = (LiveFriendsModel.LiveFriendItem) this.target;
                // Opens the friend's click URL with no completion callback.
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, item.getClickUrl(), null);
                return;
            }
            case 5: {
                ((UserCenterActivity) this.target).onBackPressed();
                return;
            }
            case 4: {
                final EmptyBoxDialog emptyBoxDialog = (EmptyBoxDialog) this.target;
                final int defaultValue = EmptyBoxDialog.DEFAULT_VALUE;
                // The exit is reported with a page_name bundle before the dialog closes.
                EventReporter.reportButtonClick("空宝箱退出", BundleKt.bundleOf(new Pair("page_name", "准点宝箱")));
                // dismissAllowingStateLoss does not throw if the host state is already saved,
                // unlike dismiss.
                emptyBoxDialog.dismissAllowingStateLoss();
                return;
            }
            case 3: {
                final BenefitCenterFragment benefitCenterFragment = (BenefitCenterFragment) this.target;
                final int defaultTab = BenefitCenterFragment.DEFAULT_TAB;
                final Context context = benefitCenterFragment.getContext();
                FragmentActivity activity = null;
                // A detached fragment returns null and null fails instanceof, as does a context
                // that is not a FragmentActivity; in both cases nothing is finished.
                if (context instanceof FragmentActivity) {
                    activity = (FragmentActivity) context;
                }
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            case 2: {
                                ((DeepReadGuideHolder) this.target).submitScore(2);
                return;
            }
            case 1: {
                final int defaultValue = ReadSettingsFragment.DEFAULT_INDEX;
                ((ReadSettingsFragment) this.target).applyFontSize(Math.min(6, Math.max(0, ((ReadSettingsFragment) this.target).getReadViewModel().getUserInfo().getCurrentIndex() + 1)));
                return;
            }
            case 0: {
                final ContributionEpisodesFragment channelEpisodeListFragment = (ContributionEpisodesFragment) this.target;
                final int defaultValue = ContributionEpisodesFragment.DEFAULT_FLAG;
                // LiveData.setValue must be called on the main thread, which is where click
                // callbacks arrive.
                channelEpisodeListFragment.getViewModel().getLoadingLiveData().setValue(Boolean.FALSE);
                return;
            }
        }
    }
}
