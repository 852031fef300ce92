package detail.character

import android.view.View
import app.nav.UrlBuilder
import com.toon.novel.ease.R
import mobi.renvitec.function.detail.models.CharacterListResult

/**
 * Opens the tapped character's role page, which reads the character id as roleId.
 */
class CharacterClickListener(private val character: CharacterListResult.Character) : View.OnClickListener {
    override fun onClick(view: View) {
        val urlBuilder = UrlBuilder()
        urlBuilder.setHostFromResource(R.string.bk_)
        urlBuilder.putInt("roleId", character.id)
        urlBuilder.open(view.context)
    }
}
