package audio.template.loader

import androidx.appcompat.view.menu.a_2
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation
import mobi.renvitec.community.audio.template.ValroDexDetailResultModel

class ResumeSafeAction(
    private val continuation: Continuation<ValroDexDetailResultModel>
) : ()-> Unit {

    override fun invoke() {
        // Passes null along with the continuation and a rethrowing runner.
        a_2.j(continuation, null, SafeExecutor.createRethrowRunner(), "Continuation.safeResume")
    }

}
