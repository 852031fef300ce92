/*
 * Base for list screens that inflates the layout from getLayoutResId, finds a progress bar and a
 * RecyclerView in it, and gives the list a vertical linear layout. Setting loadingState then
 * switches which of the two is visible, so subclasses only set that value and fill the list.
 */
package app.syrenor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.toon.novel.ease.R

abstract class BaseListFragment : PublishFragmentBase() {
    lateinit var rootView: View
    private lateinit var progressBar: ProgressBar
    /**
     * The JVM getter is renamed because the default getRecyclerView() would clash with the
     * explicit function of the same name below.
     */
    @get:JvmName("recyclerViewValue")
    lateinit var recyclerView: RecyclerView
    val loadingState = MutableLiveData<Boolean>()

    open fun getLayoutResId(): Int = R.layout.ru

    fun getRecyclerView(): RecyclerView {
        return recyclerView
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {        return inflater.inflate(getLayoutResId(), container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view

        // Any layout returned by getLayoutResId must contain both ids, or the !! throws.
        progressBar = view.findViewById<ProgressBar>(R.id.bp5)!!
        recyclerView = view.findViewById<RecyclerView>(R.id.bvj)!!
        getRecyclerView().layoutManager = LinearLayoutManager(context)

        // true shows only the spinner; false or a null value shows only the list.
        loadingState.observe(viewLifecycleOwner) { isLoading: Boolean? ->
            if (isLoading == true) {
                progressBar.visibility = View.VISIBLE
                getRecyclerView().visibility = View.GONE
            } else {
                progressBar.visibility = View.GONE
                getRecyclerView().visibility = View.VISIBLE
            }
        }
    }

    open fun refresh() {
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
