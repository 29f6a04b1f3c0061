/*
 * Generic request envelope whose body carries the payload, with validation cascading into it
 * through @Valid.
 */
package com.tormeria.medical.pojo.vo;

import javax.validation.Valid;

/**
 * 外联接口请求包装
 */
public class OutreachRequest<T> {
    /**
     * 请求数据
     */
    @Valid
    private T body;

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
