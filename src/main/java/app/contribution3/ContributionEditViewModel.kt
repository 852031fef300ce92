/*
 * Holds the state of a contribution edit screen: mostly LiveData fields and plain flags that
 * screens read and write directly, many exposed to Java through @JvmField. Only two methods act on
 * that state: updateCategoryState turns the chosen category and id into a TabInfo for observers,
 * and loadPage requests one page of contribution info with an IncomeUiCallback bound to this view
 * model.
 */
package app.contribution3

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.writing.CategoryItem
import api.writing.IdResponse
import api.writing.TabInfo
import api.writing.WorkDetailResult
import app.util2.ApiRequests
import app.util2.AppHelper
import app.util2.LanguageManager
import com.luck.picture.lib.entity.LocalMedia
import data.callback.ContributionApi
import income.filter.IncomeUiCallback

class ContributionEditViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Starts null; no method here assigns it.
     */
    @JvmField var countLiveData: LiveData<Int>? = null

    @JvmField val messageLiveData: MutableLiveData<String> = MutableLiveData()

    var selectedType = 0

    var isPaused = false

    @JvmField val categoryStateLiveData: MutableLiveData<TabInfo> = MutableLiveData()

    /**
     * Seeded once, at construction, with the current language id from LanguageManager rather than
     * a length.
     */
    val maxLengthLiveData: MutableLiveData<Int> = MutableLiveData(LanguageManager.getLanguageId(AppHelper.getContext()))

    @JvmField val toastLiveData: MutableLiveData<String> = MutableLiveData()

    @JvmField val showDialogLiveData: MutableLiveData<Boolean> = MutableLiveData()

    val optionLiveData: MutableLiveData<WorkDetailResult.WorkDetail> = MutableLiveData()

    val categoryListLiveData: MutableLiveData<List<CategoryItem>> = MutableLiveData()

    @JvmField var selectedCategory: CategoryItem? = null

    @JvmField var selectedId: Int? = null

    @JvmField var pendingId: Int? = null

    val selectedListLiveData: MutableLiveData<List<CategoryItem>> = MutableLiveData()

    /** The language id marked in the language list; follows maxLengthLiveData while the dialog is open. */
    var selectedLanguage: Int? = null

    @JvmField val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()

    val successLiveData: MutableLiveData<Boolean> = MutableLiveData()

    @JvmField val resultLiveData: MutableLiveData<IdResponse> = MutableLiveData()

    @JvmField val errorLiveData: MutableLiveData<String> = MutableLiveData()

    val mediaListLiveData: MutableLiveData<List<LocalMedia>?> = MutableLiveData()

    val canSubmitLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    val isEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    val hintLiveData: MutableLiveData<String?> = MutableLiveData()

    @JvmField val editableText: MutableLiveData<String?> = MutableLiveData()

    /**
     * The same object as editableText, typed as LiveData so readers cannot set it.
     */
    val readonlyText: LiveData<String?> = editableText

    var typeCode: String = "2"

    val hasChangedLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    /** Set on any edit of the fragment's text (TextChangeWatcher); never cleared. */
    @JvmField var contentChanged = false
    /** Whether the cover design-order entrance is open (EntranceStatusCallback). */
    @JvmField val hasUnreadNotice = MutableLiveData<Boolean>()

    @JvmField val tagListLiveData: MutableLiveData<List<WorkDetailResult.Tip>> = MutableLiveData()

    @JvmField val urlLiveData: MutableLiveData<String> = MutableLiveData()

    @JvmField val pathLiveData: MutableLiveData<String> = MutableLiveData()

    var lastQuery: String? = null

    var isFirstLoad: Boolean = false

    var isEditing: Boolean = false

    /**
     * Missing values fall back to 0: tabIndex is selectedId or 0, and tabCount is otherInfo only
     * when it is an Int, so an otherInfo of "5" as a String gives 0. Sets value directly, so call
     * it on the main thread.
     */
    fun updateCategoryState() {
        val tabInfo = TabInfo()
        tabInfo.tabIndex = selectedId ?: 0
        tabInfo.tabCount = (selectedCategory?.otherInfo as? Int) ?: 0
        tabInfo.tabTitle = selectedCategory?.parentCategoryNames
        categoryStateLiveData.value = tabInfo
    }

    fun loadPage(page: Int) {
        val callback = IncomeUiCallback(this, 2)
        // The cast is checked only against ResponseListener; its type argument is erased, so a
        // callback built for another result type would not fail here. Both the callback and the
        // request use type 2.
        @Suppress("UNCHECKED_CAST")
        ContributionApi.fetchContributeInfo(2, page, callback as ApiRequests.ResponseListener<WorkDetailResult>)
    }
}
