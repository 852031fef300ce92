package renvitec.mobi.contribution.acitvity

import android.os.Bundle
import app.click3.SwitchClickListener
import app.contribution.ImageListResponse.ImageItem
import app.listeners.ClickDispatcher2
import belnotra.BasePageActivity
import com.facebook.drawee.backends.pipeline.Fresco
import renvitec.mobi.renvitec_contribution.databinding.ActivityMaterialLibraryPreviewBinding

/**
 * Shows one image of the material library (extra MATERIAL_LIBRARY_PREVIEW_CURRENT_MATERIAL_LIBRARY_KEY)
 * at full size. Its select mark toggles the image's selection; the send button returns it with
 * result code 8003 under MATERIAL_LIBRARY_SELECTED_MATERIAL_LIBRARY_KEY.
 */
class MaterialLibraryPreviewActivity : BasePageActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
        const val INIT_MARKER = 0
    }

    lateinit var binding: ActivityMaterialLibraryPreviewBinding

    lateinit var currentMaterialLibrary: ImageItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMaterialLibraryPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val item = intent.getSerializableExtra("MATERIAL_LIBRARY_PREVIEW_CURRENT_MATERIAL_LIBRARY_KEY") as? ImageItem
        if (item == null) {
            finish()
            return
        }
        currentMaterialLibrary = item
        // Animated images play as soon as they are loaded.
        binding.pictureView.controller = Fresco.newDraweeControllerBuilder()
            .setUri(item.imageUrl)
            .setAutoPlayAnimations(true)
            .build()
        binding.selectView.isSelected = item.isSelected
        binding.selectView.setOnClickListener(ClickDispatcher2(this, binding, 0))
        binding.sendButton.setOnClickListener(SwitchClickListener(this, 5))
        binding.pictureView.setOnClickListener { onPreviewAction() }
    }

    /** A tap on the picture closes the preview without a result. */
    fun onPreviewAction() {
        finish()
    }
}
