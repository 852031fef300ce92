/*
 * Holds one of two forms: the name constructor keeps the name and leaves state at 0, while the
 * byte constructor leaves the name null and sets state 1.
 */
package webview2;

import java.util.Objects;

public class ConfigBundle {
   public final String name;
   public int state;

   public ConfigBundle(String name, ConfigPort[] ports) {
      this.name = name;
   }

   public ConfigBundle(byte[] bytes, ConfigPort[] ports) {
      Objects.requireNonNull(bytes);
      this.name = null;
      // Byte content is marked with state 1.
      this.state = 1;
   }
}
