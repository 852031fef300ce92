/*
 * Adds the reader host fragment and a BeldaVikReadFragment to two activity containers in one
 * transaction, committed asynchronously.
 */
package app.ui.content

import com.toon.novel.ease.R
import mobi.renvitec.module.beldavik.BeldaVikReaderActivity

internal suspend fun BeldaVikReaderActivity.initViewsCoroutine() {
    supportFragmentManager.beginTransaction()
        .add(R.id.zi, ReaderHostFragment())
        .add(
            R.id.bg9,
            BeldaVikReadFragment()
        )
        .commit()
}
