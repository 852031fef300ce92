/*
 * A mutable holder for a nullable text value, which TransitionMessageLambda reads later.
 */
package app.contribution3

class ContributionTextHolder {
    @JvmField internal var text: String? = null
}
