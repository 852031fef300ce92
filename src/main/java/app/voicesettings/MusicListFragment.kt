/*
 * Shows background music in a four-column grid bound to a MusicViewModel scoped to the activity.
 * When the view is created, it reads the template id and type from the arguments and loads the
 * list. Music picked locally comes back through onActivityResult: it either overwrites the
 * existing local entry or is inserted as a new local entry at the front, and then the first entry
 * is selected.
 */
package app.voicesettings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback3.ResultHandler
import app.comment.BaseFragment
import app.coroutine.BaseViewModel
import app.coroutine.UiState
import app.viewmodel2.ViewModelFactoryHolder
import audio.music.MusicViewModel
import bgm.BgmListAdapter
import app.ui.popup.ToastCompat
import com.toon.novel.ease.R
import java.util.UUID
import mobi.renvitec.community.audio.data.model.MusicData
import mobi.renvitec.community.audio.resource.BgmResource

class MusicListFragment : BaseFragment() {

    companion object {
        const val NO_FLAGS = 0
    }

    /**
     * Scoped to the activity, so its list and record store outlive this fragment's view.
     */
    val viewModel: MusicViewModel by activityViewModels { ViewModelFactoryHolder.factory }

    /**
     * Assigned in onViewCreated; onActivityResult also uses it, so a result must not arrive before
     * the view has been created.
     */
    lateinit var adapter: BgmListAdapter

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 is the request code used by BgmSelectListener.onDismiss; only result code 101 is
        // handled.
        if(requestCode == 100 && resultCode == 101) {
            var addBgm = false
            (data?.getSerializableExtra("KEY_MUSIC_DATA") as? MusicData)?.let {
                adapter.apply {
                    // Only the first local resource is overwritten, so this path never adds a
                    // second local entry.
                    bgmResources?.firstOrNull { resource -> resource.isLocal }?.let { resourceUpdate ->
                        resourceUpdate.apply {
                            title = it.name
                            filePath = it.filePath
                        }
                        notifyItemChanged(1)
                        addBgm = true
                    }
                    if(!addBgm) {
                        //第一个bgm是自选的
                        bgmResources?.add(0, BgmResource().apply {
                            id = UUID.randomUUID().mostSignificantBits
                            title = it.name
                            filePath = it.filePath
                            isLocal = true
                        })
                        notifyItemInserted(1)
                    }
                    // Selects whatever is first after the update; after an insertion that is the
                    // music just picked.
                    bgmResources?.get(0)?.let { resource ->
                        selectResource(resource)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.v7, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The non-null assertion fails at once if the layout lacks this id.
        val recyclerView = view.findViewById<RecyclerView>(R.id.bxf)!!
        val gridLayout = GridLayoutManager(recyclerView.context, 4)
        recyclerView.layoutManager = gridLayout
        adapter = BgmListAdapter()
        recyclerView.adapter = adapter
        adapter.listener = BgmSelectListener(this)

        viewModel.bgmList.observe(viewLifecycleOwner) { list ->
            adapter.bgmResources = list.toMutableList()
            adapter.notifyDataSetChanged()
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            ToastCompat.showShort(message)
        }

        viewModel.stopped.observe(viewLifecycleOwner, ResultHandler(this, 8))

        val bundle = arguments
        // Without arguments, templateId and type keep whatever values the view model already has.
        if (bundle != null) {
            viewModel.templateId = bundle.getLong("KEY_TEMPLATE_ID")
            viewModel.type = bundle.getInt("KEY_TYPE")
        }
        // 加载背景音乐列表
        val musicViewModel = viewModel
        // The first lambda fetches the music list and its result is passed to the second lambda
        // for handling.
        musicViewModel.launchWithUiState(
            UiState(false, true, false, false),
            { musicViewModel.fetchBackgroundMusicsCoroutine() },
            { result -> musicViewModel.fetchBackgroundMusicsResultCoroutine(result) }
        )
    }
}
