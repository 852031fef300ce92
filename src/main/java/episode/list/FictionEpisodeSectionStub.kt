/*
 * Declares a section registry holding a view model; createSection always throws
 * NullPointerException instead of returning an entry.
 */
package episode.list

import app.reader5.SectionRegistry
import app.reader5.SectionRegistry.SectionEntry
import dalmeria.viewmodel.FictionReadViewModel

class FictionEpisodeSectionStub : SectionRegistry() {

    lateinit var viewModel: FictionReadViewModel
    fun createSection(error: Boolean, isEmpty: Boolean): SectionEntry {
        throw NullPointerException()
    }

}
