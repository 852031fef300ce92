/*
 * Handles the create-work response for CreateNovelFragment. On success it shows a toast, finishes
 * the activity, opens an editor route chosen by typeCode and sends a local renvitec:create_work
 * broadcast. On failure it shows a toast with the response's error message or a fallback string.
 * Only typeCodes "2" and "4" open a route; any other code still gets the toast, the finish and the
 * broadcast.
 */
package app.contribution6

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import api.writing.IdResponse
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.common.CommonUtils
import app.core.AppUtils
import app.nav.UrlHandlerRouter
import app.nav.Router
import app.ui.popup.ToastCompat
import app.ui.text.ContributionUtils
import app.util2.ApiRequests
import app.util2.LanguageManager
import com.toon.novel.ease.R

internal class WorkCreatedHandler(private val owner: CreateNovelFragment) : Function1<IdResponse?, Unit> {
    override fun invoke(it: IdResponse?) {
        if (ApiRequests.isSuccessResponse(it)) {
            ToastCompat.makeText(owner.context, R.string.xa, Toast.LENGTH_SHORT).show()
            // finish only asks the activity to close and does not destroy it during this call, so
            // owner.context and requireContext below still resolve.
            owner.requireActivity().finish()

            if (owner.contributionViewModel.typeCode == "2") {
                val bundle = Bundle()
                AppUtils.putNonEmptyString(bundle, "id", it?.data?.id?.toString())
                bundle.putString("content_type", owner.contributionViewModel.typeCode)
                bundle.putString("from_create", "true")
                // A null hasChangedLiveData value is sent as false.
                bundle.putBoolean("is_from_weex", owner.contributionViewModel.hasChangedLiveData.value ?: false)

                UrlHandlerRouter.getInstance().openUrlWithCallback(
                    owner.context,
                    Router.buildUrlFromResources(R.string.bjh, R.string.bnc, bundle), null
                )
            } else if (owner.contributionViewModel.typeCode == "4") {
                val params: MutableMap<String, Any?> = HashMap()
                params["KEY_ORIGINAL_LANGUAGE"] = LanguageManager.getLanguageId(owner.context)
                params["workLanguage"] = LanguageManager.getLanguage(owner.context)
                UrlHandlerRouter.getInstance().openUrlWithCallback(
                    owner.context, ContributionUtils.buildNovelEditUrl(
                        owner.contributionViewModel.typeCode.toInt(), it?.data?.id ?: 0, 0,
                        false, params
                    ), null
                )
            }

            // The id extra is added only when a category has been selected.
            val intent = Intent("renvitec:create_work")
            // The safe cast also yields null when otherInfo is not an Int, so such a category adds
            // no id either.
            val tagId = owner.contributionViewModel.selectedCategory?.otherInfo as? Int
            if (tagId != null) {
                intent.putExtra("id", tagId)
            }

            LocalBroadcastManager.getInstance(owner.requireContext()).sendBroadcast(intent)
        } else {
            var errorMsg = CommonUtils.getErrorMessage(it)
            // TextUtils.isEmpty is true for both null and empty, so either case falls back to
            // R.string.x_.
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = owner.getString(R.string.x_)
            }

            ToastCompat.makeText(owner.context, errorMsg, Toast.LENGTH_SHORT).show()
        }
    }
}
