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

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
