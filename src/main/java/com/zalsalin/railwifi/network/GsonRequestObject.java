package com.zalsalin.railwifi.network;

/**
 * Request bodies of the /rw API: each class is sent as its Gson JSON (null fields left out).
 */
public class GsonRequestObject {

	public static class AlbumDetailsRequest {
		public String album_id;
		public String uid;
	}

	public static class AlbumListRequest {
		public String label;
		public String label_level;
		public String pageno;
	}

	public static class AllTvListRequest {
		public String label;
		public String label_level;
		public String page_size;
		public String pageno;
		public String source_id;
		public String template_id;
	}

	public static class BaseReq {
	}

	public static class BindingEmailReq {
		public String email;
	}

	public static class BindingPhoneReq {
		public String phone;
		public String security_code;
	}

	public static class BookDetailsRequest {
		public String book_id;
		public String uid;
	}

	public static class bookListRequest {
		public String label;
		public String label_level;
		public String page_size;
		public String pageno;
		public String source_id;
		public String template_id;
	}

	public static class BulletscreenMsgListRequest {
		public String head_path;
		public String ldt;
		public String name;
		public String object_id;
		public String rid;
		public String sex;
		public String type;
	}

	public static class BulletscreenMsgSendRequest {
		public String msg;
		public String object_id;
		public String rid;
		public String shead;
		public String sid;
		public String type;
		public String videoname;
	}

	public static class BulletscreenOperationRequest {
		public String object_id;
		public String type;
		public String uid;
	}

	public static class BulletscreenUserListRequest {
		public String ldt;
		public String object_id;
		public String type;
		public String uid;
	}

	public static class BulletscreenUserSyncRequest {
		public String head_path;
		public String name;
		public String object_id;
		public String pic;
		public String sex;
		public String type;
		public String uid;
	}

	public static class ChannelList {
		public String devid;
		public String userid;
	}

	public static class CheckSmsCodeReq {
		public String phone;
		public String security_code;
		public String type;
	}

	public static class CommentListRequest {
		public String mincommentid;
		public String object_id;
		public String pageno;
		public String type;
		public String userid;
	}

	public static class commonID {
		public String object_id;
	}

	public static class commonLineID {
		public String line_id;
	}

	public static class commonPageNum {
		public String pageno;
	}

	public static class CompleteUserInfoReq {
		public String head_path;
		public String nick_name;
		public String sex;
	}

	public static class CustomChannelReq {
		public String pindao_type;
		public String template_id;
	}

	public static class DeleteComment {
		public String id;
		public String userid;
	}

	public static class EmailUnBindingEmailReq {
	}

	public static class EmailUnBindingPhoneReq {
	}

	public static class EmailUpdatePasswordReq {
		public String account;
	}

	public static class feedBackReq {
		public String content;
		public String feedbacktypeid;
		public String phone;
		public String train_num;
		public String type;
		public String uuid;
	}

	public static class GetBindingInfoReq {
		public String account;
	}

	public static class GetMallGataReq {
		public String pageno;
		public String type;
	}

	public static class GetSignDateReq {
		public String userid;
	}

	public static class GetUserInfoRequest {
		public String address;
		public String base;
		public String ifcontinue;
		public String ifsign;
		public String score;
		public String userid;
	}

	public static class HomePage1Req {
		public String page;
		public String rows;
	}

	public static class MainTvListRequest {
		public String pageno;
	}

	public static class ModuleRefreshReq {
		public String module_id;
		public String module_type;
		public String pagecount;
		public String pageno;
	}

	public static class MovieCollectionRequest {
		public String object_id;
	}

	public static class movieDetailRequest {
		public String media_id;
		public String uid;
	}

	public static class mediaDiscoverRequest {
		public String pageno;
		public String label;
		public String label_level;
		public String source_id;
		public String page_size;
		public String template_id;
		public String type;
	}

	public static class MoviePayInfoRequest {
		public String lkUid;
		public String movieId;
	}

