/*
 * Shows one work's detail page in the creation center. The work's id and content type come from
 * the launching URI. The work info and contract query report into a view model, and its live data
 * fill the header and toggle the contract entry. Taps go to the editor, the contract flow, the
 * outline page or a rules dialog. Publish or save events from the event bus are only stored; the
 * next onResume turns them into a dialog or toast, and each onResume also refetches the work.
 * contractInfo and workStatus are set by the work-info observer and read by the editor links and
 * the contract tap, so before the first response those see null and 0.
 */
package renvitec.mobi.contribution.acitvity;

import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.nav.PageInfoHolder;
import app.nav.Router;
import app.nav.UrlHandlerRouter;

import app.core.AppUtils;
import app.core2.UserManager;

import app.ui.text.ContributionUtils;

import app.util2.ApiRequests;
import app.util2.LanguageManager;
import app.util2.PrefsUtil;
import app.util2.StatusBarInsetHelper;
import app.util2.StringUtils2;
import app.util2.ValueStore;

import content.type.ContentTypeNames;

import app.listeners.QaLinkSpan;
import app.listeners.ResultLambda;
import app.listeners.StaticAction;

import search.ObserverListenerDispatcher;

import api.writing.ActivityBookList;
import api.writing.ContentSyncResponse;
import api.writing.ContractResponse;
import api.writing.WorkDetailResult;

import app.content4.ContributionDialog;
import app.content4.DialogShowCallbackA;
import app.content4.DialogShowCallbackB;
import app.content4.DialogShowCallbackC;
import app.content4.QuoteRepository;
import app.content4.RewardHelper;
import app.content4.TitleContentPair;

import app.dialog2.InfoDialog;
import app.click.ClickDispatcher;
import app.listener.EventForwarder;
import app.contribution6.ApplyContractDialog;
import app.featureconfig.NovelAnnouncementConfig;
import app.contribution.data.ContributionRepository;
import app.quality.ViewInflater;
import app.ui.popup.ToastCompat;

import contribution.aitool.AiToolHelper;
import contribution.aitool.ContributionDetailInfoHolder;
import contribution.aitool.ContributionDetailViewModel;
import contribution.aitool.ContributionHelper;
import contribution.aitool.ResultCallback;
import contribution.aitool.StateHolder;

import data.callback.ContributionApi;

import belnotra.SavedStateVMFactory;
import belnotra.BasePageActivity;


import org.greenrobot.eventbus.Subscribe;

import mobi.renvitec.widget.function.base.HorizontalItemLayout1;
import mobi.renvitec.widget.textview.MTypefaceTextView;

import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 作品详情页（创作中心）
 */
public class ContributionWorkDetailActivity extends BasePageActivity {
    /**
     * Taken from the URI's "id" and "content_type" query parameters in onCreate; either stays 0
     * when its parameter is missing or empty.
     */
    public int contentId;
    public int contentType;
    public ContributionDetailViewModel viewModel;
    public ContributionHelper helper;
    public HorizontalItemLayout1 contractItem;
    public View editButton;
    public View outlineRedDot;
    public ViewGroup headerContainer;
    public ViewGroup contentContainer;
    public ViewGroup actionContainer;
    public HorizontalItemLayout1 infoItem;
    public HorizontalItemLayout1 rankItem;
    public View createHintView;
    public View hintView;
    public TextView hintText;
    public boolean fromCreate;
    public MTypefaceTextView ruleButton;
    public ContributionDetailInfoHolder viewHolder;
    /**
     * Replaced by each non-empty work-info response. While it is null, buildPageParams falls back
     * to the app's language and a tap on the contract entry does nothing.
     */
    public ActivityBookList.BookItem contractInfo;
    public View unusedView;
    /**
     * 发布或保存成功的事件，在 onResume 中处理
     */
    public TitleContentPair pendingPublishEvent;
    /**
     * Copied from the work's status on each response and passed into both editor URLs.
     */
    public int workStatus;
    /**
     * The content-management part of the latest work-info response, written by the same observer
     * as contractInfo.
     */
    public ContentSyncResponse.ContentManagement pendingInfo;
    public StateHolder pageHelper;

    public static final int DEFAULT_FLAG = 0;

