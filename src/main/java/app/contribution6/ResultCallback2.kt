/*
 * Single-method callback receiving correction items and a word triple.
 */
package app.contribution6

import app.editor.CorrectWordsItem

fun interface ResultCallback2 {
    fun onResult(data: List<CorrectWordsItem>, word: Triple<Int, Int, Int>)
}
