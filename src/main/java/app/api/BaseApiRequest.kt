package app.api


/**
 * A request to one endpoint whose response parses as [T]; subclasses name the endpoint.
 */
abstract class BaseApiRequest<T> {
    abstract fun getPath(): String
}
