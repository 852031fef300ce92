package viewmodel

import continuation.RemoteDataSource

object Factories {
    /**
     * Java sees this as a static field, and every model built by it shares one RemoteDataSource.
     */
    @JvmField
    val factory: ViewModelFactory = ViewModelFactory(
        repository = RemoteDataSource()
    )
}
