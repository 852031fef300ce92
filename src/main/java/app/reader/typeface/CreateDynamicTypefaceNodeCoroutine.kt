/*
 * Suspending wrapper that forwards one font family and index to ReaderTypefaceHelper.
 */
package app.reader.typeface

import app.font2.FontConfig

suspend fun createDynamicTypefaceNodeCoroutine(font: FontConfig.FontData.FontFamily, index: Int) {
    ReaderTypefaceHelper.realCreateDynamicTypefaceNode(font, index)
}
