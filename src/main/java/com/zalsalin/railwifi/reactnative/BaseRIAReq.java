/*
 * Holds the device, network, client and user fields shared by request payloads, filling every
 * field once in its constructor from application-wide state. Values are read at construction, so
 * an instance keeps them even if the network or the user changes later.
 */
package com.zalsalin.railwifi.reactnative;

import com.zalsalin.gamecenter.model.base.device.DeviceInfo;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.ServerConfig;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.utils.ConfigUtils;
import com.zalsalin.railwifi.utils.NetworkUtils;

public class BaseRIAReq {
    public String resolution; //手机分辨率
    public String os_type; // 操作系统
    public String network; // 当前网络状态
	public String channel_type; // 渠道
    public String version; // 版本号
    public String SHARE_HOME_URL; //共享中心根目录
    public String SHARE_HOME_DC_URL; // dc根目录
    public int productcode;
    public String userId;
    public BaseRIAReq() {
        resolution = DeviceInfo.resolution;
        os_type = "1";
        network = NetworkUtils.getNetworkName(MainApplication.getAppContext());
        channel_type = "4";
        version = MainApplication.getVersionName();
        // Both roots are the configured base URLs with "/rw" appended, so ServerConfig must be set
        // up before any instance is built.
        SHARE_HOME_URL = ServerConfig.baseUrl + "/rw";
        SHARE_HOME_DC_URL = ServerConfig.baseDcUrl + "/rw";
        productcode = ConfigUtils.getInt("ZALSALIN_APPKEY");
        userId = Requester.getUserid();
    }
}
