/*
 * Routes callbacks from fourteen listener interfaces to many unrelated screens, helpers and values
 * through one class. target holds the object a callback acts on, and kind picks the body wherever
 * one interface serves several targets. Methods that switch on kind cast target per branch and
 * send unmatched kinds to a default branch that assumes one particular type. The remaining methods
 * cast target to a single fixed type whatever kind is. A wrong pairing of kind and target
 * therefore surfaces as a ClassCastException only when the callback fires.
 */
package app.callback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.toon.novel.ease.R;

import app.listeners.ActivityAction;
import app.listeners.DataAction;

import app.audio.effect.AudioControlsBinder;

import app.splitinstall.SplitUtils;

import app.audio.AudioPlayerController;
import app.audio.MainThreadTask;

import app.contribution6.ContributionEditFragment;
import app.contribution6.ContributionHomeFragment;
import app.contribution6.ItemRemoveListener;
import app.contribution6.PhraseTagFragment;

import app.conversation.ConversationDetailFragment;
import app.conversation.MessageFixStartCoroutineKt;
import app.conversation.PaddingAnimation;

import app.callbacks3.PagedResponse;

import app.dialog2.BaseDialogBuilder;
import app.dialog2.CompactInfoDialog;
import app.dialog2.InfoDialog;

import app.comments.adapter.BeldaVikAdapter;
import app.comments.adapter.ModifyMenuListener;

import floatwindow.AudioFloatWindow;

import io.reactivex.functions.Action;

import app.callback3.MultiCallbackHandler;

import home.suggestion.HomeSuggestionHolder;

import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function0;

import renvitec.mobi.audio.activity.AudioPlayerActivity;
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import renvitec.mobi.contribution.acitvity.ContributionOutlineListActivity;
import renvitec.mobi.contribution.acitvity.ContributionWritingRoomRankListActivity;
import renvitec.mobi.contribution.income.IncomeRecordFragment;
import renvitec.mobi.contribution.view.ContributionPhraseTagTypefaceView;

import org.jsoup.nodes.CDataNode;
import org.jsoup.nodes.Comment;
import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.Node;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus;
import mobi.renvitec.discover.topic.fragment.HotTopicFragment;
import mobi.renvitec.function.reward.TipPopupWindow;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import mobi.renvitec.im.widget.activity.MessageFixActivity;
import mobi.renvitec.widget.layout.TagFlowLayout;

import api.writing.AuthorInfo;
import api.writing.HelpListResponse;
import api.writing.IncomeRecordPage;

import app.nav.Router;
import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;

import pages.ExitConfirmHelper;

import app.paging2.BaseListAdapter3;

import app.payment.dialog.CoinRechargeDialog;

import app.dialog4.PopupHelper;

import post.ui.CoverSelectorFragment;
import post.ui.PostCreateFragment;
import post.ui.PostFragment;

import app.reader.BookSquareViewModel;
import app.reader.EntranceView;

import app.observer.SearchTabsFragment;

import app.search.SearchNoDataHolder;

import app.search3.SuggestResponse;

import app.home.suggestion2.SuggestionResponse;

import app.home.suggestion.TopicRecommendVerticalHolder;

import org.jsoup.select.NodeVisitor;

import app.quality.ViewInflater;

import app.util2.KeyboardUtils;
import app.util2.SafeExecutor;
import app.util2.StringUtils2;

import app.contribution3.OutlineViewModel;

import handler.WorkerHelper;

/**
 * Kinds read by the switches: 10 in onItemSelected, 3 and 4 in onTagClick, 9, 11 and 12 in
 * onClick(Dialog, View), 0 to 7 in onChanged, and 8 in run. Any other kind runs the default branch
 * of whichever method is called.
 */
