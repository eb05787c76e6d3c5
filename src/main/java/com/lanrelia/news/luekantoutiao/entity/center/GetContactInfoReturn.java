/*
 * Contact reply: an error_code plus two entries of the same ServiceBean shape, one in
 * serviceMobile and one in serviceEmail, each holding title, body and othervalue strings.
 */
package com.lanrelia.news.luekantoutiao.entity.center;

public class GetContactInfoReturn {
    private int error_code;
    private ServiceBean serviceMobile;
    private ServiceBean serviceEmail;

    public int getError_code() {
        return error_code;
    }

    public ServiceBean getServiceMobile() {
        return serviceMobile;
    }

    public ServiceBean getServiceEmail() {
        return serviceEmail;
    }

    /**
     * Shared by both entries, so adding a field here adds it to the mobile entry and the email
     * entry alike.
     */
    public static class ServiceBean {
        private String title;
        private String body;
        private String othervalue;

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getOthervalue() {
            return othervalue;
        }
    }
}
