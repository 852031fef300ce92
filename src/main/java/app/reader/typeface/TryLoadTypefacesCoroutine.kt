/*
 * Suspending wrapper that calls ReaderTypefaceHelper.loadDynamicTypefaces with no arguments.
 */
package app.reader.typeface

suspend fun tryLoadTypefacesCoroutine() {
    ReaderTypefaceHelper.loadDynamicTypefaces()
}