    //region data

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        // Adds this page's name, the raw content id and the content type's name, as
        // ContentTypeNames resolves it, to the base page info.
        PageInfoHolder.PageInfo info = super.getPageInfo();
        info.name = "创作中心/作品详情页";
        info.putParam("content_id", this.contentId);
        info.putParam("content_type", ContentTypeNames.INSTANCE.nameOf(this.contentType));
        return info;
    }

    /**
     * Builds the same editor URL as the action-container tap in onViewClicked, except that the
     * fourth argument is false here and true there.
     */
    public void openWorkEditor() {
        UrlHandlerRouter.getInstance().openUrlWithCallback(this,
                ContributionUtils.buildNovelEditUrl(this.contentType, this.contentId, this.workStatus, false, buildPageParams()),
                null);
    }

    /**
     * With contract info, the params carry the work's original language id and its code from
     * LanguageManager. Without it, they carry the app's current language id and code. So the
     * editor opens in the work's language once the work has loaded, and in the UI language before
     * that.
     */
    public final Map<String, Object> buildPageParams() {

        Map<String, Object> params = new HashMap<>();

        if (this.contractInfo != null) {

            // Reads the author record cached under "authorInfo_" plus the current user id. If
            // nothing is cached, needComplementWorkInfo is left out.
            WorkDetailResult result = (WorkDetailResult) ValueStore.get("authorInfo_" + UserManager.getUserId());

            if (result != null && !WorkDetailResult.isContributor(result)) {
                params.put("needComplementWorkInfo", "1");
            }

            params.put("KEY_ORIGINAL_LANGUAGE", this.contractInfo.originalLanguage);// 原作语言
            params.put("workLanguage", LanguageManager.idToLanguageCode(this.contractInfo.originalLanguage));
            return params;
        }

        params.put("KEY_ORIGINAL_LANGUAGE", LanguageManager.getLanguageId(this));
        params.put("workLanguage", LanguageManager.getLanguage(this));

        return params;
    }

    /**
     * Sends two requests for the same content id, and both report back to the same view model. The
     * content fetch sets the view model's episode data and the contract query goes to slot 0 of
     * ResultCallback.
     */
    public final void fetchContract(int contentId) {
        // Copying the field lets the lambda report to the view model that existed when the request
        // was sent.
        ContributionDetailViewModel viewModel = this.viewModel;
        // The whole response goes into the episode live data; the observer in onCreate ignores a
        // null response or one without data.
        ContributionApi.fetchContentInfo(contentId, (response, code, headers) -> viewModel.getEpisodeLiveData().setValue(response));
        ResultCallback callback = new ResultCallback(viewModel, 0);
        // Sized for the two query parameters.
        HashMap<String, String> params = new HashMap<>(2);
        params.put("content_id", String.valueOf(contentId));
        params.put("type", "info");
        ApiRequests.get("/api/contribution/getContract", params, callback, ContractResponse.class);
    }

    public final void loadData() {

        CharSequence novelInfoText = viewHolder.binding.infoText.getText();
        // Fetches only while the description text is still empty. A work whose description is
        // itself empty is therefore fetched again on every call.
        if (novelInfoText.length() == 0) {
            fetchContract(this.contentId);
        }
    }

    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewModelStore viewModelStore = getViewModelStore();
        // The factory builds the view model through the constructor reference, and
        // ViewModelProvider keeps that instance across configuration changes.
        viewModel = new ViewModelProvider(viewModelStore,
                new SavedStateVMFactory(this, null, ContributionDetailViewModel::new))
                .get(ContributionDetailViewModel.class);
        this.pageHelper = new StateHolder();

        // Counts from the shared ContributionRepository are forwarded to this activity through
        // ObserverListenerDispatcher with code 3.
        ContributionRepository.getInstance().countLiveData.observe(this, new ObserverListenerDispatcher(this, 3));
        viewModel.getLoadingLiveData().observe(this, loading -> {
            // A null value counts as not loading, so the dialog is hidden.
            if (Boolean.TRUE.equals(loading)) {
                showLoadingDialogIfAlive();
            } else {
                hideLoadingDialog();
            }
        });
        viewModel.getEpisodeLiveData().observe(this, response -> {
            // The work's info fills the header; it is also the contract info that the contract
            // entry and the editor links read.
            if (response == null || response.data == null) {
                return;
            }
            ActivityBookList.BookItem work = response.data;
            this.contractInfo = work;
            this.workStatus = work.status;
            this.pendingInfo = response.contentManagement;
            viewHolder.binding.coverImage.setImageURI(work.imageUrl);
            viewHolder.binding.titleText.setText(work.title);
            viewHolder.binding.wordCountText.setText(String.valueOf(work.totalCharCount));
            viewHolder.binding.statusText.setText(work.statusName);
            viewHolder.binding.infoText.setText(work.description);
        });
        // The contract entry shows once the contract query has answered with data.
        viewModel.getOptimizeLiveData().observe(this, response -> contractItem.setVisibility(
                ApiRequests.isSuccessResponse(response) && response.data != null ? View.VISIBLE : View.GONE));

        // The layout has to be set before any findViewById below. The observers above only fire
        // once the activity has started, which is after these views are bound.
        setContentView(R.layout.mb);

        StatusBarInsetHelper.applyTopInset(findViewById(R.id.ld));

        Uri uri = getIntent().getData();
        // The activity expects a data URI; its ids are parsed with Integer.parseInt, so a
        // non-numeric value throws NumberFormatException.
        String idStr = uri.getQueryParameter("id");
        if (!TextUtils.isEmpty(idStr)) {
            this.contentId = Integer.parseInt(idStr);
        }
        String typeStr = uri.getQueryParameter("content_type");
        if (!TextUtils.isEmpty(typeStr)) {
            this.contentType = Integer.parseInt(typeStr);
        }
        boolean isFromWeex = AppUtils.getQueryBoolean(uri, "is_from_weex", false);

        // Hands the id and type to the view model through setStartIndex and setEndIndex.
        viewModel.setStartIndex(contentId);
        viewModel.setEndIndex(contentType);

        // The holder has to exist before loadData runs, because loadData reads its info text.
        viewHolder = new ContributionDetailInfoHolder(findViewById(R.id.b_4), contentId, isFromWeex, contentType);
        helper = new ContributionHelper(this);

        headerContainer = (ViewGroup) findViewById(R.id.f3);
        ruleButton = (MTypefaceTextView) findViewById(R.id.f5);
        actionContainer = (ViewGroup) findViewById(R.id.f4);
        contentContainer = (ViewGroup) findViewById(R.id.a51);

        SimpleDraweeView coverView = (SimpleDraweeView) findViewById(R.id.a14);
        TextView titleView = (TextView) findViewById(R.id.cpv);
        this.contractItem = (HorizontalItemLayout1) findViewById(R.id.fy);
        this.infoItem = (HorizontalItemLayout1) findViewById(R.id.z0);
        this.contractItem.setOnClickListener(this::onViewClicked);
        this.editButton = findViewById(R.id.cin);
        this.editButton.setOnClickListener(this::onViewClicked);
        // This entry goes through ClickDispatcher with code 9, while the other entries here call
        // onViewClicked directly.
        findViewById(R.id.cmg).setOnClickListener(new ClickDispatcher(this, 9));
        findViewById(R.id.cmd).setOnClickListener(this::onViewClicked);
        TextView bookTagView = (TextView) findViewById(R.id.c7e);
        bookTagView.setOnClickListener(this::onViewClicked);
        this.outlineRedDot = findViewById(R.id.bk2);
        // The red dot stays visible until a tap on either outline entry stores the pref flag.
        this.outlineRedDot.setVisibility(PrefsUtil.getBoolean2("SHOWED_CONTRIBUTION_OUTLINE_RED_DOT", false)
                ? View.GONE
                : View.VISIBLE);

        rankItem = (HorizontalItemLayout1) findViewById(R.id.a9o);

        /*
         * 创建作品提示
         */
        createHintView = findViewById(R.id.b78);

        /*
         * 悬浮提示
         */
        hintView = findViewById(R.id.bk3);
        hintText = (TextView) findViewById(R.id.bk4);
        // Only the exact string "true" counts. The flag is stored before the hint is shown, so the
        // hint appears once for as long as that pref is kept.
        fromCreate = "true".equals(getIntent().getData().getQueryParameter("from_create"));
        if (fromCreate) {
            if (!PrefsUtil.getBoolean3("showed_create_novel_hint")) {
                PrefsUtil.putBoolean("showed_create_novel_hint", true);
                this.createHintView.setVisibility(View.VISIBLE);
            }
        }

        ruleButton.setOnClickListener(this::onViewClicked);

        // Creating the config registers its condition in the config's scope, which the block reads.
        new NovelAnnouncementConfig();
        app.fiction.reader.AppUtils.runInScope(NovelAnnouncementConfig.class, new ResultLambda(this, 0));

        // onResume calls fetchContract unconditionally, while this call depends on the info text
        // being empty.
        loadData();

        new IntentFilter().addAction("NovelBroadcastsEpisodeAddedOrUpdated");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 存下发布或保存成功的事件，在 onResume 中弹出提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishOrSaveSuccess(TitleContentPair event) {

        // Only the latest event is kept, so a second event before onResume replaces the first.
        this.pendingPublishEvent = event;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refetches on every resume, so the header shows the server's latest state after another
        // page returns here.
        fetchContract(this.contentId);

        // The event is only cleared inside this branch. While the AI-tool guide counts as
        // dismissed, it stays pending and is checked again on each resume.
        if (this.pendingPublishEvent != null && !AiToolHelper.Companion.getGuideDismissed()) {

            AiToolHelper.Companion.setOptimizerEnabled(false);

            createHintView.setVisibility(View.GONE);

            TitleContentPair event = pendingPublishEvent;
            StaticAction onDone = StaticAction.resumeInstance;
            RewardHelper rewardHelper = RewardHelper.INSTANCE;

            ContributionDialog.Builder builder = new ContributionDialog.Builder(this);

            // The event title picks one of three cases: "FIRST_EPISODE_PUBLISH", "PUBLISH", or any
            // other title, which is treated as a save.
            if (Objects.equals(event.title, "FIRST_EPISODE_PUBLISH")) {

                // 首次发布

                if (!rewardHelper.isPublishedToday()) {
                    // The user-scoped publish day is written only if nothing has been recorded for
                    // today, so one day is stored per day however many times the user publishes.
                    PrefsUtil.putInt(rewardHelper.userScopedKey("sp_key_has_publish"), rewardHelper.currentDay());
                }
                RewardHelper.hasPublished = true;
                // Clears the pending flag and records the day, so the first-publish handling runs
                // only while isFirstPublish still holds.
                if (rewardHelper.isFirstPublish()) {
                    RewardHelper.firstPublishPending = false;
                    PrefsUtil.putInt(rewardHelper.userScopedKey("sp_key_first_publish"), rewardHelper.currentDay());
                }

                builder.setTitle(event.content);
                builder.setActionText(getString(R.string.v4));

                // The builder and onDone go to DialogShowCallbackA with the quote request. The
                // toast paths below invoke onDone themselves.
                QuoteRepository.load(4, 1, false,
                        new DialogShowCallbackA(builder, onDone));

            } else if (Objects.equals(event.title, "PUBLISH")) {

                // 更新

                if (!rewardHelper.isPublishedToday()) {
                    PrefsUtil.putInt(rewardHelper.userScopedKey("sp_key_has_publish"), rewardHelper.currentDay());
                }
                RewardHelper.hasPublished = true;

                // An update only gets a dialog when it is also the user's first publish; otherwise
                // it gets a centered toast with the event text.
                if (rewardHelper.isFirstPublish()) {

                    RewardHelper.firstPublishPending = false;
                    PrefsUtil.putInt(rewardHelper.userScopedKey("sp_key_first_publish"), rewardHelper.currentDay());

                    builder.setTitle(getString(R.string.uh));
                    builder.setActionText(getString(R.string.v4));

                    QuoteRepository.load(4, null, false,
                            new DialogShowCallbackB(builder, onDone));

                } else {

                    ToastCompat.makeCentered(this, event.content, Toast.LENGTH_SHORT).show();
                    onDone.invoke();
                }

            } else {

                // A save gets the reward dialog only when the banner flag is set and the stored
                // first-exit day differs from today. For example, if the stored day equals
                // currentDay(), it gets a toast instead.
                boolean shouldReward = RewardHelper.showBanner &&
                        PrefsUtil.getInt2(rewardHelper.userScopedKey("sp_key_first_exit"), 0) != rewardHelper.currentDay();
                if (shouldReward && !rewardHelper.isPublishedToday()) {

                    RewardHelper.showBanner = false;
                    // Clears the banner flag and stores today, so this dialog appears at most once
                    // per day.
                    PrefsUtil.putInt(rewardHelper.userScopedKey("sp_key_first_exit"), rewardHelper.currentDay());

                    builder.setTitle(event.content);

                    QuoteRepository.load(5, null, false,
                            new DialogShowCallbackC(builder, onDone));

                } else {

                    ToastCompat.makeText(this, event.content, Toast.LENGTH_SHORT).show();
                    onDone.invoke();
                }
            }

            // Cleared so the same event is not shown again on later resumes.
            this.pendingPublishEvent = null;
        }
    }

    public void onViewClicked(View v) {

        // Any tap handled here hides the floating hint first.
        hintView.setVisibility(View.GONE);

        int id = v.getId();
        if (id == R.id.bki) {

            // Goes through loadData, so nothing is sent once the description text is filled.
            loadData();

        } else if (id == R.id.cin) {

            createHintView.setVisibility(View.GONE);

            openWorkEditor();

        } else if (id == R.id.f4) {

            // The same editor URL as openWorkEditor, with the fourth flag set to true.
            UrlHandlerRouter.getInstance().openUrlWithCallback(this,
                    ContributionUtils.buildNovelEditUrl(this.contentType, this.contentId, this.workStatus, true, buildPageParams()),
                    null);

        } else if (id == R.id.f5) {

            // For content type 2 the text reads "1. " + rf + rg + blank line + "2." + aru +
            // newline + arv. For other types it is just rf + rg followed by a blank line.
            String tip = "";

            if (this.contentType == 2) {

                tip += "2." + getResources().getString(R.string.aru) + "\n" + getResources().getString(R.string.arv);
            }

            String textA = "";

            if (this.contentType == 2) {
                textA += "1. ";
            }

            textA += getResources().getString(R.string.rf);

            String textB = getResources().getString(R.string.rg);
            String text = textA + textB + "\n\n" + tip;

            SpannableString spannableString = new SpannableString(text);
            QaLinkSpan span = new QaLinkSpan(this);

            // The span offsets rely on textB following textA directly. For
            // example, textA "1. abc" (length 6) and textB of length 4 give a link over characters
            // 6 to 10.
            spannableString.setSpan(span,
                    textA.length(),
                    textA.length() + textB.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            InfoDialog.InfoDialogBuilder builder = new InfoDialog.InfoDialogBuilder(this);
            builder.messageSpannable = true;
            builder.setTitle(R.string.ah9);
            builder.messageGravity = Gravity.START;
            builder.spannableMessage = spannableString;
            ViewInflater.show(builder);

        } else if (id == R.id.fy) {

            // With no contract info yet, a tap does nothing. With a contract URL, the page opens.
            // Otherwise the open state and contractStatus choose between the apply dialog (status
            // 0) and toasts (status 1 or 3); any other status does nothing.
            if (this.contractInfo != null) {

                if (StringUtils2.isNotEmpty(this.contractInfo.contractUrl)) {

                    // Each tip whose state reads 1 is set to 2 before the contract page opens. For
                    // example, content 42 writes the key "42CONTRACT_LIST_TIP".
                    if (androidx.lifecycle.MiscUtils.getIntroduceTipState(this.contentId) == 1) {
                        PrefsUtil.putInt((long) this.contentId + "CONTRACT_LIST_TIP", 2);
                    }

                    if (androidx.lifecycle.MiscUtils.getListTipState((int) UserManager.getUserId()) == 1) {
                        PrefsUtil.putInt(UserManager.getUserId() + "CONTRACT_INTRODUCE_TIP", 2);
                    }

                    if (androidx.lifecycle.MiscUtils.getBubbleTipState(this.contentId, null) == 1) {
                        androidx.lifecycle.MiscUtils.updateBubbleTip(this.contentId, null, 2);
                    }

                    Router.openUrl(this, this.contractInfo.contractUrl);

                } else {

                    // Any nonzero open state counts as open.
                    boolean contractOpen = this.contractInfo.contractOpenState != 0;

                    if (contractOpen) {

                        if (this.contractInfo.contractStatus == 0) {

                            // The dialog receives whether the work meets the requirements and its
                            // id, and reports back through EventForwarder with code 6.
                            ApplyContractDialog dialog = new ApplyContractDialog();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("paramMatchRequirements", this.contractInfo.meetRequirements);
                            bundle.putInt("paramContentId", this.contentId);
                            dialog.setArguments(bundle);
                            dialog.listener = new EventForwarder(this, 6);
                            dialog.show(getSupportFragmentManager(), ApplyContractDialog.class.getName());

                        } else if (this.contractInfo.contractStatus == 1) {

                            ToastCompat.makeTextWithRes(this, R.string.qv, Toast.LENGTH_SHORT).show();

                        } else if (this.contractInfo.contractStatus == 3) {

                            ToastCompat.makeTextWithRes(this, R.string.qz, Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        ToastCompat.showShortRes(R.string.nr);
                    }
                }
            }

        } else if (id == R.id.cmg || id == R.id.cmd) {

            // Both outline entries hide the red dot for good by storing the flag, then open the
            // content by id.
            this.outlineRedDot.setVisibility(View.GONE);
            PrefsUtil.putBoolean("SHOWED_CONTRIBUTION_OUTLINE_RED_DOT", true);

            Router.openContentById(this, this.contentId);
        }
    }
}
