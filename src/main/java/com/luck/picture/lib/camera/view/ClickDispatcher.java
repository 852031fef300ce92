/*
 * Routes a view click to one of many screen-specific actions. The constructor stores a target
 * object and an integer type, and onClick switches on the type, casts the target to the class that
 * branch expects and runs that branch's action on it. The branches share no state beyond the two
 * final fields. Each non-empty branch opens a page or dialog, starts a coroutine, changes a view
 * model or preferences, or forwards the click. A target that does not match its type fails with a
 * ClassCastException only when the view is clicked, not when the listener is built.
 */
package com.luck.picture.lib.camera.view;

import kotlin.Unit;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import obdedor.EditRoleInfoInvokerKt;
import obdedor.EditRoleInfoResultHandlerKt;
import obdedor.ContributionEditRoleInfoViewModel;

import com.facebook.common.util.UriUtil;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.toon.novel.ease.R;

import app.nav.UrlHandlerRouter;
import app.nav.Router;

import app.core2.UserManager;

import app.util2.StringUtils2;
import app.util2.KeyboardUtils;
import app.util2.LanguageManager;
import app.util2.AppHelper;
import app.util2.ConfigUtil;
import app.util2.PrefsUtil;

import app.dialog2.BottomItemsDialogFragment;
import app.dialog2.InfoDialog;
import app.dialog2.BaseDialogBuilder;

import app.ui.popup.ToastCompat;

import app.fiction.reader.AppUtils;

import app.novel.state.EditRoleContinuationKt;
import app.novel.state.EditRoleErrorHandlerKt;
import app.novel.state.EditRoleResultHandlerKt;
import app.novel.state.EditRoleViewModel;

import app.click2.EpisodeDetailAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import renvitec.function.setting.UserSettingActivity;
import renvitec.mobi.contribution.acitvity.AuthorCheckInActivity;
import renvitec.mobi.contribution.acitvity.ContributionAuthorAutoReplySettingActivity;
import renvitec.mobi.contribution.acitvity.ContributionEditFansNameActivity;
import renvitec.mobi.contribution.models.ContributionFansNameItemModel;
import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity;

import post.ui.CoverSelectorFragment;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.common.views.MGTTabLayout;
import mobi.renvitec.community.audio.common.RecordToggleView;
import mobi.renvitec.community.audio.detailpage.AcDetailPageActivity;
import audio.detail.AudioSwitchViewModel;
import audio.detail.SetOriginPostJob;
import mobi.renvitec.community.post.activity.PostDetailActivity;
import mobi.renvitec.im.widget.activity.MessageGroupSettingActivity;
import mobi.renvitec.module.audioplayer.AudioPlayerManager;
import mobi.renvitec.module.audioplayer.AudioSessionService;
import mobi.renvitec.module.audiorecord.view.AudioNotifyBar;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditFragment;
import mobi.renvitec.module.points.view.CheckInFragment;

import app.contribution6.CategoryPickerFragment;
import app.contribution6.PublishTimeDialog;

import app.feed3.HomeFeedResponse;

import app.discover2.TopicActionDialog;

import contribution.intro.WorkHeaderViewHolder;

import kotlin.text.StringsKt;

import api.writing.WorkDetailResult;

import app.splitinstall.SplitUtils;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import app.listeners.AuthorCheckInShareCoroutine;
import app.coroutine.BaseViewModel;
import app.coroutine.UiState;

import app.banner4.BannerResponse;
import app.model5.RealmMediaItem;
import app.feed.model.FloatPanel;
import app.feed.model.FloatPanelItem;
import app.detail2.DetailFragment;
import app.beldavik.ui.NicknameDialogFragment;
import app.beldavik.ui.NovelCharacterEditDialog;
import reader2.CartoonReadSettingDialog;
import app.discover3.DiscoverPanelDialog;
import discover2.BannerAdapter2;
import app.contribution3.AutoMessageViewModel;
import app.feed2.AudioMessageHolder;
import app.coins.EpisodeGridSheet;
import kotlin.jvm.functions.Function0;
import app.voicetotext.VoiceRecognitionController;
import app.quotation.ui.QuotationFragment;
import contentlist.dialogfiction.DialogAndFictionListFragment;
import app.data2.AuthorDetailResponse;
import app.post.PostApi;
import callbacks.ResultCallback;
import app.callbacks3.BaseResponse;
import feed.MessagePopWindow;
import feed.ShowBlockDialogAction;
import handler.WorkerHelper;
import app.click.DoubleClickGuard;
import org.greenrobot.eventbus.EventBus;

