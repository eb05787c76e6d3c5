// Stand-in for GDT's ad error.
package com.qq.e.comm.util;

public class AdError {

    // the app reads neither the code nor the message, so neither is kept
    public AdError(int errorCode, String errorMsg) {
    }
}
