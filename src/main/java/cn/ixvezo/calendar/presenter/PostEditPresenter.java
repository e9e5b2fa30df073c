package cn.ixvezo.calendar.presenter;

import java.io.File;

public interface PostEditPresenter {
    /**
     * Every field of a post is passed in this one call, including the thumbnail file.
     */
    void publishPost(File thumbnail, String name, int dayOfYear,
                     String title, String markdown, String author, String city);

    void loadDraft();

    void saveDraft();

    void clearDraft();
}
