/*
 * Member profile reply: an err text and a ret object with id, username, nickname, img, a guanzhu
 * list of strings, the fensi and fangke strings, and a yaoqing part with jinbi and tudi_num. ret
 * and its yaoqing part are Serializable, so the profile can be put into an Intent extra or Bundle
 * in one piece. For that to work, the guanzhu list must be a serializable List at run time.
 */
package com.lanrelia.news.luekantoutiao.entity.center;

import java.io.Serializable;
import java.util.List;

public class MemberInfoReturn {
    private String err;
    private RetBean ret;

    public String getErr() {
        return err;
    }

    public RetBean getRet() {
        return ret;
    }

    public static class RetBean implements Serializable {
        private String id;
        private String username;
        private String nickname;
        private String img;
        /**
         * A list, unlike fensi and fangke, which are single strings, so its size can be taken
         * without parsing.
         */
        private List<String> guanzhu;
        private String fensi;
        private String fangke;
        private YaoqingBean yaoqing;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getImg() {
            return img;
        }

        public List<String> getGuanzhu() {
            return guanzhu;
        }

        public String getFensi() {
            return fensi;
        }

        public String getFangke() {
            return fangke;
        }

        public YaoqingBean getYaoqing() {
            return yaoqing;
        }

        public static class YaoqingBean implements Serializable {
            private String jinbi;
            /**
             * jinbi and tudi_num come as strings and must be parsed before any arithmetic.
             */
            private String tudi_num;

            public String getJinbi() {
                return jinbi;
            }

            public String getTudi_num() {
                return tudi_num;
            }
        }
    }
}
