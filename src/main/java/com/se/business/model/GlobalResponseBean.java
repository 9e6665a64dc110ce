package com.se.business.model;

import java.util.List;

/**
 * Reply of the map style service: the channel style list.
 */
public class GlobalResponseBean {
    public DataBean data;

    public static class DataBean {
        public List<LKMapStyleDataBean> style_data;
    }
}
