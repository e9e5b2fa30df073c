/*
 * An empty marker interface with no members.
 */
package cn.ixvezo.calendar.presenter;

public interface Contract {
}
