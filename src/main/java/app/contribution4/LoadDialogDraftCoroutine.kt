/*
 * Loads a draft's local cache and its server copy together, and hands both to a waiting
 * continuation as one DraftBundle.
 */
package app.contribution4

import app.diagnostics2.SafeResumeAction
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class LoadDialogDraftCoroutine(
    private val continuation: CancellableContinuation<DraftBundle>,
    private val repository: DraftRepository,
    private val draftKey: Int
) {
    suspend fun run(scope: CoroutineScope) {
        // Both async blocks are started before either is awaited, so the local and remote loads
        // run at the same time in the given scope.
        val localCacheDeferred = scope.async {
            val loader = LocalCacheLoader(repository, draftKey)
            loader.load()
        }

        val remoteDataDeferred = scope.async {
            val loader = RemoteDataLoader(repository, draftKey)
            loader.load()
        }

        // The order of these awaits only fixes the order of assignment; the bundle is complete
        // once both loads finish, and either field may be null if its loader returns null.
        val model = DraftBundle().apply {
            novelLocalCachedData = localCacheDeferred.await()
            remoteModel = remoteDataDeferred.await()
        }

        // The continuation is resumed only after both awaits have returned.
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(continuation, model)
        )
    }
}
