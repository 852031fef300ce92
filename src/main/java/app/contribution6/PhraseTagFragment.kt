/*
 * Shows the writer's quick phrases as tags in a flow layout, with an add tag always first, driven
 * by the activity-scoped EditViewModel. onViewCreated binds the views and installs an adapter that
 * holds only the add tag. It also sends taps to the add dialog, sends the manage button to
 * PhraseManagerDialog and listens for dialog results. Each quickWords emission rebuilds the whole
 * tag list and toggles the empty and content views. PhraseTagAdapter makes a new tag view for each
 * position and styles it by its mode.
 */
package app.contribution6

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.comment.BaseFragment
import app.contribution3.EditViewModel
import app.contribution6.PhraseTagFragment.PhraseTagAdapter.PhraseTagItem
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import renvitec.mobi.contribution.view.ContributionPhraseTagTypefaceView
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.widget.layout.TagFlowLayout
import mobi.renvitec.widget.textview.MTypefaceTextView

class PhraseTagFragment : BaseFragment() {

    lateinit var headerView: View
    lateinit var contentView: View
    lateinit var phraseTagLayout: TagFlowLayout
    lateinit var addPhraseView: View
    lateinit var emptyStateView: View
    lateinit var manageButton: MTypefaceTextView
    /** Shown while the phrase tags load (LiveDataChangeObserver case 3). */
    lateinit var loadingView: View

    // 复用 Activity 级别的 ViewModel，数据随 Activity 销毁而销毁
    lateinit var viewModel: EditViewModel
    lateinit var phraseTagAdapter: PhraseTagAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.t8, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 获取 Activity 级别的 ViewModel
        activity?.let {
            // onViewCreated needs an attached activity: with none, viewModel stays unset and the
            // quickWords observe call below throws UninitializedPropertyAccessException.
            viewModel = ViewModelProvider(it, ViewModelProvider.AndroidViewModelFactory.getInstance(it.application))[EditViewModel::class.java]
        }

        headerView = view.findViewById(R.id.b46)
        contentView = view.findViewById(R.id.b4_)
        phraseTagLayout = view.findViewById(R.id.b04)
        addPhraseView = view.findViewById(R.id.b43)
        emptyStateView = view.findViewById(R.id.a3w)
        manageButton = view.findViewById(R.id.cl9)
        loadingView = view.findViewById(R.id.bp5)


        // The adapter starts with just the add tag, so that tag is visible before quickWords first
        // emits.
        val defaultData = mutableListOf<PhraseTagItem>()
        addAddItem(defaultData)
        val adapter = PhraseTagAdapter(defaultData)
        phraseTagAdapter = adapter
        phraseTagLayout.adapter = adapter
        // Any tag tap, including a phrase tag, opens the add dialog.
        phraseTagLayout.setOnTagItemClickListener(TagFlowLayout.OnTagItemClickListener { _, _ ->
            showAddPhraseDialog(requireActivity())
        })
        addPhraseView.setOnClickListener {
            showAddPhraseDialog(requireActivity())
        }
        manageButton.setOnClickListener {
            PhraseManagerDialog().show(parentFragmentManager, PhraseManagerDialog::class.java.name)
        }

        // 监听短语对话框返回的结果
        parentFragmentManager.setFragmentResultListener(
            "CONTRIBUTION_PHRASE_MANGER_REQUEST_KEY",
            this,
            PhraseResultListener(this)
        )

        // 由 ViewModel 驱动 UI 更新

        // 1. 监听短语列表数据变化
        viewModel.quickWords.observe(viewLifecycleOwner) { phraseList ->
            val phraseData = mutableListOf<PhraseTagItem>()
            // The list is rebuilt from scratch on each emission, add tag first, so removed phrases
            // disappear without any diffing.
            addAddItem(phraseData)
            // Every phrase is shown (quickWords holds the phrase texts). The add tag stays at
            // index 0 ahead of them.
            phraseList.forEach { text ->
                phraseData.add(PhraseTagItem(text, ContributionPhraseTagTypefaceView.PhraseTagMode.PHRASE_TEXT_WITH_DELETE))
            }
            phraseTagAdapter.setData(phraseData)
            phraseTagAdapter.notifyDataSetChanged()
            phraseTagLayout.onChanged()
            // Size 1 means only the add tag, so an empty phrase list shows the empty view and
            // hides the content; with 3 phrases the size is 4, so the content shows and the empty
            // view hides.
            emptyStateView.isVisible = phraseData.size == 1
            contentView.isVisible = phraseData.size > 1
        }

        // 2. 监听加载状态
        viewModel.quickWordsLoading.observe(viewLifecycleOwner) { }

