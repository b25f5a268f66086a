/*
 * Plain holder for one information entry: five text values set together in the constructor, plus
 * an optional click listener. Nothing here checks the values, so any of them may be null.
 */
package com.evvilio.recycling.model.local;

import android.view.View;

public class InformationListBean {
    private String title, purpose, usageScenario, status,content;
    /**
     * Stays null until setListener is called, because the constructor does not take it. Callers of
     * getListener must allow for null.
     */
    private View.OnClickListener listener;

    /**
     * Arguments are stored as given, with no copying or validation.
     */
    public InformationListBean(String title, String purpose, String usageScenario, String status, String content) {
        this.title = title;
        this.purpose = purpose;
        this.usageScenario = usageScenario;
        this.status = status;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUsageScenario() {
        return usageScenario;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUsageScenario(String usageScenario) {
        this.usageScenario = usageScenario;
    }
}
