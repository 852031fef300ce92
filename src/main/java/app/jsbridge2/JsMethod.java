/*
 * Marks bridge methods the page may call; runtime retention lets reflection read it, with value
 * defaulting to "" and uiThread to false.
 */
package app.jsbridge2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsMethod {
  String value() default "";
//  方法是否必须在UI线程运行
  boolean uiThread() default false;
}
