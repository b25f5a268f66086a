package com.evvilio.recycling.widget;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * The lists' item animator: adds and removals animate, a changed item is redrawn in place without
 * a cross-fade.
 */
public class CustomItemAnimator extends DefaultItemAnimator {

    public CustomItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
