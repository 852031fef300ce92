/*
 * Shows a bottom sheet for choosing a gender, with boy and girl options, a confirm view and
 * privacy text whose links can be tapped. When ads are enabled, bindView fetches preferences
 * synchronously on an io thread and passes them to GenderAvatarObserver on the main thread. The
 * observer writes into this dialog's lateinit views, so those views are bound before the
 * subscription starts. The stored disposable lets onDestroyView cancel a pending load. On
 * dismissal, the host activity is notified if it is an OnDismissListener, and so is
 * dismissListener.
 */
package account
import io.reactivex.disposables.Disposable

import android.content.DialogInterface
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.dialog2.BaseBottomDialogFragment
import app.dialogs.DialogClickListener
import app.callbacks3.PreferenceResponse
import app.util2.ApiRequests
import io.reactivex.Single
import app.login.PrivacyLinkBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.ui.listeners.UserCenterClickListener
import app.util2.AppContext
import app.util2.LanguageManager
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.common.views.MTSimpleDraweeView

class GenderGuideDialog : BaseBottomDialogFragment() {

    lateinit var boyView: View
    lateinit var ivBoy: MTSimpleDraweeView
    lateinit var tvBoy: TextView
    lateinit var tvBoySelect: TextView
    lateinit var girlView: View
    lateinit var ivGirl: MTSimpleDraweeView
    lateinit var tvGirl: TextView
    lateinit var tvGirlSelect: TextView
    lateinit var confirmView: View
    /**
     * Written by GenderAvatarObserver.onSubscribe and disposed in bindView before a new request
     * and again in onDestroyView.
     */
    var disposable: Disposable? = null

    /**
     * The sheet cannot be dismissed by a touch outside it.
     */
    override fun isCancelableOnTouchOutside(): Boolean = false

    override fun getLayoutId(): Int = R.layout.up
    companion object {
        const val STATE_NONE = 0
    }
    override fun bindView(contentView: View) {
        boyView = contentView.findViewById(R.id.u4)
        ivBoy = contentView.findViewById<MTSimpleDraweeView>(R.id.ax5)
        tvBoy = contentView.findViewById(R.id.cuf)
        tvBoySelect = contentView.findViewById(R.id.cug)
        boyView.setOnClickListener(GenericClickListener(this, 0))

        girlView = contentView.findViewById(R.id.u5)
        ivGirl = contentView.findViewById<MTSimpleDraweeView>(R.id.ax6)
        tvGirl = contentView.findViewById(R.id.cuh)
        // The girl option's select label starts as a_o in color po, so updateConfirmState called
        // right after binding finds a match and enables confirm.
        tvGirlSelect = contentView.findViewById<TextView>(R.id.cui).apply {
            text = getString(R.string.a_o)
            // When the fragment has no context, the text color is left as the layout sets it.
            this@GenderGuideDialog.context?.let {
                setTextColor(ContextCompat.getColor(it, R.color.po))
            }
        }
        girlView.setOnClickListener(DialogClickListener(this, 3))

        confirmView = contentView.findViewById(R.id.pj)
        contentView.findViewById<TextView>(R.id.cmt).let {
            it.text = PrivacyLinkBuilder.buildPrivacyText(contentView.context)
            // Without LinkMovementMethod, the links in the privacy text would not react to taps.
            it.movementMethod = LinkMovementMethod.getInstance()
        }
        confirmView.setOnClickListener(UserCenterClickListener(this, 3))


        // With ads disabled, no request is made and the images keep whatever the layout provides.
        if (AppContext.isAdEnabled()) {
            // Any earlier subscription is disposed before a new one starts, so only the latest
            // response updates the views.
            disposable?.dispose()
            val lang = LanguageManager.getLanguage(context)
            //选择性别的接口 需要传语言
            // The request is synchronous on the worker; a null response fails the load.
            Single.create<Any?> { emitter ->
                ApiRequests.getSync("/api/users/getPreferences", hashMapOf("language" to lang), { response: PreferenceResponse?, _, _ ->
                    if (response != null) emitter.onSuccess(response) else emitter.onError(RuntimeException())
                }, PreferenceResponse::class.java)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GenderAvatarObserver(this))
        }
        // The show event is reported every time bindView runs, whether or not the request was
        // made.
        EventReporter.reportCommonShow("性别选择页", null)
    }

    /**
     * Confirm is enabled when either select label's text equals a_o and disabled when neither
     * does.
     */
    fun updateConfirmState() {
        confirmView.isEnabled =
            tvBoySelect.text == getString(R.string.a_o)
                    || tvGirlSelect.text == getString(R.string.a_o)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        // The images are cleared so the destroyed view no longer holds their drawables.
        ivBoy.setImageDrawable(null)
        ivGirl.setImageDrawable(null)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? DialogInterface.OnDismissListener)?.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }

}
