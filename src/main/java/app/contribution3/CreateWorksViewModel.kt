/*
 * Keeps the create-works form fields in a ViewModel and registers StateSaver(this) as the
 * saved-state provider under a fixed key. The provider can then read these fields when the owner's
 * state is saved.
 */
package app.contribution3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import api.writing.CategoryItem

class CreateWorksViewModel(
    val savedStateHandle: SavedStateHandle
) : ViewModel() {

    // 保存你需要持久化的数据
    var title: String? = null
    var description: String? = null
    var tags: String? = null
    var coverUrl: String? = null
    var wordCount: Int? = null
    var chapterCount: Int? = null
    var language: String? = null
    var settings: CategoryItem? = null

    init {
        savedStateHandle.setSavedStateProvider("KEY_CREATE_WORKS_BUNDLE",StateSaver(this))
    }
}
