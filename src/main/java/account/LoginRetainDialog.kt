/*
 * Shows a centered dialog from layout ua with two click targets: one is wired to
 * ButtonClickListener with code 4, the other to ClickHandler with code 11, each receiving this
 * dialog. An event is logged each time the view is bound.
 */
package account

import android.view.Gravity
import android.view.View
import app.diagnostics2.EventReporter
import app.dialog2.BaseFragmentDialog
import app.itemcard.ClickHandler
import app.view.holder.ButtonClickListener
import com.toon.novel.ease.R

class LoginRetainDialog : BaseFragmentDialog() {

    companion object {
        const val STATE_NONE = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.ua
    }

    override fun bindView(contentView: View) {
        contentView.findViewById<View>(R.id.pm)
            .setOnClickListener(ButtonClickListener(this, 4))
        contentView.findViewById<View>(R.id.cvh).setOnClickListener(ClickHandler(this, 11))
        EventReporter.logPopupEvent("登录挽留弹窗")
    }


    override fun getGravity(): Int {
        return Gravity.CENTER
    }
}
