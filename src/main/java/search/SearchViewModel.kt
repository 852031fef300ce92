/*
 * Holds the current search keyword and a keyword list as LiveData, plus paging counters that start
 * at 1.
 */
package search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SearchViewModel : ViewModel() {
    val keywordLiveData: MutableLiveData<String> = MutableLiveData()


    val keywordListLiveData: MutableLiveData<List<String>>  = MutableLiveData()

    var pageSize: Int = 1;
    var pageIndex:Int = 1

}
