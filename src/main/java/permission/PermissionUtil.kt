package permission

object PermissionUtil {

    /**
     * The permissions a request asks for, as the array that permission requests take.
     */
    fun requiredPermissionsArray(vararg permissions: String): Array<String> = arrayOf(*permissions)
}
