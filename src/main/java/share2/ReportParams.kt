/*
 * Holds the content and user ids used to report a work.
 */
package share2

class ReportParams(val contentId: Int, val userId: Int)
