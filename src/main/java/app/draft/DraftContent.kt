package app.draft

import java.io.Serializable
import mobi.renvitec.module.usercenter.models.BookListModel.BookListGroup

class DraftContent {

    /**
     * One category of a user's contributions on the profile page (MultiTypeBookAdapter's rows): its
     * name and count, whether the page is the user's own and editable, and its book lists.
     */
    class Contribution : Serializable {
        @JvmField
        var name: String? = null

        /** The category's type, handed with its name to the page the edit entry opens. */
        @JvmField
        var type: Int = 0
        var totalCount: Long = 0
        var isUserSelf: Boolean = false
        var isEnabled: Boolean = false
        var listItems: List<BookListGroup> = emptyList()
    }
}
