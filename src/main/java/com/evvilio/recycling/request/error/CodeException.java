/*
 * An unchecked exception exposing an integer code, which ExceptionHandler copies into its result.
 */
package com.evvilio.recycling.request.error;

public class CodeException extends RuntimeException {
    private int code;

    public int getCode() {
        return code;
    }
}
