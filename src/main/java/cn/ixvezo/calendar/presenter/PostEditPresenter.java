package cn.ixvezo.calendar.presenter;

import java.io.File;

public interface PostEditPresenter {
    /**
     * Every field of the profile is passed in this one call, including the portrait file.
     */
    void updateProfile(File portrait, String nickname, int gender,
                     String birthday, String mobile, String location, String address);

    void loadCachedUserInfo();

    void saveDraft();

    void loadUserInfo();
}
