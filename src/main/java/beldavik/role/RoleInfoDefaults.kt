/*
 * Declares an empty class with no members or behavior.
 */
package beldavik.role

class RoleInfoDefaults
