/*
 * Fetches a page of comments on an object and decodes the reply as commentListResp. All five
 * arguments go into the body unchanged, with no checks. The user id comes from the caller, not
 * from Requester as in DeleteCommentRequest, so the caller decides which user the list is read
 * for.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

public class CommentListRequest extends BaseOKHttpRequest{
		public final String URL = "/rw/commentlist.html";	
		private GsonRequestObject.CommentListRequest request;
		/**
		 * The constructor order (pageno, userid, object_id, type, mincommentid) differs from the
		 * order of assignment; the fields are set by name, so only the call sites need to match
		 * this order.
		 */
		public CommentListRequest(String pageno, String userid, String object_id, String type, String mincommentid){
			request = new GsonRequestObject.CommentListRequest();
			request.object_id = object_id;
			request.pageno = pageno;
			request.type = type;
			request.userid = userid;
			request.mincommentid = mincommentid;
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
			return 0;
		}

		@Override
		public void sendRequest(HttpResponse response) {
			this.buildRequest(new LKHttpRequestLister<GsonResponseObject.commentListResp>(response, GsonResponseObject.commentListResp.class));
		}
		@Override
		protected boolean needProcessed() {
			return true;
		}
}
