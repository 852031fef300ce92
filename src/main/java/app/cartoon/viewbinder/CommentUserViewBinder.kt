/*
 * Binds a topic-tag row: side margins, up to three user avatars, the tag text, a formatted comment
 * count and a debounced click. When a theme is given, it also sets a background drawable chosen by
 * a stored preference, theme text colors and a row tint. Without a theme, all of those steps are
 * skipped.
 */
package app.cartoon.viewbinder

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.adapter.BinderViewHolder
import app.adapter.SimpleItemBinder
import api.writing.ColorPair
import app.comment3.CommentListResult
import app.config.ThemeConfig
import app.dialog4.setDebouncedClickListener
import app.clickhandler.MultiClickListener2
import app.dimens.Dimens
import app.model4.TopicTag
import app.util2.PrefsUtil
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.ThemeTextView
import mobi.renvitec.widget.view.NTUserHeaderView
import java.util.Arrays

class CommentUserViewBinder(
    theme: ThemeConfig? = null,
    index: Int = 0
) : SimpleItemBinder<TopicTag>(R.layout.yq) {

    /**
     * When null, bindItem skips every theming step.
     */
    val theme: ThemeConfig? = theme

    override fun bindItem(holder: BinderViewHolder, data: TopicTag) {
        (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            val size = Dimens.radius
            marginStart = size
            marginEnd = size
        }

        val usersImages = listOf<NTUserHeaderView>(
            holder.itemView.findViewById(R.id.aq2),
            holder.itemView.findViewById(R.id.aq4),
            holder.itemView.findViewById(R.id.aq6)
        )
        // Avatars pair by position with users. apply returns the non-null user, so the elvis
        // branch runs only when no user exists at that index or the list is null. With two users
        // the third avatar is hidden, and users past the third are never shown.
        usersImages.forEachIndexed { index, ivAvatar ->
            data.users?.getOrNull(index)?.apply {
                ivAvatar.visibility = View.VISIBLE
                ivAvatar.setHeaderPath(imageUrl)
            } ?: also {
                ivAvatar.visibility = View.GONE
            }
        }
        val tvTopicTag: ThemeTextView = holder.itemView.findViewById(R.id.wq)
        tvTopicTag.text = data.formatTag()

        // The string resource serves as a format pattern, with commentCount as its one argument.
        val progress = holder.itemView.context.resources.getText(R.string.lg).toString()
        val currentProgress = progress.format(data.commentCount)

        val tvChaptersProgress: ThemeTextView = holder.itemView.findViewById(R.id.wp)
        tvChaptersProgress.text = currentProgress
        holder.itemView.setDebouncedClickListener(MultiClickListener2(data, 23))

        theme?.let {
            val context = holder.itemView.context
            val list: List<View> = Arrays.asList(
                holder.itemView.findViewById<View>(R.id.wo)
            )
            val pair1 =
                ColorPair(
                    ContextCompat.getColor(
                        context,
                        R.color.ul
                    ), ContextCompat.getColor(
                        context,
                        R.color.ub
                    )
                )
            val pair2 =
                ColorPair(
                    ContextCompat.getColor(
                        context,
                        R.color.um
                    ), ContextCompat.getColor(
                        context,
                        R.color.uc
                    )
                )
            val pair3 =
                ColorPair(
                    ContextCompat.getColor(
                        context,
                        R.color.un
                    ), ContextCompat.getColor(
                        context,
                        R.color.ud
                    )
                )
            val pair4 =
                ColorPair(
                    ContextCompat.getColor(
                        context,
                        R.color.uo
                    ), ContextCompat.getColor(
                        context,
                        R.color.ue
                    )
                )
            val pair5 =
                ColorPair(
                    ContextCompat.getColor(
                        context,
                        R.color.up
                    ), ContextCompat.getColor(
                        context,
                        R.color.uf
                    )
                )
            val listOf: List<*> = Arrays.asList(
                pair1,
                pair2,
                pair3,
                pair4,
                pair5
            )
            val listOf1: List<*> =
                Arrays.asList(
                    R.drawable.a7z,
                    R.drawable.a80,
                    R.drawable.a81,
                    R.drawable.a82
                )
            val mask = ContextCompat.getColor(
                context,
                R.color.fe
            )
            // The stored value picks one of the four drawables by position, so it must be 0 to 3:
            // 2 selects R.drawable.a81, and a missing value gives 0, the first.
            val appTheme: Int = PrefsUtil.getInt("fictionReadColor", 0)
            // Each view in list, here a single one, gets the same chosen background.
            for (i in list.indices) {
                val drawableResId = listOf1[appTheme] as Int

                val bgView = list[i]
                bgView.setBackgroundResource(drawableResId)

            }

            // The tag text takes the theme's color, while the count and the other label take
            // normalColor.
            tvTopicTag.setCustomTextColor(it.color)

            tvChaptersProgress.setCustomTextColor(it.normalColor())
            holder.itemView.findViewById<ThemeTextView>(R.id.b4n).setCustomTextColor(it.normalColor())
        }

        // Runs after the theme block and colors the whole row, apart from the inner view's
        // drawable set above.
        if (theme != null) {
            holder.itemView.setBackgroundColor(theme.tintColor())
        }
    }

    class UserItem(val user: CommentListResult)

    class EmptyPlaceholder()
}
