// Replacement for the maker's framework library (com.tormeria.framework), which no registry serves.
package com.tormeria.framework.response;

/**
 * Common answer of the services: code "1" on success, "0" on failure.
 */
public class BaseResponse<T> {
    public static final String SUCCESS_CODE = "1";
    public static final String ERROR_CODE = "0";

    private String code;
    private String msg;
    private T data;

    public BaseResponse() {
    }

    public static <T> BaseResponse<T> success(T data) {
        BaseResponse<T> res = new BaseResponse<>();
        res.setCode(SUCCESS_CODE);
        res.setMsg("success");
        res.setData(data);
        return res;
    }

    public static <T> BaseResponse<T> error(String msg) {
        BaseResponse<T> res = new BaseResponse<>();
        res.setCode(ERROR_CODE);
        res.setMsg(msg);
        return res;
    }

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(code);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
