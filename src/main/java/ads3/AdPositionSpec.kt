/*
 * Declares no members of its own beyond those of AdPositionInfo.
 */
package ads3

interface AdPositionSpec : AdPositionInfo {
}
