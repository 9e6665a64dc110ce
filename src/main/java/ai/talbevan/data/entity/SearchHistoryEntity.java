package ai.talbevan.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The stored search history, newest first.
 */
public class SearchHistoryEntity implements Serializable {
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
