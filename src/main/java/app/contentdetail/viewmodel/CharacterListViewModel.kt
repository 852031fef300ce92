package app.contentdetail.viewmodel

import androidx.lifecycle.ViewModel

/**
 * State of the character list page: the content whose characters are listed and the language the
 * link asked for (sent as _language; empty when the link had none).
 */
class CharacterListViewModel : ViewModel() {
    /** The content id from the link, 0 when it had none. */
    var pageIndex: Int = 0

    var keyword: String = ""
}
