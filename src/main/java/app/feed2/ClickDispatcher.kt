/*
 * Routes a single View.OnClickListener to one of many click behaviours, chosen by the integer kind
 * given at construction. Each onClick casts the stored target to the type that branch expects and
 * then calls into it. The branches open an image preview, start a recording, add a role, save
 * edited story text, reload a screen, open URLs or sign-in, or follow an author. Any kind without
 * its own branch falls to the else branch, which treats the target as an author-work holder.
 * Target and kind are vals, so a mismatched pair throws a ClassCastException on every click rather
 * than at creation.
 */
package app.feed2

import account.EmailSignUpFragment
import belnotra.BasePageActivity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import app.audio.playlist.SoundEffectDialog
import app.audiorecord.AudioRecordLauncher
import app.banner4.BannerResponse
import app.buffer.CollectionUtils2
import app.comic.model.ChatMessage
import app.core.AppUtils
import app.core2.UserManager
import app.dialog2.CommonMessageDialog
import app.dialogs.FollowButtonsController
import app.fiction.content.ReadEpisodeSelectFragment
import app.fiction.model.DraftImage
import app.altazo.AltaZoViewModel
import app.home2.AuthorWorkHolder
import app.image.ImagePreview
import app.nav.Router
import app.nav.UrlBuilder
import app.nav.UrlHandlerRouter
import app.task.intent.AudioRecordModel
import app.util2.AppHelper
import app.util2.ScreenUtils
import app.util2.StringUtils2
import app.viewholder.UserInfoHolder
import app.works.select.SelectWorksFragment
import audiolist.AudioEpisodeViewHolder
import app.comments.adapter.RoleEditAdapter
import com.toon.novel.ease.R
import contribution.CharacterCache
import follow.FollowCallback
import follow.UnfollowCallback
import java.util.Objects
import levelup.LevelUpDescDialog
import mobi.renvitec.common.event.CommonSuggestionEventLogger
import mobi.renvitec.module.activity.CartoonBoomActivity
import audiolist.AudioEpisodeItem
import mobi.renvitec.module.beldavik.contribution.CharacterManageFragment
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditFragment
import mobi.renvitec.module.altazo.AltaZoActivity
import mobi.renvitec.module.points.view.CheckInFragment
import mobi.renvitec.module.usercenter.UserCenterActivity
import app.home.suggestion2.SuggestionResponse
import reader.ReaderViewModel
import reader2.CartoonReadSettingDialog
import reader2.EpisodeListFragment
import tp.MessageExtra
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

