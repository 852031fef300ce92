/*
 * Holds the novel edit dialog's state: page title, role list, selected character, edit index and
 * title, plus the edited data published through LiveData. The constructor registers
 * DraftStateSaver as the provider for one saved-state key. getSelectedCharacter reads the selected
 * character back from the bundle stored under that same key.
 */
package app.novel.state

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import api.writing.ActivityBookList.BookItem
import api.writing.AuthorInfo
import api.writing.WorkDetailResult.WorkDetail
import app.banner4.BannerResponse.BannerItem
import app.comic.model.ChatMessage
import app.comments.adapter.BeldaVikAdapter

/**
 * 保存编辑数据和状态，通过 SavedStateHandle 保存和恢复。
 */
class BeldaVikEditViewModel(
    @JvmField val savedState: SavedStateHandle
) : ViewModel() {

    // 页面标题
    @JvmField var pageTitle: String? = null

    // 角色列表
    @JvmField var roleList: List<ChatMessage>? = null

    // 当前选中的角色
    @JvmField var character: BannerItem? = null

    @JvmField var editRequest: WorkDetail? = null

    @JvmField var editResult: AuthorInfo? = null

    @JvmField var editCallback: BookItem? = null

    // 当前编辑的索引
    @JvmField var editIndex: Int = 0

    // 编辑标题
    @JvmField var editTitle: String? = null

    // 编辑后的数据
    @JvmField
    val editDataLive = MutableLiveData<BeldaVikAdapter>()
    /**
     * Read-only view of editDataLive, so observers cannot post values.
     */
    val editData: LiveData<BeldaVikAdapter> get() = editDataLive

    init {
        savedState.setSavedStateProvider(
            "KEY_EDIT_DIALOG_NOVEL_BUNDLE",
            DraftStateSaver(this)
        )
    }

    /**
     * 从 SavedStateHandle 中恢复选中的角色。
     */
    fun getSelectedCharacter(): BannerItem? {
        // The key must match the one registered in init. Before any saved state has been restored,
        // this bundle can be absent.
        val bundle = savedState.get<Bundle>("KEY_EDIT_DIALOG_NOVEL_BUNDLE")
        // The safe cast returns null when the bundle or entry is missing, or when the entry is not
        // a BannerItem.
        return bundle?.getSerializable("KEY_SELECTED_NOVEL_CHARACTER") as? BannerItem
    }
}
