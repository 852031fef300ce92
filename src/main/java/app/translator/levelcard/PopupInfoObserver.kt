/*
 * Refills both level-card pages and the share layout of TranslatorLevelCardDialog whenever the
 * observed data changes. Each value is cast to UgcPopupInfos and each page is passed to the
 * dialog's bindPage. The share layout is filled from the new popup info plus the user held in the
 * view model's hotTopicsLiveData.
 */
package app.translator.levelcard

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.Observer
import app.reader.ReaderTextUtils
import app.util2.ImageLoader
import models.CommunityResponse.UgcPopupInfos
import java.util.Locale

/**
 * 弹窗信息变化时刷新新旧两页以及分享布局
 */
class PopupInfoObserver<T>(private val fragment: TranslatorLevelCardDialog) : Observer<T> {

    override fun onChanged(it: T) {
        // Throws ClassCastException if the observed LiveData emits anything other than
        // UgcPopupInfos, whatever T is declared as.
        val popupInfos = it as UgcPopupInfos
        val binding = fragment.binding

        fragment.bindPage(binding.oldPage, popupInfos.oldPopupInfo)
        fragment.bindPage(binding.newPage, popupInfos.newPopupInfo)

        val shareBinding = binding.shareLay
        val newPopupInfo = popupInfos.newPopupInfo
        // The user comes from a different LiveData than the one observed; if that has no value
        // yet, the avatar path and the nickname are set to null.
        val responseUser = fragment.viewModel.hotTopicsLiveData.value?.user

        shareBinding.apply {
            // 背景
            val background = bgContainer.background
            // The gradient colors are set only when the container's background is a
            // GradientDrawable; any other background is kept as it is.
            if (background is GradientDrawable) {
                val start = ReaderTextUtils.parseColorOrDefault(newPopupInfo?.bgStartColor, 38143)
                val end = ReaderTextUtils.parseColorOrDefault(newPopupInfo?.bgEndColor, 1027691)
                background.setColors(intArrayOf(start, end))
            }
            bgContainer.background = background
            // 说明文字
            newPopupInfo?.levelDescription?.let { desc ->
                val span = SpannableString(desc)
                val highlight = newPopupInfo.highlightWord
                // This is the same case-insensitive highlight as in bindPage. A null highlight
                // word makes indexOf("") return 0, so the span runs from 0 to 0 and nothing is
                // colored.
                val lowerCaseIndex = desc.lowercase(Locale.getDefault())
                    .indexOf(highlight?.lowercase(Locale.getDefault()) ?: "")
                if (lowerCaseIndex != -1) {
                    span.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FFF3C1")),
                        lowerCaseIndex, lowerCaseIndex + (highlight?.length ?: 0),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                levelDescText.text = span
            }
            // 大图片
            bigImage.setImageURI(newPopupInfo?.bigImageUrl)
            bgImage.setImageURI(newPopupInfo?.bgImageUrl)
            ImageLoader.loadAnimated(bgDynamicImage, newPopupInfo?.bgDynamicImageUrl, true)
            levelImage.setImageURI(newPopupInfo?.levelImageUrl)
            headerView.setHeaderPath(responseUser?.imageUrl)
            nicknameText.text = responseUser?.nickname
        }
    }
}