	public static class MovieReq {
	}

	public static class MusicHall {
		public String label;
		public String label_level;
		public String pageno;
		public String template_id;
		public String uid;
	}

	public static class MusicHallDetail {
		public String object_id;
		public String uid;
	}

	public static class MusicHomeRequest {
		public String label;
		public String label_level;
		public String pageno;
		public String uid;
	}

	public static class MusicSingleDetailRequest {
		public String single_id;
		public String uid;
	}

	public static class namePageNum {
		public String name;
		public String pageno;
	}

	public static class NewSignDrawReq {
		public String sign_id;
		public String userid;
	}

	public static class NewSignReq {
		public String sign_date;
		public String userid;
	}

	public static class OffSendMsgRequest {
		public String msg;
		public String name;
		public String os_type;
		public String rid;
		public String shead;
		public String sid;
	}

	public static class OnInstantListRequest {
		public String rid;
		public String sid;
		public String devid;
	}

	public static class onMsgRequest {
		public String devid;
		public String rid;
	}

	public static class OnSendMsgRequest {
		public String msg;
		public String name;
		public String rid;
		public String shead;
		public String sid;
	}

	public static class OriginaMediaDetailReq {
		public OriginaMediaDetailReq1 equalMap;
	}

	public static class OriginaMediaDetailReq1 {
		public String id;
	}

	public static class OriginaMediaRequest {
		public String page;
		public String rows;
	}

	public static class PhoneUnBindingEmailReq {
		public String security_code;
	}

	public static class PhoneUnBindingPhoneReq {
		public String security_code;
	}

	public static class PhotoFunny {
		public String label;
		public String label_level;
		public String pageno;
		public String template_id;
		public String uid;
	}

	public static class PraiseRequest {
		public String action;
		public String object_id;
		public String type;
		public String userid;
	}

	public static class PrincipleRequest {
		public String label;
		public String label_level;
		public String pageno;
		public String template_id;
		public String uid;
	}

	public static class PubRsaRequest {
		public String rsav;
	}

	public static class ReportComment {
		public String content;
		public String head_path;
		public String name;
		public String object_id;
		public String sex;
		public String towho;
		public String type;
		public String userid;
	}

	public static class ReqBaseInfo {
		public String ip;
	}

	public static class ReqComplaint {
		public String content;
		public String name;
		public String telephone;
		public String train_num;
		public String type;
	}

	public static class ReqForgetPassword {
		public String equipmentid;
		public String phone;
		public String rsav;
		public String userid;
	}

	public static class ReqGetCheckno {
		public String equipmentid;
		public String phone;
		public String pid;
		public String rsav;
		public String type;
		public String userid;
	}

	public static class ReqGoodListElem {
		public String object_id;
		public String num;
	}

	public static class ReqGoodOrder {
		public String contacts;
		public String contacts_telephone;
		public String customer_car;
		public String customer_seat;
		public ReqGoodListElem[] list;
		public String order_code;
		public String order_type;
		public String people_num;
		public String train_num;
	}

	public static class ReqLoading {
		public String h;
		public String os_type;
		public String w;
	}

	public static class ReqLogin {
		public String password;
		public String phone;
	}

	public static class ReqLoginV2 {
		public String equipmentid;
		public String login_type;
		public String mac;
		public String password;
		public String phone;
		public String pid;
		public String rsav;
		public String uuid;
	}

	public static class ReqMileage {
		public String train_num;
		public String userid;
		public String uuid;
	}

	public static class ReqModifyUserinfo {
		public String account;
		public UserAddress[] address;
		public String birthday;
		public String contacts_card;
		public String head_path;
		public String hometown;
		public UserFavourite[] list;
		public String nick_name;
		public String sex;
		public String token;
		public String userid;
	}

	public static class ReqOrderList {
		public String train_num;
	}

	public static class ReqOrderStatus {
		public String order_code;
	}

