/*
 * Event wrapper around one SearchHotWordsRsp. The response is passed in through the constructor
 * and read or replaced through the getter and setter; the field is also package-visible.
 */
package com.zalsalin.gamecenter.model.entity.event;

import com.zalsalin.gamecenter.model.entity.rsp.SearchHotWordsRsp;

public class SearchHotWordsEvent {
	SearchHotWordsRsp searchHotWordsRsp;

	public SearchHotWordsEvent(SearchHotWordsRsp searchHotWordsRsp) {
		super();
		this.searchHotWordsRsp = searchHotWordsRsp;
	}

	public SearchHotWordsRsp getSearchHotWordsRsp() {
		return searchHotWordsRsp;
	}

	public void setSearchHotWordsRsp(SearchHotWordsRsp searchHotWordsRsp) {
		this.searchHotWordsRsp = searchHotWordsRsp;
	}
	

	
}
