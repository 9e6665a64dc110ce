package com.zalsalin.railwifi.network;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.dao.DaoMaster;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.network.request.AlbumPageRequest;
import com.zalsalin.railwifi.network.request.BaseInfoRequest;
import com.zalsalin.railwifi.network.request.BaseOKHttpRequest;
import com.zalsalin.railwifi.network.request.CommentListRequest;
import com.zalsalin.railwifi.network.request.DeleteCommentRequest;
import com.zalsalin.railwifi.network.request.ForgetPasswordRequest;
import com.zalsalin.railwifi.network.request.GetCheckNoRequest;
import com.zalsalin.railwifi.network.request.HomePageRequest;
import com.zalsalin.railwifi.network.request.LoginRequest;
import com.zalsalin.railwifi.network.request.MediaDiscoverListRequest;
import com.zalsalin.railwifi.network.request.ModifyUserInfoRequest;
import com.zalsalin.railwifi.network.request.MovieDetailRequest;
import com.zalsalin.railwifi.network.request.PraiseRequest;
import com.zalsalin.railwifi.network.request.ReportCommentRequest;
import com.zalsalin.railwifi.network.request.StoreUpRequest;
import com.zalsalin.railwifi.network.request.SubmitUaRequest;
import com.zalsalin.railwifi.network.request.ThirdPageRequest;
import com.zalsalin.railwifi.network.request.UserRegisterRequester;
import com.zalsalin.railwifi.network.response.HttpResponse;
import com.zalsalin.railwifi.utils.AppMetaData;
import com.zalsalin.railwifi.utils.DaoManager;
import com.zalsalin.railwifi.utils.StatisticsUtils;

import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * The local user and the handler-based requests: each request* method sends its request and hands
 * the reply to the handler as Message{what = the reply id, obj = the reply}, obj null when the
 * server could not be reached.
 */
public class Requester {

	public static final String VALUE_CHANNEL_NUMBER = metaData("ZALSALIN_CHANNEL");
	public static final String VALUE_RESOLUTION = resolution();
	public static final String VALUE_DEVICE_TYPE = Build.VERSION.RELEASE;

	private static String metaData(String key) {
		try {
			return String.valueOf(AppMetaData.getMetaData(key));
		} catch (RuntimeException e) {
			return "";
		}
	}

