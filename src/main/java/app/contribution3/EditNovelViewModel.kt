/*
 * Holds the novel editing flow's state across steps as plain mutable fields that screens read and
 * write directly. On construction it registers DraftStateSaver as the provider under
 * KEY_EDIT_NOVEL_BUNDLE, so that saver's bundle is written whenever the handle's state is saved.
 * Nothing in this class reads that bundle back.
 */
package app.contribution3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import api.writing.ActivityBookList
import api.writing.AuthorInfo
import api.writing.QuickWordConfig
import api.writing.WorkDetailResult
import app.contribution.StyleSpan2
import app.contribution.StyleSpanCopy
import app.fiction.model.DraftImage
import java.util.HashMap

class EditNovelViewModel(
    @JvmField val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    var novelTitle: String? = null
    var novelId: String? = null
    var chapterMap: HashMap<Int, DraftImage>? = null
    var novelInfo: QuickWordConfig? = null
    var editor: ActivityBookList.BookItem? = null
    var categoryData: WorkDetailResult.WorkDetail? = null
    var tagInfo: AuthorInfo? = null
    var images: ArrayList<StyleSpanCopy>? = null
    @JvmField var chapters: ArrayList<StyleSpan2>? = null
    var currentStep = 0
    var coverUrl: String? = null
    /** The author's words last typed for this draft. */
    var articleText: String? = null

    init {
        // 初始化时注册保存逻辑
        savedStateHandle.setSavedStateProvider("KEY_EDIT_NOVEL_BUNDLE", DraftStateSaver(this))
    }
}
