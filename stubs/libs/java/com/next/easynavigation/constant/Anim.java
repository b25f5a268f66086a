/*
 * Stand-in for EasyNavigationBar: only the members this app calls.
 */
package com.next.easynavigation.constant;

/**
 * The animation a tab plays when it is selected.
 */
public enum Anim {
    /**
     * The tab grows from a smaller size to its own.
     */
    ZoomIn
}
