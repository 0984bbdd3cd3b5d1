package com.garvoza.client.lib.rxbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a one-parameter method that receives posts of its parameter type with this code. The
 * default -1 receives posts made without a code.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    int code() default -1;

    ThreadMode threadMode() default ThreadMode.MAIN;
}
