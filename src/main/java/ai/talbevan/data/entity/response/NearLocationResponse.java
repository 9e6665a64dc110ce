/*
 * Reply envelope holding code, msg and a list of NewrLocation entries.
 */
package ai.talbevan.data.entity.response;

import ai.talbevan.data.domain.NewrLocation;

import java.util.List;

public class NearLocationResponse {
    public int code;
    public String msg;
    public List<NewrLocation> data;
}
