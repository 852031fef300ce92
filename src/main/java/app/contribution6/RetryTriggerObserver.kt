package app.contribution6

class RetryTriggerObserver(private val owner: AuthorFirstWorksFragment) : (Boolean) -> Unit {
    override fun invoke(bl: Boolean) {
        // False is ignored; only true sets the footer to state 102, the end of the list.
        if (bl) {
            owner.loadingHolder.setState(102)
        }
    }
}
