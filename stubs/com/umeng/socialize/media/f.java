package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK's web page object (not served), under the obfuscated class
 * and member names the app calls: a link with title, thumbnail and description.
 */
public class f {

    private final String url;
    private String title;
    private UMImage thumb;
    private String description;

    public f(String url) {
        this.url = url;
    }

    /** Sets the title. */
    public void b(String title) {
        this.title = title;
    }

    /** Sets the thumbnail. */
    public void a(UMImage thumb) {
        this.thumb = thumb;
    }

    /** Sets the description. */
    public void a(String description) {
        this.description = description;
    }
}
