package app.contribution3

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import api.writing.ActivityBookList
import api.writing.CategoryItem
import api.writing.WorkDetailResult
import app.tag.Tag

class UpdateWorksViewModel(
    @JvmField val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    @JvmField var workInfo: ActivityBookList.BookItem? = null
    var title: String? = null
    private var coverKey: String? = null
    var coverUrl: String? = null
    var summary: String? = null
    var keywords: String? = null
    var language: String? = null
    var categoryItems: ArrayList<CategoryItem>? = null
    var genreId: Int? = null
    var tagText: String? = null
    var tag: Tag? = null
    var sortIndex: Int? = null
    var selectedCategory: CategoryItem? = null
    var imageUrls: ArrayList<String>? = null
    var selectedIds: ArrayList<Int>? = null
    var isEnabled: Boolean = false
    /** Set when a newly picked cover starts uploading (LiveDataChangeObserver 5). */
    @JvmField var coverChanging = false
    var detail: WorkDetailResult? = null

    // The edit page's state, as the page and its callbacks fill it in.
    @JvmField var contributionInfo: WorkDetailResult? = null
    @JvmField var imagePath: String? = null
    @JvmField var customCoverUrl: String? = null
    @JvmField var languageName: String? = null
    @JvmField var languageItems: ArrayList<CategoryItem>? = null
    @JvmField var tagNames: ArrayList<String>? = null
    @JvmField var genreIds: ArrayList<Int>? = null
    @JvmField var categoryId: Int? = null
    @JvmField var gender: Int? = null
    @JvmField var topicTag: Tag? = null
    @JvmField var selectedCategoryItem: CategoryItem? = null
    @JvmField var contentType: Int? = null

    init {
        coverKey = savedStateHandle.get<Bundle>("KEY_UPDATE_WORKS_BUNDLE")?.getString("KEY_COVER_QI_NIU_KEY")
        // The provider runs when state is saved, so the bundle holds coverKey as it is at that
        // moment. The other fields are plain vars and are not put in it.
        savedStateHandle.setSavedStateProvider("KEY_UPDATE_WORKS_BUNDLE") {
            Bundle().apply {
                putString("KEY_COVER_QI_NIU_KEY", coverKey)
            }
        }
    }

    /**
     * A new key clears coverUrl, so the two never point at different covers.
     */
    fun setCoverKey(value: String?) {
        coverKey = value
        coverUrl = null
    }

    /**
     * Reads the field, which starts from the bundle restored into the handle, so a key set in
     * this process appears here at once.
     */
    fun getCoverKey(): String? {
        return coverKey
    }
}
