/*
 * Routes view clicks to one of eleven actions chosen by kind, and each action casts target to the
 * type that kind expects. Kinds 0 to 9 save a reordered book list, block from the user center, run
 * episode or sign-up callbacks, save hobbies, retry the premium page, or close dialogs and a
 * popup. Any other kind selects a general tab. Only the caller pairs kind with target type, so a
 * mismatch fails with a ClassCastException when the view is clicked.
 */
package app.ui.binding;

import app.splitinstall.SplitUtils;
import android.view.View;
import android.widget.PopupWindow;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import app.animation.PremiumPayViewModel;
import app.common.CommonUtils;
import app.ui.popup.ToastCompat;
import app.callback2.EventRouter;
import app.callback3.ActionListener;
import app.callbacks3.BaseResponse;
import app.contribution2.BooklistItemsViewModel;
import app.contribution3.ResponseListener;
import app.dialog2.ImageDialog;
import app.dialogs.FollowButtonsController;
import app.zallatro.ItemZallaTro;
import app.net.request.RequestBuilder;
import app.passport.vm.HobbyPreferenceVM;
import app.payment.dialog.FirstRechargeDialog;
import app.eltario.EpisodeListController;
import app.util2.ApiRequests;
import account.AccountFormFragment;
import episode.detail.EpisodeRecyclerFragment;
import levelup.LevelUpPromptDialog;

import mobi.renvitec.module.usercenter.UserCenterActivity;
import mobi.renvitec.passport.activity.DorroLiaInterestSettingActivity;
import mobi.renvitec.payment.decouple.activity.PremiumActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Holds no state beyond the pair given to the constructor, so one instance serves one target and
 * one action.
 */
public final class ViewClickListener implements View.OnClickListener {
    // Selects which target type and click action this listener handles.
    public final int kind;
    public final Object target;

