// Stand-in for Baidu's ad request parameters; the stand-in request fails at once, so no size is kept.
package com.baidu.mobad.feeds;

public class RequestParameters {

    public static class Builder {

        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
