/*
 * Success listener whose branch is picked by kind. Kind 0 updates the age on the discover user
 * card after an age request and closes the settings fragment. Any other kind caches a reward page
 * response under its level in UserLevelViewModel and publishes it. The position field holds the
 * age in the first case and the level in the second.
 */
package app.settings2;

import app.callbacks3.BaseResponse;
import app.level.BenefitPageResponse;
import app.net.request.RequestBuilder;
import app.fiction.model.NearbyUserResponse;

import discover.DiscoverUserCardViewModel;

import userlevel.UserLevelViewModel;

public final class ResponseCallback implements RequestBuilder.ItemListener {
    public final int kind;
    public final Object target;
    public final int position;

    public ResponseCallback(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        switch (kind) {
            case 0:
                SocialSettingFragment f = (SocialSettingFragment) this.target;
                int age = this.position;
                // The view model is scoped to the fragment's activity, so this changes the same
                // instance that other fragments of that activity get from ViewModelProvider.
                DiscoverUserCardViewModel viewModel = new androidx.lifecycle.ViewModelProvider(f.requireActivity()).get(DiscoverUserCardViewModel.class);
                // The new age is the passed value minus the picker's current item. Example: 30
                // with current item 5 gives 25.
                int newAge = age - f.getBinding().numberPicker.getCurrentItem();
                NearbyUserResponse nearbyUserResponse = (NearbyUserResponse) viewModel.userCard.getValue();
                NearbyUserResponse.NearbyUser user = null;
                if (nearbyUserResponse != null) {
                    user = nearbyUserResponse.data;
                }
                // With no card loaded, or no user in it, the age change is skipped, but the value
                // is still posted again and the fragment is still dismissed.
                if (user != null) {
                    user.age = newAge;
                }
                androidx.lifecycle.MutableLiveData userCard = viewModel.userCard;
                // Setting the same object back makes LiveData notify observers, since the age was
                // changed inside the existing object and no new value was set.
                userCard.setValue(userCard.getValue());
                f.dismiss();
                return;
            default:
                UserLevelViewModel vm = (UserLevelViewModel) this.target;
                int level = this.position;
                BenefitPageResponse rsp = (BenefitPageResponse) response;
                Integer key = Integer.valueOf(level);
                // The response is cached under its level before it is posted. setValue must run on
                // the main thread.
                vm.getRewardCache().put(key, rsp);
                vm.rewardList.setValue(rsp);
        }
    }
}
