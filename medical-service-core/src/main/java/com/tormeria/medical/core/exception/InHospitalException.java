/*
 * Checked exception for inpatient errors, so callers must catch or declare it; the message is
 * optional.
 */
package com.tormeria.medical.core.exception;

/**
 * 自定义异常
 *
 */
public class InHospitalException extends Exception {
	// 委托父类Exception的构造函数
	public InHospitalException() {
		super();
	}

	public InHospitalException(String message) {
		super(message);
	}
}
