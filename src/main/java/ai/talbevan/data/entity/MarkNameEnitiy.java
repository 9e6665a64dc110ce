/*
 * Pairs a timestamp string with a list of UserNameData; Java serialization of it succeeds only if
 * that list and its elements are serializable.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;
import java.util.List;

public class MarkNameEnitiy implements Serializable{

    public String timestamp;
    public List<UserNameData> userNameData;

}
