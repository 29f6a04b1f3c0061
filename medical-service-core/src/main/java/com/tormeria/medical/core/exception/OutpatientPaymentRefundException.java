/*
 * Checked exception for outpatient payment refund errors; both constructors only delegate to
 * Exception and add no state.
 */
package com.tormeria.medical.core.exception;

/**
 * 门诊缴费退款
 * 错误异常处理
 * 自定义
 */
public class OutpatientPaymentRefundException extends Exception {
	// 委托父类Exception的构造函数
	public OutpatientPaymentRefundException() {
		super();
	}

	public OutpatientPaymentRefundException(String message) {
		super(message);
	}
}
