/*
 * Keeps a mutable map from integer id to search suggestion group.
 */
package callback2

import androidx.lifecycle.ViewModel

class SearchGroupsViewModel : ViewModel() {
    val groupsById: MutableMap<Int, SearchSuggestionGroup> = mutableMapOf()
}
