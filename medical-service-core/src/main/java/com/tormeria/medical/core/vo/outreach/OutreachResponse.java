/*
 * Wraps a reply to the outreach platform: a status code in issucess ("1" for success, "0" for
 * failure), a message and a typed body. The static success and error factories fill in those three
 * fields, so callers rarely use the setters for them. transactionId, transDate and transTime are
 * never set by the factories or constructors and stay null until a caller sets them.
 */
package com.tormeria.medical.core.vo.outreach;

import com.tormeria.framework.response.IError;

/**
 * 外联平台返回信息
 */
public class OutreachResponse<T> {

    public static final String DEFAULT_SUCCESS_MESSAGE = "操作成功";

    public static final String DEFAULT_ERROR_MESSAGE = "操作失败";

    //1为成功，0为失败
    public static final String DEFAULT_SUCCESS_CODE = "1";

    public static final String DEFAULT_ERROR_CODE = "0";

    private String transactionId;

    /**
     * Kept as a String code rather than a boolean, so callers must compare text. For example,
     * "1".equals(getIssucess()) means success.
     */
    private String issucess;

    private String message;

    private String transDate;

    private String transTime;

    private T body;

    public OutreachResponse() {
    }

    /**
     * Nothing checks that issucess is one of the default codes; any string passed here is stored
     * as given.
     */
    public OutreachResponse(String issucess, String message, T body) {
        this.issucess = issucess;
        this.message = message;
        this.body = body;
    }

    /**
     * 返回成功信息(有返回值)
     */
    public static <T> OutreachResponse<T> success(T t){
        // The body is stored even when t is null, so success(null) gives the same result as
        // success().
        OutreachResponse<T> res = new OutreachResponse<>();
        res.setIssucess(DEFAULT_SUCCESS_CODE);
        res.setMessage(DEFAULT_SUCCESS_MESSAGE);
        res.setBody(t);
        return res;
    }

    /**
     * 返回成功信息(没有返回值)
     */
    public static <T> OutreachResponse<T> success(){
        // T is inferred from the call site, so the empty reply can fill any generic return type.
        OutreachResponse<T> res = new OutreachResponse<>();
        res.setIssucess(DEFAULT_SUCCESS_CODE);
        res.setMessage(DEFAULT_SUCCESS_MESSAGE);
        res.setBody(null);
        return res;
    }

    /**
     * 返回错误信息(没有返回值)
     */
    public static <T> OutreachResponse<T> error(IError error){
        // The message comes from error.getMsg(). A null error throws NullPointerException before
        // any reply is built.
        OutreachResponse<T> res = new OutreachResponse<>();
        res.setIssucess(DEFAULT_ERROR_CODE);
        res.setMessage(error.getMsg());
        res.setBody(null);
        return res;
    }

    /**
     * msg is stored unchanged, and null is accepted, so the reply can carry a null message.
     */
    public static <T> OutreachResponse<T> error(String msg){
        OutreachResponse<T> res = new OutreachResponse<>();
        res.setIssucess(DEFAULT_ERROR_CODE);
        res.setMessage(msg);
        res.setBody(null);
        return res;
    }

    /**
     * These static getters expose the constants to code that cannot reach the fields directly, for
     * example when checking the status of a parsed reply.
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
        // Null fields print as the text "null", and the body is rendered by its own toString.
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
