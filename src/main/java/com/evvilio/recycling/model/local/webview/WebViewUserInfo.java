/*
 * Bundles the login details that go to the web page. The four-argument constructor takes them in
 * the order token, language, username, passwordhash, and any of them can be replaced through its
 * setter.
 */
package com.evvilio.recycling.model.local.webview;

/**
 * The login details handed to the web page as JSON: token, language, user name and password hash.
 */
public class WebViewUserInfo {

    private String token;
    private String language;
    private String username;
    /**
     * The password hash is stored as it is given; nothing in this class computes it.
     */
    private String passwordhash;

    public WebViewUserInfo(String token, String language, String username, String passwordhash) {
        this.token = token;
        this.language = language;
        this.username = username;
        this.passwordhash = passwordhash;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPasswordhash() {
        return passwordhash;
    }

    public void setPasswordhash(String passwordhash) {
        this.passwordhash = passwordhash;
    }
}
