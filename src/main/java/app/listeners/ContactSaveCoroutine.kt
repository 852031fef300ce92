/*
 * A suspend block that sends the entered WhatsApp and email text, together with the view model's
 * country and city numbers, through updateAuthorInfo.
 */
package app.listeners

import android.text.Editable
import kotlinx.coroutines.CoroutineScope
import renvitec.mobi.contribution.acitvity.AuthorInfoEditActivity

class ContactSaveCoroutine(
    private val owner: AuthorInfoEditActivity,
    private val whatsapp: Editable?,
    private val email: Editable
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The country and city numbers are read when the block runs, not when it is built, so the
        // latest selection is sent.
        owner.editViewModel.updateAuthorInfo(
            whatsapp.toString(),
            email.toString(),
            owner.editViewModel.countryNumber,
            owner.editViewModel.cityNumber
        )
    }
}
