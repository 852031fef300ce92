/*
 * A process-wide, lazily created map from string keys to ComicEpisode values.
 */
package app.reader5

import app.comic.model.ComicEpisode

class SectionStyles {

    companion object {
        val styleCache: HashMap<String, ComicEpisode> by lazy { HashMap<String, ComicEpisode>() }
    }

}
