/*
 * On a successful request, publishes a fixed integer, chosen when the setter is constructed, into
 * the privacy view model's live data; the response body itself is never read.
 */
package app.settings2;

import app.net.request.RequestBuilder;
import app.callbacks3.BaseResponse;

public final class IntValueSetter implements RequestBuilder.ItemListener {
    public final PrivacyConfigViewModel owner;
    public final int value;

    @Override
    public final void onSuccess(BaseResponse baseResponse) {
        PrivacyConfigViewModel owner = this.owner;
        int value = this.value;
        // Observers receive the value captured in the constructor, whatever the server returned.
        owner.privacyConfigLiveData.setValue(Integer.valueOf(value));
    }

    public IntValueSetter(PrivacyConfigViewModel privacyConfigViewModel, int value) {
        this.owner = privacyConfigViewModel;
        this.value = value;
    }
}
