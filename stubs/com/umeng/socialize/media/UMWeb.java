package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK's web page object (not served): a link with title, thumbnail
 * and description.
 */
public class UMWeb {

    private final String url;
    private String title;
    private UMImage thumb;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    /** Sets the title. */
    public void setTitle(String title) {
        this.title = title;
    }

    /** Sets the thumbnail. */
    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** Sets the description. */
    public void setDescription(String description) {
        this.description = description;
    }
}
