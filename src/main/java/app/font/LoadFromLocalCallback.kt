package app.font

import app.coroutine2.Continuation2
import app.util2.SafeExecutor

class LoadFromLocalCallback(
    private val creator: RemoteTypefaceCreator,
    private val con: Continuation2<Boolean>,
) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        // Resumes the suspended caller with the local-load result, tagged
        // "<logTag>.loadFromLocal".
        SafeExecutor.createRethrowRunner().execute("${creator.logTag}.loadFromLocal") {
            con.resumeWith(Result.success(result))
        }
    }
}
