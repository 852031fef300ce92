/*
 * Wraps the device's system TopicsManager for the shared topics logic; the !! throws if the
 * service is unavailable.
 */
package app.topics

import android.adservices.topics.TopicsManager
import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("NewApi", "ClassVerificationFailure")
class ContextTopicsManager
constructor(context: Context) : TopicsManagerImplCommon(context.getSystemService<TopicsManager?>(
        TopicsManager::class.java)!!)
