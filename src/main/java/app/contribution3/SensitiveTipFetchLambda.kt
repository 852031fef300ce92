/*
 * Fetches tip info for the owner's current page, page size and language through its filter, then
 * posts it to owner.itemsLiveData.
 */
package app.contribution3

import app.util2.AppHelper
import app.util2.LanguageManager

class SensitiveTipFetchLambda(private val owner: ContentListViewModel) {
    suspend operator fun invoke() {
        owner.itemsLiveData.postValue(owner.filter.getTipInfo(owner.pageSize, owner.page, LanguageManager.getLanguageId(AppHelper.getContext())))
    }
}
