/*
 * Holds only the relative endpoint path for paging through preference history.
 */
package app.contribution2

import androidx.lifecycle.ViewModel

class PreferenceHistoryViewModel : ViewModel() {

    val historyUrl: String = "/api/v2/renvitec-api/user-preference/histories"
}
