/*
 * Fills one feed row from a stored media item whose raw JSON holds a nearby-user response, and
 * collapses the row to zero height when there is no JSON. bind parses that JSON, shows any notice
 * message, and fills the profile card only when the feature check passes and user data exists.
 * Avatar and nickname open the user's profile, while charm, gift and the data area all open the
 * same informational dialog through showConfirmDialog. Because holders are reused, bind sets the
 * row height on every call instead of relying on the previous state.
 */
package app.feed2

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.buffer.CollectionUtils2
import app.dialog2.InfoDialog
import app.dialog4.setDebouncedClickListener
import app.diagnostics2.AreaTextFormatter
import app.fiction.model.NearbyUserResponse
import app.model5.RealmMediaItem
import app.paging2.BaseViewHolder
import app.reader.ReaderTextUtils
import app.util2.AbilityConfig
import app.util2.AppHelper
import app.util2.StringUtils2
import app.nav.Router
import com.toon.novel.ease.R
import mobi.renvitec.im.databinding.DorroLiaBinding

class DorroLiaViewHolder(parent: ViewGroup) :
    BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.akr, parent, false)), Bindable {

    @SuppressLint("SetTextI18n")
    override fun bind(item: RealmMediaItem?) {

        // A recycled row may still have height 0 from an earlier empty item, so the else branch
        // restores WRAP_CONTENT.
        if (item?.rawJson == null) {
            itemView.layoutParams = itemView.layoutParams.apply { height = 0 }
            return
        } else {
            itemView.layoutParams = itemView.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
        }
        val response = ReaderTextUtils.parseJsonAs(
            item.rawJson,
            NearbyUserResponse::class.java
        )
        val bind = DorroLiaBinding.bind(itemView)
        bind.noticeTextView.isVisible = StringUtils2.isNotEmpty(response?.noticeMessage)
        bind.noticeTextView.text = response?.noticeMessage

        val user = response?.data
        // The card body is only shown when the feature is enabled and user data is present
        val isShow = AbilityConfig.checkAbilityByKeys("SocialCardV2", null, listOf("ar"))
            && user != null
        // The early return skips every listener below, so when user is null no click handler is
        // attached and the user!! calls never run.
        bind.dataDetailLayout.isGone = !isShow
        bind.dataLayout.isGone =!isShow
        if (!isShow) return
        bind.head.setImageURI(user?.imageUrl)
        bind.nickname.text = user?.nickname
        // Avatar and nickname open the profile of the user the card shows.
        bind.head.setDebouncedClickListener {
            Router.openUserProfile(it.context, user!!.id.toLong())
        }
        bind.nickname.setDebouncedClickListener {
            Router.openUserProfile(it.context, user!!.id.toLong())
        }
        // A missing charm shows as 0, and a missing age further down shows as 18.
        bind.profileValueCharmTextView.text = (user?.charm ?: 0).toString()
        bind.profileValueCharmTextView.setDebouncedClickListener {
            showConfirmDialog(it)
        }
        bind.giftButton.setDebouncedClickListener {
            showConfirmDialog(it)
        }
        val gender = user?.gender
        // Only a gender value of exactly 2 selects the alternate label, color and title; any other
        // value, including null, uses the first set.
        bind.genderTextView.text =
            if (gender == 2) AppHelper.getString(R.string.adf) else AppHelper.getString(R.string.ade)
        val colorStateList = if (gender == 2) context.resources.getColor(
            R.color.q3
        ) else context.resources.getColor(R.color.sl)
        (bind.genderLayout.background as? GradientDrawable)?.setColor(colorStateList)
        bind.ageTextView.text = (user?.age ?: 18).toString()
        bind.hobbiesLayout.isGone = !CollectionUtils2.isNotEmpty(user?.hobbies)
        bind.hobbiesTextView.text = user?.hobbies?.joinToString(", ")

        bind.genderTitleTextView.text = "${context.resources.getString(if (gender == 2) R.string.a8u else R.string.a98)}: "
        // The check runs after the view's next layout pass. The expander shows when the joined
        // text ends in "more" in any letter case, so hobbies ["Art", "MORE"] give "Art, MORE" and
        // show it.
        bind.hobbiesTextView.post {
            val isVisible= bind.hobbiesTextView.text.toString().lowercase().endsWith("more")
            bind.clickToMoreLayout.isVisible = isVisible
        }

        bind.locationTitleTextView.text = "${context.getString(R.string.b_0)}: "
        bind.locationTextView.text = AreaTextFormatter().formatArea(user?.location,true)
        val behavior = user?.behaviors?.joinToString(", ")
        // An absent or empty behaviors list joins to null or "" and hides the section.
        bind.behaviorsRichTextLayout.isVisible = StringUtils2.isNotEmpty(behavior)
        bind.behaviorsRichTextValueTextView.text = behavior
        bind.dataLayout.setDebouncedClickListener {
            showConfirmDialog(it)
        }
    }

    /**
     * Builds a cancelable dialog with a fixed title and message from resources, whichever view was
     * tapped.
     */
    fun showConfirmDialog(view: View) {
        val dialogBuilder = InfoDialog.InfoDialogBuilder(view.context)
        dialogBuilder.cancelable = true
        dialogBuilder.title = view.context.getString(R.string.b9y)
        dialogBuilder.message = view.context.getString(R.string.b9x)
        InfoDialog(dialogBuilder)
            .show()
    }

    /**
     * Holds nothing that needs freeing.
     */
    override fun release() {
    }

    companion object {
        const val ITEM_VIEW_TYPE = 0
    }
}
