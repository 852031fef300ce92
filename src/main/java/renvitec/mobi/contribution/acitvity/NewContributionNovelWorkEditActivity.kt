/*
 * Runs the screen for creating a novel work or editing an existing one. In onCreate it copies
 * query parameters from the intent's URI into ContributionEditViewModel, adds either an edit
 * fragment or a create fragment, and binds the loading and success LiveData to callbacks.
 * onActivityResult passes picked cover images and stored custom covers into the view model's
 * LiveData, and onBackPressed can hold the user on the page behind a confirmation dialog.
 */
package renvitec.mobi.contribution.acitvity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider

import com.alibaba.fastjson.JSON
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.toon.novel.ease.R

import belnotra.BasePageActivity

import api.writing.QiniuUploadResult

import app.buffer.CollectionUtils2
import app.dialog2.BaseDialogBuilder
import app.contribution3.ContributionEditViewModel
import app.contribution3.UploadResultCallback
import app.contribution6.ContributionEditFragment
import app.contribution6.CreateNovelFragment
import app.core.AppUtils
import app.dialog2.InfoDialog
import app.download.DownloadManager2
import app.listeners.ContentTypeLogger
import app.listeners.IsFromWeexLogger
import app.listeners.PageLoadingCallback
import app.listeners.BackPressCallback
import app.listeners.WorkNumberLogger
import app.nav.PageInfoHolder
import app.quality.ViewInflater
import app.settings.AppSettings
import app.ui.popup.ToastCompat
import app.util2.AppContext
import app.util2.PrefsUtil

import java.io.File


