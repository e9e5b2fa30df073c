/*
 * Mutable holder of one boolean, set at construction and changed with setEnabled.
 */
package cn.ixvezo.calendar.model;

public class ToggleState {
    private boolean enabled;

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
