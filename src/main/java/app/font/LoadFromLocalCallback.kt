/*
 * Resumes a suspended coroutine with the Boolean result of a local load, running the resume inside
 * a runner labelled with the creator's log tag.
 */
package app.font

import kotlin.coroutines.Continuation
import app.util2.SafeExecutor

class LoadFromLocalCallback(
    private val creator: RemoteTypefaceCreator,
    private val con: Continuation<Boolean>,
) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        SafeExecutor.createRethrowRunner().execute("${creator.logTag}.loadFromLocal") {
            con.resumeWith(Result.success(result))
        }
    }
}
