/*
 * Handles clicks for several unrelated screens through one View.OnClickListener, choosing the
 * behaviour by classId and casting owner to the type that case expects. Each case reads or changes
 * state on its owner: a view group's toggle text, an episode list callback, an email form, a
 * premium product list, a genre filter popup, or a dialog. A classId paired with the wrong owner
 * type throws ClassCastException on the first click.
 */
package app.social

import account.AccountFormFragment
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.dialog4.setHtmlText
import app.feed.model.GenreListResponse
import app.nav.UrlHandlerRouter
import app.eltario.EpisodeListController
import app.ui.adapter.CoverTitleAdapter
import app.util2.StringUtils2
import app.ui.popup.ToastCompat
import com.toon.novel.ease.R
import levelup.LevelUpDescDialog
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.usercenter.views.ContributionViewGroupV2
import mobi.renvitec.payment.decouple.activity.PremiumActivity
import mobi.renvitec.pub.channel.nt.activity.GenreDetailActivity
import mobi.renvitec.widget.textview.MTypefaceTextView
import recharge.ExtendedProductResponse

/**
 * owner must match classId: 0 ContributionViewGroupV2, 1 EpisodeListController, 2
 * AccountFormFragment, 3 PremiumActivity, 4 CoverTitleAdapter, and any other value
 * LevelUpDescDialog.
 */
class BooklistClickListener(
    val owner: Any?,
    val classId: Int
) : View.OnClickListener {
    /**
     * Cases 0, 3 and 4 force-unwrap view and throw on a null view. Cases 1, 2 and the default
     * branch never read it.
     */
    override fun onClick(view: View?) {
        when (classId) {
            0 -> {
                val v = owner as ContributionViewGroupV2
                // The selected flag is flipped before it is read, so the text and visibility below
                // follow the new state.
                view!!.isSelected = !view.isSelected
                // The clicked view itself must be an MTypefaceTextView.
                val mTypefaceTextView = view as MTypefaceTextView
                if (mTypefaceTextView.isSelected) {
                    mTypefaceTextView.setHtmlText(
                        v.context.resources.getString(R.string.abs)
                    )
                } else {
                    mTypefaceTextView.setHtmlText(
                        v.context.resources.getString(R.string.agh)
                    )
                }
                // 8 is View.GONE and 0 is View.VISIBLE, so a0c is hidden while the toggle is
                // selected.
                v.findViewById<View>(R.id.a0c)!!.visibility =
                    if (mTypefaceTextView.isSelected) 8 else 0
            }

            // Runs the episode list's callback.
            1 -> (owner as EpisodeListController).callback.invoke()

            2 -> {
                val accountFormFragment = owner as AccountFormFragment
                val editText = accountFormFragment.view?.findViewById<EditText?>(R.id.a9w)
                val obj: String? = editText?.text?.toString()
                val editText2: EditText? =
                    accountFormFragment.view?.findViewById<EditText?>(R.id.bl0)
                val obj2: String? = editText2?.text?.toString()
                // Checks run in a fixed order, and the first failure shows its toast and stops.
                // For example, "abc12" typed in both fields passes the blank and match checks,
                // then fails the length check. A null obj3 with a non-blank obj2 counts as a
                // mismatch.
                val obj3: String? = accountFormFragment.findPasswordField()?.text?.toString()
                if (obj == null || obj.isBlank() || obj2 == null || obj2.isBlank()) {
                    ToastCompat.showShortRes(R.string.b2z)
                } else if (obj2 != obj3) {
                    ToastCompat.showShortRes(R.string.b32)
                } else if (obj2.length < 6) {
                    ToastCompat.showShortRes(R.string.atz)
                } else {
                    // Only obj2 is sent as the password. obj3 is used solely for the equality
                    // check.
                    accountFormFragment.postLogin(
                        "/api/users/loginEmail", hashMapOf(Pair("mail", obj), Pair("password", obj2), Pair("type", "1")), "Email"
                    )
                }
            }

            3 -> {
                val premiumActivity = owner as PremiumActivity
                // Clicks on views without an ExtendedProduct tag are ignored. Every view in
                // productViews must carry an ExtendedProduct tag, or the cast throws. All tags are
                // cleared first, so exactly one product stays selected.
                if (view!!.tag is ExtendedProductResponse.ExtendedProduct) {
                    val productViews = premiumActivity.productViews
                    if (productViews != null) {
                        for (next in productViews) {
                            (next.tag as ExtendedProductResponse.ExtendedProduct).selected = false
                        }
                        (view.tag as ExtendedProductResponse.ExtendedProduct).selected = true
                        premiumActivity.updateProductSelection()
                    }
                }
            }

            4 -> {
                val coverTitleAdapter = owner as CoverTitleAdapter
                // Views whose tag is not a GenreItem are ignored, and so is a null adapter
                // listener.
                if (view!!.tag is GenreListResponse.GenreItem) {
                    val itemListener = coverTitleAdapter.listener
                    if (itemListener != null) {
                        val item = view.tag as GenreListResponse.GenreItem
                        // The adapter's listener is cast to GenreDetailActivity, so this case
                        // works only inside that activity.
                        val activity = itemListener as GenreDetailActivity
                        val popupWindow = activity.filterPopup
                        if (popupWindow != null) {
                            popupWindow.dismiss()
                            // Clearing the field after dismissing it stops a later click from
                            // dismissing the same popup again.
                            activity.filterPopup = null
                        }
                        activity.filterButton.setText(R.string.abq)
                        activity.navTitle = item.name
                        activity.titleView12.setText(item.name)
                        // Open the genre's own page when it carries a link
                        if (StringUtils2.isNotEmpty(item.click_url)) {
                            // Uri.Builder encodes the name into the query. "Drama" on a URL ending
                            // in "?id=3" gives "?id=3&navTitle=Drama".
                            val builder = Uri.parse(item.click_url).buildUpon()
                            builder.appendQueryParameter("navTitle", item.name)
                            UrlHandlerRouter.getInstance().openUrlWithCallback(activity, builder.toString(), null)
                        }
                        // The click event is reported whether or not a URL was opened.
                        val genreId = item.genre_id
                        val bundle = Bundle()
                        bundle.putInt("genre_id", genreId)
                        EventReporter.report(activity, "channel_pull_down_genre_click", bundle)
                    }
                }
            }

            else -> {
                // Any classId outside 0 to 4, negatives included, lands here.
                val levelUpDescDialog = owner as LevelUpDescDialog
                levelUpDescDialog.dismiss()
            }
        }
    }
}
