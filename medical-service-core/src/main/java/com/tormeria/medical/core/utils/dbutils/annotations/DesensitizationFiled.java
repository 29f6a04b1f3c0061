/*
 * Runtime field annotation that picks a DesensitionType and may pass extra string arguments in
 * attach, which defaults to a one-element array.
 */
package com.tormeria.medical.core.utils.dbutils.annotations;

import com.tormeria.medical.core.utils.dbutils.enums.DesensitionType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DesensitizationFiled {
        DesensitionType type();
        String[] attach() default {""};

}
