/*
 * Fetches one collection by object_id, posting to either the photo-album list path or the
 * recommended-media details path, and parses both kinds of reply as MovieCollectionResp.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class AlbumPageRequest extends BaseOKHttpRequest{

	public String ALBUM_URL = "/rw/home/specialphotolist.html";
	public String MOVIE_URL = "/rw/media/recommenddetails.html";
	public String URL = ALBUM_URL;
	private GsonRequestObject.MovieCollectionRequest request;
	/**
	 * The field initializer of URL is overwritten here, so the isAlbum flag alone picks the path.
	 * For example, false sends to MOVIE_URL on the RIA host.
	 */
	public AlbumPageRequest(String object_id,boolean isAlbum) {
		request = new GsonRequestObject.MovieCollectionRequest();
		request.object_id = object_id;
		if(isAlbum)
		{
			URL = ALBUM_URL;
		}
		else 
		{
			URL = MOVIE_URL;
		}
	}
	@Override
	public String initURL() {
		return URL;
	}

	@Override
	public Object requestObj() {
		return request;
	}
	@Override
    public int environment() {
    	return ENVIRONMENT_RIA;
    }
	@Override
	public void sendRequest(HttpResponse httpResponse) {
		buildRequest(new LKHttpRequestLister<GsonResponseObject.MovieCollectionResp>(httpResponse,GsonResponseObject.MovieCollectionResp.class));
	}
	
	/**
	 * Returning true makes buildRequest post loading start and end events around the call.
	 */
	@Override
	protected boolean needProcessed() {
		return true;
	}

}
