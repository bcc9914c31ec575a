package com.calvero.wzhshq.bean;

import java.io.Serializable;

/**
 * One tip, a row of table skill. Passed to the details screen as the "bean" extra. An empty
 * preview means the tip has no image.
 */
public class JzjqBean implements Serializable {

    /**
     * Serializable carries the whole tip in the "bean" extra, so every field must stay
     * serializable.
     */
    private int id;
    private String title;
    private String time;
    private String desc;
    /**
     * Check for an empty string, not only null, before loading an image.
     */
    private String preview;
    private String type;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setType(String type) {
        this.type = type;
    }

}
