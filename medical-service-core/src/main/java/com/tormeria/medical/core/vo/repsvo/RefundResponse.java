/*
 * Wraps a refund result in a generic envelope: a status code in issucess, a message, an optional
 * body, and transaction id, date and time fields. The static success and error factories build an
 * instance through the no-argument constructor. They fill in the status, message and body, and
 * leave the three transaction fields null for the caller to set through their setters.
 */
package com.tormeria.medical.core.vo.repsvo;

import com.tormeria.framework.response.IError;

public class RefundResponse<T> {

    public static final String DEFAULT_SUCCESS_MESSAGE = "操作成功";

    public static final String DEFAULT_ERROR_MESSAGE = "操作失败";

    /**
     * Success factories write "1" into issucess and error factories write "0", so the status is a
     * string code, not a boolean.
     */
    public static final String DEFAULT_SUCCESS_CODE = "1";

    public static final String DEFAULT_ERROR_CODE = "0";

    /**
     * 交易码
     */
    private String transactionId;



    /**
     * 状态码
     */
    private String issucess;

    /**
     * 描述
     */
    private String message;

    /**
     * 交易日期
     */
    private String transDate;
    /**
     * 交易时间
     */
    private String transTime;

    /**
     * 消息体
     */
    private T body;


    /**
     * Sets only status, message and body, so transactionId, transDate and transTime stay null.
     */
    public RefundResponse(String issucess, String message, T body) {
        this.issucess = issucess;
        this.message = message;
        this.body = body;
    }

    /**
     * 成功响应
     *
     * 返回数据
     */
    public static <T> RefundResponse<T> success(T t) {
        // Example: success(list) gives issucess "1", message "操作成功" and body list.
        RefundResponse<T> res = new RefundResponse<>();
        res.setIssucess(RefundResponse.DEFAULT_SUCCESS_CODE);
        res.setMessage(DEFAULT_SUCCESS_MESSAGE);
        res.setBody(t);
        return res;
    }

    /**
     * 成功响应
     */
    public static <T> RefundResponse<T> success() {
        RefundResponse<T> res = new RefundResponse<>();
        res.setIssucess(RefundResponse.DEFAULT_SUCCESS_CODE);
        res.setMessage(DEFAULT_SUCCESS_MESSAGE);
        // Setting the body to null makes this the bodiless success case, and the body type T is
        // inferred from the call site.
        res.setBody(null);
        return res;
    }

    /**
     * 错误响应
     */
    public static <T> RefundResponse<T> error(IError error) {
        RefundResponse<T> res = new RefundResponse<>();
        res.setIssucess(RefundResponse.DEFAULT_ERROR_CODE);
        // The message is taken from the error object, and the status is the fixed error code
        // whichever error is passed.
        res.setMessage(error.getMsg());
        res.setBody(null);
        return res;
    }

    /**
     * 错误响应
     */
    public static <T> RefundResponse<T> error(String msg) {
        RefundResponse<T> res = new RefundResponse<>();
        res.setIssucess(RefundResponse.DEFAULT_ERROR_CODE);
        res.setMessage(msg);
        res.setBody(null);
        return res;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getIssucess() {
        return issucess;
    }

    public void setIssucess(String issucess) {
        this.issucess = issucess;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    /**
     * The static factories use this constructor to build an empty instance and then fill it with
     * setters.
     */
    public RefundResponse() {
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    @Override
    public String toString() {
        // Lists all six fields, printing null for any that were never set.
        return "DemoResponse{" +
                "transactionId='" + transactionId + '\'' +
                ", issucess='" + issucess + '\'' +
                ", message='" + message + '\'' +
                ", transDate='" + transDate + '\'' +
                ", transTime='" + transTime + '\'' +
                ", body=" + body +
                '}';
    }
}
