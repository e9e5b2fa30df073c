package cn.ixvezo.calendar.presenter;

public interface SettingPresenter {
    /**
     * Takes the action name, the setting key and the new checked state.
     */
    void toggleSetting(String action, int key, boolean isChecked);

    void saveSetting(String font, int baseFontSize, int fontSize);

    void resetSettings();

    void loadSettings();
}
