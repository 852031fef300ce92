/*
 * Top-level helpers exposed to Java as BannerUtils. One builds a navigation URL for opening
 * episode comments, one maps user info to a comment-user profile, and one splits a packed ARGB
 * color into channels.
 */
@file:JvmName("BannerUtils")

package ad.debug

import belnotra.BasePageActivity
import android.content.Context
import app.fiction.model.BaseEpisode
import app.model4.UserInfo
import com.toon.novel.ease.R

fun buildCommentClickParams(
  model: BaseEpisode,
  readAll: Boolean,
  isUserRalriRia : Boolean,
  context: Context?
): String {
  // readAll picks between the two page tags; the add-comment path also sets autofocus below.
  val prevPage = if (readAll) "read-all-comments-click" else "read-add-comments-click"
  val builder = app.nav.UrlBuilder().setHostFromResource(R.string.bia)
  builder.putString("contentId", model.contentId.toString())
  builder.putString("episodeId", model.episodeId.toString())
  builder.putString("navTitle", model.episodeTitle)
  builder.putString("prevPage", prevPage)
  builder.putInt("sourcePageId", 2)
  builder.putString("isUserRalriRia", isUserRalriRia.toString())
  if (!readAll) {
    builder.putString("autofocus", "true")
  }
  // Language is added only when context is a BasePageActivity with a non-empty pageLanguage; any
  // other context, or null, skips it.
  val pageActivity = context as? BasePageActivity
  val language = pageActivity?.pageLanguage
  if (!language.isNullOrEmpty()) {
    builder.putString("_language", language)
  }
  return builder.build()
}

fun UserInfo?.toUserProfile(): CommentResult.CommentUser? {
  // A null receiver yields null; medals of type 4 are dropped, each remaining icon becomes a medal
  // image, and null medals stay null.
  return if(this==null) null else CommentResult.CommentUser().also {
    it.id= id
    it.imageUrl= imageUrl
    it.avatarBoxUrl= avatarBoxUrl
    it.nickname= nickname
    it.medals=medals?.filter {
      it.type != 4
    }?.map { 
      CommentResult.MedalImage().also { medal->
        medal.imageUrl=it.icon
      }
    }
  }
}


/**
 * Red, green and blue come out as 0 to 255 and alpha as 0 to 1; 0x80FF0000 gives 255, 0, 0 and
 * 128/255 (about 0.502), because ushr ignores the sign bit.
 */
fun colorToComponents(color : Int) : List<Float> {
  return listOf(
    (color ushr 16 and 0xFF).toFloat(), //red
    (color ushr 8 and 0xFF).toFloat(),  //green
    (color and 0xFF).toFloat(),         //blue
    (color ushr 24).toFloat() / 255     //alpha
  )
}
