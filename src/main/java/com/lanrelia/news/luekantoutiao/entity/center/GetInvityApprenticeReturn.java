/*
 * Reply with an err text and member beans. Both MyApprenticeRvAdapter and
 * TotalRevenueListRvAdapter show these beans, reading nickname, img, jinbi and create_time through
 * the getters.
 */
package com.lanrelia.news.luekantoutiao.entity.center;

import java.util.ArrayList;

public class GetInvityApprenticeReturn {
    private String err;
    private ArrayList<DataBean> data;

    public String getErr() {
        return err;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String nickname;
        private String img;
        private String jinbi;
        private String create_time;

        public String getNickname() {
            return nickname;
        }

        public String getImg() {
            return img;
        }

        /**
         * A string; the adapters append 金币 to it without parsing.
         */
        public String getJinbi() {
            return jinbi;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
