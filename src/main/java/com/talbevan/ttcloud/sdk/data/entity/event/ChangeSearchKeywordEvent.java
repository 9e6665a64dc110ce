package com.talbevan.ttcloud.sdk.data.entity.event;

/**
 * A new search keyword for the result pages.
 */
public class ChangeSearchKeywordEvent {

    private final String keyword;

    public ChangeSearchKeywordEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
