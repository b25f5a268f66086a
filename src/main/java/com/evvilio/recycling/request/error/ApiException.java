/*
 * Describes a failed server response: the business code and status from BaseResponse, the server
 * message, and optionally the response headers. getMessage returns the stored message.
 */
package com.evvilio.recycling.request.error;

import java.util.Map;

public class ApiException extends Exception {
    private int code;
    private String message;
    private int status;
    private Map<String, String> headers;

    public ApiException(String msg, int code, int status) {
        super(msg);
        this.code = code;
        this.message = msg;
        this.status = status;
    }

    /**
     * The three-argument constructor leaves headers null, so getHeaders returns headers only for
     * exceptions built with this constructor.
     */
    public ApiException(String msg, int code, int status, Map<String, String> headers) {
        super(msg);
        this.code = code;
        this.message = msg;
        this.status = status;
        this.headers = headers;
    }

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
