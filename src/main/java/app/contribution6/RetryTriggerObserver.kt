package app.contribution6

class RetryTriggerObserver(private val owner: AuthorFirstWorksFragment) : (Boolean) -> Unit {
    override fun invoke(bl: Boolean) {
        // False is ignored; only true sets the loading status to 102.
        if (bl) {
            owner.loadingHolder.setStatus(102)
        }
    }
}
