/*
 * Checked exception for billing errors; callers must catch or declare it, and the message is
 * optional.
 */
package com.tormeria.medical.core.exception;

/**
 * Bill错误处理 自定义异常
 */
public class BillException extends Exception {
	// 委托父类Exception的构造函数
	public BillException() {
		super();
	}

	public BillException(String message) {
		super(message);
	}
}
