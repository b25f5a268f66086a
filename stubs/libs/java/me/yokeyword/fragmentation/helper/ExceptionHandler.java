/*
 * Stand-in for Fragmentation: only the members this app calls.
 */
package me.yokeyword.fragmentation.helper;

/**
 * Receives the fragment-transaction exceptions that Fragmentation catches outside debug mode.
 */
public interface ExceptionHandler {
    void onException(Exception e);
}
