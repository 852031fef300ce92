package app.reader.typeface

import app.font2.FontConfig

class LocalVersionMismatchMessage(
    private val model: FontConfig
) : () -> String {
    /**
     * Reads the expected version when invoked, not when constructed.
     */
    override fun invoke(): String {
        return "local version(${model.version}) != expectVersion(${ReaderTypefaceHelper.getVersion()})"
    }
}
