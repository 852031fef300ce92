/*
 * Renders a CharacterList as one card with five fixed character slots and a view-more entry. The
 * view-more entry and every filled slot open the characters page through UrlBuilder, passing count
 * as contentId. Each filled slot shows avatar, name, like count, first role tag and a like icon
 * chosen by isLiked. The like button requires login, then posts to the like or unlike endpoint
 * with character_id. CharacterLikeCallback receives the response together with the character, the
 * intended state and the slot layout.
 */
package app.detail

import app.callbacks3.SupportResponse
import app.core2.UserManager
import app.nav.Router
import app.util2.ApiRequests
import app.util2.AppHelper
import mobi.renvitec.common.event.EventReporter
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.nav.UrlBuilder
import app.theme.ThemeManager
import app.util2.ImageLoader
import com.toon.novel.ease.R
import mobi.renvitec.common.views.MTSimpleDraweeView
import ui.utils.ViewUtils

class CharactersAdapter :
    SingleItemAdapter<CharacterList>(R.layout.ni) {
    override fun bindItem(holder: RecyclerView.ViewHolder, data: CharacterList) {
        val itemView = holder.itemView
        val viewMore: View = itemView.findViewById(R.id.b7p)
        // The view-more entry is hidden when the list is empty; every slot below is then hidden
        // too, since no index finds a character.
        viewMore.visibility = if (data.characters.isNotEmpty()) View.VISIBLE else View.GONE
        // View more opens the work's character list; data.count holds the content id.
        ViewUtils.setClickListener(viewMore, View.OnClickListener {
            UrlBuilder().apply {
                setHost("characters")
                putString("contentId", data.count.toString())
            }.open(it.context)
        })
        // Slot ids in display order: the character at index i goes into the i-th slot, so only the
        // first five characters are ever shown.
        val characterListItemIds = arrayOf(
            R.id.b86,
            R.id.b87,
            R.id.b88,
            R.id.b89,
            R.id.b8_
        )

        for (listItemId in characterListItemIds.withIndex()) {
            val listItem = itemView.findViewById<RelativeLayout>(listItemId.value)
            // Made visible first because a recycled card may have had this slot hidden; the else
            // branch hides it again when no character fills it.
            listItem.visibility = View.VISIBLE

            val avatar = listItem.findViewById<MTSimpleDraweeView>(R.id.ay_)
            val name = listItem.findViewById<TextView>(R.id.cxw)
            // For example, with three characters, slots 0 to 2 are filled and slots 3 and 4 are
            // hidden.
            val listCharacter = data.characters.getOrNull(listItemId.index)
            if (listCharacter != null) {
                avatar.visibility = View.VISIBLE
                name.visibility = View.VISIBLE
                name.text = listCharacter.name
                val tvLike = listItem.findViewById<TextView>(R.id.b5a)
                tvLike.text = listCharacter.likeCount.toString()

                val roleTags = listCharacter.roleTags
                // Only the first role tag is shown. A null or empty tag list leaves the tag text
                // empty.
                listItem.findViewById<TextView>(R.id.cnt).text = ""
                if (roleTags != null) {
                    val tag = roleTags.firstOrNull()
                    if (tag != null) {
                        // A tag whose tagName is null also shows empty text.
                        listItem.findViewById<TextView>(R.id.cnt).text = tag.tagName ?: ""
                    }
                }
                val tvIcon = listItem.findViewById<ImageView>(R.id.b5e)
                val isLiked = listCharacter.isLiked
                // The icon reflects isLiked at bind time; with a null theme, no theme attributes
                // are applied to the drawable.
                val drawable = ResourcesCompat.getDrawable(
                    tvIcon.resources,
                    if (isLiked) R.drawable.a5x else R.drawable.a5w,
                    /* theme= */ null
                )
                // In dark mode only the not-liked icon gets the qi tint; the liked icon keeps its
                // own colors.
                if (ThemeManager.isDarkMode() && !isLiked && drawable != null) {
                    val tintColor = tvIcon.resources.getColor(R.color.qi)
                    drawable.setTint(
                        tintColor
                    )
                }
                tvIcon.setImageDrawable(drawable)
                val characterLikeButton = listItem.findViewById<RelativeLayout>(R.id.bv3)
                characterLikeButton.setOnClickListener {
                    // The click is reported before the login check, so taps by signed-out users
                    // are reported too.
                    EventReporter.reportButtonClick("角色点赞", null)
                    if (!UserManager.isLoggedIn()) {
                        // Signed-out users are sent to sign-in and no request is made.
                        Router.openSignInPage(AppHelper.getContext())
                        return@setOnClickListener
                    }
                    // Inverts the current state: like when not liked, unlike when liked. The
                    // callback receives the intended state and the item layout.
                    val like = !listCharacter.isLiked
                    val path = if (like) "/api/v2/novel/fictions/characterLike" else "/api/v2/novel/fictions/characterUnlike"
                    val params = LinkedHashMap<String, String>()
                    params["character_id"] = listCharacter.id.toString()
                    // The cast is unchecked at run time; postWithParams is then called with
                    // SupportResponse as the response class.
                    @Suppress("UNCHECKED_CAST")
                    val callback = CharacterLikeCallback(listCharacter, like, listItem) as ApiRequests.ResponseListener<SupportResponse>
                    // Posts character_id as the only parameter to the path chosen above.
                    ApiRequests.postWithParams(path, null, params, callback, SupportResponse::class.java)
                }


                ImageLoader.loadImage(avatar, listCharacter.avatar)
                // A character opens the same character list as the view-more entry.
                ViewUtils.setClickListener(listItem, View.OnClickListener { viewMore.performClick() })
            } else {
                listItem.visibility = View.GONE
            }
        }
    }
}
