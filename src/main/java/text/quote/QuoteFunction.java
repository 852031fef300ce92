package text.quote;

import com.google.common.base.Function;
import com.google.common.base.CharMatcher;

/**
 * Returns the input unchanged if it is a non-empty token; otherwise surrounds it with double
 * quotes, escaping carriage returns, backslashes and double quotes with a backslash.
 */
public final class QuoteFunction implements Function {

  public static final QuoteFunction instance = new QuoteFunction();

  // MediaType's token characters: printable ASCII other than space and the tspecials.
  private static final CharMatcher TOKEN_MATCHER = CharMatcher.ascii()
      .and(CharMatcher.javaIsoControl().negate())
      .and(CharMatcher.isNot(' '))
      .and(CharMatcher.noneOf("()<>@,;:\\\"/[]?="));

  @Override public final Object apply(Object o) {
    String input = (String) o;
    // matchesAllOf is true for an empty string, so emptiness is checked separately to still yield
    // a pair of quotes.
    if (!TOKEN_MATCHER.matchesAllOf(input) || input.isEmpty()) {
      // The 16 spare characters cover the two quotes and some escapes before the buffer grows.
      StringBuilder buffer = new StringBuilder(input.length() + 16);

      buffer.append('"');
      for (int i = 0; i < input.length(); i++) {
        char c = input.charAt(i);
        switch (c) {
          case '\r':
          case '\\':
          case '"':
            // Escape carriage return, backslash and double quote...
            buffer.append('\\');

          // Escaped characters fall through here, so they get the backslash and then themselves.
          default:
            // Then append the character itself...
            buffer.append(c);
        }
      }
      buffer.append('"');
      input = buffer.toString();
    }
    return input;
  }
}
