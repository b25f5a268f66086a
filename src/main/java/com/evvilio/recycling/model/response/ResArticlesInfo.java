package com.evvilio.recycling.model.response;

/**
 * One article or banner: id, title, description and cover image address.
 */
public class ResArticlesInfo {

    private int id;
    private String title;
    private String description;
    private String cover;

    public ResArticlesInfo() {
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCover() {
        return cover;
    }
}