public final class DispatchCallback
implements SynchronizationGuard.CriticalSection,
TagFlowLayout.OnTagClickListener,
AudioFloatWindow.FloatWindowListener,
BaseListAdapter3.OnItemClickListener,
Action,
BaseDialogBuilder.ButtonClickListener,
PopupHelper.OnItemSelectedListener,
TipPopupWindow.TipPopupCallback,
TabLayoutMediator.TabConfigurationStrategy,
SwipeRefreshLayout.OnRefreshListener,
SearchNoDataHolder.Listener,
KeyboardUtils.KeyboardListener,
NodeVisitor,
Observer {
    // Selects which of the shared callback bodies runs for this instance.
    public final int kind;
    /**
     * Cast per method and kind. It is a StringBuilder for the node visitor, a Function0 for dialog
     * kind 9, and a screen, helper or view model elsewhere.
     */
    public final Object target;

    @Override
    public void onItemSelected(PopupHelper.PopupItem item) {
        // Kind 10 handles the post cover picker. Every other kind treats target as a
        // BeldaVikAdapter and item.tag as a MenuAction.
        switch (this.kind) {
            case 10: {
                PostFragment postFragment = (PostFragment)this.target;
                int zero = PostFragment.ZERO;
                SplitUtils.checkParameterNotNull(postFragment, "this$0");
                // The tag is compared by identity with the SelectorMode constants. SIMPLE_SELECTOR
                // shows the cover selector supplied by tagsFactory on the parent fragment manager.
                if (item.tag == PostFragment.SelectorMode.SIMPLE_SELECTOR) {
                    ((CoverSelectorFragment)postFragment.tagsFactory.getValue()).show(postFragment.getParentFragmentManager(), "SimpleCoverSelectorFragment");
                    return;
                }
                // Any tag other than the two modes ends here with no action.
                if (item.tag != PostFragment.SelectorMode.MY_ALBUM) return;
                // MY_ALBUM opens the image gallery with cropping on, crop grid and rotation off,
                // and selectionMode(1), which the requireNonNullNamed message records as single
                // selection.
                PictureSelectionModel model = PictureSelector.create((Fragment)postFragment).openGallery(PictureMimeType.ofImage()).enableCrop(true).showCropGrid(false).rotateEnabled(false).selectionMode(1);
                SplitUtils.requireNonNullNamed(model, "create(this@PostFragment\u2026ode(PictureConfig.SINGLE)");
                // The gallery is launched for a result with request code 1, which the fragment's
                // result handling has to match.
                model.forResult(1);
                return;
            }
            default: {
                BeldaVikAdapter adapter = (BeldaVikAdapter)this.target;
                Objects.requireNonNull(adapter);
                BeldaVikAdapter.MenuAction action = (BeldaVikAdapter.MenuAction)item.tag;
                // INSERT_ABOVE passes selectedPosition itself and INSERT_BELOW passes it plus one.
                // With selectedPosition 3, the listener gets 3 or 4. With no listener set, both do
                // nothing.
                if (action == BeldaVikAdapter.MenuAction.INSERT_ABOVE) {
                    int selectedPosition = adapter.selectedPosition;
                    BeldaVikAdapter.DialogActionListener dialogActionListener = adapter.listener;
                    if (dialogActionListener == null) return;
                    dialogActionListener.onItemSelected(selectedPosition);
                    return;
                }
                if (action == BeldaVikAdapter.MenuAction.INSERT_BELOW) {
                    int belowPosition = adapter.selectedPosition + 1;
                    BeldaVikAdapter.DialogActionListener dialogActionListener = adapter.listener;
                    if (dialogActionListener == null) return;
                    dialogActionListener.onItemSelected(belowPosition);
                    return;
                }
                // The position is captured before the confirmation dialog opens, so
                // ModifyMenuListener acts on the row selected now even if selectedPosition changes
                // before the user confirms.
                if (action == BeldaVikAdapter.MenuAction.DELETE) {
                    int deletePosition = adapter.selectedPosition;
                    InfoDialog.InfoDialogBuilder builder = new InfoDialog.InfoDialogBuilder(adapter.context);
                    builder.message = adapter.context.getResources().getString(R.string.n2);
                    builder.positiveListener = new ModifyMenuListener(adapter, deletePosition);
                    ViewInflater.show((BaseDialogBuilder)builder);
                    return;
                }
                // MODIFY and the two switch actions each run inside SafeExecutor.run, with a label
                // naming the menu item.
                if (action == BeldaVikAdapter.MenuAction.MODIFY) {
                    SafeExecutor.run("onMenuItemClick:MODIFY", new ActivityAction(adapter, 2));
                    return;
                }
                if (action == BeldaVikAdapter.MenuAction.SWITCH_LEFT) {
                    SafeExecutor.run("onMenuItemClick:SWITCH_LEFT", new DataAction(adapter, 4));
                    return;
                }
                // A null or unrecognised tag reaches this check and returns without any action.
                if (action != BeldaVikAdapter.MenuAction.SWITCH_RIGHT) return;
                SafeExecutor.run("onMenuItemClick:SWITCH_RIGHT", new MainThreadTask(adapter, 4));
                return;
            }
        }
    }

    /**
     * Kind 3 passes the tapped popular word to the search fragment, and kind 4 opens or searches
     * it on the search tabs page. Every other kind treats the tap as a phrase tag action on
     * PhraseTagFragment.
     */
    @Override
    public void onTagClick(TagFlowLayout.TagAdapter tagAdapter, int position) {
        switch (this.kind) {
            default: {
                PhraseTagFragment fragment = (PhraseTagFragment)this.target;
                int flags = PhraseTagFragment.TYPE_NONE;
                Objects.requireNonNull(fragment);
                // The tapped view comes from the adapter's view cache, so tagAdapter must be a
                // PhraseTagAdapter whose cache holds this position.
                ContributionPhraseTagTypefaceView typefaceView = ((PhraseTagFragment.PhraseTagAdapter)tagAdapter).getViewCache().get(position);
                switch (typefaceView.getType()) {
                    default: {
                        return;
                    }
                    // Deletion waits for confirmation, and the listener receives position - 1, so
                    // tapping tag 3 removes index 2.
                    case PHRASE_TEXT_WITH_DELETE: {
                        BaseDialogBuilder builder = new CompactInfoDialog.CompactInfoDialogBuilder(fragment.requireContext());
                        builder.setMessage(R.string.op);
                        builder.positiveListener = new ItemRemoveListener(fragment, position - 1);
                        new CompactInfoDialog(builder).show();
                        // The delete event is reported as soon as the dialog is shown, before the
                        // user confirms or cancels.
                        mobi.renvitec.common.event.EventReporter.report(fragment.getContext(), "contribution_quick_word_delete", null);
                        return;
                    }
                    case ADD: {
                        PhraseTagFragment.showAddPhraseDialog(fragment.requireActivity());
                        return;
                    }
                    // PHRASE_TEXT leaves the inner switch and falls to the subtitle update below;
                    // every other type has already returned.
                    case PHRASE_TEXT:
                }
                // The tapped phrase becomes the subtitle through the view model's LiveData, so
                // observers of subtitleLive apply it.
                fragment.viewModel.subtitleLive.setValue(typefaceView.getPhraseText());
                return;
            }
            case 3: {
                renvitec.function.search.fragment.SearchFragment searchFragment = (renvitec.function.search.fragment.SearchFragment)this.target;
                int flags = renvitec.function.search.fragment.SearchFragment.FLAGS;
                Objects.requireNonNull(searchFragment);
                searchFragment.onPopularWordClicked((SuggestResponse.Word)tagAdapter.getItem(position));
                return;
            }
            // Kind 4 leaves the switch and runs the search tabs handling that follows.
            case 4:
        }
        SearchTabsFragment searchHome = (SearchTabsFragment)this.target;
        int flags = SearchTabsFragment.NO_TYPE;
        Objects.requireNonNull(searchHome);
        SuggestResponse.Word word = (SuggestResponse.Word)tagAdapter.getItem(position);
        // A null item is ignored. A word with a click URL opens that URL with referrer extras and
        // skips the keyword search entirely.
        if (word == null) return;
        if (StringUtils2.isNotEmpty(word.clickUrl)) {
            UrlBuilder urlBuilder = new UrlBuilder(word.clickUrl);
            urlBuilder.putString("REFERRER_PAGE_SOURCE_DETAIL", "\u641c\u7d22\u70ed\u8bcd");
            urlBuilder.putString("REFERRER_PAGE_RECOMMEND_ID", word.word);
            urlBuilder.open(searchHome.activity);
            return;
        }
        // Without a URL, an empty keyword does nothing. Otherwise the tap is reported, stored as
        // keyword arguments and then submitted, in that order.
        if (!StringUtils2.isNotEmpty(word.word)) return;
        Bundle bundle = new Bundle();
        bundle.putString("keyword", word.word);
        EventReporter.reportBundle("search_click_popular_keyword", bundle);
        searchHome.saveKeywordArgs("\u641c\u7d22\u70ed\u8bcd", word.word);
        searchHome.submitKeyword(word.word);
    }

    /**
     * Animates the record bar's start padding over 300 ms from its current value. The target is
     * minus the combined width of the more label, audio label and input row when visible, and 0
     * when hidden. For widths 40, 40 and 200 the target is -280.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        ConversationDetailFragment fragment = (ConversationDetailFragment)this.target;
        int totalWidth = fragment.moreLabel.getWidth() + fragment.audioLabel.getWidth() + fragment.inputRow.getWidth();
        int paddingStart = fragment.recordBar.getPaddingStart();
        int targetPadding = visible ? -1 * totalWidth : 0;
        PaddingAnimation paddingAnimation = new PaddingAnimation(fragment, paddingStart, targetPadding);
        paddingAnimation.setDuration(300L);
        fragment.recordBar.startAnimation((Animation)paddingAnimation);
    }

    /**
     * Kind 12 finishes the exit helper's activity, and kind 11 finishes the post-create fragment's
     * activity if one is attached. Kind 9 invokes target as a Function0, and any other kind starts
     * the message fix.
     */
    @Override
    public void onClick(Dialog dialog, View view) {
        switch (this.kind) {
            default: {
                MessageFixActivity messageFixActivity = (MessageFixActivity)this.target;
                int flags = MessageFixActivity.FLAGS;
                SplitUtils.checkParameterNotNull(messageFixActivity, "this$0");
                EventReporter.reportButtonClick("\u786e\u8ba4\u6062\u590d", null);
                // Loading is shown before the fix is posted to WorkerHelper. The dialog is
                // dismissed once postSuspend returns, and dialog must be an InfoDialog for that
                // cast.
                messageFixActivity.setLoadingState(true);
                WorkerHelper workerHelper = WorkerHelper.INSTANCE;
                workerHelper.postSuspend(continuation -> MessageFixStartCoroutineKt.startFix(messageFixActivity, continuation));
                ((InfoDialog)dialog).dismiss();
                return;
            }
            case 12: {
                ExitConfirmHelper helper = (ExitConfirmHelper)this.target;
                int flags = ExitConfirmHelper.FLAGS;
                SplitUtils.checkParameterNotNull(helper, "this$0");
                Activity activity = helper.activity;
                if (activity != null) {
                    activity.finish();
                    return;
                }
                // An unset activity is reported as an uninitialized property, and the throw
                // ensures this branch never returns normally.
                SplitUtils.throwUninitialized("activity");
                throw null;
            }
            case 11: {
                PostCreateFragment fragment = (PostCreateFragment)this.target;
                int initialState = PostCreateFragment.INITIAL_STATE;
                SplitUtils.checkParameterNotNull(fragment, "this$0");
                SplitUtils.checkParameterNotNull(view, "view");
                Activity activity = fragment.getActivity();
                // getActivity is null once the fragment is detached, so a late click does nothing.
                if (activity == null) return;
                activity.finish();
                return;
            }
            // Kind 9 leaves the switch and invokes the stored callback below.
            case 9:
        }
        Function0 callback = (Function0)this.target;
        SplitUtils.checkParameterNotNull((Object)callback, "$callback");
        callback.invoke();
    }

    /**
     * In edit mode a tap toggles the item's selected flag and redraws that row. Otherwise it opens
     * the outline editor URL with request code 1001 and the item's id, title, content and
     * placeholder.
     */
    @Override
    public void onItemClick(Context context, Object item, int position) {
        ContributionOutlineListActivity activity = (ContributionOutlineListActivity)this.target;
        HelpListResponse.HelpItem helpItem = (HelpListResponse.HelpItem)item;
        OutlineViewModel viewModel = activity.viewModel;
        if (viewModel.canEdit) {
            // The flag is flipped inside the list held by outlinesData without setting a new
            // value. LiveData observers are therefore not told, and only the row refresh below
            // shows the change.
            List<HelpListResponse.HelpItem> outlines = viewModel.outlinesData.getValue();
            if (outlines != null) {
                boolean selected = outlines.get(position).selected;
                outlines.get(position).selected = !selected;
            }
            // Runs even when the list is null, redrawing the row with its unchanged data.
            activity.outlineAdapter.notifyItemChanged(position);
            return;
        }
        // The placeholder is sent under the key hint, which is the key the receiving screen must
        // read.
        long contentId = activity.contentId;
        long outlineId = helpItem.id;
        String title = helpItem.title;
        String content = helpItem.content;
        String placeholder = helpItem.placeholder;
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", 1001);
        bundle.putLong("contentId", contentId);
        bundle.putLong("outlineId", outlineId);
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("hint", placeholder);
        UrlHandlerRouter.getInstance().openUrl(context, Router.buildUrlFromResource(R.string.bjj, bundle));
    }

    @Override
    public void head(Node node, int depth) {
        // Text from data, comment and CDATA nodes is appended in visit order. Elements add
        // nothing, and tail adds no separators, so adjacent text runs together.
        StringBuilder stringBuilder = (StringBuilder)this.target;
        // getWholeData returns the data node's raw content, such as script or style text, without
        // escaping.
        if (node instanceof DataNode) {
            stringBuilder.append(((DataNode)node).getWholeData());
            return;
        }
        if (node instanceof Comment) {
            stringBuilder.append(((Comment)node).getData());
            return;
        }
        // Elements, plain text nodes and any other node type add nothing.
        if (!(node instanceof CDataNode)) return;
        stringBuilder.append(((CDataNode)node).getWholeText());
    }

    /**
     * Kind 0 falls through to the book square handling after the switch. Kinds outside 0 to 7 go
     * to the recharge dialog branch.
     */
    @Override
    public void onChanged(Object object) {
        switch (this.kind) {
            default: {
                Integer status = (Integer)object;
                CoinRechargeDialog rechargeDialog = (CoinRechargeDialog)this.target;
                int flags = CoinRechargeDialog.FLAGS;
                Objects.requireNonNull(rechargeDialog);
                // The comparison unboxes status, so a null value throws. Status 0 leaves the
                // dialog unchanged, and any other value shows the error text and the empty view
                // and hides the content.
                if (status == 0) {
                    return;
                }
                rechargeDialog.errorText.setText((CharSequence)rechargeDialog.getString(R.string.ar_));
                // 0 is View.VISIBLE.
                rechargeDialog.emptyView.setVisibility(0);
                rechargeDialog.hideContentViews();
                return;
            }
            case 7: {
                Boolean changed = (Boolean)object;
                AudioControlsBinder audioControlsBinder = (AudioControlsBinder)this.target;
                SplitUtils.checkParameterNotNull(audioControlsBinder, "this$0");
                // Every emission restores the position, whether the Boolean is true or false.
                audioControlsBinder.getViewModel().restorePosition();
                return;
            }
            case 6: {
                String path = (String)object;
                ContributionEditFragment fragment = (ContributionEditFragment)this.target;
                int flags = ContributionEditFragment.FLAGS;
                Objects.requireNonNull(fragment);
                // A null or empty path is ignored. Otherwise the cover is shown straight from the
                // local file and the cover URL is set to null.
                if (TextUtils.isEmpty((CharSequence)path)) return;
                fragment.coverImage.setImageURI(Uri.fromFile(new File(path)));
                fragment.stateViewModel.setTitle(path);
                fragment.stateViewModel.setCoverUrl(null);
                return;
            }
            case 5: {
                Boolean success = (Boolean)object;
                ContributionHomeFragment fragment = (ContributionHomeFragment)this.target;
                int flags = 0;
                Objects.requireNonNull(fragment);
                // Only an explicit false changes anything: null and true return, and false sets
                // the endless adapter to state 102.
                if (success == null) return;
                if (success.booleanValue()) return;
                fragment.endlessAdapter.setState(102);
                return;
            }
            case 4: {
                List list = (List)object;
                ContributionWritingRoomRankListActivity activity = (ContributionWritingRoomRankListActivity)this.target;
                // One ranking page per filter, at its position in the list, as the fans ranking
                // builds its pages.
                activity.filterTabs = new java.util.ArrayList<>();
                // Each emission replaces filterTabs with a fresh page per list entry, so a list of
                // three builds pages for positions 0, 1 and 2.
                for (int index = 0; index < list.size(); index++) {
                    app.contribution6.RankingPageFragment page = new app.contribution6.RankingPageFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("KEY_POSITION", index);
                    page.setArguments(bundle);
                    activity.filterTabs.add(page);
                }
                // The mediator gets the same list through a MultiCallbackHandler of kind 7, so tab
                // configuration follows list order. attach must come after setAdapter, because
                // TabLayoutMediator requires the ViewPager2 adapter to be set.
                activity.viewPager.setAdapter(new ContributionWritingRoomRankListActivity.RankPagerAdapter(activity, activity.filterTabs));
                new TabLayoutMediator(activity.tabLayout, activity.viewPager, (TabLayoutMediator.TabConfigurationStrategy)new MultiCallbackHandler((Object)list, 7)).attach();
                return;
            }
            case 3: {
                Boolean loading = (Boolean)object;
                ContributionOutlineListActivity activity = (ContributionOutlineListActivity)this.target;
                int flags = ContributionOutlineListActivity.FLAGS;
                Objects.requireNonNull(activity);
                // A null value throws on unboxing. True shows the loading dialog with argument
                // false, and false hides it.
                if (loading.booleanValue()) {
                    activity.showLoadingDialog(false);
                    return;
                }
                activity.hideLoadingDialog();
                return;
            }
            case 2: {
                AuthorInfo authorInfo = (AuthorInfo)object;
                ContributionEpisodeEditActivity activity = (ContributionEpisodeEditActivity)this.target;
                // The same AuthorInfo feeds both the guide helper and the edit view model's tag
                // info.
                activity.guideViewHelper.bindAuthor(authorInfo);
                activity.novelEditViewModel.setTagInfo(authorInfo);
                return;
            }
            case 1: {
                Boolean shareReady = (Boolean)object;
                AudioPlayerActivity activity = (AudioPlayerActivity)this.target;
                Pattern pattern = AudioPlayerActivity.contentUrlPattern;
                Objects.requireNonNull(activity);
                // Comparing the Boolean with false unboxes it, so null throws. Only true binds the
                // share loading state and then resets commentSent to false.
                if (shareReady == false) return;
                activity.bindShareLoading();
                activity.favoriteViewModel.getCommentSent().setValue(Boolean.FALSE);
                return;
            }
            // Kind 0 leaves the switch and runs the book square handling below.
            case 0:
        }
        // The entrance view updates only if it exists, but entranceVisible is always recorded. A null
        // value throws when it is unboxed.
        Boolean loaded = (Boolean)object;
        BookSquareViewModel bookSquareViewModel = (BookSquareViewModel)this.target;
        EntranceView entranceView = bookSquareViewModel.entranceView;
        if (entranceView != null) {
            entranceView.updateEntrance(loaded.booleanValue(), bookSquareViewModel.query);
        }
        bookSquareViewModel.setEntranceVisible(loaded.booleanValue());
    }

    /**
     * The tab view is inflated against the tab layout with attachToRoot false, so it takes layout
     * params from that parent without being added to it. setCustomView then places it in the tab.
     */
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        TopicRecommendVerticalHolder holder = (TopicRecommendVerticalHolder)this.target;
        int initialPosition = TopicRecommendVerticalHolder.INITIAL_POSITION;
        SplitUtils.checkParameterNotNull(holder, "this$0");
        SplitUtils.checkParameterNotNull(tab, "tab");
        LayoutInflater layoutInflater = LayoutInflater.from((Context)holder.itemView.getContext());
        View view = layoutInflater.inflate(R.layout.al_, holder.getTabLayout(), false);
        TopicRecommendVerticalHolder.TopicRecommendAdapter topicRecommendAdapter = holder.adapter;
        // adapter must be assigned before the mediator configures tabs; otherwise an uninitialized
        // property error is raised.
        if (topicRecommendAdapter == null) {
            SplitUtils.throwUninitialized("adapter");
            throw null;
        }
        // position indexes the adapter's items directly, so it must be within that list's size.
        // The header of the item's second element supplies the subtitle and description.
        SuggestionResponse.SuggestionTab suggestionTab = topicRecommendAdapter.getItems().get(position).getSecond().getHeader();
        View titleView = view.findViewById(R.id.cpq);
        SplitUtils.requireNonNullNamed(titleView, "findViewById(R.id.tvTopicTitle)");
        holder.setTextOrHide((TextView)titleView, suggestionTab.subtitle);
        View descView = view.findViewById(R.id.cpp);
        SplitUtils.requireNonNullNamed(descView, "findViewById(R.id.tvTopicDesc)");
        holder.setTextOrHide((TextView)descView, suggestionTab.description);
        tab.setCustomView(view);
    }

    /**
     * Runs as a synchronization critical section and returns cleanUp's result unchanged.
     */
    @Override
    public Object execute() {
        return ((EventStore)this.target).cleanUp();
    }

    /**
     * Required by NodeVisitor; all collecting happens in head.
     */
    @Override
    public void tail(Node node, int depth) {
    }

    @Override
    public void onPost() {
        // A tip was sent: the reward page reloads its ranking.
        ((mobi.renvitec.function.reward.RewardActivity)this.target).loadRanking();
    }

    /**
     * Releases the player controller when the floating audio window's view is removed.
     */
    @Override
    public void onFloatViewRemoved() {
        ((AudioPlayerController)this.target).release();
    }

    /**
     * Pull-to-refresh on the home suggestion holder delegates to finishRefresh after checking
     * target is present.
     */
    @Override
    public void onRefresh() {
        HomeSuggestionHolder holder = (HomeSuggestionHolder)this.target;
        SplitUtils.checkParameterNotNull(holder, "this$0");
        holder.finishRefresh();
    }

    /**
     * Kind 8 stops the refresh indicator on the income record fragment. Every other kind stops it
     * on the hot topic fragment, if that fragment has a refresh layout.
     */
    @Override
    public void run() {
        switch (this.kind) {
            default: {
                HotTopicFragment fragment = (HotTopicFragment)this.target;
                int typeHot = HotTopicFragment.TYPE_HOT;
                SplitUtils.checkParameterNotNull(fragment, "this$0");
                SwipeRefreshPlus refreshLayout = fragment.getRefreshLayout();
                if (refreshLayout == null) return;
                refreshLayout.setRefresh(false);
                return;
            }
            case 8:
        }
        IncomeRecordFragment fragment = (IncomeRecordFragment)this.target;
        int flags = IncomeRecordFragment.FLAGS;
        SplitUtils.checkParameterNotNull(fragment, "this$0");
        PagedResponse<IncomeRecordPage.IncomeRecord> pageResult = fragment.getPageLoader().currentResponse;
        if (pageResult instanceof IncomeRecordPage) {
            IncomeRecordPage incomeRecordPage = (IncomeRecordPage)pageResult;
        }
        SwipeRefreshPlus layoutRefresh = fragment.layoutRefresh;
        // layoutRefresh must be assigned before this action runs; otherwise it is reported as
        // uninitialized, and the throw keeps this path from returning.
        if (layoutRefresh == null) {
            SplitUtils.throwUninitialized("layoutRefresh");
            throw null;
        }
        layoutRefresh.setRefresh(false);
    }

    /**
     * Both values stay fixed for the object's lifetime. The caller must pass the kind whose branch
     * was written for target's type.
     */
    public DispatchCallback(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }
}
