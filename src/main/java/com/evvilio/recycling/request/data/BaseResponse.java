package com.evvilio.recycling.request.data;

import java.util.Map;

/**
 * The envelope SignInterceptor writes around every answer: status is the HTTP status, code and
 * message come from an error body, data is the body of a 200 answer, headers are the response's.
 */
public class BaseResponse<T> {

    private int status;
    private int code;
    private String message;
    private T data;
    private Map<String, String> headers;

    public BaseResponse() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