	public static class ReqPasswordChange {
		public String newpassword;
		public String oldpassword;
		public String rsav;
		public String token;
		public String userid;
	}

	public static class ReqRecharge {
		public String money;
		public String phone;
		public String rsav;
		public String userid;
	}

	public static class ReqSignin {
		public String userid;
	}

	public static class ReqThirdPage {
		public String object_id;
	}

	public static class ReqTrainHelp {
		public String certificatetype;
		public String content;
		public String customer_car;
		public String customer_seat;
		public String helptype;
		public String name;
		public String no;
		public String telephone;
		public String train_num;
	}

	public static class RequestCalendar {
		public String devid;
		public String userid;
	}

	public static class ReqUserRegister {
		public String account;
		public UserAddress[] address;
		public String contacts_card;
		public String equipmentid;
		public String hometown;
		public UserFavourite[] list;
		public String mac;
		public String nick_name;
		public String password;
		public String phone;
		public String pid;
		public String rsav;
		public String security_code;
		public String sex;
		public String uuid;
	}

	public static class SetPasswordReq {
		public String account;
		public String newPwd;
		public String productCode;
		public String token;
		public String uid;
	}

	public static class SignGoodDetailsReq {
		public String sign_id;
	}

	public static class SingleListRequest {
		public String label;
		public String label_level;
		public String pageno;
	}

	public static class StoreListRequest {
		public String userid;
	}

	public static class StoreUpRequest {
		public String action;
		public String object_id;
		public String storetime;
		public String type;
		public String userid;
	}

	public static class surveyListReq {
		public String train_num;
	}

	public static class surveyReq {
		public String name;
		public String survey;
		public String telephone;
		public String train_num;
	}

	public static class ThirdPasswdLoginRequest {
		public String equipmentid;
		public String password;
		public String phone;
		public String pid;
		public String plainPhone;
		public String rsav;
	}

	public static class ThirdTokenLoginRequest {
		public String equipmentid;
		public String phone;
		public String pid;
		public String plainPhone;
		public String rsav;
		public String token;
	}

	public static class TokenByCodeReq {
		public String mac;
		public String password;
		public String phone;
		public String type;
	}

	public static class travelPayReq {
		public String adult_count;
		public String contact_telephone;
		public String contacts;
		public String contacts_card;
		public String contacts_email;
		public String kid_count;
		public String line_id;
		public String price;
		public String start_date;
		public String uuid;
	}

	public static class TvDetailsRequest {
		public String media_id;
		public String uid;
	}

	public static class uaRequest {
		public String basestationinfo;
		public String channel_number;
		public String channelcode;
		public String clientversion;
		public String devicetoken;
		public String devicetype;
		public String equipmentid;
		public String gps;
		public String imei;
		public String imsi;
		public String internetway;
		public String ip;
		public String mac;
		public String mobiletype;
		public String productcode;
		public String resolution;
		public String sdk_imei;
		public String siteid;
		public String system;
		public String systemversionid;
		public String version;
	}

	public static class UpdateAccountReq {
		public String account;
	}

	public static class UpdatePasswordReq {
		public String newPwd;
		public String oldPwd;
	}

	public static class UpdatePicRequest {
		public String pic;
		public String type;
		public String userid;
	}

	public static class UserAddress {
		public String area;
		public String contacts_name;
		public String contacts_phone;
		public String contacts_postcode;
		public String full_address;
		public String is_default;
	}

	public static class UserFavourite {
	}

	public static class VarietyDetailsRequest {
		public String object_id;
		public String uid;
	}

	public static class VarietyHomeRequest {
		public String label;
		public String label_level;
		public String pageno;
	}

	public static class VarietyListRequest {
		public String label;
		public String page_size;
		public String pageno;
		public String source_id;
		public String template_id;
	}

	public static class VarietyPathsRequest {
		public String label;
		public String object_id;
	}

	public static class VideoSpecialReq {
		public String object_id;
	}
}
