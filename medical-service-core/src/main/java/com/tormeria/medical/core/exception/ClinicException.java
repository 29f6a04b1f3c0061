/*
 * A checked exception, so callers must catch or declare it; it carries an optional message.
 */
package com.tormeria.medical.core.exception;

/**
 * 门诊缴费异常
 *
 */
public class ClinicException extends Exception {
    public ClinicException(){
        super();
    }

    public ClinicException(String msg) {
        super(msg);
    }
}