// One listener class for many click handlers; "kind" selects the handler applied to "target".
@Suppress("UNCHECKED_CAST")
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
  /**
   * onClick uses only kind and target plus the clicked view's context and tag. It returns nothing,
   * so every effect shows up as UI work or as calls into the target.
   */
  override fun onClick(view: View) {
    when (kind) {
      0 -> {
        // The replied image is wrapped as the only item of a list and the preview opens at index
        // 0. The same URL fills both the full and small image fields, and the stored width and
        // height pass through the dp-to-pixel helper with the view's context.
        val repliedInfo = target as MessageExtra.RepliedInfo
        val draftImage = DraftImage()
        draftImage.imageUrl = repliedInfo.repliedImageUrl
        draftImage.smallImageUrl = repliedInfo.repliedImageUrl
        draftImage.width = ScreenUtils.dpToPxWithContext(view.context, repliedInfo.repliedImageWidth.toFloat())
        draftImage.height = ScreenUtils.dpToPxWithContext(view.context, repliedInfo.repliedImageHeight.toFloat())
        val arrayList = ArrayList<DraftImage>()
        arrayList.add(draftImage)
        ImagePreview.show(view.context, arrayList, true, 0, null)
      }
      1 -> (target as CartoonBoomActivity).scrollToTop(false)
      2 -> (target as SoundEffectDialog).handleBackPress()
      3 -> {
        val holder = target as AudioEpisodeViewHolder
        // The view tag must hold an AudioEpisodeItem. If there is no episode, the
        // episode id falls back to 0.
        val audioEpisodeItem: AudioEpisodeItem = view.tag as AudioEpisodeItem
        val context = view.context
        val audioUploadInfo = AudioRecordModel.AudioUploadInfo()
        // The audio id comes from the holder's view model lastTime field, not from the episode
        // item.
        audioUploadInfo.audioId = holder.viewModel.lastTime
        audioUploadInfo.episodeId = audioEpisodeItem.episode?.episodeId?.toLong() ?: 0L
        audioUploadInfo.imageUrl = audioEpisodeItem.detail?.data?.imageUrl
        audioUploadInfo.title = audioEpisodeItem.detail?.data?.title
        audioUploadInfo.subTitle = audioEpisodeItem.episode?.title
        // The item's detail and episode may be null, in which case the image URL, title and
        // subtitle are sent as null. The "record_task" label and the value 100 are passed to the
        // launcher unchanged.
        AudioRecordLauncher.startRecordNovel(context, audioUploadInfo, "record_task", 100)
      }
      4 -> {
        val adapter = target as RoleEditAdapter
        val character = adapter.createDefaultRole()
        // The new role's weight is the existing role count plus 2. For example, 3 roles give
        // weight 5, and a null list gives 2. It is computed before addItem, so the new role is not
        // counted.
        val itemCount = if (adapter.roleSection.getItems() != null) {
          2 + adapter.roleSection.getItems().size
        } else {
          2
        }
        character.weight = itemCount
        adapter.roleSection.addItem(character)
        // characterEditor is optional. When it is absent, the role is only added to the section.
        // When it is present, it must be a CharacterManageFragment or the cast throws.
        adapter.characterEditor?.let {
          val fragment = it as CharacterManageFragment
          // The role manager edits each role in its own grid cell, so the new role only becomes
          // the selected one (the next avatar pick goes to it) and joins the view model's roles.
          fragment.selectedCharacter = character
          fragment.updateCharacterList()
        }
      }
      5 -> {
        val fragment = target as BeldaVikEditFragment
        val current = fragment.editingContent
        if (current != null && !TextUtils.isEmpty(current.content) && CollectionUtils2.isNotEmpty(fragment.selectionRanges)) {
          // Whenever this block runs, it drops the first recorded range and ends by clearing the
          // list, so the next click starts with no stored ranges.
          fragment.selectionRanges.removeAt(0)
          for (pair in fragment.selectionRanges) {
            val activity = fragment.activity as BeldaVikEditActivity?
            if (activity != null) {
              // the remaining moves are only checked for null values
              pair.first as Int
              pair.second as Int
            }
          }
          fragment.selectionRanges.clear()
        }
        val item = fragment.editingContent
        // Types 3 and 4 take the else path. Any other type, or a null editingContent, only saves
        // non-blank text and empties the field.
        if (!(item != null && item.type == 3) && !(item != null && item.type == 4)) {
          if (fragment.contentEditText.length() > 0 && StringUtils2.isNotBlank(fragment.contentEditText.text.toString())) {
            fragment.saveTextContent(fragment.contentEditText.text.toString())
            fragment.contentEditText.setText("")
          }
        } else {
          if (item != null && item.type == 4) {
            val selected = fragment.currentCharacter
            // When a type-4 item is assigned to the narrator or to no character and the text is
            // blank, the handler shows a toast and returns. That return also skips refreshContents.
            if ((selected === CharacterCache.narratorCharacter || selected === CharacterCache.noneCharacter) &&
              (fragment.contentEditText.length() <= 0 || !StringUtils2.isNotBlank(fragment.contentEditText.text.toString()))
            ) {
              Toast.makeText(fragment.context, R.string.p0, Toast.LENGTH_SHORT).show()
              return
            }
          }
          // The current character is filled into the content before its type is reassigned below.
          fragment.fillCharacterInfo(fragment.editingContent)
          // Text is saved only when it is non-empty and not blank. For example, a character id of
          // 0 makes the item type 1, and any other id makes it type 2.
          if (fragment.contentEditText.length() > 0 && StringUtils2.isNotBlank(fragment.contentEditText.text.toString())) {
            val editing = fragment.editingContent
            if (editing.characterId == 0) {
              editing.type = 1
            } else {
              editing.type = 2
            }
            val text = fragment.contentEditText.text.toString()
            val activity = fragment.activity as BeldaVikEditActivity?
            if (activity != null) {
              // walks the items up to the edited one, only checking their content for null
              for (i in 0..fragment.modifyingContentPosition) {
                val content = activity.getContentFragment().getItems()[i]
                if (!TextUtils.isEmpty(content.content)) {
                  Objects.requireNonNull(content.content)
                }
              }
              Objects.requireNonNull(text)
            }
            fragment.saveTextContent(text)
            fragment.contentEditText.setText("")
          } else {
            // With blank text, the unchanged content is pushed back at its position and editing
            // ends, instead of being saved.
            fragment.listener.updateContent(fragment.modifyingContentPosition, fragment.editingContent)
            fragment.finishEditing()
          }
        }
        // This runs on every path except the narrator/no-character early return.
        fragment.listener.refreshContents()
      }
      6 -> {
        val activity = target as AltaZoActivity
        val viewModel = activity.viewModel
        // The screen enters Loading with null data on the calling thread before the work starts.
        // The three calls then run in order inside one IO coroutine tied to the view model scope,
        // so onLoadCompleted runs only after both load calls return.
        viewModel.mutableState.value = AltaZoViewModel.ViewState(AltaZoViewModel.ScreenState.Loading, null)
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadDetail()
            viewModel.loadContent()
            viewModel.onLoadCompleted()
        }
      }
      // Kinds 7 and 9 only clear the loading flag on their episode view model. Kind 8 switches the
      // reading mode to Manga.
      7 -> (target as EpisodeListFragment).episodeViewModel.isLoading.value = false
      8 -> (target as CartoonReadSettingDialog).setReadMode(ReaderViewModel.ReadingMode.Manga)
      9 -> (target as ReadEpisodeSelectFragment).episodeViewModel.isLoading.value = false
      // The stored function is called with true, and its Unit result is discarded.
      10 -> (target as Function1<Boolean?, Unit>).invoke(true)
      11 -> {
        val fragment = target as CheckInFragment
        // A logged-in user gets no action. Otherwise a URL is built from a string-resource path
        // with page_source set to "0" and opened with no callback.
        if (!UserManager.isLoggedIn()) {
          val context = fragment.requireContext()
          val pageSource: Int = 0
          val urlBuilder = UrlBuilder()
          val bundle = Bundle()
          bundle.putString("page_source", pageSource.toString())
          urlBuilder.setPathFromResource(R.string.bj2)
          urlBuilder.params = bundle
          UrlHandlerRouter.getInstance().openUrlWithCallback(context, urlBuilder.build(), null)
        }
      }
      12 -> (target as UserCenterActivity).onBlockClicked()
      // The banner item's info URL is opened through the router using the clicked view's context.
      13 -> UrlHandlerRouter.getInstance().openUrlWithCallback(view.context, (target as BannerResponse.BannerItem).infoClickUrl, null)
      14 -> (target as FollowButtonsController).openChat()
      15 -> {
        val holder = target as UserInfoHolder
        if (!UserManager.isLoggedIn()) {
          Router.openSignInPage(holder.context)
        }
      }
      16 -> {
        // The as? cast yields null when the parent fragment does not implement SignUpCallbacks,
        // and then the click does nothing.
        val parentFragment = (target as EmailSignUpFragment).getParentFragment() as? EmailSignUpFragment.SignUpCallbacks
        parentFragment?.onTermsClick()
      }
      17 -> (target as SelectWorksFragment).dismiss()
      18 -> {
        val dialog = target as LevelUpDescDialog
        // The level-up join uses the application context rather than the dialog's, and only
        // afterwards is the dialog dismissed.
        AppUtils.joinLevelUp(AppHelper.getAppContext())
        dialog.dismiss()
      }
      19 -> (target as BasePageActivity).goBack()
      20 -> (target as CommonMessageDialog).dismiss()
      else -> {
        val holder = target as AuthorWorkHolder
        val item = view.tag as SuggestionResponse.SuggestionItem
        // isBinding works as a busy flag. It is set before the follow or unfollow request, and
        // while it stays true, further clicks are ignored, so repeated taps send no extra
        // requests. Nothing in this method clears it.
        if (!holder.isBinding) {
          // A fixed track label is written onto the item before logging, so the logged fields
          // carry that label.
          item.trackLabel = "作者推荐"
          CommonSuggestionEventLogger.logClick(item.createLogFields())
          holder.isBinding = true
          // The current isFollowing state picks the request: a followed user is unfollowed,
          // otherwise followed. Both calls pass the user id as a string, the same string resource
          // and a callback built from the holder, the item and 1.
          if (item.isFollowing) {
            UserManager.unfollow(holder.context2, item.userId.toString(), holder.context2.getString(R.string.a5f), UnfollowCallback(holder, item, 1))
          } else {
            UserManager.follow(holder.context2, item.userId.toString(), holder.context2.getString(R.string.a5f), FollowCallback(holder, item, 1))
          }
        }
      }
    }
  }
}
