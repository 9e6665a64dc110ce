package ai.talbevan.data.entity.mapper;

import ai.talbevan.data.domain.Config;
import ai.talbevan.data.entity.ConfigEntity;
import ai.talbevan.data.util.ConvertUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds Config entries for column configuration from a ConfigEntity, either as an ordered list
 * led by a fixed watch entry or as a map keyed by column id. The shared instance is created on
 * first use.
 */
public class ConfigEntityDataMapper {

    private static ConfigEntityDataMapper instance = null;

    private ConfigEntityDataMapper() {}

    public static ConfigEntityDataMapper newInstance() {
        if (instance == null) {
            instance = new ConfigEntityDataMapper();
        }
        return instance;
    }

    /**
     * The format argument is not read. Each numeric field is converted with
     * ConvertUtil.convertToInt, given 0 for id, 1 for order, 100 for listStyle and 1 for type as
     * its second argument.
     */
    public Config transform(ConfigEntity.Columns column, ConfigEntity.Format format) {
        Config config = null;
        if (column != null) {
            config = new Config();
            config.id = ConvertUtil.convertToInt(column.id, 0);
            config.title = column.name;
            config.link_url = column.link_url;
            config.order = ConvertUtil.convertToInt(column.order, 1);
            config.listStyle = ConvertUtil.convertToInt(column.listStyle, 100);
            config.type = ConvertUtil.convertToInt(column.type, 1);
        }
        return config;
    }

    /**
     * config and its columns list must be non-null. The watch entry is always first, so a config
     * with three columns yields four entries.
     */
    public List<Config> transform(ConfigEntity config) {
        List<ConfigEntity.Columns> columns = config.columns;
        ConfigEntity.Format format = config.format;
        List<Config> configs = new ArrayList<>();
        addWatch(configs);
        for (ConfigEntity.Columns column : columns) {
            Config data = transform(column, format);
            configs.add(data);
        }
        return configs;
    }

    /**
     * The watch entry has a fixed title, channelType 3 and order 1, and is given no id or link.
     */
    private void addWatch(List<Config> configs) {
        Config watchConfig = new Config();
        watchConfig.title = "关注";
        watchConfig.channelType = 3;
        watchConfig.order = 1;
        configs.add(watchConfig);
    }

    /**
     * Unlike transform, no watch entry is added. Columns sharing an id overwrite one another, so
     * the last one wins.
     */
    public Map<String, Config> transformSecond(ConfigEntity config) {
        List<ConfigEntity.Columns> columns = config.columns;
        ConfigEntity.Format format = config.format;
        Map<String, Config> configs = new HashMap<>();
        for (ConfigEntity.Columns column : columns) {
            Config data = transform(column, format);
            configs.put(column.id, data);
        }
        return configs;
    }
}
