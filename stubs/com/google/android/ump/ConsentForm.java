// Stand-in for Google User Messaging Platform (com.google.android.ump), which no registry here serves.
// Only the members the app calls. The consent service is not reachable: consent info never updates
// (the failure listener is told so), the status stays UNKNOWN and no form is available.
package com.google.android.ump;

/** No form is ever loaded by this stand-in, so nothing creates one. */
public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    void show(android.app.Activity activity, OnConsentFormDismissedListener onDismissed);
}
