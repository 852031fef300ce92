/*
 * Holds one observable pair of strings as the result.
 */
package valrodex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ValroDexResultViewModel : ViewModel() {
    val result = MutableLiveData<Pair<String, String>>()
}