    public ViewClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Sends the book list's current item order to the server, then leaves the screen at
            // once without waiting for the reply.
            case 0: {
                ContentListFragment fragment = (ContentListFragment) this.target;
                int startIndex = ContentListFragment.START_INDEX;
                SplitUtils.checkParameterNotNull(fragment, "this$0");
                BooklistItemsViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    // An unset view model ends the click with an exception; the following throw
                    // null makes sure control never passes this point.
                    SplitUtils.throwUninitialized("viewModel");
                    throw null;
                }
                ArrayList<Integer> contentIds = fragment.getContentIds();
                SplitUtils.checkParameterNotNull(contentIds, "bookIds");
                HashMap<String, String> map = new HashMap<>();
                map.put("booklist_id", String.valueOf(viewModel.booklistId));
                // ArrayList.toString gives a bracketed, comma-separated list, so ids 3, 1 and 2
                // are sent as "[3, 1, 2]".
                map.put("booklist_item_ids", contentIds.toString());
                ApiRequests.postJsonCallback("POST", "/api/v2/renvitec-api/userZone/booklistItemUpdatePosition", null, map, new EventRouter(viewModel, 1));
                ComponentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            }
            case 1: {
                // Reaches the activity through the controller's owner, which must be an
                // ActionListener whose target is a UserCenterActivity.
                FollowButtonsController controller = (FollowButtonsController) this.target;
                SplitUtils.checkParameterNotNull(controller, "this$0");
                ActionListener listener = (ActionListener) controller.getOwner();
                UserCenterActivity activity2 = (UserCenterActivity) listener.target;
                int noId = UserCenterActivity.NO_ID;
                activity2.onBlockClicked();
                return;
            }
            case 2: {
                // Hands the click to the controller's callback; with no callback set the click
                // does nothing.
                EpisodeListController controller2 = (EpisodeListController) this.target;
                SplitUtils.checkParameterNotNull(controller2, "this$0");
                kotlin.jvm.functions.Function0<kotlin.Unit> onEpisodeClick = controller2.getCallback();
                if (onEpisodeClick != null) {
                    onEpisodeClick.invoke();
                    return;
                }
                return;
            }
            case 3: {
                DorroLiaInterestSettingActivity activity3 = (DorroLiaInterestSettingActivity) this.target;
                int defaultInt = DorroLiaInterestSettingActivity.DEFAULT_INT;
                SplitUtils.checkParameterNotNull(activity3, "this$0");
                HobbyPreferenceVM viewModel2 = activity3.getViewModel();
                Objects.requireNonNull(viewModel2);
                // Posts the last chosen hobbies as type 2 to the view model's hobby URL; a
                // successful response goes to a view model listener of kind 3.
                RequestBuilder.Options options = new RequestBuilder.Options();
                options.withParam("type", 2);
                options.withParam("hobby_ids", viewModel2.getLastHobby());
                RequestBuilder builder = options.post(viewModel2.setHobbyUrl, BaseResponse.class);
                builder.successListener = new ResponseListener(viewModel2, 3);
                // A failed save shows the server's error message.
                builder.responseListener = (result, code, headers) -> ToastCompat.showShort(CommonUtils.INSTANCE.getErrorMessageFromAppContext((BaseResponse) result));
                return;
            }
            case 4: {
                AccountFormFragment fragment2 = (AccountFormFragment) this.target;
                int defaultValue7 = AccountFormFragment.DEFAULT_VALUE7;
                SplitUtils.checkParameterNotNull(fragment2, "this$0");
                Fragment parentFragment = fragment2.getParentFragment();
                AccountFormFragment.AccountFormCallbacks callbacks = null;
                // Only a parent fragment implementing the callbacks is told of the sign-up;
                // otherwise the click is ignored.
                if (parentFragment instanceof AccountFormFragment.AccountFormCallbacks) {
                    callbacks = (AccountFormFragment.AccountFormCallbacks) parentFragment;
                }
                if (callbacks != null) {
                    callbacks.onSignUpSuccess();
                    return;
                }
                return;
            }
            case 5: {
                // Retries the premium page: hides the error layout, reloads products and fetches
                // the premium strings again.
                PremiumActivity activity4 = (PremiumActivity) this.target;
                int defaultFlag = PremiumActivity.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(activity4, "this$0");
                View pageLoadErrorLayout = activity4.pageLoadErrorLayout;
                if (pageLoadErrorLayout == null) {
                    SplitUtils.throwUninitialized("pageLoadErrorLayout");
                    throw null;
                }
                // 8 is View.GONE.
                pageLoadErrorLayout.setVisibility(8);
                PremiumPayViewModel viewModel3 = (PremiumPayViewModel) activity4.getViewModel();
                if (viewModel3 != null) {
                    viewModel3.loadProducts();
                }
                PremiumPayViewModel viewModel4 = (PremiumPayViewModel) activity4.getViewModel();
                if (viewModel4 != null) {
                    // The raw JSON reply is stored as subscription info; nothing is requested when
                    // the view model is null.
                    ApiRequests.postJsonCallback("GET", "/api/payment/premiumStrings", null, null, (json, code, headers) -> viewModel4.getSubscriptionInfo().setValue(json));
                    return;
                }
                return;
            }
            case 6: {
                // Kinds 6 and 8 only close their dialogs.
                FirstRechargeDialog dialog = (FirstRechargeDialog) this.target;
                int initialValue = FirstRechargeDialog.initialValue;
                SplitUtils.checkParameterNotNull(dialog, "this$0");
                dialog.dismiss();
                return;
            }
            case 7: {
                // Only PopupWindow behaviour is needed, so the target is held by that type.
                PopupWindow popup = (ItemZallaTro) this.target;
                int defaultState = ItemZallaTro.DEFAULT_STATE;
                popup.dismiss();
                return;
            }
            case 8: {
                LevelUpPromptDialog dialog2 = (LevelUpPromptDialog) this.target;
                int defaultValue = LevelUpPromptDialog.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(dialog2, "this$0");
                dialog2.dismiss();
                return;
            }
            case 9: {
                ImageDialog dialog3 = (ImageDialog) this.target;
                int defaultFlags = ImageDialog.defaultFlags;
                // cancel, unlike dismiss, also fires the dialog's cancel listener before closing
                // it.
                dialog3.cancel();
                return;
            }
            default: {
                // Every kind outside 0 to 9 lands here and switches the episode screen to the
                // "general" tab.
                EpisodeRecyclerFragment fragment3 = (EpisodeRecyclerFragment) this.target;
                int defaultId = EpisodeRecyclerFragment.defaultId;
                SplitUtils.checkParameterNotNull(fragment3, "this$0");
                fragment3.getViewModel().getSelectedTab().setValue("general");
                return;
            }
        }
    }
}
