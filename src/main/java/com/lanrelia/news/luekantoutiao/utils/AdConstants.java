/*
 * Holds advertising app IDs as nested-class constants, one class per app variant, which
 * ChangeAppFlag selects by package name.
 */
package com.lanrelia.news.luekantoutiao.utils;

public class AdConstants {

    /**
     * 广点通appid
     */
    public static class gdt{
        public static class gdtLKTT{
            public static final String gdt_appid = "YOUR_GDT_APP_ID";
        }
        public static class gdtLH{
            public static final String gdt_appid = "";
        }
    }

    public static class bd{

    }

}
