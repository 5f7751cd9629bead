/*
 * Kept at runtime so result-handling methods can be found by reflection; netRequestCode ties a
 * method to the code given to createTask.
 */
package com.pribevan.xsb_core_net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method of a task's target that receives the result of the request with this code: on
 * success (data) or (data, boolean isFromCache), on failure (String errorMsg, int errorCode, boolean isFromCache).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MvpNetResult {
    int netRequestCode();

    /**
     * Failure handlers must set this to false.
     */
    boolean isSuccess() default true;
}
