package app.analytics

import app.util2.AppHelper
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's Firebase Analytics logger, or null while the application is not yet available.
 */
val firebaseAnalytics: FirebaseAnalytics?
    get() = AppHelper.getApplication()?.let { FirebaseAnalytics.getInstance(it) }
