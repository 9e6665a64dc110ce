/*
 * Immutable settings built through Builder: log and debug flags, an int SDK style and an optional
 * OnMultiPurposeListener, all read by TtCloudManager.init.
 */
package com.talbevan.ttcloud.api;

public class TtcClient {

    private final boolean LOG;
    private final boolean DEBUG;
    private final int mSdkStyle;

    public OnMultiPurposeListener getMultiPurposeListener() {
        return multiPurposeListener;
    }

    private final OnMultiPurposeListener multiPurposeListener;

    private TtcClient(Builder builder) {
        this.LOG = builder.LOG;
        this.DEBUG = builder.DEBUG;
        this.mSdkStyle = builder.mSdkStyle;
        this.multiPurposeListener = builder.multiPurposeListener;
    }

    /**
     * Package-private, so only classes in this package, such as TtCloudManager, read the flags.
     */
    boolean isShowLog() {
        return LOG;
    }

    boolean isDebug() {
        return DEBUG;
    }

    public int getSdkStyle() {
        return mSdkStyle;
    }


    public static class Builder {

        /**
         * These start as false, 0 and null, and build copies them at that moment, so later builder
         * changes do not reach a client that is already built.
         */
        private boolean LOG;
        private boolean DEBUG;
        private int mSdkStyle;
        private OnMultiPurposeListener multiPurposeListener;

        /**
         * Only turns debug on; the builder has no call that sets it back to false.
         */
        public Builder setDebug() {
            DEBUG = true;
            return this;
        }

        public Builder setOnMultiPurposeListener(OnMultiPurposeListener multiPurposeListener) {
            this.multiPurposeListener = multiPurposeListener;
            return this;
        }

        public Builder setLogEnable(boolean show) {
            this.LOG = show;
            return this;
        }

        public Builder setGlobalStyle(int sdkStyle) {
            mSdkStyle = sdkStyle;
            return this;
        }

        public TtcClient build() {

            return new TtcClient(this);
        }
    }
}
