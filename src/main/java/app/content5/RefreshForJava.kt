/*
 * Wraps the repository's suspending refresh in a single invoke call.
 */
package app.content5

class RefreshForJava(private val repository: FavoriteRepository) {
    suspend fun invoke() {
        repository.refresh()
    }
}
