/*
 * Checked exception for inpatient refund failures; the message constructor hands its text to
 * Exception, where getMessage returns it.
 */
package com.tormeria.medical.core.exception;

/**
 * 自定义异常
 *
 */
public class InHospitalRefundException extends Exception {
	// 委托父类Exception的构造函数
	public InHospitalRefundException() {
		super();
	}

	public InHospitalRefundException(String message) {
		super(message);
	}
}
