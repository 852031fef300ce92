package app.fiction.html

import app.fiction.model.DraftImage
import ru.noties.markwon.core.MarkwonTheme
import ru.noties.markwon.image.AsyncDrawable
import ru.noties.markwon.image.AsyncDrawableSpan

/**
 * An inline picture of the episode editor: Markwon's AsyncDrawableSpan that also carries the draft
 * picture it shows, so that the text can be written back as markdown (MiscUtils turns each span
 * into "![](key or url)").
 */
class ImageSpan(
    theme: MarkwonTheme,
    drawable: AsyncDrawable,
    alignment: Int,
    replacementTextIsLink: Boolean
) : AsyncDrawableSpan(theme, drawable, alignment, replacementTextIsLink) {
    @JvmField
    var draftImage: DraftImage? = null
}
