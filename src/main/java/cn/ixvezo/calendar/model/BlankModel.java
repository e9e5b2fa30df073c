/*
 * A class with no fields or methods; its instances carry no data.
 */
package cn.ixvezo.calendar.model;

public class BlankModel {


}
