package app.profile

import android.content.Context
import android.content.Intent
import mobi.renvitec.module.usercenter.models.BookListModel.BookListGroup

/** Shares a book list as plain text (its name, then one line per book) through the system share sheet. */
class BookListShareProcessor(private val group: BookListGroup) {
    fun share(context: Context) {
        val text = (listOf(group.name.orEmpty()) + group.items.mapNotNull { it.title }).joinToString("\n")
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, group.name))
    }
}
