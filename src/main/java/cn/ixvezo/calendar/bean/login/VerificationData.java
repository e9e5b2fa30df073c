/*
 * Reply type with nothing beyond the shared res and msg fields.
 */
package cn.ixvezo.calendar.bean.login;

import cn.ixvezo.calendar.bean.ResultData;

public class VerificationData extends ResultData {
}
