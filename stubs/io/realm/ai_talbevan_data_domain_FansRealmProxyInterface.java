// Stand-in for Realm's annotation-processor output: the accessor interface of ai.talbevan.data.domain.Fans
package io.realm;

public interface ai_talbevan_data_domain_FansRealmProxyInterface {
    String realmGet$accid();
    String realmGet$avatar();
    String realmGet$creator_level();
    String realmGet$creator_level_icon();
    String realmGet$des();
    boolean realmGet$isSelected();
    String realmGet$link_name();
    String realmGet$name();
    String realmGet$source_id();
    String realmGet$subscribe_time();
    int realmGet$subsource_status();
    void realmSet$accid(String accid);
    void realmSet$avatar(String avatar);
    void realmSet$creator_level(String creator_level);
    void realmSet$creator_level_icon(String creator_level_icon);
    void realmSet$des(String des);
    void realmSet$isSelected(boolean isSelected);
    void realmSet$link_name(String link_name);
    void realmSet$name(String name);
    void realmSet$source_id(String source_id);
    void realmSet$subscribe_time(String subscribe_time);
    void realmSet$subsource_status(int subsource_status);
}
