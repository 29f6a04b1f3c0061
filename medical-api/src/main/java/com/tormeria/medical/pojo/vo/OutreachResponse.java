/*
 * Wraps a reply to the external interface: a string success flag, a message and a typed body, plus
 * a transaction id, date and time. The static factories fill only the flag, message and body,
 * using code "1" with the default success message, or code "0" with a message taken from the
 * caller. Transaction id, date and time stay null until their setters are called. Plain getters
 * and setters expose every field.
 */
package com.tormeria.medical.pojo.vo;

import com.tormeria.framework.response.IError;

/**
 * 外联接口返回包装
 */
public class OutreachResponse<T> {
    /**
     * 默认成功消息
     */
    public static final String DEFAULT_SUCCESS_MESSAGE = "操作成功";

    /**
     * 默认错误消息
     */
    public static final String DEFAULT_ERROR_MESSAGE = "操作失败";

    /**
     * 默认成功代码
     */
    public static final String DEFAULT_SUCCESS_CODE = "1";

    /**
     * 默认错误代码
     */
    public static final String DEFAULT_ERROR_CODE = "0";

    /**
     * 交易ID
     */
    private String transactionId;

    /**
     * 是否成功标志
     */
    private String issucess;

    /**
     * 返回消息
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
     * 响应数据
     */
    private T body;

    /**
     * The no-argument constructor leaves every field null; each factory starts from it and sets
     * fields one by one.
     */
    public OutreachResponse() {
    }

    /**
     * Sets flag, message and body directly without checking that the flag is "1" or "0"; the
     * transaction fields stay null.
     */
    public OutreachResponse(String issucess, String message, T body) {
        this.issucess = issucess;
        this.message = message;
        this.body = body;
    }

    /**
     * 返回成功，并有返回数据
     *
     * @param data <T> 返回数据
     * @return 包装后的返回数据<T>
     */
    public static <T> OutreachResponse<T> success(final T data) {
        // A null data argument gives the same result as success().
        final OutreachResponse<T> res = new OutreachResponse<>();
        res.setIssucess(DEFAULT_SUCCESS_CODE);
        res.setMessage(DEFAULT_SUCCESS_MESSAGE);
        res.setBody(data);
        return res;
    }


    /**
     * 返回成功，只有返回码和提示
     *
     * @return 包装后的返回数据<void>
     */
    public static <T> OutreachResponse<T> success() {
        final OutreachResponse<T> res = new OutreachResponse<>();
        res.setIssucess(DEFAULT_SUCCESS_CODE);
        res.setMessage(DEFAULT_SUCCESS_MESSAGE);
        res.setBody(null);
        return res;
    }


    /**
     * 返回失败，只有返回码和消息提示
     *
     * @param error 错误信息对象
     * @return 包装后的返回数据<void>
     */
    public static <T> OutreachResponse<T> error(final IError error) {
        // The message comes from error.getMsg(), so a null error throws NullPointerException here
        // before anything is returned.
        final OutreachResponse<T> res = new OutreachResponse<>();
        res.setIssucess(DEFAULT_ERROR_CODE);
        res.setMessage(error.getMsg());
        res.setBody(null);
        return res;
    }

    /**
     * 返回失败，只有消息提示
     *
     * @param msg 消息提示
     * @return 包装后的返回数据<void>
     */
    public static <T> OutreachResponse<T> error(final String msg) {
        // Unlike the IError overload, the message is used as given, so null or empty text passes
        // through unchanged.
        final OutreachResponse<T> res = new OutreachResponse<>();
        res.setIssucess(DEFAULT_ERROR_CODE);
        res.setMessage(msg);
        res.setBody(null);
        return res;
    }

    /**
     * Static accessors returning the constants; for example, a reply's issucess can be compared
     * with getDefaultSuccessCode(), which is "1".
     */
    public static String getDefaultSuccessMessage() {
        return DEFAULT_SUCCESS_MESSAGE;
    }

    public static String getDefaultErrorMessage() {
        return DEFAULT_ERROR_MESSAGE;
    }

    public static String getDefaultSuccessCode() {
        return DEFAULT_SUCCESS_CODE;
    }

    public static String getDefaultErrorCode() {
        return DEFAULT_ERROR_CODE;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * Holds "1" on success and "0" on failure when built by the factories, stored as a string
     * rather than a boolean.
     */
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
        // Lists all six fields, and the body is rendered through its own toString, so a null body
        // prints as null.
        return "OutreachResponse{" +
                "transactionId='" + transactionId + '\'' +
                ", issucess='" + issucess + '\'' +
                ", message='" + message + '\'' +
                ", transDate='" + transDate + '\'' +
                ", transTime='" + transTime + '\'' +
                ", body=" + body +
                '}';
    }
}
