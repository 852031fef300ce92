/*
 * Orders episodes by update timestamp, newest first; null arguments throw.
 */
package app.ixdatra

import app.episode.model.Episode

class BeanComparator<T> : Comparator<Episode> {
    override fun compare(o1: Episode?, o2: Episode?): Int
        = compareValues(o2!!.updateTimestamp, o1!!.updateTimestamp)
}
