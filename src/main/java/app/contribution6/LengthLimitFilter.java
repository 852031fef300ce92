/*
 * Input filter that caps text at the given number of characters; with 20, a 21st character is
 * rejected.
 */
package app.contribution6;

import android.text.InputFilter;

public class LengthLimitFilter extends InputFilter.LengthFilter {
    public LengthLimitFilter(AuthorInfoFragment authorInfoFragment, int i2) {
        super(i2);
    }
}
