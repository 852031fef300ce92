package pelvavex

/**
 * Marks an ad that renders its content into a view of its own (a native ad drawn from the ad's
 * data), as opposed to one whose SDK shows it.
 */
interface AdContentHost
