/*
 * Realm-stored follower entry that is also parsed with Gson, which maps the JSON keys source_name,
 * description and icon onto name, des and avatar. Each field has a realmGet$/realmSet$ pair from
 * the Realm proxy interface. A RealmObjectProxy subclass overrides these accessors to reach the
 * stored object, so code that may run on a managed instance goes through them rather than the
 * fields, as equals does. equals treats two entries as the same when either their source_id or
 * their accid matches.
 */
package ai.talbevan.data.domain;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.ai_talbevan_data_domain_FansRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Fans extends RealmObject implements ai_talbevan_data_domain_FansRealmProxyInterface {
    @SerializedName(value = "source_name")
    public String name;
    @SerializedName(value = "description")
    public String des;
    @SerializedName(value = "icon")
    public String avatar;
    public String creator_level;
    public String creator_level_icon;
    public String link_name;
    public String source_id;
    public String subscribe_time;
    public int subsource_status;
    public String accid;
    /**
     * Has accessors in the proxy interface like every other field here, so the selection flag is
     * stored along with the rest.
     */
    public boolean isSelected;

    /**
     * Runs for both plain and proxy instances; only a proxy receives realm$injectObjectContext,
     * which attaches the Realm context that its accessors read from.
     */
    public Fans() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Two Fans are equal if they are the same object, share a non-null source_id, or share a
     * non-null accid. Example: A with source_id "s1" and accid null, and B with source_id "s1" and
     * accid "a9", are equal. With source_id null on both and accid "a9" on both they are also
     * equal. With both ids null on both sides they are equal only if they are the same object.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof Fans) {
            Fans fans = (Fans) o;

            // A null on either side counts as no match, so two entries that both lack an id are
            // never equal through that id.
            boolean equalsSourceId = fans.realmGet$source_id() != null && realmGet$source_id() != null
                    && fans.realmGet$source_id().equals(realmGet$source_id());

            boolean equalsAccid = fans.realmGet$accid() != null && realmGet$accid() != null
                    && fans.realmGet$accid().equals(realmGet$accid());

            return this == fans || equalsSourceId || equalsAccid;
        }
        // Non-Fans arguments, including null, fall through to the inherited equals.
        return super.equals(o);
    }

    /**
     * Plain field reads; on a managed object the proxy subclass replaces each getter here with a
     * read of the stored value.
     */
    @Override
    public String realmGet$accid() {
        return accid;
    }

    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public String realmGet$creator_level() {
        return creator_level;
    }

    @Override
    public String realmGet$creator_level_icon() {
        return creator_level_icon;
    }

    @Override
    public String realmGet$des() {
        return des;
    }

    @Override
    public boolean realmGet$isSelected() {
        return isSelected;
    }

    @Override
    public String realmGet$link_name() {
        return link_name;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$source_id() {
        return source_id;
    }

    @Override
    public String realmGet$subscribe_time() {
        return subscribe_time;
    }

    @Override
    public int realmGet$subsource_status() {
        return subsource_status;
    }

    /**
     * Plain field writes; on a managed object the proxy's overrides write to the store, which
     * Realm allows only inside a write transaction.
     */
    @Override
    public void realmSet$accid(String accid) {
        this.accid = accid;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$creator_level(String creator_level) {
        this.creator_level = creator_level;
    }

    @Override
    public void realmSet$creator_level_icon(String creator_level_icon) {
        this.creator_level_icon = creator_level_icon;
    }

    @Override
    public void realmSet$des(String des) {
        this.des = des;
    }

    @Override
    public void realmSet$isSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public void realmSet$link_name(String link_name) {
        this.link_name = link_name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$source_id(String source_id) {
        this.source_id = source_id;
    }

    @Override
    public void realmSet$subscribe_time(String subscribe_time) {
        this.subscribe_time = subscribe_time;
    }

    @Override
    public void realmSet$subsource_status(int subsource_status) {
        this.subsource_status = subsource_status;
    }
}
