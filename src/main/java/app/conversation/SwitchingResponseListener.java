/*
 * One success listener shared by several screens and view models. The type value decides both how
 * target is cast and what is done with the response. Type 0 finishes a group rename on
 * ModifyGroupNameActivity with a custom centered toast. Type 1 stores an interested-users list in
 * InterestedUsersViewModel, and 2 posts any response into a MutableLiveData. Type 3 sets
 * RoleInfoViewModel's save result to true, and any other value stores a membership response in
 * EmailUpdateVM. The creator must pair each type with a matching target and response class, or the
 * casts throw ClassCastException.
 */
package app.conversation;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.toon.novel.ease.R;

import mobi.renvitec.im.databinding.ActivityModifyGroupNameBinding;
import mobi.renvitec.im.widget.activity.ModifyGroupNameActivity;

import app.callbacks3.BaseResponse;
import app.chat.viewmodel.InterestedUsersViewModel;
import beldavik.role.RoleInfoViewModel;
import app.chat.model.ListResponse;
import app.passport.vm.EmailUpdateVM;
import app.model.profile.MembershipResponse;
import app.util2.ApiRequests;
import app.ui.popup.ToastCompat;
import app.net.request.RequestBuilder;
import app.splitinstall.SplitUtils;

public final class SwitchingResponseListener implements RequestBuilder.ItemListener {
    /**
     * Selects the branch in onSuccess; each case states the target it expects.
     */
    public final int type;
    public final Object target;

    public SwitchingResponseListener(Object object, int i) {
        this.type = i;
        this.target = object;
    }

    @Override // app.net.request.RequestBuilder.ItemListener
    public final void onSuccess(BaseResponse baseResponse) {

        switch (this.type) {
            case 0:
                ModifyGroupNameActivity modifyGroupNameActivity = (ModifyGroupNameActivity) this.target;
                BaseResponse result = baseResponse;
                SplitUtils.checkParameterNotNull(modifyGroupNameActivity, "this$0");
                SplitUtils.checkParameterNotNull(result, "it");
                ActivityModifyGroupNameBinding activityModifyGroupNameBinding = modifyGroupNameActivity.binding;
                // When the binding exists, the nav bar's subtitle view is enabled again before the
                // toast.
                if (activityModifyGroupNameBinding != null) {
                    activityModifyGroupNameBinding.navBar.getSubTitleView().setEnabled(true);
                    String str = result.message;
                    // A null message falls back to the b_z string.
                    if (str == null) {
                        str = modifyGroupNameActivity.getString(R.string.b_z);
                    }
                    SplitUtils.requireNonNullNamed(str, "it.message ?: this.getString(R.string.success)");
                    ToastCompat toastCompat = new ToastCompat(modifyGroupNameActivity);
                    // 17 is Gravity.CENTER with no offset, and duration 0 is Toast.LENGTH_SHORT.
                    toastCompat.setGravity(17, 0, 0);
                    View inflate = LayoutInflater.from(modifyGroupNameActivity).inflate(R.layout.fq, null);
                    ((TextView) inflate.findViewById(R.id.zm)).setText(str);
                    toastCompat.setDuration(0);
                    toastCompat.setView(inflate);
                    toastCompat.show();
                    // The screen closes after any response this listener receives.
                    modifyGroupNameActivity.finish();
                    return;
                }
                // If binding was never set, throwUninitialized reports it. The throw null after it
                // ends the case so it cannot fall into case 1.
                SplitUtils.throwUninitialized("binding");
                throw null;
            case 1:
                InterestedUsersViewModel interestedUsersViewModel = (InterestedUsersViewModel) this.target;
                ListResponse data = (ListResponse) baseResponse;
                SplitUtils.checkParameterNotNull(interestedUsersViewModel, "this$0");
                SplitUtils.checkParameterNotNull(data, "data");
                // A failed response leaves the previous list in the LiveData.
                if (ApiRequests.isSuccessResponse(data)) {
                    interestedUsersViewModel.interestedUsers.setValue(data);
                    return;
                }
                return;
            case 2:
                androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) this.target;
                SplitUtils.checkParameterNotNull(liveData, "$liveData");
                SplitUtils.checkParameterNotNull(baseResponse, "it");
                // This case does no success check, so error responses are delivered too and
                // observers must check them.
                liveData.setValue(baseResponse);
                return;
            case 3:
                RoleInfoViewModel roleInfoViewModel = (RoleInfoViewModel) this.target;
                SplitUtils.checkParameterNotNull(roleInfoViewModel, "this$0");
                SplitUtils.checkParameterNotNull(baseResponse, "data");
                if (ApiRequests.isSuccessResponse(baseResponse)) {
                    // The save result is set to true only on success; a failure leaves it
                    // untouched.
                    roleInfoViewModel.saveResult.setValue(Boolean.TRUE);
                    return;
                }
                return;
            // Any type other than 0 to 3, such as 4 or -1, lands here and expects an EmailUpdateVM
            // target with a MembershipResponse.
            default:
                EmailUpdateVM emailUpdateVM = (EmailUpdateVM) this.target;
                MembershipResponse membershipResponse = (MembershipResponse) baseResponse;
                SplitUtils.checkParameterNotNull(emailUpdateVM, "this$0");
                SplitUtils.checkParameterNotNull(membershipResponse, "data");
                if (ApiRequests.isSuccessResponse(membershipResponse)) {
                    emailUpdateVM.remainDaysData.setValue(membershipResponse);
                    return;
                }
                return;
        }
    }
}
