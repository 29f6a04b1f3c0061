/*
 * Checked exception with an optional message; it adds no fields or behaviour beyond Exception.
 */
package com.tormeria.medical.core.exception;

/**
 * 自定义异常
 *
 */
public class OutreachException extends Exception {
	// 委托父类Exception的构造函数
	public OutreachException() {
		super();
	}

	public OutreachException(String message) {
		super(message);
	}
}
