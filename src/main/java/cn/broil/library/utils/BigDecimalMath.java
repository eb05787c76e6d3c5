package cn.broil.library.utils;

import java.math.BigDecimal;

public class BigDecimalMath {

    /**
     * a / b with ten decimals, rounded half up.
     */
    public static BigDecimal div(String a, String b) {
        return new BigDecimal(a).divide(new BigDecimal(b), 10, BigDecimal.ROUND_HALF_UP);
    }
}
