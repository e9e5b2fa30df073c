package cn.ixvezo.calendar.model;

/**
 *  空事件类型，供基类中的 empty() 订阅方法使用
 */
public class BlankHolder {

}
