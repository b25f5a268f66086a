package com.evvilio.recycling.util.version;

/**
 * What a version check reports; each caller overrides the steps it reacts to.
 */
public abstract class LoadCallback<T> {

    /**
     * The server's version information arrived.
     */
    public void onSuccess(T result) {
    }

    public void onFailure(String msg) {
    }

    /**
     * The server refused the stored login.
     */
    public void onNeedLogin() {
    }

    /**
     * No update has to be installed first: the caller may go on.
     */
    public void onProceed() {
    }

    public void onNewVersion(T info) {
    }

    public void onLatestVersion() {
    }

    public void onFinish() {
    }
}
