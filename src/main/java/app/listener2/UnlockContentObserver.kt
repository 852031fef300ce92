/*
 * Keeps the unlock screen in step with the current episode. Each call sets the background image
 * and the title text, then decides what fills the dialog containers held by a ChannelHolder. Error
 * code -3004 puts a ReaderBorrowInvalidFragment in the container. A loading episode adds or
 * re-shows a LoginBonusFragment. Any other episode clears the dialog and calls switchFragments.
 */
package app.listener2

import androidx.fragment.app.commit
import app.comic.model.ComicEpisode
import app.diagnostics2.EventReporter
import app.fiction.model.BaseEpisode
import app.util2.AppHelper
import com.toon.novel.ease.R

// Shows the episode cover and title, then picks which unlock panel or dialog to display
class UnlockContentObserver(private val channelHolder: ChannelHolder):Function1<BaseEpisode?, Unit> {

    override fun invoke(episode: BaseEpisode?) {
        (episode as? ComicEpisode)?.current?.pictures?.getOrNull(0)?.url?.let {
            channelHolder.binding.ivBackground.setImageURI(it)
        }?:channelHolder.binding.ivBackground.setImageURI(episode?.contentImageUrl)

        channelHolder.binding.descriptionText.text =
            String.format(AppHelper.getString(R.string.episode_title_format), episode?.episodeWeight)

        when {
            (episode as? BaseEpisode)?.errorCode == -3004 -> {
                channelHolder.removeDialogFragment()
                channelHolder.childFragmentManager.commit {
                    replace(
                        R.id.dialog_fragment_container,
                        ReaderBorrowInvalidFragment(),
                        null
                    )
                }
            }

            (episode as? BaseEpisode)?.isLoading == true -> {
                channelHolder.childFragmentManager.commit {
                    val dialog = channelHolder.dialogFragment
                    // The LoginBonusFragment is created only once and cached in dialogFragment, so
                    // later loading states show it again instead of adding a second copy.
                    if (dialog==null) {
                        channelHolder.dialogFragment = LoginBonusFragment()
                        add(R.id.dialog_login_container, channelHolder.dialogFragment!!)
                    } else show(dialog)
                    EventReporter.logPopupEvent("登录免费看弹窗")
                }
            }

            else -> {
                channelHolder.removeDialogFragment()
                channelHolder.switchFragments()
            }
        }
    }
}
