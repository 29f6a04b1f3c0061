package com.tormeria.medical.pojo.vo;

import javax.validation.Valid;

/**
 * 外联接口请求包装
 */
public class OutreachRequest<T> {
    /**
     * 交易ID
     */
    private String transactionId;

    /**
     * 请求数据
     */
    @Valid
    private T body;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "OutreachRequest{" +
                "transactionId='" + transactionId + '\'' +
                ", body=" + body +
                '}';
    }
}