/**
 * Click listener that runs one of several handlers, chosen by {@code type}, on the {@code target} object.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 28 have their own branches, and every other value
     * runs the default branch, which expects a CheckInFragment target.
     */
    public final int type;
    /**
     * Object that each branch casts to its own expected class. It has to match type, because the
     * cast is only checked at click time.
     */
    public final Object target;

    /**
     * Stores both values without checking them. Note the argument order: target comes first, then
     * type.
     */
    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Reads the stored type once and runs exactly one branch. Every branch returns, so no branch
     * falls through into the next.
     */
    @Override
    public final void onClick(View view) {
        int type = this.type;
        // Starts at 1 and is only cleared by the type 9 branch, where 1 means a save is needed.
        // The type 5 branch uses it as the result value for an invalid name.
        int flag = 1;
        // Only the type 5 branch fills this in. It stays null when no name was entered.
        String trimmed = null;
        // Used by the type 4 branch as the false value in its length test.
        int zero = 0;
        switch (type) {
            case 0:
                // CaptureLayout's click handlers are private lambdas of the PictureSelector library, which sets them itself; no caller passes case 0.
                return;
            case 1:
                {
                    UserSettingActivity activity = (UserSettingActivity) this.target;
                    int flagDefault = UserSettingActivity.FLAG_DEFAULT;
                    Objects.requireNonNull(activity);
                    ArrayList<String> list = new ArrayList<>();
                    // Builds a one-entry list from a string resource and shows it as a bottom item
                    // dialog hosted by the activity.
                    list.add(activity.getString(R.string.bo3));
                    BottomItemsDialogFragment.show(list, 0, activity);
                    return;
                }
            case 2:
                {
                    RecyclerView.ViewHolder holder = (EpisodeDetailAdapter.DetailViewHolder) this.target;
                    SplitUtils.checkParameterNotNull(holder, "this$0");
                    AppHelper.isDevBuild();
                    // Builds a route URL from a string resource with no extra parameters and opens
                    // it through the shared router, using the row view's context.
                    String url = Router.buildUrlFromResource(R.string.bhc, null);
                    UrlHandlerRouter.getInstance().openUrl(holder.itemView.getContext(), url);
                    return;
                }
            case 3:
                {
                    AuthorCheckInActivity activity = (AuthorCheckInActivity) this.target;
                    int initialTab = AuthorCheckInActivity.INITIAL_TAB;
                    SplitUtils.checkParameterNotNull(activity, "this$0");
                    // Starts a coroutine with default start on the scope returned by lifecycleFlow
                    // for the activity, running the check-in share job. The click handler returns
                    // at once while the job runs.
                    BuildersKt.launch(AppUtils.lifecycleFlow(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new AuthorCheckInShareCoroutine(activity).run(continuation));
                    return;
                }
            case 4:
                {
                    ContributionAuthorAutoReplySettingActivity activity = (ContributionAuthorAutoReplySettingActivity) this.target;
                    int flag4 = ContributionAuthorAutoReplySettingActivity.DEFAULT_FLAG;
                    SplitUtils.checkParameterNotNull(activity, "this$0");
                    // The switch, edit text and view model are read fresh on each click. If any of
                    // them is unset, throwUninitialized stops the click instead of letting it
                    // return silently.
                    Switch autoReplySwitch = activity.switchAutoReply;
                    if (autoReplySwitch == null) {
                        SplitUtils.throwUninitialized("switchAutoReply");
                        throw null;
                    }
                    // Saving needs both an enabled switch and non-empty text. A click with the
                    // switch off changes nothing here.
                    if (autoReplySwitch.isChecked()) {
                        EditText autoReplyContent = activity.editTextAutoReplyContent;
                        if (autoReplyContent == null) {
                            SplitUtils.throwUninitialized("editTextAutoReplyContent");
                            throw null;
                        }
                        CharSequence text = autoReplyContent.getText();
                        SplitUtils.requireNonNullNamed(text, "editTextAutoReplyContent.text");
                        // Length test written as an int comparison: 1 for non-empty text, 0
                        // otherwise. The text is not trimmed, so a single space counts as content.
                        if ((text.length() > 0 ? 1 : zero) != 0) {
                            AutoMessageViewModel viewModel = activity.vm;
                            if (viewModel == null) {
                                SplitUtils.throwUninitialized("vm");
                                throw null;
                            }
                            EditText contentView = activity.editTextAutoReplyContent;
                            if (contentView == null) {
                                SplitUtils.throwUninitialized("editTextAutoReplyContent");
                                throw null;
                            }
                            String content = contentView.getText().toString();
                            SplitUtils.requireNonNullNamed(content, "content");
                            // Saves the untrimmed text with true as the second argument, then
                            // reports the submit button click.
                            viewModel.saveAutoMessage(content, true);
                            EventReporter.reportButtonClick("作者自动回复提交", null);
                        }
                    }
                    return;
                }
            case 5:
                {
                    ContributionEditFansNameActivity activity = (ContributionEditFansNameActivity) this.target;
                    int defaultInt = ContributionEditFansNameActivity.DEFAULT_INT;
                    SplitUtils.checkParameterNotNull(activity, "this$0");
                    // Goes ahead only if validateInput passes and a fans name item is selected.
                    // The selected item's id is what gets submitted.
                    if (activity.validateInput()) {
                        ContributionFansNameItemModel model = activity.getViewModel().getSelectedFansName().getValue();
                        if (model != null) {
                            int fansId = model.getId();
                            String rawName = activity.getViewModel().getFansNameText().getValue();
                            if (rawName != null) {
                                // Trims the entered name. A null name leaves trimmed null.
                                trimmed = StringsKt.trim(rawName).toString();
                            }
                            // Gives flag (1) when the name is null or blank, which shows a toast
                            // and stops. For example, three spaces trim to an empty string and
                            // only the toast appears.
                            if ((trimmed != null && !StringUtils2.isBlank(trimmed) ? 0 : flag) != 0) {
                                ToastCompat.createShortRes(R.string.a2e).show();
                            } else {
                                // Asks for confirmation first. Only the positive button sends the
                                // request.
                                BaseDialogBuilder builder = new InfoDialog.InfoDialogBuilder(activity);
                                builder.title = activity.getString(R.string.mx);
                                builder.message = activity.getString(R.string.a2c);
                                builder.negativeText = activity.getString(R.string.apj);
                                builder.positiveText = activity.getString(R.string.brp);
                                // Copies the name into a local that is never reassigned, because
                                // the lambda cannot capture trimmed: trimmed is assigned more than
                                // once.
                                String fansName = trimmed;
                                // Submits the id and trimmed name along with the error and success
                                // strings. The callback shows whatever message comes back,
                                // whatever the success flag is.
                                builder.positiveListener = (dialog, v) -> activity.getViewModel().submit(fansId, fansName, (success, message) -> {
                                    ToastCompat.showShort(message);
                                    return Unit.INSTANCE;
                                }, activity.getString(R.string.network_error_and_retry), activity.getString(R.string.request_success));
                                new InfoDialog(builder).show();
                            }
                        }
                    }
                    return;
                }
            case 6:
                {
                    CategoryPickerFragment fragment = (CategoryPickerFragment) this.target;
                    int defaultValue = CategoryPickerFragment.DEFAULT_VALUE;
                    SplitUtils.checkParameterNotNull(fragment, "this$0");
                    // Looks for the first tip whose key is content_category in the current tag
                    // list. A null list, no match, or a match with no clickUrl all end with
                    // nothing opened.
                    Iterable iterable = (List<WorkDetailResult.Tip>) fragment.getContributionViewModel().tagListLiveData.getValue();
                    String clickUrl;
                    if (iterable != null) {
                        Iterator iterator = iterable.iterator();
                        Object item;
                        // Ends with item holding the first matching tip, or null once the iterator
                        // runs out.
                        do {
                            if (!iterator.hasNext()) {
                                item = null;
                                break;
                            }
                            item = iterator.next();
                        } while (!SplitUtils.areEqual(((WorkDetailResult.Tip) item).key, "content_category"));
                        WorkDetailResult.Tip tip = (WorkDetailResult.Tip) item;
                        if (tip != null) {
                            clickUrl = tip.clickUrl;
                        } else {
                            clickUrl = null;
                        }
                    } else {
                        clickUrl = null;
                    }
                    // Reports the click and opens the URL only when one was found.
                    if (clickUrl != null) {
                        EventReporter.reportButtonClick("如何选分类", null);
                        UrlHandlerRouter.getInstance().openUrl(fragment.getContext(), clickUrl);
                    }
                    return;
                }
            case 7:
                {
                    Fragment dialog = (PublishTimeDialog) this.target;
                    int initialIndex = PublishTimeDialog.INITIAL_INDEX;
                    SplitUtils.checkParameterNotNull(dialog, "this$0");
                    // Shows an info dialog with a title and message from resources. 8388611 is the
                    // platform's Gravity.START value, so the message is aligned to the start edge.
                    BaseDialogBuilder builder = new InfoDialog.InfoDialogBuilder(dialog.getContext());
                    builder.title = dialog.getString(R.string.q8);
                    builder.message = dialog.getResources().getString(R.string.ayj);
                    builder.messageGravity = 8388611;
                    new InfoDialog(builder).show();
                    return;
                }
            case 8:
                {
                    HomeFeedResponse.FeedHeaderConfig item = (HomeFeedResponse.FeedHeaderConfig) this.target;
                    int defaultValue = WorkHeaderViewHolder.DEFAULT_VALUE;
                    SplitUtils.checkParameterNotNull(item, "$item");
                    // Opens the header config's banner URL with null passed as the context, then
                    // reports the to_contribute click.
                    UrlHandlerRouter.getInstance().openUrl(null, item.bannerClickUrl);
                    EventReporter.reportButtonClick("to_contribute", null);
                    return;
                }
            case 9:
                {
                    ContributionEditRoleInfoActivity activity = (ContributionEditRoleInfoActivity) this.target;
                    int defaultValue = ContributionEditRoleInfoActivity.DEFAULT_VALUE;
                    SplitUtils.checkParameterNotNull(activity, "this$0");
                    // Decides whether to save by comparing the original author info with the
                    // edited copy, one field at a time, in a fixed order: id, name, gender,
                    // birthday, height, weight, description, display status.
                    ContributionEditRoleInfoViewModel viewModel = activity.getRoleInfoViewModel();
                    // flag stays 1 (save needed) unless every field equals the original
                    AuthorDetailResponse.AuthorInfo source = viewModel.sourceInfo;
                    // A null object on either side turns that field into null, so two nulls
                    // compare equal. For example, if sourceInfo and the edited info are both null,
                    // every test passes and no request is sent.
                    Integer sourceId = source != null ? Integer.valueOf(source.id) : null;
                    AuthorDetailResponse.AuthorInfo edited = viewModel.getEditedInfo();
                    if (SplitUtils.areEqual(sourceId, edited != null ? Integer.valueOf(edited.id) : null)) {
                        AuthorDetailResponse.AuthorInfo sourceForName = viewModel.sourceInfo;
                        String name = sourceForName != null ? sourceForName.name : null;
                        AuthorDetailResponse.AuthorInfo editedForName = viewModel.getEditedInfo();
                        if (SplitUtils.areEqual(name, editedForName != null ? editedForName.name : null)) {
                            AuthorDetailResponse.AuthorInfo sourceForGender = viewModel.sourceInfo;
                            Integer sourceGender = sourceForGender != null ? Integer.valueOf(sourceForGender.gender) : null;
                            AuthorDetailResponse.AuthorInfo editedForGender = viewModel.getEditedInfo();
                            if (SplitUtils.areEqual(sourceGender, editedForGender != null ? Integer.valueOf(editedForGender.gender) : null)) {
                                AuthorDetailResponse.AuthorInfo sourceForBirthday = viewModel.sourceInfo;
                                String birthday = sourceForBirthday != null ? sourceForBirthday.birthday : null;
                                AuthorDetailResponse.AuthorInfo editedForBirthday = viewModel.getEditedInfo();
                                if (SplitUtils.areEqual(birthday, editedForBirthday != null ? editedForBirthday.birthday : null)) {
                                    AuthorDetailResponse.AuthorInfo sourceForHeight = viewModel.sourceInfo;
                                    Integer sourceHeight = sourceForHeight != null ? Integer.valueOf(sourceForHeight.height) : null;
                                    AuthorDetailResponse.AuthorInfo editedForHeight = viewModel.getEditedInfo();
                                    if (SplitUtils.areEqual(sourceHeight, editedForHeight != null ? Integer.valueOf(editedForHeight.height) : null)) {
                                        AuthorDetailResponse.AuthorInfo sourceForWeight = viewModel.sourceInfo;
                                        Integer sourceWeight = sourceForWeight != null ? Integer.valueOf(sourceForWeight.weight) : null;
                                        AuthorDetailResponse.AuthorInfo editedForWeight = viewModel.getEditedInfo();
                                        if (SplitUtils.areEqual(sourceWeight, editedForWeight != null ? Integer.valueOf(editedForWeight.weight) : null)) {
                                            AuthorDetailResponse.AuthorInfo sourceForDescription = viewModel.sourceInfo;
                                            String description = sourceForDescription != null ? sourceForDescription.description : null;
                                            AuthorDetailResponse.AuthorInfo editedForDescription = viewModel.getEditedInfo();
                                            if (SplitUtils.areEqual(description, editedForDescription != null ? editedForDescription.description : null)) {
                                                AuthorDetailResponse.AuthorInfo sourceForStatus = viewModel.sourceInfo;
                                                Integer sourceStatus = sourceForStatus != null ? Integer.valueOf(sourceForStatus.displayStatus)
                                                        : null;
                                                AuthorDetailResponse.AuthorInfo editedForStatus = viewModel.getEditedInfo();
                                                if (SplitUtils.areEqual(sourceStatus,
                                                        editedForStatus != null ? Integer.valueOf(editedForStatus.displayStatus) : null)) {
                                                    // Reached only when all eight fields match.
                                                    flag = 0;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Something changed: runs editRoleInfo under a UiState whose second flag is
                    // set and passes the response to the result handler. No error handler is
                    // given.
                    if (flag != 0) {
                        viewModel.<BaseResponse>launchWithUiState(new UiState(false, true, false, false), (scope, continuation) -> EditRoleInfoInvokerKt.editRoleInfo(viewModel, continuation),
                                (scope, response, continuation) -> {
                                    EditRoleInfoResultHandlerKt.handleEditRoleInfoResult(viewModel, response);
                                    return Unit.INSTANCE;
                                }, null, null);
                    } else {
                        // Nothing changed: marks the role as saved right away without a network
                        // call.
                        viewModel.mutableSaved.setValue(Boolean.TRUE);
                    }
                    return;
                }
            case 10:
                {
                    VoiceRecognitionController controller = (VoiceRecognitionController) this.target;
                    SplitUtils.checkParameterNotNull(controller, "this$0");
                    // Ends the voice-input edit through the controller.
                    controller.completeEditing();
                    return;
                }
            case 11:
                ((MGTTabLayout) this.target).viewPager.setCurrentItem(((Integer) view.getTag()).intValue());
                return;
            case 12:
                {
                    RecordToggleView toggle = (RecordToggleView) this.target;
                    int defaultValue = RecordToggleView.DEFAULT_VALUE;
                    SplitUtils.checkParameterNotNull(toggle, "this$0");
                    // Forwards the click to the listener set on the toggle. If no listener is set,
                    // the click is ignored.
                    Function0<Unit> listener = toggle.onRecordClickListener;
                    if (listener != null) {
                        listener.invoke();
                    }
                    return;
                }
            case 13:
                {
                    AcDetailPageActivity activity = (AcDetailPageActivity) this.target;
                    int defaultFlag = AcDetailPageActivity.DEFAULT_FLAG;
                    SplitUtils.checkParameterNotNull(activity, "this$0");
                    // Refresh: the shown post is loaded again on IO, as onCreate loads the first one.
                    AudioSwitchViewModel switchViewModel = activity.getAudioSwitchViewModel();
                    // The id is read before launching, so the job reloads the post that was
                    // current at click time and runs on the IO dispatcher.
                    long postId = switchViewModel.getCurrentPostId();
                    BuildersKt.launch(AppUtils.lifecycleFlow(activity), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> new SetOriginPostJob(switchViewModel, postId).execute(continuation));
                    return;
                }
            case 14:
                {
                    QuotationFragment fragment = (QuotationFragment) this.target;
                    int initialPosition = QuotationFragment.initialPosition;
                    SplitUtils.checkParameterNotNull(fragment, "this$0");
                    // Treats this click the same as the back key.
                    fragment.onBackPressed();
                    return;
                }
            case 15:
                {
                    PostDetailActivity activity = (PostDetailActivity) this.target;
                    int defaultFlag2 = PostDetailActivity.DEFAULT_FLAG2;
                    SplitUtils.checkParameterNotNull(activity, "this$0");
                    // Drops rapid repeat clicks, so one tap does not send the comment twice.
                    // Otherwise it hides the keyboard and then submits with a callback built from
                    // the activity.
                    if (!DoubleClickGuard.isFastClick()) {
                        KeyboardUtils.hideKeyboard(activity.mentionEditText);
                        activity.submitComment(new ResultCallback(activity, 2));
                    }
                    return;
                }
            case 16:
                {
                    DialogFragment dialog = (CoverSelectorFragment) this.target;
                    SplitUtils.checkParameterNotNull(dialog, "this$0");
                    // Closes the cover selector without passing any choice on.
                    dialog.dismiss();
                    return;
                }
            case 17:
                {
                    Fragment fragment = (DetailFragment) this.target;
                    int defaultValue = DetailFragment.DEFAULT_VALUE;
                    SplitUtils.checkParameterNotNull(fragment, "this$0");
                    // Uses the host activity's back handling. requireActivity throws if the
                    // fragment is no longer attached.
                    fragment.requireActivity().onBackPressed();
                    return;
                }
            case 18:
                {
                    Fragment fragment = (DialogAndFictionListFragment) this.target;
                    SplitUtils.checkParameterNotNull(fragment, "this$0");
                    // Users who are not logged in go to the sign-in page instead of seeing the
                    // panel.
                    if (UserManager.isLoggedIn()) {
                        // The panel always has two items, of types 2 and 4. Their click URLs come
                        // from the same two route resources and differ only in the content_type
                        // extra.
                        FloatPanel panel = new FloatPanel();
                        panel.panelTitle = fragment.requireContext().getString(R.string.ow);
                        FloatPanelItem item = new FloatPanelItem();
                        item.title = fragment.getString(R.string.po);
                        item.type = 2;
                        AppHelper.isAdEnabled();
                        item.imageUrl = UriUtil.getUriForResourceId(R.drawable.a5e).toString();
                        Bundle bundle = new Bundle();
                        bundle.putString("content_type", "2");
                        item.clickUrl = Router.buildUrlFromResources(R.string.bjh, R.string.bn5, bundle);
                        FloatPanelItem item1 = new FloatPanelItem();
                        item1.title = fragment.getString(R.string.nb);
                        AppHelper.isAdEnabled();
                        item1.imageUrl = UriUtil.getUriForResourceId(R.drawable.a5c).toString();
                        item1.type = 4;
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("content_type", "4");
                        item1.clickUrl = Router.buildUrlFromResources(R.string.bjh, R.string.bn5, bundle1);
                        List list = new java.util.ArrayList<>(java.util.Arrays.asList(new FloatPanelItem[]{item, item1}));
                        // A third item is added when the current language code appears in the
                        // create_po_novel_ln config, which defaults to id,vi. The test is a
                        // case-sensitive substring match, so for example vi matches id,vi.
                        String configValue = ConfigUtil.getStringOrDefault(AppHelper.getApplication(), "create_po_novel_ln", "id,vi");
                        SplitUtils.requireNonNullOrThrowNpe(configValue);
                        String language = LanguageManager.getLanguage(fragment.getContext());
                        SplitUtils.requireNonNullNamed(language, "getLanguage(context)");
                        if (StringsKt.contains(configValue, language, false)) {
                            FloatPanelItem item3 = new FloatPanelItem();
                            item3.type = 2;
                            item3.title = fragment.getString(R.string.pz);
                            AppHelper.isAdEnabled();
                            item3.imageUrl = UriUtil.getUriForResourceId(R.drawable.a5g).toString();
                            // This item's URL is the configured poststory_url, or the built-in
                            // default, with the current user id appended to the end.
                            item3.clickUrl = ConfigUtil.getStringOrDefault(AppHelper.getApplication(),
                                    "poststory_url",
                                    "novelapp://weex/http://static.example/weex-js/short-story/short-story-create-release-v0-0-695.js?userId=")
                                    + UserManager.getUserId();
                            list.add(item3);
                        }
                        // The list holds two or three items, depending on the language check
                        // above.
                        panel.panelItems = list;
                        int defaultType = DiscoverPanelDialog.DEFAULT_TYPE;
                        Bundle bundle2 = new Bundle();
                        // Puts the panel into the dialog's arguments as a Serializable under
                        // discover_panel and shows it in the child fragment manager with the tag
                        // option.
                        bundle2.putSerializable("discover_panel", panel);
                        DiscoverPanelDialog dialog = new DiscoverPanelDialog();
                        dialog.setArguments(bundle2);
                        dialog.show(fragment.getChildFragmentManager(), "option");
                    } else {
                        Router.openSignInPage(fragment.getContext());
                    }
                    return;
                }
            case 19:
                {
                    TopicActionDialog dialog = (TopicActionDialog) this.target;
                    int defaultValue = TopicActionDialog.defaultValue;
                    SplitUtils.checkParameterNotNull(dialog, "this$0");
                    // Opens the topic selector with this dialog's topic id, name and unchangeable
                    // flag. The 1 and false are passed as fixed values.
                    PostApi.openTopicSelector(1, dialog.topicId, dialog.topicName, dialog.unchangeable, false);
                    return;
                }
            case 20:
                {
                    // Only the adapter's non-null check uses the target. The URL comes from the
                    // clicked view's String tag, and that same tag is both opened and reported.
                    Objects.requireNonNull((BannerAdapter2.BannerItemAdapter) this.target);
                    String tag = (String) view.getTag();
                    UrlHandlerRouter.getInstance().openUrl(view.getContext(), tag);
                    EventReporter.reportKeyValue(view.getContext(), "home_discover_fixed_item_click", "url", tag);
                    return;
                }
            case 21:
                ((MessageGroupSettingActivity) this.target).doClick(view);
                return;
            case 22:
                {
                    MessagePopWindow popWindow = (MessagePopWindow) this.target;
                    int flag22 = MessagePopWindow.DEFAULT_VALUE;
                    SplitUtils.checkParameterNotNull(popWindow, "this$0");
                    // Reports the click, cancels the popup's hook timer, then posts the block
                    // dialog action to run on the main thread.
                    EventReporter.reportButtonClick("消息弹窗点击免打扰", null);
                    popWindow.hookTimer.cancel();
                    WorkerHelper helper = WorkerHelper.instance;
                    WorkerHelper.INSTANCE.runOnMainThread(ShowBlockDialogAction.INSTANCE);
                    return;
                }
            case 23:
                {
                    AudioMessageHolder holder = (AudioMessageHolder) this.target;
                    RealmMediaItem post = holder.post;
                    // Posts with no playable URL are ignored. A click on the post that is playing
                    // stops playback. Otherwise the click registers the holder's listener, plays
                    // this URL and posts a session event on the default event bus.
                    if (post != null && !StringUtils2.isEmpty(post.getPlayableUrl())) {
                        // Cleared on every valid click, before either path runs.
                        holder.retried = false;
                        if (holder.isPlayingPost()) {
                            AudioPlayerManager.getInstance().stop();
                        } else {
                            // Set before playback starts, so the listener added next can see that
                            // this holder started it.
                            holder.wasPlaying = true;
                            AudioPlayerManager.getInstance().addListener(holder.playerListener);
                            AudioPlayerManager.getInstance().playWithCallback(holder.post.getPlayableUrl(), null);
                            EventBus.getDefault().post(new AudioSessionService.SessionEvent());
                        }
                    }
                    return;
                }
            case 24:
                {
                    LinearLayout bar = (AudioNotifyBar) this.target;
                    int defaultValue = AudioNotifyBar.DEFAULT;
                    Objects.requireNonNull(bar);
                    // Counts dismissals in preferences. The stored count goes up by one while it
                    // is at most 5, so it stops at 6: for example, 5 becomes 6, and 6 stays 6. The
                    // bar is hidden either way.
                    int closeCount = PrefsUtil.getInt2("AUDIO_SP_KEY_NOTIFY_CLOSE_COUNT", 0);
                    if (closeCount <= 5) {
                        PrefsUtil.putInt("AUDIO_SP_KEY_NOTIFY_CLOSE_COUNT", closeCount + 1);
                    }
                    // 8 is View.GONE, so the bar also stops taking up layout space.
                    bar.setVisibility(8);
                    return;
                }
            case 25:
                {
                    BottomSheetDialogFragment sheet = (EpisodeGridSheet) this.target;
                    SplitUtils.checkParameterNotNull(sheet, "this$0");
                    sheet.dismiss();
                    return;
                }
            case 26:
                {
                    BeldaVikEditFragment activity = (BeldaVikEditFragment) this.target;
                    int initialIndex = BeldaVikEditFragment.initialIndex;
                    // Opens the nickname dialog for this content id with character type 2, shown
                    // in the child fragment manager under the dialog's class name.
                    FragmentManager childFragmentManager = activity.getChildFragmentManager();
                    int contentId = activity.contentId;
                    SplitUtils.checkParameterNotNull(childFragmentManager, "fragmentManager");
                    NicknameDialogFragment dialog = new NicknameDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("KEY_CONTENT_ID", contentId);
                    bundle.putInt("KEY_CHARACTER_TYPE", 2);
                    dialog.setArguments(bundle);
                    dialog.show(childFragmentManager, NicknameDialogFragment.class.getName());
                    // Keeps the dialog that was just shown in the fragment's recordHelper field.
                    activity.recordHelper = dialog;
                    return;
                }
            case 27:
                {
                    NovelCharacterEditDialog dialog = (NovelCharacterEditDialog) this.target;
                    int defaultValue = NovelCharacterEditDialog.DEFAULT_VALUE;
                    SplitUtils.checkParameterNotNull(dialog, "this$0");
                    String roleName = dialog.getEditViewModel().getRoleName();
                    BannerResponse.BannerItem editingCharacter = dialog.getEditViewModel().getEditingCharacter();
                    // Nothing changed: just close; otherwise save the edited character
                    if (SplitUtils.areEqual(roleName, editingCharacter != null ? editingCharacter.name : null) && dialog.getEditViewModel().getAvatarPath() == null) {
                        dialog.dismiss();
                    } else {
                        EditRoleViewModel viewModel = dialog.getEditViewModel();
                        BannerResponse.BannerItem currentCharacter = viewModel.getEditingCharacter();
                        // Saving needs an editing character. If there is none, the click does
                        // nothing and the dialog stays open.
                        if (currentCharacter != null) {
                            // Runs editRole for the current character with both a result handler
                            // and an error handler. Its UiState differs from the type 9 branch
                            // only in the third flag.
                            viewModel.<BaseResponse>launchWithUiState(new UiState(false, true, true, false),
                                    (scope, continuation) -> EditRoleContinuationKt.editRole(viewModel, currentCharacter, continuation),
                                    (scope, response, continuation) -> {
                                        EditRoleResultHandlerKt.handleEditRoleResult(viewModel, response);
                                        return Unit.INSTANCE;
                                    }, (scope, throwable, continuation) -> {
                                        EditRoleErrorHandlerKt.handleEditRoleError(viewModel, throwable);
                                        return Unit.INSTANCE;
                                    }, null);
                        }
                    }
                    return;
                }
            case 28:
                {
                    CartoonReadSettingDialog dialog = (CartoonReadSettingDialog) this.target;
                    int defaultValue = CartoonReadSettingDialog.DEFAULT_VALUE;
                    SplitUtils.checkParameterNotNull(dialog, "this$0");
                    // Sets the read view model's loading flag to true and reports the landscape
                    // orientation event.
                    dialog.getReadViewModel().getLoading().setValue(Boolean.TRUE);
                    EventReporter.report(dialog.requireContext(), "screen-orientation-landscape", null);
                    return;
                }
            default:
                {
                    // Any type outside 0 to 28 lands here and casts the target to CheckInFragment.
                    // It shows a cancelable info dialog built on the fragment's activity, with its
                    // title and message taken from resources.
                    Fragment fragment = (CheckInFragment) this.target;
                    int defaultPosition = CheckInFragment.DEFAULT_POSITION;
                    SplitUtils.checkParameterNotNull(fragment, "this$0");
                    BaseDialogBuilder builder = new InfoDialog.InfoDialogBuilder(fragment.getActivity());
                    builder.setTitle(R.string.bql);
                    builder.setMessage(R.string.bqm);
                    builder.cancelable = true;
                    new InfoDialog(builder).show();
                    return;
                }
        }
    }
}
