package app.api

import paging.PagingViewModel

/**
 * A paged request to one endpoint whose response parses as [T]; subclasses name the endpoint.
 * It is the view model that a DateRangeActivity pages through.
 */
abstract class BaseApiRequest<T> : PagingViewModel<T>() {
    abstract fun getPath(): String

    override fun getApiPath(): String = getPath()
}
