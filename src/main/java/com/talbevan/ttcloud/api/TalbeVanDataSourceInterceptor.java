/*
 * Single-method contract that receives a list of Config entries.
 */
package com.talbevan.ttcloud.api;

import ai.talbevan.data.domain.Config;

import java.util.List;

public interface TalbeVanDataSourceInterceptor {

    void getConfigData(List<Config> result);
}
