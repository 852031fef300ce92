/*
 * Handles Install Referrer client callbacks. Only after an OK setup does it read the referrer
 * details and pass the string to the context's ReferrerStore. Every setup result then ends the
 * connection, and a disconnect also ends it. The small classes below build log and error label
 * strings from the response code, details or context tag.
 */
package deeplink

import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import app.error.ErrorMessage

class ReferrerConnectionListener(
    private val context: ReferrerContext,
    private val client: InstallReferrerClient,
) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        SetupFinishedLambda(responseCode)
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                val response = client.installReferrer
                ReferrerResponseLambda(response)
                // A null referrer is saved as an empty string, which the handler's reportReferrer
                // treats as no referrer.
                context.callback.saveReferrer(response.installReferrer ?: "")
            } catch (e: RemoteException) {
                ErrorMessage(e, OkErrorLambda(context))
            }
        }
        // This runs for every response code; a failure is caught and passed to ErrorMessage under
        // a tag-based label.
        try {
            client.endConnection()
        } catch (e: Throwable) {
            ErrorMessage(e, EndConnectionErrorLambda(context))
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        ServiceDisconnectedLambda
        client.endConnection()
    }
}

object ServiceDisconnectedLambda : () -> String {
    override fun invoke() = "onInstallReferrerServiceDisconnected"
}

class SetupFinishedLambda(private val responseCode: Int) : () -> String {
    override fun invoke() = "onInstallReferrerSetupFinished($responseCode)"
}

class ReferrerResponseLambda(private val response: ReferrerDetails) : () -> String {
    override fun invoke() = "mReferrerClient.installReferrer => ${response.installReferrer}"
}

class OkErrorLambda(private val context: ReferrerContext) : () -> String {
    override fun invoke() = "${context.tag}#OK_0"
}

class EndConnectionErrorLambda(private val context: ReferrerContext) : () -> String {
    override fun invoke() = "${context.tag}#endConnection"
}
