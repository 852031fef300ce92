package pelvavex

/**
 * An ad that has a step of its own to run once BaseAd2 has shown it successfully.
 */
interface PublishFragmentBase {
    fun prepareShow()
}
