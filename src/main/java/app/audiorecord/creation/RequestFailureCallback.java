/*
 * Handles a failed request by clearing a LiveData and then logging a quality record under the
 * audio business type, using the given description.
 */
package app.audiorecord.creation;

import androidx.lifecycle.MutableLiveData;

import app.util2.ApiRequests;

import app.callbacks3.BaseResponse;

import java.util.Map;

import mobi.renvitec.module.base.sensors.AppQualityLogger;

public final class RequestFailureCallback implements ApiRequests.ResponseListener {
    public final MutableLiveData liveData;
    public final CreationCenterViewModel owner;

    public final String desc;

    @Override
    public final void onResponse(Object obj, int i, Map map) {
        MutableLiveData liveData = this.liveData;
        String desc = this.desc;
        BaseResponse baseResponse = (BaseResponse) obj;
        // The LiveData is cleared first, so it holds null before the quality record is built.
        liveData.setValue(null);
        AppQualityLogger.Fields fields = new AppQualityLogger.Fields();
        fields.setBizType("audio");
        fields.setDescription(desc);
        // The code and message come from the response when there is one; with a null response the
        // numeric argument is used, so i of 500 logs code 500 and a null message.
        fields.setErrorCode(baseResponse != null ? baseResponse.errorCode : i);
        fields.setErrorMessage(baseResponse != null ? baseResponse.message : null);
        fields.setMessage("request failed");
        AppQualityLogger.logQuality(fields);
    }

    public RequestFailureCallback(MutableLiveData liveData, CreationCenterViewModel owner, String desc) {
        this.liveData = liveData;
        this.owner = owner;
        this.desc = desc;
    }
}
