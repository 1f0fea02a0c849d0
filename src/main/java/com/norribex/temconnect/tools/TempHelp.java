/*
 * Classifies a temperature: 37.3 through 42 is ABNORMAL, 35 up to 37.3 NORMAL, above 42 HIGH, and
 * anything else, including NaN, LOW.
 */
package com.norribex.temconnect.tools;

import com.norribex.temconnect.enumtype.TempState;

public class TempHelp {

    public static TempState getTempState(float temp){
        TempState tempState = TempState.NORMAL;
        if(temp >= 37.3F && temp <= 42.0){
            tempState = TempState.ABNORMAL;
        }else if (temp >=35.0 && temp <37.3F){
            tempState = TempState.NORMAL;
        }else if(temp >42.0){
            tempState = TempState.HIGH;
        }else {
            tempState = TempState.LOW;
        }
        return tempState;
    }

}
