/*
 * A full-screen dialog where the author writes a short message and picks works, with all state
 * kept in a KeywordViewModel shared with the host activity. onViewCreated seeds viewModel.contents
 * from selectedContents, and the picker's result, caught by the listener set in onCreate, replaces
 * it. Two LiveData observers and a text watcher each recompute the confirm button state, and the
 * works observer also refills the adapter. On dismiss, handleDismiss receives saveOnDismiss.
 */
package app.contribution.role

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseBinderAdapter
import app.contribution.SelectWorkData
import app.dialog2.BaseFragmentDialog
import app.fiction.reader.AppUtils
import app.listeners.ClickDispatcher
import app.match.KeywordViewModel
import app.nav.PageInfoHolder
import com.toon.novel.ease.R
import renvitec.mobi.renvitec_contribution.databinding.FragmentAuthorsWordsBinding
import app.util2.AppHelper
import app.splitinstall.SplitUtils
import app.ui3.ActionClickListener
import author.dialog.SelectBookDialog

/**
 * 作者的话弹窗
 */
class AuthorsWordsDialogFragment : BaseFragmentDialog() {
  companion object {
    /**
     * Both getGravity and getLayoutId return this; the content view comes from the binding
     * inflated in onCreateView.
     */
    const val DEFAULT_VALUE = 0
  }

  /**
   * 关闭弹窗时传给 viewModel 的标记
   */
  var saveOnDismiss = false

  /**
   * 与 Activity 共享的 viewModel
   */
  val viewModel by activityViewModels<KeywordViewModel>()

  /**
   * Assigned in onCreateView; setConfirmEnabled and the observers read it, so they must not run
   * before the view exists.
   */
  lateinit var binding: FragmentAuthorsWordsBinding

  /**
   * Built on first use; WorkItemBinder binds each row and gets this fragment for the delete
   * button.
   */
  val adapter: BaseBinderAdapter<SelectWorkData> by lazy {
    BaseBinderAdapter(R.layout.zl, WorkItemBinder(this))
  }

  override fun getGravity(): Int {
    return DEFAULT_VALUE
  }

  override fun getLayoutId(): Int {
    return DEFAULT_VALUE
  }

  override fun bindView(view: View) {
  }

  override fun applyWindowLayout() {
    /**
     * 弹窗全屏
     */
    dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
  }

  fun setConfirmEnabled(enabled: Boolean) {
    binding.confirmBtn.isEnabled = enabled
  }

  override fun getPageInfo(): PageInfoHolder.PageInfo {
    val pageInfo = super.getPageInfo()
    pageInfo.name = "作者的话"
    return pageInfo
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registered in onCreate so the picker's result is caught; the returned list becomes
    // viewModel.contents and is posted to contentsLiveData, which refreshes the list. From API 33
    // the typed getSerializable overload is used.
    AppUtils.setFragmentResultListener(this, "select_work_list_result_key") { _, bundle ->
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        bundle.getSerializable(
          "select_work_list_key", ArrayList::class.java)
      } else {
        bundle.getSerializable("select_work_list_key")
      }.let {
        it as ArrayList<SelectWorkData>
        viewModel.contents = it
        viewModel.contentsLiveData.value = it
      }
    }
  }

  /**
   * The window is set up here, before any content view, as requestFeature must come first; the
   * transparent background leaves drawing to the layout.
   */
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return Dialog(AppHelper.getContext(), R.style.iv).apply {
      setCanceledOnTouchOutside(true)
      window?.requestFeature(Window.FEATURE_NO_TITLE)
      window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      window?.setWindowAnimations(R.style.hw)
      window?.setGravity(Gravity.NO_GRAVITY)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
    binding = FragmentAuthorsWordsBinding.inflate(inflater, container, false)
    return binding.root
  }

  /**
   * The viewModel gets saveOnDismiss before the base dismiss handling runs.
   */
  override fun onDismiss(dialog: DialogInterface) {
    viewModel.handleDismiss(saveOnDismiss)
    super.onDismiss(dialog)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // A new list holds a copy of selectedContents, so edits to contents leave that list unchanged.
    // Posting before the observers attach works, as LiveData gives an observer the latest value
    // once it is active.
    val contents = ArrayList<SelectWorkData>()
    viewModel.contents = contents
    contents.addAll(viewModel.selectedContents)
    viewModel.contentsLiveData.value = viewModel.contents

    binding.navBar.back.setOnClickListener(ClickDispatcher(this, 23))
    binding.confirmBtn.setOnClickListener(ActionClickListener(this, binding, 2))

    // The counter in WordsLengthWatcher shows the length against 100.
    SplitUtils.bindTextWatchers(binding.authorsWordsContentEt, 100, viewModel.keyword, WordsLengthWatcher(this, binding))
    binding.selectWorksLayout.setOnClickListener {
      // The work picker answers through "select_work_list_result_key" on the same fragment
      // manager, so it is shown on this dialog's parent manager.
      SelectBookDialog().apply {
        arguments = Bundle().apply {
          putString(SelectBookDialog.ORIGIN_LANGUAGE, viewModel.lastLanguage)
          viewModel.lastContentId?.let { putInt(SelectBookDialog.CURRENT_WORK_ID, it) }
          // The picker gets the language, the current work id only when one exists, and the ids
          // already chosen, with null ids dropped.
          putIntegerArrayList(SelectBookDialog.SELECT_WORK_ID_LIST, ArrayList(viewModel.getContentIds().filterNotNull()))
        }
      }.show(parentFragmentManager, null)
    }
    binding.worksRv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
    binding.worksRv.adapter = adapter

    /**
     * 文字改变的监听逻辑
     */
    viewModel.keywordLiveData.observe(viewLifecycleOwner, Observer(WordsTextObserver(this)))
    /**
     * 已选作品列表改变的监听逻辑
     */
    viewModel.contentsLiveData.observe(viewLifecycleOwner, Observer(SelectedWorksObserver(this)))
  }
}
