/*
 * The Builder writes into one instance, so build returns that same object every time, and later
 * setter calls still change it.
 */
package com.jd.ad.sdk.work;

/** Stand-in for the JD ad SDK's JadPlacementParams (outside SDK, not served by any registry): holds what its Builder is given. */
public class JadPlacementParams {
    public String placementId;
    public float width;
    public float height;
    public boolean supportDeepLink;
    public float tolerateTime;
    public int skipTime;
    public boolean closeHide;

    public static class Builder {
        private final JadPlacementParams params = new JadPlacementParams();

        public Builder setPlacementId(String placementId) {
            params.placementId = placementId;
            return this;
        }

        public Builder setSize(float width, float height) {
            params.width = width;
            params.height = height;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            params.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setTolerateTime(float tolerateTime) {
            params.tolerateTime = tolerateTime;
            return this;
        }

        public Builder setSkipTime(int skipTime) {
            params.skipTime = skipTime;
            return this;
        }

        public Builder setCloseHide(boolean closeHide) {
            params.closeHide = closeHide;
            return this;
        }

        public JadPlacementParams build() {
            return params;
        }
    }
}
