/*
 * Opens a single note for editing: an "id" from the launch URI selects which note to fetch, and a
 * successful fetch writes the response data into the view model's notes LiveData. An observer of
 * that LiveData then fills the screen. Text watchers on the title and content fields track whether
 * saving is possible, and a debounced save button calls doSave. The view model's saveState and
 * errorMessage are observed to finish the page or show a toast.
 */
package renvitec.mobi.contribution.acitvity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.lifecycle.observe
import belnotra.BasePageActivity
import callbacks.ContentTextWatcher
import app.listeners.InspirationContentBinder
import app.listeners.InspirationFinisher
import callbacks.SaveStateTextWatcher
import app.listeners.ShowErrorToast
import callbacks.TitleTextWatcher
import renvitec.mobi.renvitec_contribution.databinding.ActivityInspirationDetailBinding
import api.writing.EpisodeResponse
import app.net.request.RequestBuilder
import app.contribution3.AuthorNotesViewModel
import app.dialog4.setDebouncedClickListener

class InspirationDetailActivity : BasePageActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Assigned in onCreate before any watcher is attached, so updateSaveButtonState must not run
     * earlier.
     */
    lateinit var binding: ActivityInspirationDetailBinding
    val viewModel by viewModels<AuthorNotesViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.data?.let {
            // A missing or non-numeric "id" gives -1. Without URI data,
            // currentId keeps its view-model value.
            viewModel.currentId = it.getQueryParameter("id")?.toIntOrNull() ?: -1
        }
        binding = ActivityInspirationDetailBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        binding.inspirationContentEt.addTextChangedListener(ContentTextWatcher(this))// 监听笔记内容是否可以输入、可以保存

        binding.inspirationTitleEt.addTextChangedListener(TitleTextWatcher(this))// 监听灵感标题

        // 保存笔记
        binding.inspirationSave.setDebouncedClickListener {
            viewModel.doSave()
        }
        binding.navBar.subActionTv.setDebouncedClickListener {
            finish()
        }
        // A second watcher on the content field, separate from ContentTextWatcher, is added after
        // the click listeners.
        binding.inspirationContentEt.addTextChangedListener(SaveStateTextWatcher(this))// 监听保存状态

        viewModel.errorMessage.observe(this, ShowErrorToast)

        viewModel.saveState.observe(this, InspirationFinisher(this))

        viewModel.notes.observe(this, InspirationContentBinder(this))

        // 加载文章内容
        val vm = viewModel
        // -1 marks "no id", so no request is sent. With no URI, whatever default currentId has in
        // the view model decides this.
        if (vm.currentId != -1) {
            val params: RequestBuilder.Options = RequestBuilder.Options().apply {
                withParam("id", vm.currentId)
            }
            // The notes observer is registered above before the request is sent, so the response
            // written here is always delivered to InspirationContentBinder.
            params.get3(vm.detailPath, EpisodeResponse::class.java).successListener = RequestBuilder.ItemListener<EpisodeResponse> {
                vm.notes.value = it.data
            }
        }
    }

    /**
     * Trimming means whitespace-only input counts as empty. For example, a title of "  " and an
     * empty content leave the button disabled, while a single letter in either field enables it.
     */
    fun updateSaveButtonState() {
        binding.inspirationSave.isEnabled = binding.inspirationContentEt.text.trim().isNotEmpty() || binding.inspirationTitleEt.text.trim().isNotEmpty()
    }
}
