/*
 * Checked exception for outpatient payment failures; with the no-argument constructor, getMessage
 * returns null.
 */
package com.tormeria.medical.core.exception;

/**
 * 自定义异常
 * 门诊
 *
 */
public class OutpatientPaymentException extends Exception {
	// 委托父类Exception的构造函数
	public OutpatientPaymentException() {
		super();
	}

	public OutpatientPaymentException(String message) {
		super(message);
	}
}
