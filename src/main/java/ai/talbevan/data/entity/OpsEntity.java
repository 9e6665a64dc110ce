/*
 * Wraps a list of Ops entries, each of which carries only a url string.
 */
package ai.talbevan.data.entity;

import java.util.List;

public class OpsEntity {
    public List<Ops> ops;

    public static class Ops {
        public String url;
    }
}
