// Stand-in for Realm's annotation-processor output: the accessor interface of ai.talbevan.data.domain.MediaMetaData
package io.realm;

public interface ai_talbevan_data_domain_MediaMetaDataRealmProxyInterface {
    String realmGet$compressPath();
    boolean realmGet$compressed();
    String realmGet$cutPath();
    long realmGet$duration();
    int realmGet$height();
    boolean realmGet$isChecked();
    boolean realmGet$isCut();
    int realmGet$mimeType();
    int realmGet$num();
    String realmGet$path();
    String realmGet$pictureType();
    int realmGet$position();
    String realmGet$tempPath();
    String realmGet$url();
    int realmGet$width();
    void realmSet$compressPath(String compressPath);
    void realmSet$compressed(boolean compressed);
    void realmSet$cutPath(String cutPath);
    void realmSet$duration(long duration);
    void realmSet$height(int height);
    void realmSet$isChecked(boolean isChecked);
    void realmSet$isCut(boolean isCut);
    void realmSet$mimeType(int mimeType);
    void realmSet$num(int num);
    void realmSet$path(String path);
    void realmSet$pictureType(String pictureType);
    void realmSet$position(int position);
    void realmSet$tempPath(String tempPath);
    void realmSet$url(String url);
    void realmSet$width(int width);
}
