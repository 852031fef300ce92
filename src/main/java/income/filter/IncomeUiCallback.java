/*
 * Applies one ApiRequests result to a screen, view or view model, with kind choosing both the
 * target's type and the work. Kind 0 fills four income amounts on the income overview and wires
 * introduction labels for three of them. Kind 1 handles the result of an episode submit. Kind 2
 * fills a contribution edit form's options, categories, languages, tips and cover. Kind 3
 * publishes a topic status, kind 4 settles a follow button tap, and any other kind hands a page to
 * an endless list adapter. No branch reads the status code or the map argument.
 */
package income.filter;

import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import app.util2.ApiRequests;
import app.util2.StringUtils2;

import app.contribution3.ContributionEditViewModel;
import app.contribution3.EditViewModel;
import app.contribution3.TaskSupplier;

import app.adapter.EndlessListAdapter;
import app.callbacks3.BaseResponse;
import app.dialog4.ViewExtensionsKt;
import app.model4.PagedResponse;
import app.models.ObjectResponse;
import app.nav.Router;
import app.topic4.TopicDetailViewModel;

import api.writing.CategoryItem;
import api.writing.IncomeReport;
import api.writing.StatValue;
import api.writing.WorkDetailResult;

import income.overview.IncomeOverviewPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import renvitec.mobi.contribution.income.IncomeRecordActivityV2;
import renvitec.mobi.renvitec_contribution.databinding.LayoutIncomeOverviewBinding;

import mobi.renvitec.module.usercenter.views.TopicFollowBtn;
import mobi.renvitec.widget.textview.MTypefaceTextView;

import app.splitinstall.SplitUtils;

public final class IncomeUiCallback implements ApiRequests.ResponseListener {
    public final int kind;
    public final Object target;

