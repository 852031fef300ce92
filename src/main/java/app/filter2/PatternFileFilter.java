/*
 * Accepts a file only when its whole name, without the directory path, matches the stored regular
 * expression.
 */
package app.filter2;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

public class PatternFileFilter implements FileFilter {
	
	public final Pattern pattern;
	
	public PatternFileFilter(final Pattern pattern) {
		this.pattern = pattern;
	}
	
	@Override
	public boolean accept(File f) {
    return pattern.matcher(f.getName()).matches();
	}
}
