/*
 * Phone validation; matches() needs the whole string to fit, so null or 12 digits give false.
 */
package com.calvero.library.utils;

public class CommonUtils {

    /**
     * 大陆手机号：11位，1开头，第二位3到9
     */
    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
