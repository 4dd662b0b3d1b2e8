/* Stand-in for the Weex SDK mark of a JS-callable method (renderer not available here). */
package org.apache.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
    /**
     * This lacks the alias element of the Weex annotation, so uses that set alias do not compile.
     */
    boolean uiThread() default true;
}
