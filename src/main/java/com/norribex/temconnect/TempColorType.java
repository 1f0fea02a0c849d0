/*
 * Enum of colours, each carrying a string code that getmCodeType returns.
 */
package com.norribex.temconnect;

/**
 * 颜色传送枚举
 */

public enum TempColorType {
    /**
     * None uses a one-character code, while the other constants use two characters.
     */
    None("0"), GREEN("01"), RED("10"), YELLOW("02");
    private final String mCodeType;
    TempColorType(String typeid){
        this.mCodeType=typeid;
    }
    public String getmCodeType(){
        return this.mCodeType;
    }
}
