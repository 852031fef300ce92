/*
 * Wraps a LiveData of ArrayList so that null never goes in or comes out. A null on set, post or
 * get is replaced with a new empty list.
 */
package api.writing

import androidx.lifecycle.MutableLiveData

class SafeListLiveData<T>: MutableLiveData<ArrayList<T>> {

    constructor(list: List<T>) {
        super.setValue(ArrayList(list))
    }

    override fun setValue(value: ArrayList<T>?) {
        super.setValue(value ?: ArrayList())
    }

    override fun getValue(): ArrayList<T> {
        return super.getValue() ?: ArrayList()
    }

    override fun postValue(value: ArrayList<T>?) {
        super.postValue(value ?: ArrayList())
    }
}
