/*
 * Masks characters four to seven of numbers longer than seven characters with ****; null or empty
 * gives null.
 */
package com.norribex.temconnect.tools;

import android.text.TextUtils;

public class StringHelp {

    public static String getFuzzyNumber(String number){
        if (TextUtils.isEmpty(number)){
            return null;
        }
        if (number.length() > 7){
            number = number.substring(0, 3) + "****" + number.substring(7);
        }
        return number;
    }

}
