/* Stand-in for AndroidEventBus (org.simple.eventbus): the @Subscriber annotation that marks a
 * one-argument method as a receiver of events posted with the same tag.
 * Written for this project; not the library's code. */
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This stub has no mode element; the library's annotation also takes a ThreadMode, MAIN by
 * default.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    /** Tag the method listens to; a post reaches it only when the posted tag is equal. */
    String tag() default "";
}
