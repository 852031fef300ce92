/*
 * Holds one role's info for editing: applyRoleInfo keeps the loaded object in sourceInfo, makes a
 * JSON round-trip copy in editedInfo, and pushes each field into LiveData for the screen.
 * setGender writes the chosen ordinal into the copy and shows the matching label, so the three
 * label strings must be set before either method runs. The save path sends editedInfo and, on
 * success, makes it the new sourceInfo and sets saved.
 */
package obdedor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.contribution.data.ContributionRepository
import app.coroutine.BaseViewModel
import app.data2.AuthorDetailResponse.AuthorInfo
import app.ui.text.Gender
import com.alibaba.fastjson.JSON

class ContributionEditRoleInfoViewModel(val repository: ContributionRepository) : BaseViewModel() {
    @JvmField
    var sourceInfo: AuthorInfo? = null

    /**
     * Only applyRoleInfo replaces the copy; callers change its contents, for example through
     * setGender.
     */
    var editedInfo: AuthorInfo? = null
        private set(value) {
            field = value
        }

    private val mutableName = MutableLiveData<String>()
    val name: LiveData<String> = mutableName

    private val mutableGenderLabel = MutableLiveData<String>()
    val genderLabel: LiveData<String> = mutableGenderLabel

    val mutableBirthday = MutableLiveData<String>()
    val birthday: LiveData<String> = mutableBirthday

    private val mutableHeight = MutableLiveData<Int>()
    val height: LiveData<Int> = mutableHeight

    private val mutableWeight = MutableLiveData<Int>()
    val weight: LiveData<Int> = mutableWeight

    private val mutableDescription = MutableLiveData<String>()
    val description: LiveData<String> = mutableDescription

    private val mutableDisplayStatus = MutableLiveData<Int>()
    val displayStatus: LiveData<Int> = mutableDisplayStatus

    @JvmField
    val mutableSaved = MutableLiveData<Boolean>()
    val saved: LiveData<Boolean> = mutableSaved

    /**
     * Falls back to NOT_FILL_IN's ordinal while no edited copy exists.
     */
    fun getGender(): Int {
        return editedInfo?.gender ?: Gender.NOT_FILL_IN.ordinal
    }

    var characterId: Int = -1

    var unknownGenderLabel: String = ""

    var maleLabel: String = ""

    var femaleLabel: String = ""

    /**
     * Without an edited copy the ordinal write is skipped, but the label still updates.
     */
    fun setGender(gender: Gender) {
        when (gender) {
            Gender.NOT_FILL_IN -> {
                editedInfo?.gender = Gender.NOT_FILL_IN.ordinal
                mutableGenderLabel.value = ""
            }
            Gender.MALE -> {
                editedInfo?.gender = Gender.MALE.ordinal
                mutableGenderLabel.value = maleLabel
            }
            Gender.FEMALE -> {
                editedInfo?.gender = Gender.FEMALE.ordinal
                mutableGenderLabel.value = femaleLabel
            }
            Gender.UNKNOWN -> {
                editedInfo?.gender = Gender.UNKNOWN.ordinal
                mutableGenderLabel.value = unknownGenderLabel
            }
        }
    }

    fun applyRoleInfo(roleInfo: AuthorInfo?) {
        sourceInfo = roleInfo
        // edits go to a deep copy so the loaded info stays untouched until saved
        editedInfo = JSON.parseObject(JSON.toJSONString(roleInfo), AuthorInfo::class.java)
        roleInfo?.name?.let { mutableName.value = it }
        roleInfo?.let {
            // Stored codes 1, 2 and 3 pick the male, female and unknown labels; any other code, 0
            // included, shows an empty label.
            val lbl =
                when (it.gender) {
                    1 -> maleLabel
                    2 -> femaleLabel
                    3 -> unknownGenderLabel
                    else -> ""
                }
            mutableGenderLabel.value = lbl
        }
        // An empty or missing birthday is shown as "1-1".
        mutableBirthday.value = roleInfo?.birthday?.takeIf { it.isNotEmpty() } ?: "1-1"
        // With no role info only displayStatus is set, to 1; the other fields keep their earlier
        // values, as does a null description.
        roleInfo?.let {
            mutableHeight.value = it.height
            mutableWeight.value = it.weight
            it.description?.let { text -> mutableDescription.value = text }
            mutableDisplayStatus.value = it.displayStatus
        } ?: Unit.also {
            mutableDisplayStatus.value = 1
        }
    }
}
