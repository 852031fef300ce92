/*
 * Loads the country and city list, tracks the chosen country and city, turns them into picker
 * items, and sends author contact details and the author name to the server. Each network call
 * takes a listener callback, so each suspend method wraps it in suspendCancellableCoroutine with a
 * private callback class that resumes the coroutine once per response. Results reach the UI only
 * through posted LiveData. getCountryInfo has to finish first: until countryCityInfo is set, the
 * list builders return empty lists and selectCountry hides the city list.
 */
package app.contribution3

import androidx.lifecycle.MutableLiveData
import api.writing.RegionData
import app.contribution6.ContributionItem
import app.coroutine.BaseViewModel
import app.util2.ApiRequests
import com.alibaba.fastjson.JSONObject
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class AuthorNameUpdateViewModel : BaseViewModel() {
    var authorName: String? = null
    // /api/contribution/updateAuthor
    val updateAuthorUrl: String = "/api/contribution/updateAuthor"
    // /api/contribution/updateAuthorName
    val updateAuthorNameUrl: String = "/api/contribution/updateAuthorName"

    /**
     * Receives the outcome of updateAuthorName; authorInfoState does the same for
     * updateAuthorInfo.
     */
    val authorNameState = MutableLiveData<SubmitState>()
    val authorInfoState = MutableLiveData<SubmitState>()
    /**
     * True only when the chosen country exists in countryCityInfo and has at least one city.
     */
    val cityListVisible = MutableLiveData<Boolean>()
    /**
     * Only ever posted true; a failed load posts nothing.
     */
    val countryLoadedLiveData = MutableLiveData<Boolean>()

    var countryCityInfo: RegionData? = null
    var countryNumber: Int = 0
    /**
     * No method here writes cityNumber; buildCityList only reads it to mark the chosen city.
     */
    var cityNumber: Int = 0

    /**
     * Sets value rather than posting, so call it on the main thread. A number with no matching
     * country, or a country whose cities are null or empty, hides the city list.
     */
    fun selectCountry(number: Int) {
        countryNumber = number
        val cityList = countryCityInfo?.data?.country?.firstOrNull { it.number == countryNumber }?.cities
        cityListVisible.value = !cityList.isNullOrEmpty()
    }

    fun buildCountryList(): List<ContributionItem> {
        val result = mutableListOf<ContributionItem>()
        val countries = countryCityInfo?.data?.country ?: return result
        for (item in countries) {
            val contributionItem = ContributionItem(item.name, item.number, item.number == countryNumber)
            // Index 0 tags the item as a country entry, while buildCityList uses 1 for cities.
            contributionItem.index = 0
            result.add(contributionItem)
        }
        return result
    }

    fun buildCityList(): List<ContributionItem> {
        val result = mutableListOf<ContributionItem>()
        // Looks the cities up again from countryNumber, so it follows the last selectCountry call;
        // an unknown country gives an empty list.
        val cities = countryCityInfo?.data?.country?.firstOrNull { it.number == countryNumber }?.cities
        if (cities == null) return result
        for (item in cities) {
            val contributionItem = ContributionItem(item.name, item.number, item.number == cityNumber)
            contributionItem.index = 1
            result.add(contributionItem)
        }
        return result
    }

    suspend fun getCountryInfo() {
        val regionData = suspendCancellableCoroutine<RegionData?> { continuation ->
            ApiRequests.getJson(
                "/api/contribution/getCountryCityList",
                null,
                CountryCityListCallback(continuation),
                RegionData::class.java
            )
        }
        // A failed request resumes with null, which replaces any region data loaded before.
        countryCityInfo = regionData
        if (regionData != null) {
            countryLoadedLiveData.postValue(true)
        }
    }

    suspend fun updateAuthorInfo(whatsapp: String, email: String, country: Int, city: Int) {
        val newState = suspendCancellableCoroutine<SubmitState> { continuation ->
            val params = mutableMapOf<String, String>()
            if (email.isNotBlank() && email != "null") {
                params["email"] = email
            }
            if (whatsapp.isNotBlank() && whatsapp != "null") {
                params["whatsapp"] = whatsapp
            }
            if (country != 0) {
                params["country"] = country.toString()
            }
            if (city != 0) {
                params["city"] = city.toString()
            }
            ApiRequests.postJsonCallback("POST", updateAuthorUrl, null, params, UpdateAuthorInfoCallback(continuation))
        }
        authorInfoState.postValue(newState)
    }

    suspend fun updateAuthorName(name: String) {
        val newState = suspendCancellableCoroutine<SubmitState> { continuation ->
            val params = mutableMapOf<String, String>()
            // The name is sent as given, even when blank.
            params["author_name"] = name
            ApiRequests.postJsonCallback("POST", updateAuthorNameUrl, null, params, UpdateAuthorNameCallback(continuation))
        }
        authorNameState.postValue(newState)
    }

    /**
     * On success errMsg is an empty string; on failure it holds the response's "message", which is
     * null if that key is absent.
     */
    data class SubmitState(var state: Boolean, var errMsg: String?)

    private class CountryCityListCallback(
        private val continuation: CancellableContinuation<RegionData?>
    ) : ApiRequests.ResponseListener<RegionData> {
        /**
         * Resumes with the data when ApiRequests counts the response as a success, else with null.
         */
        override fun onResponse(response: RegionData?, responseCode: Int, headers: Map<String, List<String>>?) {
            val result = response as RegionData?
            if (ApiRequests.isSuccessResponse(result)) {
                continuation.resume(result)
            } else {
                continuation.resume(null)
            }
        }
    }

    private class UpdateAuthorInfoCallback(
        private val continuation: CancellableContinuation<SubmitState>
    ) : ApiRequests.JsonResponseListener {
        /**
         * If the coroutine was already cancelled, this resume is ignored, so a late response posts
         * no state.
         */
        override fun onJsonResponse(json: JSONObject, responseCode: Int, headers: Map<String, List<String>>?) {
            if (ApiRequests.isSuccess(json)) {
                continuation.resume(SubmitState(true, ""))
            } else {
                continuation.resume(SubmitState(false, json.getString("message")))
            }
        }
    }

    private class UpdateAuthorNameCallback(
        private val continuation: CancellableContinuation<SubmitState>
    ) : ApiRequests.JsonResponseListener {
        override fun onJsonResponse(json: JSONObject, responseCode: Int, headers: Map<String, List<String>>?) {
            if (ApiRequests.isSuccess(json)) {
                continuation.resume(SubmitState(true, ""))
            } else {
                continuation.resume(SubmitState(false, json.getString("message")))
            }
        }
    }
}
