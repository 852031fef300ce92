/*
 * Maps a string id to an integer index; each implementation supplies the mapping.
 */
package app.markdown.block;

public interface IndexResolver {
    int resolveIndex(String id);
}
