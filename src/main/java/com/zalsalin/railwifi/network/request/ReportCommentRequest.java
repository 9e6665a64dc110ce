/*
 * Posts a comment on an object, identified by type and object id, optionally addressed to another
 * user. The constructor fills the body with the text plus the current user's id, avatar path,
 * nickname and converted sex. The hooks give the path, that body and environment 1, and
 * sendRequest expects ReportCommentResp.
 */
package com.zalsalin.railwifi.network.request;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;
import com.zalsalin.railwifi.utils.StringUtils;

public class ReportCommentRequest extends BaseOKHttpRequest{
	 public  String URL = "/rw/comment.html";
	    private GsonRequestObject.ReportComment request = new GsonRequestObject.ReportComment();
	    public ReportCommentRequest(String type, String object_id, String towho, String content){
	        super();
	        request.userid = Requester.getUserid();
	        request.type = type;
	        request.object_id = object_id;
	        // The towho value is stored as given. Null or empty input is not checked here.
	        request.towho = towho;
	        request.content = content;
	        // Requester.getUserInfo() is called three times and must return a passenger. There is
	        // no null check, so a missing user throws NullPointerException during construction.
	        request.head_path = Requester.getUserInfo().getHead_path();
	        request.name = Requester.getUserInfo().getNick_name();
	        // Sex goes through StringUtils.convertSex before sending, while name and avatar path
	        // are copied as stored.
	        request.sex = StringUtils.convertSex(Requester.getUserInfo().getSex());
	    }
	    @Override
	    public String initURL() {
	        return URL;
	    }

	    @Override
	    public Object requestObj() {
	        return this.request;
	    }

	    @Override
	    public int environment() {
	        return 1;
	    }

	    @Override
	    public void sendRequest(HttpResponse rsp) {
	        LKHttpRequestLister listener = new LKHttpRequestLister<GsonResponseObject.ReportCommentResp>(rsp, GsonResponseObject.ReportCommentResp.class);
	        buildRequest(listener);
	    }

	    @Override
	    protected boolean needProcessed() {
	        return true;
	    }
}