        // 3. 监听加载是否完成
        viewModel.quickWordsLoading.observe(viewLifecycleOwner) { }
    }

    /**
     * This appends rather than inserts, so callers must pass an empty list to keep the add tag at
     * index 0 ahead of the phrases; its label is the string resource prefixed with "+ ".
     */
    fun addAddItem(defaultData: MutableList<PhraseTagItem>) {
        val item = PhraseTagItem(
            "+ " + getString(R.string.cj),
            ContributionPhraseTagTypefaceView.PhraseTagMode.ADD
        )
        defaultData.add(item)
    }

    /**
     * Each getView call builds a fresh ContributionPhraseTagTypefaceView with no view reuse;
     * viewCache records the latest view per position and replaces it whenever that position is
     * rebuilt.
     */
    class PhraseTagAdapter(
        data: List<PhraseTagItem>
    ) : TagFlowLayout.TagAdapter<PhraseTagAdapter.PhraseTagItem>(data) {
        /**
         * type is nullable; a null type matches the else branch below, which leaves the view's
         * default styling.
         */
        class PhraseTagItem(
            var text: String,
            var type: ContributionPhraseTagTypefaceView.PhraseTagMode?
        )
        val viewCache = SparseArray<ContributionPhraseTagTypefaceView>()
        override fun getView(position: Int, container: ViewGroup): View {
            val view = ContributionPhraseTagTypefaceView(container.context)
            view.phraseText = items[position].text
            viewCache.put(position, view)
            val type = items[position].type
            view.type = type
            /**
             * ADD and PHRASE_TEXT both hide the action view and keep a 12dp end margin; they
             * differ only in background and text colour.
             */
            when (type) {
                ContributionPhraseTagTypefaceView.PhraseTagMode.ADD -> {
                    // The !! calls throw NullPointerException if the tag view has not created its
                    // text views.
                    view.actionTextView!!.visibility = View.GONE
                    view.phraseTextView!!.visibility = View.VISIBLE
                    view.setBackgroundResource(R.drawable.a_6)
                    val color = ContextCompat.getColor(view.context, R.color.ch)
                    view.phraseTextView!!.setTextColor(color)

                    val lp = view.phraseTextView!!.layoutParams as FrameLayout.LayoutParams
                    lp.marginEnd = ScreenUtils.dpToPx(12.0f)
                    view.phraseTextView!!.layoutParams = lp
                }
                ContributionPhraseTagTypefaceView.PhraseTagMode.PHRASE_TEXT -> {
                    view.phraseTextView!!.visibility = View.VISIBLE
                    view.actionTextView!!.visibility = View.GONE
                    view.setBackgroundResource(R.drawable.vp)
                    val color = ContextCompat.getColor(view.context, R.color.op)
                    view.phraseTextView!!.setTextColor(color)
                    val lp = view.phraseTextView!!.layoutParams as FrameLayout.LayoutParams
                    lp.marginEnd = ScreenUtils.dpToPx(12.0f)
                    view.phraseTextView!!.layoutParams = lp
                }
                // The wider 28dp end margin, against 12dp for ADD and PHRASE_TEXT, leaves room for the
                // visible actionTextView.
                ContributionPhraseTagTypefaceView.PhraseTagMode.PHRASE_TEXT_WITH_DELETE -> {
                    val lp = view.phraseTextView!!.layoutParams as FrameLayout.LayoutParams
                    lp.marginEnd = ScreenUtils.dpToPx(28.0f)
                    view.phraseTextView!!.layoutParams = lp

                    view.phraseTextView!!.visibility = View.VISIBLE
                    view.actionTextView!!.visibility = View.VISIBLE
                    view.setBackgroundResource(R.drawable.vp)
                    val color = ContextCompat.getColor(view.context, R.color.op)
                    view.phraseTextView!!.setTextColor(color)
                }
                else -> {}
            }
            return view
        }
    }


    companion object {

        const val TYPE_NONE: Int = 0

        /**
         * Opens PhraseInputFragment on activity.supportFragmentManager, then reports
         * contribution_quick_word_add; this runs for the add button and for every tag tap.
         */
        @JvmStatic
        fun showAddPhraseDialog(activity: FragmentActivity)  {

            val childFragmentManager = activity.supportFragmentManager

            val bundle = bundleOf("KEY_ORIGIN_PHRASE" to "")
            val dialog = PhraseInputFragment()
            dialog.arguments = bundle
            dialog.show(childFragmentManager,
                PhraseInputFragment::class.java.name
            )
            EventReporter.report(activity, "contribution_quick_word_add", Bundle())


        }
    }

}
