package app.popup

import app.popupprovider.PopupProvider

/**
 * Holds the popup providers of the home page, in the order the builder received them.
 */
class PopupManager(builder: Builder) {

    val providers: List<PopupProvider> = ArrayList(builder.providers)

    class Builder {
        val providers = ArrayList<PopupProvider>()

        fun add(provider: PopupProvider): Builder {
            providers.add(provider)
            return this
        }
    }

    companion object {
        /**
         * The process-wide manager; HomeActivity builds it only while this is null.
         */
        @JvmStatic
        var instance: PopupManager? = null
    }
}