	private static String resolution() {
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	/** The local user row (a visitor until someone logs in), or null before it exists. */
	public static Passenger getUserInfo() {
		List<Passenger> list = new DaoMaster(DaoManager.getDatabase()).newSession(IdentityScopeType.None)
				.getPassengerDao().loadAll();
		return list.isEmpty() ? null : list.get(0);
	}

	public static Passenger getUserInfoWithoutLogin() {
		return getUserInfo();
	}

	public static String getUserid() {
		Passenger passenger = getUserInfo();
		return passenger == null ? null : passenger.getUser_id();
	}

	/** The picture file as Base64, the form in which pictures are uploaded. */
	public static String getHeaderToService(String localPath) {
		File file = new File(localPath);
		byte[] data = new byte[(int) file.length()];
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			return Base64.encodeToString(data, 0, read, Base64.NO_WRAP);
		} catch (IOException e) {
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** Records a request that got no reply: its path and the time it took. */
	public static void requestClickAgent(String url, long ms) {
		StatisticsUtils.onEvent(MainApplication.getAppContext(), "page_fail", "label", url, "label2", "-1", ms);
	}

	public static void requestBaseInfo(Handler handler) {
		new BaseInfoRequest().sendRequest(new HandlerResponse<GsonResponseObject.BaseInfoResp>(handler, -1171135,
				GsonResponseObject.BaseInfoResp.class));
	}

	public static void requestThirdPage(Handler handler, String sourceId) {
		new ThirdPageRequest(sourceId).sendRequest(new HandlerResponse<GsonResponseObject.thirdSourceResp>(handler,
				-1171148, GsonResponseObject.thirdSourceResp.class));
	}

	public static void requestCommentList(Handler handler, String pageNo, String userid, String objectId, String type,
			String mincommentid) {
		new CommentListRequest(pageNo, userid, objectId, type, mincommentid).sendRequest(
				new HandlerResponse<GsonResponseObject.commentListResp>(handler, -1171084,
						GsonResponseObject.commentListResp.class));
	}

	public static void requestDeleteComment(Handler handler, String commentid) {
		new DeleteCommentRequest(commentid).sendRequest(new HandlerResponse<GsonResponseObject.DeleteCommentResp>(
				handler, -1170942, GsonResponseObject.DeleteCommentResp.class));
	}

	public static void requestReportComment(Handler handler, String type, String objectId, String toWho,
			String content) {
		new ReportCommentRequest(type, objectId, toWho, content).sendRequest(
				new HandlerResponse<GsonResponseObject.ReportCommentResp>(handler, -1170943,
						GsonResponseObject.ReportCommentResp.class));
	}

	public static void requestModifyUserinfo(Handler handler, String head_path, String sex, String nick_name,
			String account, String hometown, String contacts_card, String birthday,
			GsonRequestObject.UserAddress[] address, GsonRequestObject.UserFavourite[] list) {
		new ModifyUserInfoRequest(head_path, sex, nick_name, account, hometown, contacts_card, birthday, address,
				list).sendRequest(new HandlerResponse<GsonResponseObject.ModifyUserinfoResp>(handler, -1171118,
						GsonResponseObject.ModifyUserinfoResp.class));
	}

	public static void requestPraise(Handler handler, String type, String objectId, String action) {
		new PraiseRequest(type, objectId, action).sendRequest(new HandlerResponse<GsonResponseObject.PraiseResp>(
				handler, -1171047, GsonResponseObject.PraiseResp.class));
	}

	public static void RequestStoreUp(Handler handler, String userid, String type, String objectId, String action,
			String storetime) {
		new StoreUpRequest(userid, type, objectId, action, storetime).sendRequest(
				new HandlerResponse<GsonResponseObject.StoreUpResp>(handler, -1171050,
						GsonResponseObject.StoreUpResp.class));
	}

	public static void requestMovieCollection(Handler handler, String mediaId) {
		new AlbumPageRequest(mediaId, false).sendRequest(new HandlerResponse<GsonResponseObject.MovieCollectionResp>(
				handler, -1171080, GsonResponseObject.MovieCollectionResp.class));
	}

	public static void requestMovieDetail(Handler handler, String mediaId) {
		new MovieDetailRequest(mediaId).sendRequest(new HandlerResponse<GsonResponseObject.movieDetailResp>(handler,
				-1171081, GsonResponseObject.movieDetailResp.class));
	}

	public static void requestHomePage(Handler handler) {
		new HomePageRequest("1", "20").sendRequest(new HandlerResponse<GsonResponseObject.HomePageResp>(handler,
				-1171103, GsonResponseObject.HomePageResp.class));
	}

	public static void requestMovieDiscover(Handler handler, String pageNo, String tagId, String type) {
		new MediaDiscoverListRequest(pageNo, tagId, type).sendRequest(
				new HandlerResponse<GsonResponseObject.mediaDiscoverResp>(handler, -1171099,
						GsonResponseObject.mediaDiscoverResp.class));
	}

	public static void requestTop10(Handler handler) {
		new PathRequest<GsonResponseObject.Top10Resp>("/rw/media/top10.html", new GsonRequestObject.BaseReq(), false, GsonResponseObject.Top10Resp.class).sendRequest(
				new HandlerResponse<GsonResponseObject.Top10Resp>(handler, -1171101, GsonResponseObject.Top10Resp.class));
	}

	public static void requestMovieSpecial(Handler handler, String pageNo) {
		new PathRequest<GsonResponseObject.MovieSpecialResp>("/rw/media/speciallist.html", pageNum(pageNo), false, GsonResponseObject.MovieSpecialResp.class).sendRequest(
				new HandlerResponse<GsonResponseObject.MovieSpecialResp>(handler, -1171096, GsonResponseObject.MovieSpecialResp.class));
	}

	public static void requestMovieTips(Handler handler, String pageNo) {
		new PathRequest<GsonResponseObject.MovieTipsResp>("/rw/media/tipslist.html", pageNum(pageNo), false, GsonResponseObject.MovieTipsResp.class).sendRequest(
				new HandlerResponse<GsonResponseObject.MovieTipsResp>(handler, -1171098, GsonResponseObject.MovieTipsResp.class));
	}

	public static void requestReccomMovie(Handler handler, String pageNo) {
		new PathRequest<GsonResponseObject.MovieReccomResp>("/rw/media/recommendlist.html", pageNum(pageNo), false, GsonResponseObject.MovieReccomResp.class).sendRequest(
				new HandlerResponse<GsonResponseObject.MovieReccomResp>(handler, -1171100, GsonResponseObject.MovieReccomResp.class));
	}

	public static void requestDiscover(Handler handler, boolean showLoading, String pageNo) {
		new PathRequest<GsonResponseObject.DiscoverResp>("/rw/discover.html", pageNum(pageNo), showLoading, GsonResponseObject.DiscoverResp.class).sendRequest(
				new HandlerResponse<GsonResponseObject.DiscoverResp>(handler, -1171133, GsonResponseObject.DiscoverResp.class));
	}

	public static void requestLogin(Handler handler, String phone, String password, String equipmentid) {
		new LoginRequest(phone, password, equipmentid, "1", null).sendRequest(
				new HandlerResponse<GsonResponseObject.LoginResp>(handler, -1171120,
						GsonResponseObject.LoginResp.class));
	}

	public static void requestForgetPassword(Handler handler, String phone, String equipmentid) {
		new ForgetPasswordRequest(phone, equipmentid).sendRequest(
				new HandlerResponse<GsonResponseObject.ForgetPasswordResp>(handler, -1171112,
						GsonResponseObject.ForgetPasswordResp.class));
	}

	public static void requestGetCheckno(Handler handler, String pid, String phone, String type, String equipmentid) {
		new GetCheckNoRequest(pid, phone, type, equipmentid).sendRequest(
				new HandlerResponse<GsonResponseObject.GetChecknoResp>(handler, -1171111,
						GsonResponseObject.GetChecknoResp.class));
	}

	public static void requestUserRegister(Handler handler, String pid, String phone, String password,
			String security_code, String uuid, String sex, String nick_name, String account, String hometown,
			String contacts_card, GsonRequestObject.UserAddress[] address, GsonRequestObject.UserFavourite[] list,
			String equipmentid) {
		new UserRegisterRequester(pid, phone, password, security_code, uuid, sex, nick_name, account, hometown, contacts_card,
				address, list, equipmentid).sendRequest(new HandlerResponse<GsonResponseObject.UserRegisterResp>(
						handler, -1171127, GsonResponseObject.UserRegisterResp.class));
	}

	public static void submitUA(Handler handler) {
		new SubmitUaRequest().sendRequest(new HandlerResponse<GsonResponseObject.uaResponse>(handler, -1171104,
				GsonResponseObject.uaResponse.class));
	}

	private static GsonRequestObject.commonPageNum pageNum(String pageNo) {
		GsonRequestObject.commonPageNum body = new GsonRequestObject.commonPageNum();
		body.pageno = pageNo;
		return body;
	}

	/** A reply callback that ends in requestFinished, with null when no reply came. */
	public static abstract class BaseRequesterCB<T> implements HttpResponse<T> {

		public abstract void requestFinished(T resp);

		@Override
		public void onSuccess(T data) {
			requestFinished(data);
		}

		@Override
		public void onException(LKException e) {
			requestFinished(null);
		}
	}

	/** Hands a reply, also one with an error status, to a handler. */
	static class HandlerResponse<T> implements HttpResponse<T> {
		private final Handler handler;
		private final int what;
		private final Class<T> replyClass;

		HandlerResponse(Handler handler, int what, Class<T> replyClass) {
			this.handler = handler;
			this.what = what;
			this.replyClass = replyClass;
		}

		@Override
		public void onSuccess(T data) {
			if (handler != null) {
				handler.obtainMessage(what, data).sendToTarget();
			}
		}

		@Override
		public void onException(LKException e) {
			if (handler != null) {
				Object reply = e.getJson() == null ? null : new Gson().fromJson(e.getJson().toString(), replyClass);
				handler.obtainMessage(what, reply).sendToTarget();
			}
		}
	}

	/** A content request of the older screens: a path on the RIA host and a body. */
	static class PathRequest<T> extends BaseOKHttpRequest {
		private final String path;
		private final Object body;
		private final boolean showLoading;
		private final Class<T> replyClass;

		PathRequest(String path, Object body, boolean showLoading, Class<T> replyClass) {
			this.path = path;
			this.body = body;
			this.showLoading = showLoading;
			this.replyClass = replyClass;
		}

		@Override
		public String initURL() {
			return path;
		}

		@Override
		public Object requestObj() {
			return body;
		}

		@Override
		public int environment() {
			return ENVIRONMENT_RIA;
		}

		@Override
		protected boolean needProcessed() {
			return showLoading;
		}

		@Override
		public void sendRequest(HttpResponse httpResponse) {
			buildRequest(new LKHttpRequestLister<T>(httpResponse, replyClass));
		}
	}
}
