/*
 * One View.OnClickListener serves many screens. clickType picks a branch, and target is cast to
 * the type that branch expects, so a mismatched pair throws ClassCastException on click. Any
 * clickType outside 0 to 9 falls to the ExpandableSelector branch. Branch 6 and that last branch
 * read view.tag, so the clicked view must carry a fitting tag.
 */
package app.contribution.role

import android.content.Intent
import android.view.View
import app.coins.PanelState
import app.ixdatra.unlock.UnlockClassicalHolder
import app.beldavik.ui.AvatarPickerDialog
import app.beldavik.ui.NicknameDialogFragment
import app.fiction.reader.AppUtils
import app.payment.dialog.PayPendingDialog
import app.view.holder.BaseViewHolder
import app.view.holder.TextViewHolder
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity
import mobi.renvitec.payment.decouple.activity.GeneralPayActivity
import recharge.RechargeResponse.ProductItem
import mobi.renvitec.readmore.ReadMoreActivity
import mobi.renvitec.widget.genre.ExpandableSelector
import reader2.CartoonReadSettingDialog
import upgrade.UpgradeDialogHelper

class MultiClickListener(val target: Any?, val clickType: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (clickType) {
            // Leaving edit mode switches the input back from editing an entry to typing a new one.
            0 -> (target as BeldaVikEditActivity).getEditFragment().setInputMode(false)
            // Returns the chosen avatar with result code 1004 under KEY_SELECTED_AVATAR. Without a
            // chosen avatar no result is set, but the activity still finishes and the click is
            // still reported.
            1 -> (target as SubjectActivity).apply {
                val selectedAvatar = viewModel.currentAvatar
                if (selectedAvatar != null) {
                    val ret = Intent()
                    ret.putExtra("KEY_SELECTED_AVATAR", selectedAvatar)
                    setResult(1004, ret)
                }
                finish()

                EventReporter.reportButtonClick("对话小说头像选择确认", null)
            }
            // Shows the avatar picker in the fragment's child fragment manager, tagged with the
            // picker's class name.
            2 -> (target as NicknameDialogFragment).apply {
                val dialog = AvatarPickerDialog()
                val fragmentManager = childFragmentManager
                dialog.show(fragmentManager, AvatarPickerDialog::class.java.name)
            }
            3 -> {
                val holder: BaseViewHolder = target as TextViewHolder
                EventReporter.reportButtonClick("段评气泡icon", null)
                // The click is reported even when no bubble listener is set.
                holder.bubbleClickListener?.onBubbleClick()
            }
            4 -> (target as CartoonReadSettingDialog).apply {
                readViewModel.playState.value = PanelState.Idle
            }
            5 -> (target as UnlockClassicalHolder).apply {
                // Nothing happens if the holder has no view model.
                viewModel?.unlockByCoin(episodeWeight)
            }
            6 -> (target as GeneralPayActivity).apply {
                val tag = view.tag
                // Clicks on views whose tag is not a ProductItem are ignored.
                if (tag is ProductItem) {
                    viewModel?.purchase(this, tag)
                    AppUtils.reportPayClick(this, prePage, tag.productId, tag.productListId, 0)
                }
            }
            7 -> PayPendingDialog.onButtonClick(target as PayPendingDialog, view)
            8 -> (target as ReadMoreActivity).apply {
                binding.rvContent.smoothScrollToPosition(0)
            }
            9 -> {
                (target as View.OnClickListener?)?.onClick(view)
                UpgradeDialogHelper.showGetPicNumUpgradeDialog()
            }
            else -> (target as ExpandableSelector<Any?>).setCurrentSelect(view.tag)
        }
    }
}
