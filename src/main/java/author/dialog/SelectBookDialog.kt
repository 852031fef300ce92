/*
 * Presents a bottom sheet that lists the user's online works in one language, of which up to five
 * can be marked as selected. The arguments supply the language, the current work and the
 * previously selected ids. onViewCreated fetches the works when a language is set and posts them
 * to worksLiveData, whose observer marks the preselected items and fills the adapter. Each row
 * click toggles its item, checks the limit and publishes the selected items through
 * selectedLiveData. That stream drives the confirm button's label and enabled state. The close and
 * confirm buttons both just dismiss the sheet, leaving the selection in selectedLiveData.
 */
package author.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseBinderAdapter
import app.contribution.SelectWorkData
import app.util2.ApiRequests
import app.util2.StringUtils2
import androidx.viewbinding.ViewBindings
import api.writing.ActivityBookList
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.toon.novel.ease.R
import renvitec.mobi.contribution.view.SelectView
import renvitec.mobi.renvitec_contribution.databinding.DialogSelectBookBinding
import renvitec.mobi.renvitec_contribution.databinding.ItemSelectBookBinding
import renvitec.mobi.renvitec_contribution.databinding.ViewWorkInfoBinding
import mobi.renvitec.widget.textview.MTCompatButton

class SelectBookDialog: BottomSheetDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so code running outside the view's
     * lifetime finds it null and its ?. calls are skipped.
     */
    private var binding: DialogSelectBookBinding? = null
    private var originLanguage: String? = null
    /**
     * Read with Bundle.getInt, which gives 0 when the argument is missing. Works with id 0 are
     * dropped from the fetched list, so a missing id matches no row.
     */
    @JvmField var currentWorkId: Int? = null
    @JvmField var selectedWorkIds: ArrayList<Int>? = null
    private val spanCount = 3
    /**
     * Built on first access. Each row bind looks up the work-info and select views by id and
     * throws if either is missing.
     */
    val adapter by lazy {
        //select work
        BaseBinderAdapter(R.layout.a2m, bindItem@{ _, item: SelectWorkData, view: View, _ ->
            var missingId = R.id.aok
            val workInfoView = ViewBindings.findChildViewById<View>(view, R.id.aok)
            if (workInfoView != null) {
                val workInfo = ViewWorkInfoBinding.bind(workInfoView)
                val selectView = ViewBindings.findChildViewById(view, R.id.az0) as SelectView?
                if (selectView != null) {
                    val binding1 = ItemSelectBookBinding(view as LinearLayout, workInfo, selectView)

                    workInfo.apply {
                        mvCoverWorkSelect.setImageURI(item.contributionWork.imageUrl)
                        tvWorkName.text = item.contributionWork.title
                        // Joins the formatted popularity count and the category path with a middle
                        // dot between spaces.
                        val heatCount = "${StringUtils2.formatCompactCount(item.contributionWork.popularCount)} \u00b7 ${item.contributionWork.categoryPath}"
                        tvHotNumberWorkSelect.text = heatCount
                        tvWorkDescriptionSelect.text = item.contributionWork.description
                    }

                    selectView.apply {
                        visibility = View.VISIBLE
                        updateState(item.select)
                    }

                    // The current work can't be toggled: it is forced to selected when the list
                    // loads, and a click on it only shows a toast.
                    view.setOnClickListener {
                        if (currentWorkId != item.contributionWork.id) {
                            item.select = !item.select
                            // selectedWorks is rebuilt on each click to hold the other selected
                            // items, excluding the clicked one.
                            selectedWorks.clear()
                            if(item.select && !worksLiveData.value.isNullOrEmpty()){
                                // processing selected work
                                worksLiveData.value!!.forEach {
                                    if (it.select && it.contributionWork.id != item.contributionWork.id) {
                                        selectedWorks.add(it)
                                    }
                                }
                                // The limit counts only the other selected items. With five
                                // already selected, choosing another is rolled back by resetting
                                // item.select, and neither the row nor selectedLiveData is
                                // updated.
                                if (selectedWorks.size == 5 && item.select) {
                                    Toast.makeText(requireContext(), "You can select up to five projects", Toast.LENGTH_SHORT).show()
                                    item.select = false
                                }else{
                                    binding1.selectView.updateState(item.select)
                                    // Redraws every row, so each select view shows its item's
                                    // current flag.
                                    binding?.rvBook?.adapter?.notifyDataSetChanged()
                                    selectedLiveData.value = getAllSelectedWorks()
                                }
                            }else{
                                // Reached when deselecting, or when no list is loaded, and the
                                // limit check is skipped.
                                binding1.selectView.updateState(item.select)
                                binding?.rvBook?.adapter?.notifyDataSetChanged()
                                selectedLiveData.value = getAllSelectedWorks()

                            }
                        } else {
                            Toast.makeText(requireContext(), "Cannot select this work", Toast.LENGTH_SHORT).show()
                        }
                    }
                    return@bindItem
                }
                // Reached only when the work-info view exists but the select view does not, so the
                // exception names the select view.
                missingId = R.id.az0
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        })
    }

    /**
     * Holds the fetched works. Their select flags are changed in place by the list observer and by
     * row clicks, and the adapter shares these same item objects.
     */
    @JvmField var worksLiveData = MutableLiveData<List<SelectWorkData>>()
    @JvmField var selectedWorks:MutableList<SelectWorkData> = mutableListOf()

    /** At most this many works can be selected. */
    @JvmField val maxCount = 5

    /**
     * Emits the selection after each accepted click, and its observer in onActivityCreated updates
     * the confirm button.
     */
    @JvmField var selectedLiveData = MutableLiveData<List<SelectWorkData>>()
    @JvmField var selectedList:MutableList<SelectWorkData> = mutableListOf()


    /**
     * Returns selectedList itself, cleared and refilled on each call, so every value posted to
     * selectedLiveData is the same list object holding the latest selection.
     */
    private fun getAllSelectedWorks(): List<SelectWorkData> {
        selectedList.clear()
        worksLiveData.value?.forEach {
            if (it.select) {
                selectedList.add(it)
            }
        }
        return selectedList
    }
    /**
     * Sent as the page parameter and never changed here. The limit of 10000 asks for the whole
     * list in one request.
     */
    @JvmField var page = 0


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sets the x6 color as the window background, and onViewCreated applies the same color to
        // the sheet container.
        dialog?.window?.setBackgroundDrawableResource(R.color.x6)
        binding?.apply {
            imgClose.setOnClickListener { dismissAllowingStateLoss() }
            rvBook.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            rvBook.adapter = adapter
            btnSure.setOnClickListener {
                dismissAllowingStateLoss()
            }
            // Example: three selected items enable the button with the label Confirm (3 work(s)
            // selected). An empty list disables it and restores the plain label.
            selectedLiveData.observe(viewLifecycleOwner, Observer {
                if (it.isNotEmpty()) {
                    btnSure.isEnabled = true
                    btnSure.text = "Confirm (${it.size} work(s) selected)"
                } else {
                    btnSure.isEnabled = false
                    btnSure.text = "Confirm"
                }
            })

            // An item is selected if it is the current work or its id is in selectedWorkIds. An
            // empty list leaves the adapter unchanged.
            worksLiveData.observe(viewLifecycleOwner, Observer { list ->
                if (list.isNotEmpty()) {
                    list.forEach { item ->
                        val selected =
                            if (selectedWorkIds.isNullOrEmpty()){
                                false
                            }else{
                                selectedWorkIds?.contains(item.contributionWork.id) ?: false
                            }
                        item.select = (item.contributionWork.id == currentWorkId) || selected
                    }
                    // The adapter receives this same list instance, so the rows show the flags set
                    // just above.
                    adapter.data = list
                }

            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The required children are looked up one at a time, and missingId is moved to the next id
        // before each lookup, so the exception at the end names the first view that was absent.
        val view = inflater.inflate(R.layout.pg, container, false)
        var missingId = R.id.ob
        val btnSure = ViewBindings.findChildViewById(view, R.id.ob) as MTCompatButton?
        if (btnSure != null) {
            missingId = R.id.aoi
            val imgClose = ViewBindings.findChildViewById(view, R.id.aoi) as ImageView?
            if (imgClose != null) {
                missingId = R.id.axm
                val imageView = ViewBindings.findChildViewById(view, R.id.axm) as ImageView?
                if (imageView != null) {
                    missingId = R.id.bxs
                    val rvBook = ViewBindings.findChildViewById(view, R.id.bxs) as RecyclerView?
                    if (rvBook != null) {
                        missingId = R.id.cya
                        val tvTitle = ViewBindings.findChildViewById(view, R.id.cya) as TextView?
                        if (tvTitle != null) {
                            binding = DialogSelectBookBinding(view as LinearLayout, btnSure, imgClose, imageView, rvBook, tvTitle)
                            // The arguments are read here, before onViewCreated uses
                            // originLanguage to start the fetch.
                            arguments?.apply {
                                originLanguage = getString(ORIGIN_LANGUAGE)
                                currentWorkId = getInt(CURRENT_WORK_ID)
                                // Null when the argument is absent, which the list observer treats
                                // the same as an empty list.
                                selectedWorkIds = getIntegerArrayList(SELECT_WORK_ID_LIST)
                            }
                            return binding?.root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the dialog is a BottomSheetDialog, gives the sheet container the same background
        // color as the window.
        val dialog = this.dialog as? BottomSheetDialog
        dialog?.findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)?.apply {
            setBackgroundResource(R.color.x6)
        }

        // Without an origin language no request is made, and the list stays empty.
        originLanguage?.let { language ->
            ApiRequests.getJson(
                "/api/contribution/myContents",
                hashMapOf(
                    "type" to "2",
                    "page" to "$page",
                    "limit" to "10000",
                    "language" to language,
                    "is_online" to "1",
                    "order" to "create"
                ),
                { result, _, _ ->
                    result?.data?.apply {
                        // Entries with id 0 are dropped and the rest are wrapped in
                        // SelectWorkData. Replacing worksLiveData's value triggers the observer
                        // that applies preselection.
                        val list = ArrayList<SelectWorkData>()
                        forEach {
                            if (it.id != 0) {
                                list.add(SelectWorkData(it))
                            }
                        }
                        worksLiveData.value = list
                    }
                },
                ActivityBookList::class.java
            )
        }
    }


    companion object {
        // Read, and not otherwise used, by the shared Java click groups (app.click.ClickDispatcher).
        const val defaultValue = 0
        /**
         * Argument keys read in onCreateView.
         */
        const val ORIGIN_LANGUAGE = "origin_language_key"
        const val CURRENT_WORK_ID = "current_work_id_key"
        const val SELECT_WORK_ID_LIST = "select_work_id_list_key"
    }
}
