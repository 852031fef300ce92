/*
 * Builds a lazy log line with the shown-position count before onShown.
 */
package pelvavex

import ads3.AdPosition

class OnShownBeforeLogger(private val bizPosition: AdPosition) :
    () -> String
    {
        override fun invoke(): String
        {
            val cur = AdEventLogger.showedPositions
            return "before onShown(${bizPosition.key}): size(${cur.size})"
        }
    }
