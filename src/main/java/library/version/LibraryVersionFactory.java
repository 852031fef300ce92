/*
 * Firebase component factory: on create it takes the Context from the container, lets the
 * extractor read a version from it, and wraps that with the stored name in a LibraryVersionValue.
 */
package library.version;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class LibraryVersionFactory implements ComponentFactory {
    public final String libraryName;
    public final LibraryVersionComponent.VersionExtractor versionExtractor;

    public LibraryVersionFactory(String libraryName, LibraryVersionComponent.VersionExtractor versionExtractor) {
        this.libraryName = libraryName;
        this.versionExtractor = versionExtractor;
    }

    public Object create(ComponentContainer componentContainer) {
        // A null extracted version makes the LibraryVersionValue constructor throw.
        return new LibraryVersionValue(this.libraryName, this.versionExtractor.extract((Context) componentContainer.get(Context.class)));
    }
}
