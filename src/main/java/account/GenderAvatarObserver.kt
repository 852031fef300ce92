package account
import io.reactivex.disposables.Disposable

import app.callbacks3.PreferenceResponse
import io.reactivex.SingleObserver
import app.util2.AppContext
import com.toon.novel.ease.R

class GenderAvatarObserver(val dialog: GenderGuideDialog) : SingleObserver<Any?> {
    override fun onSubscribe(d: Disposable) {
        // Stored before any result arrives, so dialog.onDestroyView can dispose a load that is
        // still running.
        dialog.disposable = d
    }

    /**
     * The dialog's request emits only PreferenceResponse values, so this cast matches what the
     * Single produces.
     */
    override fun onSuccess(t: Any) {
        (t as PreferenceResponse?)?.run {
            // A name that is null or empty falls back to string ak1; the image, the girl name and
            // the girl image below fall back independently of one another.
            findBoyPreference()?.name?.takeIf { it.isNotEmpty() }?.let {
                dialog.tvBoy.text = it
            } ?: run {
                dialog.tvBoy.setText(R.string.ak1)
            }

            findBoyPreference()?.imageUrl?.takeIf { it.isNotEmpty() }?.let {
                dialog.ivBoy.setImageURI(it)
            } ?: kotlin.run {
                if (AppContext.isAdEnabled()) {
                    dialog.ivBoy.setImageURI("res:///2131231760")
                } else {
                    dialog.ivBoy.setImageURI("res:///2131231759")
                }
            }

            findGirlPreference()?.name?.takeIf { it.isNotEmpty() }?.let {
                dialog.tvGirl.text = it
            } ?: run {
                dialog.tvGirl.setText(R.string.akk)
            }

            findGirlPreference()?.imageUrl.takeIf { it.isNullOrEmpty().not() }?.let {
                dialog.ivGirl.setImageURI(it)
            } ?: kotlin.run {
                if (AppContext.isAdEnabled()) {
                    dialog.ivGirl.setImageURI("res:///2131231762")
                } else {
                    dialog.ivGirl.setImageURI("res:///2131231761")
                }
            }
        } ?: kotlin.run {
            dialog.tvBoy.setText(R.string.ak1)
            dialog.ivBoy.run {
                if (AppContext.isAdEnabled()) {
                    setImageURI("res:///2131231760")
                } else {
                    setImageURI("res:///2131231759")
                }
            }
            dialog.tvGirl.setText(R.string.akk)
            dialog.ivGirl.run {
                if (AppContext.isAdEnabled()) {
                    setImageURI("res:///2131231762")
                } else {
                    setImageURI("res:///2131231761")
                }
            }
        }
    }

    /**
     * The dialog's Single reaches this on a null response as well as on a request failure.
     */
    override fun onError(e: Throwable) {
        dialog.tvBoy.setText(R.string.ak1)
        // On error the girl label uses b3v, which differs from the akk fallback used on success.
        dialog.tvGirl.setText(R.string.b3v)
        if (AppContext.isAdEnabled()) {
            dialog.ivBoy.setImageURI("res:///2131231760")
            dialog.ivGirl.setImageURI("res:///2131231762")
        } else {
            dialog.ivBoy.setImageURI("res:///2131231759")
            dialog.ivGirl.setImageURI("res:///2131231761")
        }
    }
}
