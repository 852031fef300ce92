package stats

import app.coroutine.BaseViewModel
import app.level.BenefitPageResponse

/**
 * Holds a single privilege item, which is null until assigned.
 */
class ItemHolder : BaseViewModel() {
    @JvmField
    var item: BenefitPageResponse.PrivilegeItem? = null
}
