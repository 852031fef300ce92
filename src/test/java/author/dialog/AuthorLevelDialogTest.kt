/*
 * Checks that an AuthorLevelDialog built with an item can be rebuilt by FragmentFactory from its
 * class name and the first dialog's arguments, and that the rebuilt dialog reads the item back
 * from those arguments.
 */
package author.dialog

import androidx.fragment.app.FragmentFactory
import app.event.PopupListResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthorLevelDialogTest {

    /** The fragment manager recreates the dialog (rotation, restore) by class name plus its arguments. */
    @Test
    fun theDialogCanBeRecreatedWithItsItem() {
        val shown = AuthorLevelDialog(PopupListResponse.PopupItem().apply { title = "Gold" })
        // FragmentFactory uses the no-argument constructor, so the item can only come back through
        // the arguments bundle copied below.
        val restored = FragmentFactory().instantiate(javaClass.classLoader!!, AuthorLevelDialog::class.java.name)
        restored.arguments = shown.arguments
        assertEquals("Gold", (restored as AuthorLevelDialog).shareData.title)
    }
}
