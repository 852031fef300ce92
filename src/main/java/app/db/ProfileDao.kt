/*
 * Finds, saves and deletes Profile rows addressed by a string id.
 */
package app.db

interface ProfileDao {

    fun findProfile(id: String): Profile?

    fun saveProfile(setup: Profile)

    fun delete(id: String)
}
