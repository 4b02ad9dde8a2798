package com.selsalio.client.keyboard;

/**
 * One key of the shuffled keyboards: the key code and the label shown on it.
 */
public class KeyModel {
    private int code;
    private String lable;

    public KeyModel(int code, CharSequence lable) {
        this.code = code;
        this.lable = lable == null ? null : lable.toString();
    }

    public int getCode() {
        return code;
    }

    public String getLable() {
        return lable;
    }
}
