package app.click4

/**
 * Used as a lazy initializer, so each holder builds its adapter once.
 */
object AdapterFactory : () -> ContributionSectionHolder.ItemAdapter {
    // Create a ItemAdapter instance for ContributionSectionHolder
    override fun invoke() = ContributionSectionHolder.ItemAdapter()
}