    public IncomeUiCallback(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /** An amount's introduction label shows that amount's description in the overview's dialog. */
    public static void showIntroduction(IncomeOverviewPresenter presenter, StatValue stat) {
        if (stat != null && stat.description != null) {
            presenter.showError(stat.description);
        }
    }

    @Override // app.util2.ApiRequests.ResponseListener
    public final void onResponse(Object obj, int statusCode, Map map) {
        switch (this.kind) {
            case 0:
                IncomeRecordActivityV2 incomeRecordActivityV2 = (IncomeRecordActivityV2) this.target;
                IncomeReport incomeReport = (IncomeReport) obj;
                SplitUtils.checkParameterNotNull(incomeRecordActivityV2, "this$0");
                // The presenter must be set on the activity before this response arrives. If it is
                // not, the uninitialized-property error is thrown before any view changes, and
                // throw null only marks the branch as ending.
                IncomeOverviewPresenter incomeOverviewPresenter = incomeRecordActivityV2.incomeOverviewHelper;
                if (incomeOverviewPresenter == null) {
                    SplitUtils.throwUninitialized("incomeOverviewHelper");
                    throw null;
                }
                // Yesterday's income is the only amount here that gets no introduction listener.
                TextView yesterdayIncomeView = incomeOverviewPresenter.binding.tvYesterdayIncome;
                StatValue yesterdayStat = incomeReport != null ? incomeReport.yesterdayIncome : null;
                // Each amount shows its formatted value, or "-" when the report, that stat or its
                // formatValue is null. For example, a report whose withdrawIncome has formatValue
                // "12.50" while yesterdayIncome is null shows "-" and "12.50".
                String yesterdayIncome = (yesterdayStat == null || (yesterdayIncome = yesterdayStat.formatValue) == null) ? "-" : yesterdayIncome;
                yesterdayIncomeView.setText(yesterdayIncome);
                LayoutIncomeOverviewBinding incomeOverviewBinding = incomeOverviewPresenter.binding;
                TextView withdrawIncomeView = incomeOverviewBinding.tvToWithdraw;
                StatValue withdrawStat = incomeReport != null ? incomeReport.withdrawIncome : null;
                String withdrawIncome = (withdrawStat == null || (withdrawIncome = withdrawStat.formatValue) == null) ? "-" : withdrawIncome;
                withdrawIncomeView.setText(withdrawIncome);
                MTypefaceTextView toWithdrawIntroView = incomeOverviewBinding.tvToWithdrawIntroduction;
                SplitUtils.requireNonNullNamed(toWithdrawIntroView, "tvToWithdrawIntroduction");
                // The listener captures this response's stat, so a click shows the description
                // that came with this report.
                ViewExtensionsKt.setDebouncedClickListener(toWithdrawIntroView, v -> showIntroduction(incomeOverviewPresenter, withdrawStat));
                TextView unsettledIncomeView = incomeOverviewPresenter.binding.tvPendingSettlement;
                StatValue unsettledStat = incomeReport != null ? incomeReport.unsettledIncome : null;
                String unsettledIncome = (unsettledStat == null || (unsettledIncome = unsettledStat.formatValue) == null) ? "-" : unsettledIncome;
                unsettledIncomeView.setText(unsettledIncome);
                MTypefaceTextView pendingSettlementIntroView = incomeOverviewBinding.tvPendingSettlementIntroduction;
                SplitUtils.requireNonNullNamed(pendingSettlementIntroView, "tvPendingSettlementIntroduction");
                ViewExtensionsKt.setDebouncedClickListener(pendingSettlementIntroView, v -> showIntroduction(incomeOverviewPresenter, unsettledStat));
                LayoutIncomeOverviewBinding withdrawnBinding = incomeOverviewPresenter.binding;
                TextView withdrawnAmountView = withdrawnBinding.tvWithdrawn;
                StatValue withdrawnStat = incomeReport != null ? incomeReport.withdrawnAmount : null;
                String withdrawnAmount = (withdrawnStat == null || (withdrawnAmount = withdrawnStat.formatValue) == null) ? "-" : withdrawnAmount;
                withdrawnAmountView.setText(withdrawnAmount);
                MTypefaceTextView withdrawnIntroView = withdrawnBinding.tvWithdrawnIntroduction;
                SplitUtils.requireNonNullNamed(withdrawnIntroView, "tvWithdrawnIntroduction");
                ViewExtensionsKt.setDebouncedClickListener(withdrawnIntroView, v -> showIntroduction(incomeOverviewPresenter, withdrawnStat));
                return;
            case 1:
                EditViewModel editViewModel = (EditViewModel) this.target;
                BaseResponse baseResponse = (BaseResponse) obj;
                Objects.requireNonNull(editViewModel);
                // Success only refreshes the content tags; no toast or log is produced.
                if (ApiRequests.isSuccessResponse(baseResponse)) {
                    editViewModel.updateContentTags();
                    return;
                }
                // The failure text starts as the R.string.ar_ resource and is replaced by the
                // server's message whenever the response carries a non-empty one. The chosen text
                // is both posted to toastMessage and logged under submitEpisode.
                String resolveString = editViewModel.resolveString(R.string.ar_);
                if (baseResponse != null && StringUtils2.isNotEmpty(baseResponse.message)) {
                    resolveString = baseResponse.message;
                }
                editViewModel.toastMessage.setValue(resolveString);
                app.diagnostics2.DebugLog.d("submitEpisode", new TaskSupplier(resolveString, 0));
                return;
            case 2:
                ContributionEditViewModel contributionEditViewModel = (ContributionEditViewModel) this.target;
                WorkDetailResult workDetailResult = (WorkDetailResult) obj;
                SplitUtils.checkParameterNotNull(contributionEditViewModel, "this$0");
                // A failed result returns at once and leaves every LiveData of the form unchanged.
                if (ApiRequests.isSuccessResponse(workDetailResult)) {
                    MutableLiveData<WorkDetailResult.WorkDetail> optionLiveData = contributionEditViewModel.getOptionLiveData();
                    // Every part below is read behind its own null checks. A success without data
                    // therefore publishes a null option, empty category and language lists, null
                    // tips and a null cover URL.
                    WorkDetailResult.WorkDetail workDetail = workDetailResult != null ? workDetailResult.data : null;
                    optionLiveData.setValue(workDetail);
                    ArrayList<CategoryItem> categoryItems = new ArrayList<>();
                    ArrayList<CategoryItem> languageItems = new ArrayList<>();
                    WorkDetailResult.WorkDetail categoryData;
                    Iterable<WorkDetailResult.Category> categories;
                    if (workDetailResult != null && (categoryData = workDetailResult.data) != null && (categories = categoryData.categories) != null) {
                        // Categories with no category detail are dropped before items are built.
                        // For example, three categories where one lacks its detail give two
                        // category items, in the same order.
                        ArrayList<WorkDetailResult.Category.CategoryDetail> categoryDetails = new ArrayList<>();
                        for (WorkDetailResult.Category category : categories) {
                            WorkDetailResult.Category.CategoryDetail categoryDetail = category.category;
                            if (categoryDetail != null) {
                                categoryDetails.add(categoryDetail);
                            }
                        }
                        for (WorkDetailResult.Category.CategoryDetail categoryDetail : categoryDetails) {
                            CategoryItem categoryItem = new CategoryItem(categoryDetail.name);
                            // otherInfo keeps the detail's id beside the shown name, just as
                            // language items keep the language id.
                            categoryItem.otherInfo = categoryDetail.id;
                            categoryItems.add(categoryItem);
                        }
                    }
                    WorkDetailResult.WorkDetail languageData;
                    Iterable<WorkDetailResult.Language> languages;
                    if (workDetailResult != null && (languageData = workDetailResult.data) != null && (languages = languageData.languages) != null) {
                        for (WorkDetailResult.Language language : languages) {
                            CategoryItem languageItem = new CategoryItem(language.name);
                            languageItem.otherInfo = language.id;
                            languageItems.add(languageItem);
                        }
                    }
                    // The lists are set even when empty, which replaces whatever the form held
                    // before.
                    contributionEditViewModel.getCategoryListLiveData().setValue(categoryItems);
                    // Language items go to the selected-list LiveData.
                    contributionEditViewModel.getSelectedListLiveData().setValue(languageItems);
                    MutableLiveData<List<WorkDetailResult.Tip>> tagListLiveData = contributionEditViewModel.tagListLiveData;
                    WorkDetailResult.WorkDetail tipData;
                    List<WorkDetailResult.Tip> tips;
                    if (workDetailResult != null && (tipData = workDetailResult.data) != null) {
                        tips = tipData.tips;
                    } else {
                        tips = null;
                    }
                    tagListLiveData.setValue(tips);
                    // The cover URL stays null unless both the result and its data exist; it is
                    // stored through setLastQuery.
                    String customCoverUrl = null;
                    if (workDetailResult != null) {
                        WorkDetailResult.WorkDetail coverData = workDetailResult.data;
                        if (coverData != null) {
                            customCoverUrl = coverData.customCoverUrl;
                        }
                    }
                    contributionEditViewModel.setLastQuery(customCoverUrl);
                    return;
                }
                return;
            case 3:
                TopicDetailViewModel topicDetailViewModel = (TopicDetailViewModel) this.target;
                // The response is posted as is, whether it succeeded or not.
                topicDetailViewModel.topicStatusLiveData.setValue((ObjectResponse) obj);
                return;
            case 4:
                TopicFollowBtn topicFollowBtn = (TopicFollowBtn) this.target;
                JSONObject json = (JSONObject) obj;
                // loading is cleared on every response, before the outcome is checked.
                topicFollowBtn.loading = false;
                if (ApiRequests.isSuccess(json)) {
                    // On success the status flips: any status of 0 or below becomes 1, and any
                    // positive status becomes 0. For example, 1 gives 0 and -1 gives 1.
                    topicFollowBtn.setStatus(topicFollowBtn.status <= 0 ? 1 : 0);
                } else if (json != null && json.getIntValue("error_code") == -1000) {
                    Router.openSignInPage(topicFollowBtn.getContext(), 600);
                    return;
                }
                return;
            default:
                ((EndlessListAdapter) this.target).handleResult((PagedResponse) obj, true);
                return;
        }
    }
}
