/*
 * Serializable list configuration record whose equality rests on id alone, so two Configs with the
 * same id but different titles or order match in contains, indexOf or remove.
 */
package ai.talbevan.data.domain;

import java.io.Serializable;

public class Config implements Serializable {
    public int id;
    public int topicId;
    public int channelType;
    public int listStyle;
    public String title;
    public int type;
    public String link_url;
    public int order;

    {
        // Runs before any constructor body; 0 is also the default value of an int field.
        channelType = 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Config) {
            Config config = (Config) o;
            return id == config.id;
        }
        return super.equals(o);
    }
}