class NewContributionNovelWorkEditActivity : BasePageActivity() {
    /**
     * Holds the bundle given to onCreate; null means a fresh start, the only case in which
     * isUpdate is read from the intent and a fragment is added.
     */
    var savedState: Bundle? = null
    /**
     * Chooses the edit fragment, the reported page name and the back-press dialog branch; it stays
     * false unless the "isUpdate" query parameter sets it.
     */
    var isUpdate = false
    /**
     * Created on first access and kept in this activity's viewModelStore; the factory ignores
     * modelClass and always builds the model with the application context.
     */
    val viewModel: ContributionEditViewModel by ViewModelLazy(
        ContributionEditViewModel::class,
        { viewModelStore },
        {
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The cast is unchecked because the factory returns ContributionEditViewModel
                    // whatever class is asked for.
                    @Suppress("UNCHECKED_CAST")
                    return ContributionEditViewModel(AppContext.getApplication()) as T
                }
            }
        }
    )


    override fun getPageInfo(): PageInfoHolder.PageInfo {
        return super.getPageInfo().apply {
            name = if (isUpdate) "作品资料编辑页" else "作品创建页"
            // A non-numeric typeCode reports 0; for example "2" gives 2 and "abc" gives 0.
            val contentType = viewModel.typeCode.toIntOrNull()
            putParam("content_type", contentType ?: 0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        super.onActivityResult(requestCode, resultCode, result)
        // Checked apart from requestCode, so any request returning 1009 posts the tip; a null
        // result or a missing extra posts null.
        if (resultCode == 1009) {
            viewModel.errorLiveData.value = result?.getStringExtra("sensitive_tips")
        }
        when (requestCode) {
            // Only the first picked item is used: a missing file or one over uploadMaxLength shows
            // a toast, and any other file is uploaded under a fixed key with a callback that holds
            // the view model and path.
            188 -> {
                viewModel.mediaListLiveData.value = PictureSelector.obtainMultipleResult(result)
                val mediaList: List<LocalMedia> = PictureSelector.obtainMultipleResult(result)
                if (CollectionUtils2.isNotEmpty(mediaList)) {
                    val filePath: String = mediaList[0].realPath
                    val file = File(filePath)
                    if (!file.exists()) {
                        ToastCompat.makeText(AppContext.getContext(), R.string.avq, Toast.LENGTH_SHORT).show()
                    } else if (file.exists() && file.length() > AppSettings.uploadMaxLength) {
                        ToastCompat.makeText(AppContext.getContext(), R.string.awr, Toast.LENGTH_SHORT).show()
                        DownloadManager2.instance.release()
                    } else {
                        // Raised before the upload starts so the PageLoadingCallback observer
                        // registered in onCreate can react.
                        viewModel.loadingLiveData.value = true
                        DownloadManager2.instance.upload(
                            DownloadManager2.Params(File(filePath)).also {
                                it.key = "contribute/fiction/cover"
                            },
                            UploadResultCallback(
                                viewModel,
                                filePath
                            )
                        )

                    }
                }
            }
            // canSubmit is set first, even if the stored JSON is absent or fails to parse; in that
            // case the parse yields null and no cover fields change.
            1001 -> {
                viewModel.canSubmitLiveData.value = true
                val row = PrefsUtil.getString4("novel_cover_custom")
                // Removed right after reading so each stored cover is applied only once.
                PrefsUtil.remove("novel_cover_custom")
                val result =
                    try {
                        JSON.parseObject(row, QiniuUploadResult::class.java)
                    } catch (e: Exception) {
                        null
                    }

                result?.let {
                    viewModel.editableText.value = it.qiniuKey
                    viewModel.pathLiveData.value = it.url
                }

            }
        }
    }

    /**
     * When isPaused, create mode always shows a dialog whose negative button finishes, and edit
     * mode shows one only when isFirstLoad, with the positive button finishing; returning early
     * keeps the activity open until a button is pressed.
     */
    override fun onBackPressed() {
        if (viewModel.isPaused) {
            if (!isUpdate) {
                InfoDialog.InfoDialogBuilder(this).apply {
                    setMessage(R.string.uq)
                    cancelable = true
                    setPositiveText(R.string.ul)
                    setNegativeText(R.string.us)
                    negativeListener = BaseDialogBuilder.ButtonClickListener<InfoDialog> { _, _ ->
                        finish()
                    }
                    ViewInflater.show(this)
                }
                return
            } else if (viewModel.isFirstLoad) {
                InfoDialog.InfoDialogBuilder(this).apply {
                    setMessage(R.string.ur)
                    cancelable = true
                    setPositiveText(R.string.awf)
                    setNegativeText(R.string.apj)
                    positiveListener =
                        BaseDialogBuilder.ButtonClickListener<InfoDialog> { _, _ -> finish() }
                    ViewInflater.show(this)
                }
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedState = savedInstanceState
        // A missing content_type falls back to "2"; the loggers are built only after the fields
        // they follow are set.
        viewModel.typeCode =
            AppUtils.getQueryString(this.intent.data, "content_type", "2") ?: "2"
        ContentTypeLogger(this)
        viewModel.isEditing = AppUtils.getQueryBoolean(this.intent.data, "is_new_author", false)
        viewModel.selectedType = AppUtils.getQueryInt(this.intent.data, "work_number", 0)
        viewModel.hasChangedLiveData.value =
            AppUtils.getQueryBoolean(this.intent.data, "is_from_weex", false)
        WorkNumberLogger(this)
        IsFromWeexLogger(this)

        // After recreation the fragment manager restores the existing fragment, so none is added
        // again.
        if (savedState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            isUpdate = AppUtils.getQueryBoolean(this.intent.data, "isUpdate", isUpdate)
            transaction.add(
                android.R.id.content,
                if (isUpdate) ContributionEditFragment() else CreateNovelFragment()
            )
            transaction.commit()
        }


        // Both observers are tied to this activity's lifecycle and stop on destroy.
        viewModel.loadingLiveData.observe(this, Observer(PageLoadingCallback(this)))
        viewModel.successLiveData.observe(this, Observer(BackPressCallback(this)))
    }


    companion object {
        const val DEFAULT_MODE = 0
    }
}
