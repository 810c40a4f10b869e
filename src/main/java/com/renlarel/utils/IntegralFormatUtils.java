/*
 * Formats a points value and drops a zero fraction: 5.0 becomes "5", while 2.5 stays "2.5".
 */
package com.renlarel.utils;

public class IntegralFormatUtils {

  /**
   * @method getIntegral
   * @description 积分类型转换
   * @param:
   * @return
   */
  public static String getIntegral(double d) {

    if (d == 0) {d = 0;}
    String str;
    if (d - (int) d == 0d) {
      str = "" + (int) d;
    } else {
      str = "" + d;
    }
    return str;
  }
}
