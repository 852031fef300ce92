/*
 * Holds the edit page state for a post: flags, title and description text with their limits, cover
 * choices and tags. applyInputsToModel copies the entered title, description and chosen cover into
 * audioDetail. loadCovers fills the cover list and, when no cover was chosen yet, picks the first
 * one. requestPublish and onKeyboardShown both only switch isDescriptionEnabled on.
 */
package valrodex

import android.net.Uri
import android.text.Editable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.events.SingleLiveEvent
import app.model4.UserInfo
import mobi.renvitec.community.audio.template.ValroDexDetailResultModel

class ValroDexEditViewModel:ViewModel(){
    var isEditing = false
    var isUploading = false

    var isPrivate = false
    var descriptionEditable : Editable? = null
    var coverIndex = 0
    var audioDetail : ValroDexDetailResultModel? = null
    /** The title of the work picked for the post; null when none is picked. */
    var audioWork: String? = null

    val enterCountKey = "POST_ENTER_COUNT"

    val coverResult = MutableLiveData<Pair<Int,Uri>>()
    val descriptionText = MutableLiveData<CharSequence>("")
    val titleText = MutableLiveData("")
    val isCoverChanged = MutableLiveData(false)
    val maxTitleLength = 61
    val maxDescriptionLength = 219
    val coverUris = MutableLiveData<List<Uri>?>()
    val isTitleEnabled = MutableLiveData(false)
    val isDescriptionEnabled = MutableLiveData(false)

    var tagList = ArrayList<UserInfo>()

    var selectedTag = MutableLiveData<String>()

    val showComplianceDialog = SingleLiveEvent<Unit>()

    // 将页面输入的信息装配到audioDetail中
    fun applyInputsToModel(){
        // Does nothing while audioDetail is null; coverUrl becomes null when no cover was chosen.
        audioDetail?.run {
            title = titleText.value
            description = descriptionText.value.toString()
            coverUrl = coverResult.value?.second?.toString()
        }
    }

    fun requestPublish(){
        // Same effect as onKeyboardShown: observers cannot tell which of the two set the flag.
        isDescriptionEnabled.value = true
    }

    /** The soft keyboard came up over the page: its tip bubble is dismissed, as on publish. */
    fun onKeyboardShown(){
        isDescriptionEnabled.value = true
    }

    // 若传入url，则取url，否则取audioDetail中的封面；尚未选择封面时以第一个作为封面
    fun loadCovers(url:List<String>? = null){
        // A given url list wins; otherwise audioDetail's single coverUrl is used; if both are
        // absent, return leaves coverUris and coverResult untouched.
        val covers = url ?: audioDetail?.coverUrl?.let { listOf(it) } ?: return
        val uris = covers.map { Uri.parse(it) }
        coverUris.value = uris
        // Elvis binds tighter than <, so this reads (first ?: -1) < 0. With covers [a, b] and no
        // earlier pick, coverResult becomes (0, a); an earlier pick of index 1 is kept.
        if(coverResult.value?.first ?: -1 < 0){
            // An empty cover list sets no cover.
            uris.getOrNull(0)?.let {
                coverResult.value = Pair(0,it)
            }
        }
    }

}
