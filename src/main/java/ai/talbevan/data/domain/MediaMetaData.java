/*
 * Realm-stored record of one media item. It holds the original path, the crop and compression
 * outputs with their done flags, dimensions, duration, type fields, position and selection state.
 * getContent turns the url and dimensions into the payload string whose shape its comment shows,
 * reading through the realmGet$ accessors so that a managed instance supplies its stored values.
 * The realmGet$/realmSet$ pairs come from the Realm proxy interface; a proxy subclass overrides
 * them for managed objects.
 */
package ai.talbevan.data.domain;

import ai.talbevan.data.util.GsonUtil;

import io.realm.RealmObject;
import io.realm.ai_talbevan_data_domain_MediaMetaDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.HashMap;
import java.util.Map;

public class MediaMetaData extends RealmObject implements ai_talbevan_data_domain_MediaMetaDataRealmProxyInterface {

    public String url;
    public String tempPath;
    public String path;// 原始地址
    public int width;
    public int height;
    public long duration; // 音视频时长
    public String pictureType; // 图片类型
    public int mimeType;
    public int position;
    public boolean isCut; // 是否裁剪完
    public boolean compressed; // 是否压缩完
    public String compressPath;// 压缩后的地址
    public String cutPath; // 裁剪后的地址
    public boolean isChecked; // 是否选中
    public int num;

    public MediaMetaData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Builds a four-entry string map and passes it to GsonUtil.GsonString. width and height go in
     * as decimal strings, and type is always "img" whatever mimeType or pictureType hold. Example:
     * url "u", width 1080 and height 720 give the entries width "1080", height "720", type "img"
     * and url "u". A HashMap keeps no order, so key order in the output is not fixed, and a null
     * url is stored as a null map value.
     */
    public String getContent() {
        // {"url":"...","type":"img","width":"宽","height":"高"}
        Map<String,String> itemMap = new HashMap<>();
        itemMap.put("width", String.valueOf(realmGet$width()));
        itemMap.put("height", String.valueOf(realmGet$height()));
        itemMap.put("type", "img");
        itemMap.put("url", realmGet$url());
        return GsonUtil.GsonString(itemMap);
    }

    /**
     * Plain field read; on a managed instance each realmGet$ here is overridden by the proxy to
     * read the stored value, which is why getContent uses these rather than the fields.
     */
    @Override
    public String realmGet$compressPath() {
        return compressPath;
    }

    @Override
    public boolean realmGet$compressed() {
        return compressed;
    }

    @Override
    public String realmGet$cutPath() {
        return cutPath;
    }

    @Override
    public long realmGet$duration() {
        return duration;
    }

    @Override
    public int realmGet$height() {
        return height;
    }

    @Override
    public boolean realmGet$isChecked() {
        return isChecked;
    }

    @Override
    public boolean realmGet$isCut() {
        return isCut;
    }

    @Override
    public int realmGet$mimeType() {
        return mimeType;
    }

    @Override
    public int realmGet$num() {
        return num;
    }

    @Override
    public String realmGet$path() {
        return path;
    }

    @Override
    public String realmGet$pictureType() {
        return pictureType;
    }

    @Override
    public int realmGet$position() {
        return position;
    }

    @Override
    public String realmGet$tempPath() {
        return tempPath;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public int realmGet$width() {
        return width;
    }

    /**
     * Plain field write; on a managed instance the proxy override writes to the store, which Realm
     * allows only inside a write transaction.
     */
    @Override
    public void realmSet$compressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    @Override
    public void realmSet$compressed(boolean compressed) {
        this.compressed = compressed;
    }

    @Override
    public void realmSet$cutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    @Override
    public void realmSet$duration(long duration) {
        this.duration = duration;
    }

    @Override
    public void realmSet$height(int height) {
        this.height = height;
    }

    @Override
    public void realmSet$isChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public void realmSet$isCut(boolean isCut) {
        this.isCut = isCut;
    }

    @Override
    public void realmSet$mimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public void realmSet$num(int num) {
        this.num = num;
    }

    @Override
    public void realmSet$path(String path) {
        this.path = path;
    }

    @Override
    public void realmSet$pictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    @Override
    public void realmSet$position(int position) {
        this.position = position;
    }

    @Override
    public void realmSet$tempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$width(int width) {
        this.width = width;
    }
}
