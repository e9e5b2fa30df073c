/*
 * Mutable wrapper holding one String, which may be null; with no equals override, instances
 * compare by identity.
 */
package cn.ixvezo.calendar.model;

public class StringValue {
    private String value;

    public StringValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
