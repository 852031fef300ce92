/*
 * Holds an annotation list typed as Object; the two nested classes each wrap a single string,
 * markup or text.
 */
package api.writing;

import java.io.Serializable;
import java.util.List;

public class RichText implements Serializable {
    public List<Object> annotation;

    public static class MarkupAnnotation implements Serializable {
        public String markup;
    }

    public static class TextSpan implements Serializable {
        public String text;
    }
}
