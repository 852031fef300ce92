/*
 * Handles one click in one of two ways, chosen by the action code. Code 0 toggles whether a
 * content id is a favorite on an episode detail row: it updates the row icon, the stored favorites
 * and analytics, then posts a sticky change event. Any other code applies a theme mode through the
 * settings fragment's view model. The listener keeps only its three constructor values and no
 * other state.
 */
package app.click2

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.content5.FavoriteItem
import app.core2.UserManager
import app.ui.content.ThemeSettingsFragment
import mobi.renvitec.common.event.EventReporter

/**
 * action decides what target must be: 0 needs an EpisodeDetailAdapter.DetailViewHolder and any
 * other value needs a ThemeSettingsFragment. The `target as` casts throw ClassCastException when
 * the type does not match.
 */
class ActionClickListener2(val target: Any?, val contentId: Int, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                target as EpisodeDetailAdapter.DetailViewHolder
                // The click does nothing when the row's context is not a FragmentActivity.
                if (target.itemView.context is FragmentActivity) {
                    val activity = target.itemView.context as FragmentActivity
                    val contentId = contentId
                    // 收藏
                    if (contentId > 0) {
                        // The stored state sets the direction, so each click toggles. The holder
                        // icon changes before the store call, and only adding passes true as the
                        // second setCollected argument.
                        if (FavoriteItem.isFavorite(activity, contentId)) {
                            target.setCollected(false, false)
                            FavoriteItem.removeFavorite(activity, contentId)
                            EventReporter.reportKeyValue(
                                activity,
                                "remove_favorite_in_detail",
                                "content_id",
                                contentId.toString()
                            )
                        } else {
                            target.setCollected(true, true)
                            FavoriteItem.addFavorite(activity, contentId)
                            EventReporter.reportKeyValue(
                                activity,
                                "add_favorite_in_detail",
                                "content_id",
                                contentId.toString()
                            )
                            // Signed-in users get this extra event on top of the plain add event.
                            if (UserManager.hasToken(activity))
                                EventReporter.reportKeyValue(
                                    activity,
                                    "add_favorite_in_detail_registered",
                                    "content_id",
                                    contentId.toString()
                                )
                        }
                        // The event is posted as sticky in both directions, so a subscriber that
                        // registers after the click still gets the latest FavoriteChangedEvent.
                        org.greenrobot.eventbus.EventBus.getDefault().postSticky(FavoriteChangedEvent())
                    }
                }
            }
            else -> {
                target as ThemeSettingsFragment
                // In this branch contentId holds the theme mode passed to changeTheme, not a
                // content id.
                val mode = contentId
                val viewModel = target.viewModel
                // The theme is applied and saved first; observers of savedIndex then repaint.
                viewModel.changeTheme(mode)
            }
        }
    }
}
