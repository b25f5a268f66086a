/*
 * Stand-in for Fragmentation: only the members this app calls.
 */
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

/**
 * Global settings, installed once from the Application: the stack-view mode (a debugging aid;
 * only NONE, no stack view, is offered here), debug mode and the exception handler. Outside debug
 * mode an exception of a back-stack pop in SupportActivity goes to the handler; in debug mode, or
 * with no handler, it is thrown.
 */
public class Fragmentation {

    public static final int NONE = 0;

    private static volatile Fragmentation installed;

    private final int mode;
    private final boolean debug;
    private final ExceptionHandler handler;

    private Fragmentation(FragmentationBuilder builder) {
        this.mode = builder.mode;
        this.debug = builder.debug;
        this.handler = builder.handler;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    static void handleException(RuntimeException e) {
        Fragmentation fragmentation = installed;
        if (fragmentation == null || fragmentation.debug || fragmentation.handler == null) {
            throw e;
        }
        fragmentation.handler.onException(e);
    }

    public static class FragmentationBuilder {
        private int mode = NONE;
        private boolean debug;
        private ExceptionHandler handler;

        FragmentationBuilder() {
        }

        public FragmentationBuilder stackViewMode(int mode) {
            this.mode = mode;
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        public Fragmentation install() {
            installed = new Fragmentation(this);
            return installed;
        }
    }
}
