package com.se.business.model;

import java.util.List;

/**
 * The map configurations of asset lk_map_config.json.
 */
public class MapConfigParentBean {
    public List<MapConfigBean> data;
}
