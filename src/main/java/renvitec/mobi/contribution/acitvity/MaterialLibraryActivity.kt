package renvitec.mobi.contribution.acitvity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.contribution.ImageListResponse.ImageItem
import app.contribution3.ContributionRepositoryHolder
import app.contribution3.ContributionRepositoryViewModel
import app.coroutine.lifecycleFlow
import app.listeners.MaterialLibraryItemListener
import app.listeners.MaterialLibraryLoadCoroutine
import app.listeners.MaterialLibraryStateObserver
import app.settings2.ViewClickListener
import app.ui3.MaterialPictureAdapter
import belnotra.BasePageActivity
import kotlinx.coroutines.launch
import renvitec.mobi.renvitec_contribution.databinding.ActivityMaterialLibraryBinding

/**
 * 表情包素材库: a paged grid of images. A tap selects one, its select mark opens the preview
 * (request 8002); the send button, or a pick in the preview (result 8003), returns the chosen
 * image with result code 8001 under MATERIAL_LIBRARY_SELECTED_MATERIAL_LIBRARY_KEY.
 */
class MaterialLibraryActivity : BasePageActivity() {

    val viewModel: Lazy<ContributionRepositoryViewModel> =
        viewModels { ContributionRepositoryHolder.factory }

    lateinit var binding: ActivityMaterialLibraryBinding

    val adapter = MaterialPictureAdapter(MaterialLibraryItemListener(this))

    /** The no-data view, once its stub has been inflated. */
    var emptyView: View? = null

    /** The image picked in the grid; null until one is tapped. */
    @JvmField
    var selectedMaterial: ImageItem? = null

    var selectedImage: ImageItem?
        get() = selectedMaterial
        set(value) {
            selectedMaterial = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMaterialLibraryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.recyclerView.layoutManager = GridLayoutManager(this, 4)
        binding.recyclerView.adapter = adapter
        binding.sendButton.setOnClickListener(ViewClickListener(this, 5))
        updateSelection()
        val stateObserver = MaterialLibraryStateObserver(this)
        adapter.addLoadStateListener { stateObserver(it) }
        lifecycleFlow().launch { MaterialLibraryLoadCoroutine(this@MaterialLibraryActivity).run() }
    }

    /** Marks the selected image in the grid and enables sending once one is picked. */
    @SuppressLint("NotifyDataSetChanged")
    fun updateSelection() {
        val selectedId = selectedMaterial?.id
        adapter.snapshot().items.forEach { it.isSelected = it.id == selectedId }
        // The diff callback ignores isSelected, so the grid is redrawn as a whole.
        adapter.notifyDataSetChanged()
        binding.sendButton.isEnabled = selectedMaterial != null
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A pick in the preview goes straight back to the screen that opened the library.
        if (requestCode == 8002 && resultCode == 8003 && data != null) {
            setResult(8001, data)
            finish()
        }
    }
}
