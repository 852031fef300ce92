/*
 * Ends a path's forbidden window by waiting forbiddenDuration milliseconds, then dropping its
 * entry from the shared controllers map.
 */
package app.network.routing

import kotlinx.coroutines.delay

class ForbiddenPathRemover {
    internal suspend fun removeAfterDuration(controller: RequestWrapper.ApiForbiddenController) {
        delay(RequestWrapper.forbiddenDuration)
        RequestWrapper.controllers.remove(controller.path)
    }
}
