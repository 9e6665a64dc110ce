/*
 * Holds one online-status reading: the online client value together with its network and online
 * state codes.
 */
package com.talbevan.ttcloud.nim.event;

/**
 * Describe       在线状态
 */

public class OnlineState {

    private OnlineStateCode onlineState;

    private NetStateCode netState;

    private int onlineClient;

    /**
     * The int form converts raw codes through each enum's lookup method. Its argument order is
     * client, network state, then online state.
     */
    public OnlineState(int onlineClient, int netState, int onlineState) {
        this.onlineClient = onlineClient;
        this.netState = NetStateCode.getNetStateCode(netState);
        this.onlineState = OnlineStateCode.getOnlineStateCode(onlineState);
    }

    public OnlineState(int onlineClient, NetStateCode netState, OnlineStateCode onlineState) {
        this.onlineClient = onlineClient;
        this.netState = netState;
        this.onlineState = onlineState;
    }

    public OnlineStateCode getOnlineState() {
        return onlineState;
    }

    public int getOnlineClient() {
        return onlineClient;
    }

    public NetStateCode getNetState() {
        return netState;
    }
}
