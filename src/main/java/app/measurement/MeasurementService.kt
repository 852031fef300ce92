/*
 * Wraps the platform MeasurementManager in suspend functions. Each call hands the manager an
 * OutcomeReceiver adapter, which resumes the suspended coroutine with the result or rethrows the
 * reported exception. AndroidMeasurementService is the only implementation shown. It suppresses
 * the API-level lint check, so callers must ensure the running platform provides
 * MeasurementManager.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import android.os.OutcomeReceiver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

internal sealed class MeasurementService {

    abstract suspend fun getStatus(): Int

    abstract suspend fun registerSource(uri: Uri, inputEvent: InputEvent?)

    abstract suspend fun registerTrigger(uri: Uri)

    @SuppressLint("NewApi", "ClassVerificationFailure")
    internal class AndroidMeasurementService(context: Context) : MeasurementService() {
        private val manager: MeasurementManager =
            context.getSystemService(MeasurementManager::class.java)

        override suspend fun getStatus(): Int {
            // The outcome receiver resumes the coroutine with the status, or throws the error the
            // manager reports.
            return suspendCancellableCoroutine { cont ->
                manager.getMeasurementApiStatus(
                    TopicsExecutor.executor,
                    cont.asOutcomeReceiver()
                )
            }
        }

        override suspend fun registerSource(uri: Uri, inputEvent: InputEvent?) {
            // The manager's result object is ignored; the call only suspends until registration
            // succeeds or throws.
            suspendCancellableCoroutine<Any> { cont ->
                manager.registerSource(uri, inputEvent, Runnable::run, cont.asOutcomeReceiver())
            }
        }

        override suspend fun registerTrigger(uri: Uri) {
            suspendCancellableCoroutine<Any> { cont ->
                manager.registerTrigger(uri, Runnable::run, cont.asOutcomeReceiver())
            }
        }
    }
}

/**
 * Resumes this continuation with the platform's result, or with the error it reports.
 */
private fun <R> Continuation<R>.asOutcomeReceiver(): OutcomeReceiver<R, Exception> =
    object : OutcomeReceiver<R, Exception> {
        override fun onResult(result: R) = resume(result)

        override fun onError(error: Exception) = resumeWithException(error)
    }
