package stats

import app.coroutine.BaseViewModel
import androidx.lifecycle.MutableLiveData
import app.level.BenefitPageResponse

/**
 * Holds a single privilege item, which is null until assigned.
 */
class ItemHolder : BaseViewModel() {
    @JvmField
    var item: BenefitPageResponse.PrivilegeItem? = null

    /** The result for the held item; nothing in the app posts to it yet. */
    val resultLiveData = MutableLiveData<BenefitPageResponse.PrivilegeItem>()
}
