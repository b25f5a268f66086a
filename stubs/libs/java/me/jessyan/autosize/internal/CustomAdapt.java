/*
 * Stand-in for AndroidAutoSize: only the members this app calls. Interface only: no screen
 * adaptation is done.
 */
package me.jessyan.autosize.internal;

/**
 * A page that says how its layouts would be scaled: by width or height, to this size in dp.
 */
public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
