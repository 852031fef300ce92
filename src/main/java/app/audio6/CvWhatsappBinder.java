/*
 * Prefills the WhatsApp field of an AudioTrialActivityForCV from a contact reply, through the page
 * held by ActivityCallback.
 */
package app.audio6;

import app.util2.ApiRequests;
import app.util2.StringUtils2;

import java.util.Map;

import app.model2.ContactResponse;
import app.callback4.ActivityCallback;

import mobi.renvitec.module.audiorecord.AudioTrialActivityForCV;

public class CvWhatsappBinder extends ActivityCallback {
    public CvWhatsappBinder(AudioTrialActivityForCV context, AudioTrialActivityForCV activity) {
        super(activity);
    }

    @Override
    public void handleData(Object data, int code, Map headers) {
        ContactResponse response = (ContactResponse) data;
        // Only a successful reply with a non-empty whatsapp value writes the input; otherwise
        // whatever is already typed stays.
        if (ApiRequests.isSuccessResponse(response)) {
            ContactResponse.ContactInfo contactInfo = response.data;
            if (contactInfo != null && StringUtils2.isNotEmpty(contactInfo.whatsapp)) {
                ((AudioTrialActivityForCV) getPage()).whatsappInput.setText(response.data.whatsapp);
            }
        }
    }
}
