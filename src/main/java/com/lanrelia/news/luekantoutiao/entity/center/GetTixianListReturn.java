/*
 * Withdrawal list reply: an err text and beans that WithdrawalRecordRvAdapter shows. Each bean
 * holds money, jinbi, pay_type, account, create_time and status strings.
 */
package com.lanrelia.news.luekantoutiao.entity.center;

import java.util.ArrayList;

public class GetTixianListReturn {
    private String err;
    private ArrayList<DataBean> data;

    public String getErr() {
        return err;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String money;
        private String jinbi;
        private String pay_type;
        private String account;
        private String create_time;
        private String status;

        public String getMoney() {
            return money;
        }

        /**
         * A code such as weixin, alipay or bank; the adapter maps these three to labels and shows
         * any other code unchanged.
         */
        public String getPay_type() {
            return pay_type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getStatus() {
            return status;
        }
    }
}
