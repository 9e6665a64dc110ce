/*
 * Defines the shapes that server replies are read into, as nested classes of public fields with
 * almost no logic. Nearly every field is a String, even for flags, counts, prices and ids, so a
 * flag such as "1" is compared as text and numbers must be parsed before arithmetic. Reply classes
 * usually pair a status string with arrays or lists of element classes declared alongside them,
 * and many element classes are shared by several replies. A handful of element classes override
 * equals on a single key so collections can find entries by that key, and BaseList adds ad checks
 * that can open a web page activity. The outer class also holds the media-type codes and one
 * bulletscreen request path with its reply type id.
 */
package com.zalsalin.railwifi.network;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalsalin.gamecenter.model.entity.GoodsInfo;
import com.zalsalin.gamecenter.model.entity.HeadBannerInfo;
import com.zalsalin.railwifi.activity.CommHtmlActivity;
import com.zalsalin.railwifi.dao.HomePageCache;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.google.gson.JsonArray;

import java.util.Arrays;
import java.util.List;

public class GsonResponseObject {

	/**
	 * Media-type codes. Together they use each integer from 1 to 25 exactly once, so any value
	 * maps back to one name and a new type needs a number outside that range. They are declared in
	 * name order, not value order, so scan the whole block before picking a value.
	 */
	public static final int MEDIA_TYPE_ADVERT = 9;
	public static final int MEDIA_TYPE_CITYINTRO = 8;
	public static final int MEDIA_TYPE_EBOOK = 4;
	public static final int MEDIA_TYPE_GAME = 13;
	public static final int MEDIA_TYPE_HOMEPAGE_BANNER = 14;
	public static final int MEDIA_TYPE_HOMEPAGE_SMALL_BANNER = 15;
	public static final int MEDIA_TYPE_JOKE = 5;
	public static final int MEDIA_TYPE_JOK_ALBUM = 12;
	public static final int MEDIA_TYPE_LAUGHTER = 23;
	public static final int MEDIA_TYPE_MORAL = 21;
	public static final int MEDIA_TYPE_MOVIE = 2;
	public static final int MEDIA_TYPE_MOVIE_COLLECTION = 24;
	public static final int MEDIA_TYPE_MOVIE_TIPS = 17;
	public static final int MEDIA_TYPE_MUSIC = 3;
	public static final int MEDIA_TYPE_MUSIC_ALBUM = 11;
	public static final int MEDIA_TYPE_MUSIC_SPECIAL = 18;
	public static final int MEDIA_TYPE_NEWS = 1;
	public static final int MEDIA_TYPE_PICFUNNY = 22;
	public static final int MEDIA_TYPE_PICTURE = 20;
	public static final int MEDIA_TYPE_PIC_LOADING = 16;
	public static final int MEDIA_TYPE_TOPICS = 7;
	public static final int MEDIA_TYPE_TRAVEL = 6;
	public static final int MEDIA_TYPE_TVSERIAL = 10;
	public static final int MEDIA_TYPE_VARIETY = 25;
	public static final int MEDIA_TYPE_VIRTURE_BODY = 19;

	/**
	 * Path relative to the server root, beginning with a slash, for the bulletscreen message list
	 * request.
	 */
	public static final String RIA_INTERFACE_BULLETSCREEN_MSG_LIST = "/rw/on/bulletscreen/msg/list.html";

	/**
	 * Reply type id kept beside the path above; being negative, it can never equal one of the
	 * positive media-type codes.
	 */
	public static final int RESPONSE_TYPE_BULLETSCREEN_MSG_LIST = -1171067;

	/**
	 * Explicit public no-argument constructor; the outer class has no instance fields, so an
	 * instance carries no state and everything is reached through the nested static classes.
	 */
	public GsonResponseObject(){}


	/**
	 * Login reply. When read with Gson, keys map to fields by exact name because no field is
	 * annotated, so renaming a field changes which key fills it and an absent key leaves the field
	 * null. Flags such as is_reg, modFlag and issignon arrive as text, so modFlag must be compared
	 * with "true" as a string, not read as a boolean. address reuses the request-side address
	 * type, and list uses the same element type as StoreListResp.
	 */
	public static class LoginResp{
		public String userid;
		public String status;
		public String lk_account;
		public String lk_money;
		public String lk_score;
		public String token;
		public String nick_name;
		public String crm_status;
		public String sex;
		public String email;
		public String binding_phone;
		public String birthday;
		public String hometown;
		public String contacts_card;
		public String is_reg; // 0已经注册；1未注册
		public String account;
		public GsonRequestObject.UserAddress[] address;
		public String modFlag; // 判断是否提示更新资料。false：不提示； true 提示
		public String fill_info_score;
		public StoreListMainElem[] list;
		public String msg;
		public String head_path;
		public String issignon; //是否签到(0：否1:是)
	}

	/**
	 * Registration reply holding a subset of LoginResp's keys, store list included. Neither class
	 * extends the other, so code that handles both must read each one separately even for shared
	 * fields such as token and userid.
	 */
	public static class UserRegisterResp{
		public String userid;
		public String status;
		public String lk_account;
		public String lk_score;
		public String token;
		public String nick_name;
		public String crm_status;
		public String email;
		public String binding_phone;
		public String modFlag; //true,false
		public String fill_info_score;
		public StoreListMainElem[] list;
	}


	public static class TrainHelpResp {
		public String status;
	}


	/**
	 * Mileage reply; lk_score and addscore are text, so adding the award to a total means parsing
	 * both first, and a non-numeric value makes Integer.parseInt throw NumberFormatException.
	 */
	public static class MileageResp{
		public String status;
		public String lk_score;
		public String addscore;
		public TrainInfo[] list;
	}

	/**
	 * One trip row. date, hours, points and mileage all stay text; sorting rows by mileage as
	 * strings would put "100" before "20", so parse before comparing.
	 */
	public static class TrainInfo{
		public String starting; // 起点
		public String ending; // 终点
		public String date;
		public String hours;
		public String points;
		public String train_num;
		public String mileage;
	}

	public static class SigninResp{
		public String status;
		public String lk_score;
		public String addscore;
	}

	public static class MilestoneResp{
		public String status;
		public String crm_status;
	}

	public static class ModifyUserinfoResp{
		public String status;
		public String crm_status;
	}

	/**
	 * Device and version reply, named in lower case as it stands. servertime and systime are
	 * separate text fields; versionnumber, filesize and path are kept as text too, so any size or
	 * version comparison needs parsing.
	 */
	public static class uaResponse{
		public String status;
		public String crm_status;
		public String userid;
		public String equipmentid;
		public String type;
		public String servertime;
		public String systime;
		public String mishare_no;
		public String description;
		public String path;
		public String filesize;
		public String versionnumber;
		public String ip;
	}

	public static class GetChecknoResp{
		public String status;
		public String crm_status;
		public String msg;
	}

	public static class RechargeResp{
		public String status;
		public String order_no;
	}

	public static class ForgetPasswordResp{
		public String status;
		public String crm_status;
		public String msg;
	}

	public static class PasswordChangeResp{
		public String status;
		public String crm_status;
	}

	/**
	 * Loading-page reply. script_ver and script_lowest_ver are strings, so deciding whether the
	 * local script is too old needs numeric parsing: compared as text, "10" sorts below "9". imgs
	 * is null when the key is absent, not an empty array.
	 */
	public static class LoadingPageResp{
		public String status;
		public String script_ver;
		public String script_download;
		public String script_lowest_ver;
		public LoadingImage[] imgs;

	}
	/**
	 * One loading image. countdown is text and must be parsed before use as a timer length.
	 */
	public static class LoadingImage{
		public String img_path;
		public String object_id;
		public String type;
		public String src_path;
		public String title_name;
		public String video_type; //视频缓存类型：1NOTVIDEO，2原始视频，3高清视频，4超清视频；
		public String countdown;
		public String is_share; //1可以分享；0不可以分享,默认不分享,title_name为分享名称img_path为分享图片若不能分享，不写此标签
		public String link_type; //动态链接类型，0外链；1内链
		public String is_login; //1需要登录才可点击，0不需要登录也可以点击
		public String template_id;
	}

	/**
	 * Home page reply combining four parts: big banners in list, small banners in smalllist with
	 * one shared smallcolor, the flat navigation row in navlist, and content modules in
	 * channellist. The C-style declaration list[] is the same array type as HomePageBannerElem[].
	 */
	public static class HomePageResp{
		public String status;
		public String total;
		public HomePageBannerElem list[];
		public String smallcolor;
		public Html5AdElem smalllist[];
		public FlatNavElem navlist[];
		public ChannelReccomElem[] channellist;
		public String name;
	}

	/**
	 * Model-page reply; result holds HomePage_ModelPageElem, which carries every ChannelReccomElem
	 * field.
	 */
	public static class HomePage_ModelPage{
		public String status;
		public String total;
		public HomePage_ModelPageElem result[];
	}

	/**
	 * One content module on a home or model page. is_name is an int, not text like its neighbours,
	 * and starts at 1, so a reply that omits it keeps 1 when the object is built through the
	 * implicit no-argument constructor, which Gson uses when one exists. A non-numeric is_name
	 * value fails to read into the int. more_obj, skip_obj and big_obj are separate nested shapes
	 * read only from their own keys.
	 */
	public static class ChannelReccomElem{
		public String name;
		public int is_name = 1;
		public String type; //模板类型：0无模板、1文字+横图、2文字+竖图、3单独横图、4单独竖图、5超链接
		public String is_more;
		public String more_name;
		public ChannelMoreObj more_obj;
		public String module_type; //1普通；2爱看；3iTv
		public String module_id; //内容模块ID
		public String pagecount;
		public String is_batch_change;
		public String batch_change; //0本地翻页；1从服务器重新请求当前模块
		public String color;
		public ItemChannelReccomElem[] list;
		public ChannelSkipObj skip_obj;
		public String skip;
		public String is_skip; //1有模块 需要跳转，0无模块
		public int paddingSpace; //用于标记名字和图片之间的偏移距离
		public ChannelBigBannerObj big_obj;

	}

	/**
	 * One item inside a module. infoHeight, isSingleLine and isSubTitle are view-state fields that
	 * start at 0 and false; a reply fills them only if it sends keys with exactly those names.
	 */
	public static class ItemChannelReccomElem{
		public String img_path;
		public String name;
		public String recommend;//推荐
		public String author;
		public String superscript_path;//角标图片路径
		public String object_id;//点跳转url需传入此参数
		public String type;
		public String src_path;
		public String video_type; //视频缓存类型：1NOTVIDEO，2原始视频，3高清视频，4超清视频；
		public String is_share; //1可以分享；0不可以分享,默认不分享,title_name为分享名称img_path为分享图片若不能分享，不写此标签
		public String link_type; //动态链接类型，0外链；1内链
		public String is_login; //1需要登录才可点击，0不需要登录也可以点击
		public String source_id;//客户端统计用到
		public int infoHeight; //影视详情界面，用于标题高度
		public boolean isSingleLine=false; //影视详情界面，用于判断标题是否为单行
		public boolean isSubTitle=false;
	}

	/**
	 * Target of a module's "more" entry. It has the same eleven fields as ChannelSkipObj, but the
	 * two are distinct types, so a value of one cannot be assigned to a field of the other without
	 * copying.
	 */
	public static class ChannelMoreObj{
		public String img_path;
		public String title_img;
		public String object_id;
		public String type;//前三个字段与首页接口中字段含义相同
		public String template_id;
		public String title_name;
		public String is_share;
		public String link_type;
		public String is_login;
		public String src_path; //视频地址 sohu链接
		public String video_type; //视频类型 2 原始视频 3 高清视频
	}

	/**
	 * Target of a module's skip entry; same field set as ChannelMoreObj, and MovieSubElem has
	 * these fields plus source_id.
	 */
	public static class ChannelSkipObj{
		public String img_path;
		public String title_img;
		public String object_id;
		public String type;
		public String template_id;
		public String title_name;
		public String is_share;
		public String link_type;
		public String is_login;
		public String src_path; //视频地址 sohu链接
		public String video_type; //视频类型 2 原始视频 3 高清视频
	}

	/**
	 * Large banner shown within a module; ModuleRefreshResp reuses this type for its big_obj, so a
	 * refreshed banner fits the module's field without conversion.
	 */
	public static class ChannelBigBannerObj{
		public String img_path;
		public String title_img;
		public String object_id;
		public String type;
		public String src_path;
		public String video_type;
		public String is_share;
		public String is_login;
		public String name;
		public String superscript_path;//角标图片路径
		public String recommend;//推荐
		public String author;
		public String source_id;//客户端统计用到
	}

	/**
	 * One entry of the home navigation row, carrying both a url and a src_path alongside the
	 * shared link, share and login flags.
	 */
	public static class FlatNavElem{
		public String url;
		public String img_path;
		public String object_id;
		public String type;
		public String name;
		public String color;
		public String src_path;
		public String video_type; //视频缓存类型：1NOTVIDEO，2原始视频，3高清视频，4超清视频；
		public String is_share; //1可以分享；0不可以分享,默认不分享,title_name为分享名称img_path为分享图片若不能分享，不写此标签
		public String link_type; //动态链接类型，0外链；1内链
		public String is_login; //1需要登录才可点击，0不需要登录也可以点击
		public String template_id;
	}

	/**
	 * Small banner or HTML ad element. share is an int while is_share is text; both can be
	 * present, and each is read from its own key.
	 */
	public static class Html5AdElem{
		public String title;
		public String show_pic;
		public String link;
		public String url;
		public int share;
		public String login;
		public String img_path;
		public String object_id;
		public String type;
		public String src_path;
		public String video_type;
		public String title_img;
		public String title_name;
		public String is_share;
		public String link_type;
		public String is_login;
		public String content_module_id;//用于栏目映射，跳转对应module_id的栏目。
		public String template_id; //动态链接模板id
		public String recommend;//推荐
		public String height;
		public String width;
		public String name;
		public String superscript_path;//角标图片路径
	}

	/**
	 * One big banner on the home page; content_module_id points at a module id, as the matching
	 * field in Html5AdElem does.
	 */
	public static class HomePageBannerElem{
		public String img_path;
		public String object_id;
		public String type;
		public String src_path;
		public String video_type;
		public String title_name;
		public String link_type;
		public String is_share;
		public String is_login;
		public String content_module_id;
		public String template_id;
		public String name;
		public String superscript_path;
	}

	/**
	 * Adds no members; it exists so HomePage_ModelPage can declare its own element type while
	 * reusing every ChannelReccomElem field and default, is_name = 1 included.
	 */
	public static class HomePage_ModelPageElem extends ChannelReccomElem{

	}

	/**
	 * Reply for a designated channel. start_date and end_date are kept as text, so any range check
	 * must parse them first.
	 */
	public static class DesignatedChannelResp {
		public String status;
		public String object_id;
		public String img_path;
		public String type;
		public String start_date;
		public String end_date;
		public String link_type;//动态链接webview需要加下type对应跳转的模板id
		public String title_name;
		public String video_type;
		public String is_share;
		public String is_login;
		public String template_id;
		public String src_path;
		public String toast_msg;
	}

	/**
	 * Default-account reply; login_name, uid and token are all text, and device_id comes back from
	 * the server alongside them.
	 */
	public static class DefaultAccountResp{
		public String status;
		public String login_name;
		public String uid;
		public String token;
		public String device_id;
		public String crm_status;

	}

	public static class UpdateAccountResp {
		public String status;
		public String msg;
		public String crm_status;
	}

	public static class EmailUpdatePasswordResp {
		public String status;
		public String msg;
		public String crm_status;
	}

	public static class UpdatePasswordResp {
		public String status;
		public String crm_status;
		public String uid;
		public String token;
		public String updateTime;
		public String expiredTime;
		public String msg;
	}

	public static class GetBindingInfoResp {
		public String status;
		public String msg;
		public String crm_status;
		public String mobile;
		public String email;
		public String lktel;
		public String lkqq;
	}

	public static class BindingPhoneResp {
		public String status;
		public String msg;
		public String crm_status;

	}

	public static class BindingEmailResp {
		public String status;
		public String msg;
		public String crm_status;

	}

	public static class PhoneUnBindingEmailResp {
		public String status;
		public String msg;
		public String crm_status;

	}

	public static class EmailUnBindingEmailResp {
		public String status;
		public String msg;
		public String crm_status;

	}

	public static class PhoneUnBindingPhoneResp {
		public String status;
		public String msg;
		public String crm_status;

	}

	public static class EmailUnBindingPhoneResp {
		public String status;
		public String msg;
		public String crm_status;

	}

	public static class CompleteUserInfoResp {
		public String status;
		public String crm_status;
		public String msg;

	}

	public static class CheckSmsCodeResp {
		public String status;
		public String crm_status;
		public String msg;
	}

	public static class GetTokenByCodeResp {
		public String status;
		public String crm_status;
		public String msg;
		public String lk_account;
		public String phone;
		public String uid;
		public String token;

	}

	public static class SetPasswordResp {
		public String status;
		public String crm_status;
		public String msg;

	}

	/**
	 * Channel list reply. list and trainlist share the ChannelElem type, so equals and isSame work
	 * across both arrays; tempconfigBean is read from the key of that exact name.
	 */
	public static class ChannelListResp{
		public String status;
		public ChannelElem[] list;
		public ChannelElem[] trainlist;
		public DSYouFeiQuan tempconfigBean;

	}

	public static class DSYouFeiQuan{
		public String id; //1外链 2内链
		public String ds; //di su
		public String qnIcon; //quan icon
		public String qn; //quan
		public String qnSrc; //link
	}

	/**
	 * One channel tab. It offers two comparisons: equals matches on name alone, while isSame
	 * checks red-mark state, object_id and active_time together.
	 */
	public static class ChannelElem{
		public String title;
		public String post_url;
		public String template;
		public String name;
		public String is_red;
		public String object_id;
		public String img_path;
		public String src_path;
		public String type;
		public String is_share;
		public String template_id;
		public String is_login;
		public String active_time;
		public boolean isClicked; //获取数据的时候，不需要获取这个字段

		/**
		 * Stricter than equals. The result is true only when both items have is_red "0", this
		 * item's object_id is non-null and equal to the other's, and the two active_time values
		 * match, two nulls counting as a match. Example: both is_red "0", object_id "12" on both,
		 * active_time "t" on both gives true; change either active_time to "u" and it gives false.
		 * Any is_red other than "0" on either side, null included, gives false. obj is cast to
		 * ChannelElem without a type check, so callers must pass one.
		 */
		public boolean isSame(Object obj){

			if(obj==null){

				return false;
			}
			else if("0".equals(is_red) && "0".equals( ((ChannelElem)obj).is_red)){

				// A null object_id on this item skips every remaining check and ends in false,
				// even when the other item's object_id is also null.
				if(this.object_id!=null){

					if(!this.object_id.equals( ((ChannelElem)obj).object_id)){

						return false;
					}

					if(this.active_time==null && ((ChannelElem)obj).active_time==null){


						return true;
					}
					else if(this.active_time!=null){

						// Here this active_time is non-null, and String.equals returns false when
						// the other's is null. The case of a null here and a non-null on the other
						// side reaches neither return and ends in false.
						return this.active_time.equals( ((ChannelElem)obj).active_time);
					}
				}
			}
			return false;

		}

		/**
		 * Matches on name only, so two tabs with the same name but different object_id count as
		 * equal, which is what List.contains and List.remove will use. When this item's name is
		 * null the result is false for every argument.
		 */
		@Override
		public boolean equals(Object obj) {
			if(obj != null && this.name != null){

				return this.name.equals( ((ChannelElem)obj).name);
			}
			return false;

		}
	}

	public static class CustomChannelHomePageResp{
		public String status;
		public CustomChannelModule[] list;
	}

	/**
	 * One module of a custom channel page. content is kept as a raw JsonArray, so the shape of its
	 * items is not fixed by this class and can be chosen after module_type, module_template_id and
	 * content_type are read. isNextPage and pageSize are text.
	 */
	public static class CustomChannelModule{
		public String module_type;//1普通，2讯飞推荐
		public String module_template_id;
		public String content_type;
		public JsonArray content;
		public String source;
		public String isNextPage;
		public String pageSize;
	}

	public static class CustomBigBanner{
		public String img_path;
		public String object_id;
		public String src_path;
		public String type;
		public String title_img;
		public String title_name;
		public String video_type;
	}
	public static class CustomListHeader{
		public String name;
		public String type;
		public String src_path;
		public String is_more;
		public String more_name;
		public String link_type;
		public String template_id;
		public String object_id;
		public String color;
		public String video_type;
		public String content_module_id;
	}
	/**
	 * One navigation entry of a custom channel, holding both a link kind and a content_module_id
	 * target like the home page navigation elements.
	 */
	public static class CustomNav{

		public String type;
		public String src_path;
		public String name;
		public String color;
		public String object_id;
		public String video_type;
		public String img_path;
		public String link_type;
		public String template_id;
		public String content_module_id;
	}
	/**
	 * Small banner of a custom channel; MovieResp also uses it for smalllist. height and width are
	 * text, so computing an aspect ratio needs parsing both.
	 */
	public static class CustomSmallBanner{
		public String object_id;
		public String type;
		public String title_name;
		public String is_login;
		public String img_path;
		public String title_img;
		public String position;
		public String template_id;
		public String link_type;
		public String is_share;
		public String height;
		public String width;
		public String video_type;
		public String recommend;
		public String src_path;
	}

	public static class CustomSingleList{
		public String recommend;
		public String height;
		public String object_id;
		public String type;
		public String title_name;
		public String template_id;
		public String name;
		public String link_type;
		public String img_path;
		public String src_path;
		public String author;
		public String width;
		public String content_module_id;
		public String video_type;
		public String source_id;
	}

	/**
	 * TV list reply holding the tag filter, one page of items and a text isNextPage flag.
	 */
	public static class AllTvListResp{
		public String status;
		public TagList[] taglist;
		public MainTvListItem[] list;
		public String isNextPage;
	}

	public static class MainTvListResp{
		public String status;
		public MainTvListItem[] list;
		public String isNextPage;
	}

	/**
	 * One TV list item. Through TvAllListItem it extends BaseList, so it also carries ad_type and
	 * ad_path and can be passed to isAd and isAdGoH5.
	 */
	public static class MainTvListItem extends TvAllListItem{
		public String name;
		public String media_id;
		public String source_id;
		public String img_path;
		public String totalvideo_count;

	}

	/**
	 * TV detail reply. recommendlist reuses MainTvListItem, so recommended entries carry ad fields
	 * too; data holds the first-play block, and cmlist the first page of comments.
	 */
	public static class TvDetailsResp{
		public String status;
		public String name;
		public String media_id;
		public String source_id;
		public String img_path;
		public String totalvideo_count;
		public String isprise;
		public String director;
		public String actors;
		public String length;
		public String label;
		public String share_path;
		public String re_ct;
		public String score;
		public String details;
		public String praise_count;
		public String recommended;
		public MainTvListItem[] recommendlist;
		public String language;
		public String tag;
		public String introduction;
		public String source;
		public String video_type;
		public String lib_name;
		public String isNextPage;
		public CommentElem[] cmlist;
		public String is_collection; //0未收藏；1已收藏
		public TvDetailsEle data; //首播数据

	}

	/**
	 * First-play data for a TV item. It shares its play fields with sohuMovieResp, which adds
	 * status and media_id where this adds videoid_list; the two are still separate types.
	 */
	public static class TvDetailsEle{

		public String appname;
		public String channelid;
		public String enterid;
		public String playlever;
		public String videopath;
		public String[] videopath_list;
		public String position;
		public String[] videoid_list;
	}


	/**
	 * Collection list reply, grouped into one StoreListMainElem per content type.
	 */
	public static class StoreListResp{
		public String status;
		public StoreListMainElem[] list;
	}

	/**
	 * One group of collected items; type is text and sublist holds the items of that group.
	 */
	public static class StoreListMainElem{
		public String type; //0漫画，1影视，2还乡书，3智能终端，4电子书，5娱乐，6手机电视，7时钟音乐，8心情美图。
		public StoreListSubElem[] sublist;
	}

	/**
	 * One collected item. action and needSysn are set on the client side as well as read from the
	 * reply, so the same object carries both server data and pending local changes.
	 */
	public static class StoreListSubElem{
		public String sourcetype;
		public String user_id;
		public String developper;
		public String apps;
		public String package_size;
		public String events;
		public String object_id;
		public String name;
		public String sname;
		public String author;
		public String action = "1"; //操作1收藏(默认)2取消收藏
		public String storetime;

		/**
		 * Keyed on object_id: false when obj is null or its object_id is null, otherwise true only
		 * if this item's object_id is the same text, so an item with a null object_id never equals
		 * anything. List lookups such as contains and indexOf therefore find an item by object_id
		 * alone. obj is cast without a type check, so it must be a StoreListSubElem.
		 */
		@Override
		public boolean equals(Object obj) {
			if(obj != null && ((StoreListSubElem)obj).object_id != null){
				return ((StoreListSubElem)obj).object_id.equals(this.object_id);
			}
			return false;
		}

		/**
		 * Declared after equals but part of the same item; it starts false and is read from a key
		 * only if the reply sends one spelled exactly like it.
		 */
		public boolean needSysn;
	}

	public static class StoreUpResp{
		public String status; //true
	}

	/**
	 * Book detail reply. enjoylist reuses BookListElem, whose getMediaId and getTitle expose
	 * book_id and name; cmlist and isNextPage give the first comment page.
	 */
	public static class BookDetailsResp{
		public String status;
		public String name;
		public String author;
		public String type;
		public String img_path;
		public String state;
		public String update_date;
		public String catalog;
		public String splendid_chapter;
		public String introduction;
		public String re_ct;
		public String readingnum;
		public String title;
		public String source;
		public BookListElem[] enjoylist;
		public String isNextPage;
		public String lib_name;
		public CommentElem[] cmlist;
		public String is_collection; //0未收藏；1已收藏
		public String source_url; //json数据地址
		public String share_path; //分享地址
		public String word_number;//总字数
		public String source_id;
	}

	/**
	 * Reply after syncing the user for bulletscreen chat; existhead and head_path come back
	 * together as text.
	 */
	public static class BulletscreenUserSyncResp{
		public String status;
		public String existhead;
		public String head_path;
	}

	public static class BulletscreenOperationResp{
		public String status;
	}

	/**
	 * One chat partner. isHasNewMsg and lastMsg are held on the same object as the server fields,
	 * so a list of these items can carry unread state between refreshes.
	 */
	public static class BulletscreenUserItem{
		public String uid;
		public String name;
		public String head;
		public String sex;
		public String lastMsg;
		public boolean isHasNewMsg;
	}

	/**
	 * User list reply; ldt is returned beside the list as text and is not interpreted in this
	 * class.
	 */
	public static class BulletscreenUserListResp{
		public String status;
		public String ldt;
		public BulletscreenUserItem[] list;
	}

	/**
	 * One bulletscreen message with sender fields prefixed s and recipient id rid; isop is text.
	 */
	public static class BulletscreenItem{
		public String sid;
		public String sname;
		public String ssex;
		public String head;
		public String rid;
		public String msg;
		public String isop;
	}

	public static class BulletscreenMsgListResp{
		public String status;
		public String ldt;
		public BulletscreenItem[] list;
	}

	public static class BulletscreenMsgSendResp{
		public String status;
	}

	/**
	 * Single track reply. It has both img_path and the img_paths array; the two are read from
	 * different keys, so either may be null while the other is set.
	 */
	public static class MusicSingleResp{
		public String status;
		public String name;
		public String source_id;
		public String play_type;//0单曲，1专辑
		public String img_path; //传空
		public String resource_path;
		public String src_path; //http://.....mp3
		public String singer;
		public String play_time;
		public String play;
		public String lyrics;
		public String isprise; //是否赞过
		public String isNextPage; //下一页
		public String re_ct; //评论数量
		public CommentElem[] cmlist;
		public String details; //赞数
		public String source;
		public String source_logo;
		public String share_path;
		public String[] img_paths;

	}

	/**
	 * Album detail reply; the album's tracks arrive in list as SongInAlbumEle, each with its own
	 * src_path and lyrics.
	 */
	public static class AlbumDetailResp{
		public String status;
		public String name;
		public String img_path;
		public String singer;
		public String play;
		public String isprise; //是否赞过；1 赞过；0没赞过
		public String isNextPage; //下一页; 0 没有
		public String details; //albumcontent
		public String re_ct; //评论总量。
		public CommentElem[] cmlist;
		public String share_path;
		public SongInAlbumEle[] list; //专辑下歌曲列表

	}

	public static class SongInAlbumEle{
		public String name;
		public String src_path;
		public String play_time;
		public String lyrics;
		public String music_id;
	}

	/**
	 * Album list reply with a tag filter and text paging flag.
	 */
	public static class AlbumListResp{
		public String status;
		public TagList[] taglist;
		public AlbumListElem[] albumlist;
		public String isNextPage;
	}

	public static class SingleListResp{
		public String status;
		public TagList[] taglist;
		public SingleListEle[] singlelist;
		public String isNextPage;

	}

	/**
	 * One single in a list. SingleListElem has the same fields plus recommend_type, but the two
	 * are distinct types and cannot be swapped without copying.
	 */
	public static class SingleListEle{
		public String single_id;
		public String name;
		public String img_path;//搜狐接口的话封面图片的路径应该自带有host
		public String singer;
		public String src_path; //http://.....mp3
	}

	/**
	 * Music home reply gathering tags, columns, singles and albums into one response.
	 */
	public static class MusicHomeResp{
		public String status;
		public TagList[] taglist;
		public ColumnListElem[] columnlist;
		public SingleListElem[] singlelist;
		public AlbumListElem[] albumlist;
	}

	/**
	 * One music column. As a BaseList subclass it carries ad_type and ad_path, so a column can be
	 * an ad slot.
	 */
	public static class ColumnListElem extends BaseList{
		public String column_id;
		public String name;
		public String details;
		public String img_path;
		public String isprise; //是否赞过；1 赞过；0没赞过
		public String praise_count; //点赞数量显示
		public String src_path; //http://.....mp3

	}

	public static class SingleListElem{
		public String single_id;
		public String name;
		public String img_path;//搜狐接口的话封面图片的路径应该自带有host
		public String singer;
		public String recommend_type; //推荐类型（1热门，2推荐）
		public String src_path; //http://.....mp3

	}

	public static class AlbumListElem{
		public String album_id;
		public String name;
		public String img_path;//搜狐接口的话封面图片的路径应该自带有host
		public String singer;
		public String recommend_type; //推荐类型（1热门，2推荐）
	}

	/**
	 * One book in a list. getMediaId returns book_id and getTitle returns name, giving callers
	 * media-style accessors without new fields. BookList, its parent, declares no members.
	 */
	public static class BookListElem extends BookList{
		public String source_url;

		public String getMediaId() {
			return book_id;
		}

		public String getTitle() {
			return name;
		}

		public String book_id;
		public String name;
		public String img_path;
		public String readingnum;
	}

	/**
	 * Book list reply with two arrays of the same element type, list and rlist, filled from
	 * separate keys.
	 */
	public static class bookListResp{
		public String status;
		public TagList[] taglist;
		public BookListElem[] list;
		public BookListElem[] rlist;
		public String isNextPage;
	}

	public static class ChildSelectLabelElem{
		public String label_id;
		public String name;
	}

	public static class SelectLabelElem{
		public String label_id;
		public String name;
		public ChildSelectLabelElem[] child_list;
	}

	public static class MusicHallInfoResp{
		public String status;
		public TagList[] taglist;
		public MusicHallInfoElem[] list;
		public String isNextPage;
	}

	/**
	 * One music hall entry; as a BaseList subclass it carries ad fields. Counts such as prisect
	 * and rec_ct stay text.
	 */
	public static class MusicHallInfoElem extends BaseList{
		public String object_id; //音乐馆id和客户端本地的tab_id的对应关系字段名是object_id 音乐馆og1 默认
		public String name;// 音乐美图
		public String info;
		public String img_path;
		public String prisect;//赞个数
		public String isprise;//是否赞过 1;//赞过 0.没赞过
		public String type;//og1音乐美图 og2音乐美文 og3音乐美刊
		public String rec_ct; //评论个数
		public String source;
		public String share_path;//分享页面路径
		public String source_id;//音乐美图id
		public String source_logo;
		public String src_path; //背景音乐
	}

	/**
	 * Music hall detail reply; its list entries each have their own src_path and length.
	 */
	public static class MusicHallDetailResp{
		public String status;
		public String name;// 音乐美图
		public String img_path;
		public String prisect;//赞个数
		public String isprise;//是否赞过 1;//赞过 0.没赞过
		public String rec_ct; //评论个数
		public String source;
		public String share_path;//分享页面路径
		public String source_id;//音乐美图id
		public String source_logo;
		public MusicHallDetailInfo[] list;
	}

	public static class MusicHallDetailInfo{
		public String name;
		public String img_path;
		public String length;
		public String detail_id;
		public String src_path;
	}

	public static class MusicFristElem{
		public String label_id;
		public String name;
		public MusicSecondElem[] child_list;
	}

	public static class MusicSecondElem{
		public String label_id;
		public String name;
	}

	public static class PhotoFristElem{
		public String label_id;
		public String name;
		public PhotoSecondElem[] child_list;
	}

	public static class PhotoSecondElem{
		public String label_id;
		public String name;
	}

	public static class PhotoElem{
		public String img_path;
		public String width;
		public String height;
	}

	/**
	 * One funny-picture entry. imglist holds PhotoElem entries whose width and height are text, so
	 * layout code must parse them before computing sizes.
	 */
	public static class PhotoFunnyInfoElem extends BaseList{
		public String object_id;
		public String content;
		public String img_path;
		public PhotoElem[] imglist;
		public String prisect;
		public String isprise;
		public String type;
		public String rec_ct;
		public String share_path;
	}

	public static class PhotoFunnyInfoResp{
		public String status;
		public TagList[] taglist;
		public PhotoFunnyInfoElem[] list;
		public String isNextPage;
	}

	/**
	 * One entry of the principle list; as a BaseList subclass it carries ad fields, and counts
	 * such as prisect and rec_ct are text.
	 */
	public static class PrincipleInfoElem extends BaseList{
		public String lgdt;
		public String template_id;
		public String share_link;
		public String comment_desc;
		public String object_id;
		public String content;
		public String img_path;
		public String is_play;
		public String prisect;
		public String isprise;
		public String type;
		public String rec_ct;
		public String share_path;
		public String source_id;
		public String src_path;
	}

	/**
	 * Extends GetPrincipleInfoResponse, so one object has two item collections: the list array
	 * declared here and the inherited datalist List, plus taglist here and tags inherited. Which
	 * ones are filled depends on the keys the reply sends; the others stay null.
	 */
	public static class GetPrincipleInfoResp extends GetPrincipleInfoResponse{
		public String status;
		public TagList[] taglist;
		public PrincipleInfoElem[] list;
		public String isNextPage;
	}

	/**
	 * Media banner reply; the class names here are lower case as they stand.
	 */
	public static class mediaBannerphotoResp{
		public String status;
		public mediaBannerphotoElem[] list;
	}

	public static class mediaBannerphotoElem{
		public String type;
		public String img_path;
		public String content;
		public String object_id;
	}

	public static class mediaListResp{
		public String status;
		public mediaElem[] list;
		public String isNextPage;
	}

	public static class mediaElem{
		public String name;
		public String media_id;
		public String source_id;
		public String img_path;
		public String tag;
		public String score;
		public String director;
		public String has_audio;
		public String actors;
		public String length;
		public String source;
		public String introduction;
		public String language;
		public String src_path;
		public String color;
	}

	/**
	 * Media detail reply. label is a String array here but a single String in TvDetailsResp, so
	 * each class only reads replies that use its form; an array where a string is expected, or the
	 * reverse, fails to read.
	 */
	public static class mediaDetailInfoResp{
		public String status;
		public String media_id;
		public String source_id;
		public String img_path;
		public String name;
		public String details;
		public String tag;
		public String score;
		public String director;
		public String author;
		public String actors;
		public String length;
		public String language;
		public String recommended;
		public String lib_name;
		public String video_type;
		public String src_path;
		public String totalvideo_count;
		public sohuMovieResp data;
		public String source;
		public String introduction;
		public String[] label;
		public String color;
	}

	/**
	 * Play data block nested in mediaDetailInfoResp; same play fields as TvDetailsEle plus status
	 * and media_id.
	 */
	public static class sohuMovieResp{
		public String appname;
		public String channelid;
		public String enterid;
		public String playlever;
		public String status;
		public String media_id;
		public String videopath;
		public String[] videopath_list;
		public String position;

	}

	public static class JokDetailInfoResp{
		public String status;
		public String media_id;
		public String src_path;
	}

	/**
	 * Music detail reply; img_path is an array here, unlike most classes where it is a single
	 * string.
	 */
	public static class musicDetailResp{
		public String status;
		public String media_id;
		public String source_id;
		public String img_path[];
		public String name;
		public String content;
		public String tag;
		public String source;
		public String src_path;
		public String source_logo;
		public String color;
	}

	/**
	 * Music list reply; musicalumb is filled only from a key spelled exactly that way.
	 */
	public static class musicListResp{
		public String status;
		public MusicAlumb musicalumb;
		public MusicElem[] list;
		public String isNextPage;
	}

	public static class MusicElem {
		public String media_id;
		public String source_id;
		public String img_path[];
		public String tag;
		public String name;
		public String content;
		public String source;
		public String poster_image_url;
		public String source_logo;
		public String src_path;
		public String color;
	}

	/**
	 * Marked deprecated, which only adds compile-time warnings where it is used; it still reads
	 * replies like any other class here.
	 */
	@Deprecated
	public static class recmmandContentListResp{
		public String status;
		public String name;
		public String img_path;
		public String introduction;
		public String constellation;
		public String blood_type;
		public String content;
		public AlumbElem[] list;
	}

	public static class recmmandListResp{
		public String status;
		public AlumbElem[] list;
	}

	public static class recmmandInfoResp{
		public String status;
		public String object_id;
		public String title;
		public recommandDetail[] list;
	}

	public static class recommandDetail{
		public String name;
		public String type;
		public String img_path;
		public String src_path;
		public String media_id;
		public String content;
	}

	/**
	 * Travel line reply; name is an array of strings, and piclist uses LineC, which carries ad
	 * fields through BaseList.
	 */
	public static class travelLineListResp{
		public String status;
		public String[] name;
		public String current_city;
		public LineInfo[] linelist;
		public LineC[] piclist;
	}

	public static class  LineC extends BaseList{
		public String line_id;
		public String img_path;
	}

	public static class LineInfo{
		public String line_id;
		public String img_path;
		public String name;
		public String startaddress;
		public String introduction;
		public String tag;
		public String color;
	}

	public static class AlumbElem{
		public String periods;
		public SubAlumbElem sublist[];
	}

	public static class SubAlumbElem{
		public String object_id;
		public String img_path;
		public String introduction;
		public String tag;
		public String color;
	}

	/**
	 * Travel line detail. Prices appear twice, as the base adult_price and kid_price and again per
	 * date in lineprice, all as text; pick the per-date entry for a chosen date and parse it
	 * before summing.
	 */
	public static class travelLineOthersResp{
		public String status;
		public String name;
		public String fullname;
		public String startaddress;
		public String date;
		public String tag;
		public String introduction;
		public String remind;
		public String notice;
		public String linepoint;
		public String in_img_path;
		public String out_img_path;
		public String adult_price;
		public String kid_price;
		public LinePriceElem[] lineprice;
		public String attention;
		public String services;
		public String tickets;
		public String visanotice;
		public String color;
		public TravelElem[] travellist;
	}

	public static class LinePriceElem{
		public String date;
		public String adult_price;
		public String kid_price;
	}

	public static class TravelElem{
		public String day;
		public String address;
		public String hotel;
		public String[] img_list;
		public String introduction;
		public String food;
	}

	public static class travePayResp{
		public String status;
		public String order_no; //订单编号
	}

	/**
	 * Payment display reply. payConfirmResp has exactly the same fields, but the two are separate
	 * types.
	 */
	public static class travelPayShowResp{
		public String status;
		public recommendLineElem[] recommendlist;
		public String hotline; //服务专线
		public String complaints_hotline; //线路投诉专线
		public String sign_address; //集合地点
	}

	public static class payConfirmResp{
		public String status;
		public recommendLineElem[] recommendlist;
		public String hotline;
		public String complaints_hotline; //线路投诉专线
		public String sign_address; //集合地点
	}

	public static class recommendLineElem{
		public String img_path; //图片地址
		public String line_id; //线路ID
	}

	public static class surveyResp{
		public String status;
	}

	public static class feedbacklistResp{
		public String status;
		public feedBackElem[] feedbacklist;
	}

	public static class feedBackElem{
		public String feedbacktypeid;
		public String name;
	}

	/**
	 * Survey list reply; surveylist holds surveySubElem entries directly, while surveyElem groups
	 * such entries under a pid.
	 */
	public static class surveylistResp{
		public String status;
		public surveySubElem[] surveylist;
	}

	public static class surveyElem{
		public String pid;
		public String name;
		public surveySubElem[] sublist;
	}

	/**
	 * One survey option; checked is text, so its state is tested by comparing with "1".
	 */
	public static class surveySubElem{
		public String surveytypeid;
		public String name;
		public String checked; //0未选中 1已选中
	}

	public static class labelListResp{
		public String status;
		public labelElem[] list;
	}

	public static class labelElem{
		public String id; //标签id
		public String name; //标签名称
		public String color; //标签颜色
	}

	public static class OrderStatusResp{
		public String status;
		public String order_code;
	}

	public static class GoodOrderResp{
		public String status;
		public String order_code;
	}

	public static class DiscoverResp {
		public String status;
		public DiscoverElem[] list;
	}

	/**
	 * One discover item. It keeps an explicit no-argument constructor next to the copying one;
	 * Gson uses a no-argument constructor when one exists, so field defaults and reading from JSON
	 * still work.
	 */
	public static class DiscoverElem{
		public String img_path;
		public String type;
		public String object_id;
		public String content;
		public String width;
		public String height;
		public String share_path;
		public String src_path; //http://.....mp3
		public String video_type;
		public DiscoverElem(){
		}

		/**
		 * Builds an item from a cached HomePageCache row by copying seven fields through its
		 * getters; share_path and video_type are not copied and stay null. icon must be non-null
		 * because its getters are called directly.
		 */
		public DiscoverElem(HomePageCache icon){

			this.img_path = icon.getImg_path();
			this.type  = icon.getType();
			this.object_id  = icon.getObject_id();
			this.content  = icon.getContent();
			this.width  = icon.getWidth();
			this.height  = icon.getHeight();
			this.src_path = icon.getSrc_path();
		}

		/**
		 * Equal only when both object_id and type match, for example ("5","1") against ("5","2")
		 * is not equal. A null object_id or type on this item gives false for every argument, and
		 * obj is cast without a type check.
		 */
		@Override
		public boolean equals(Object obj) {
			if(obj!=null && this.object_id!=null && this.type!=null){

				return (this.object_id.equals(((DiscoverElem)obj).object_id) && this.type.equals(((DiscoverElem)obj).type));
			}
			return false;

		}
	}

	/**
	 * On-board base info reply; every field, device and phone MAC included, is plain text.
	 */
	public static class BaseInfoResp{
		public String status;
		public String railway_name; //列车号
		public String train_num; //车次
		public String dev_id;     //源设备唯一id
		public String dev_mac; //wifi设备mac
		public String phone_mac; //手机mac
		public String ssid; //wifi ssid
	}

	public static class mediaDiscoverResp {
		public String status;
		public MediaDiscoverElem[] list;
		public String isNextPage;
		public TagList[] taglist;
	}

	/**
	 * One discover media item. RecommendListItem, its parent, declares no members.
	 */
	public static class MediaDiscoverElem extends RecommendListItem{
		public String name;
		public String type;
		public String object_id;
		public String img_path;
		public String score;
	}

	public static class MovieReccomResp{
		public String status;
		public MovieReccomElem[] list;
		public String isNextPage;
	}

	/**
	 * One recommended movie. getVideoid returns media_id and getCode returns code; as a BaseList
	 * subclass it also carries ad fields.
	 */
	public static class MovieReccomElem extends BaseList{
		public String code;

		public String getVideoid() {
			return media_id;
		}

		public String getCode() {
			return code;
		}

		public String name;
		public String type;
		public String img_path;
		public String media_id;
		public String director;
		public String score;
		public String actors;
		public String vimg_path;

	}

	public static class MovieSpecialResp{
		public String status;
		public MovieSpecialElem[] list;
		public String isNextPage;
	}

	public static class OnInstantListResp{
		public String status;
		public MsgItem[] list;
	}

	public static class OnMsgResp{
		public String status;
		public MsgCenterItem[] list;
	}

	/**
	 * One conversation in the message center. isRead is a boxed Boolean starting at false, so it
	 * can also hold null, and unboxing a null throws NullPointerException. count is text.
	 */
	public static class MsgCenterItem{
		public String uid;
		public String name;
		public String head;
		public Boolean isRead = false;
		public String lmsg;
		public String datetime;
		public String count;

		public String official; //是否官方
	}

	/**
	 * One message in a conversation; is_more is text, compared as "0" or "1".
	 */
	public static class MsgItem{
		public String uid;
		public String msg;
		public String datetime;
		public String type_id;
		public String type;
		public String is_more; //0无更多；1有更多
		public String title_name; //目前只有系统消息有titile
		public String source;
		public String h5_path; //目前仅草稿箱有

		public String official; //是否官方
	}

	/**
	 * One special movie entry with ad fields from BaseList; isExpensed is a client-side state
	 * field.
	 */
	public static class MovieSpecialElem extends BaseList{
		public String img_path;
		public String vimg_path;
		public String name;
		public String sid;
		public String author;
		public String type;

		public boolean isExpensed = false; //控制当前这个item是否已经展开了
	}

	public static class OnMsgSendResp{
		public String status;
		public String msg;
		public String datetime;
	}

	public static class OffMsgSendResp{
		public String status;
		public String msg;
		public String datetime;
	}

	/**
	 * Movie collection reply; creat_time is read from a key spelled that way.
	 */
	public static class MovieCollectionResp{
		public String status;
		public String title;
		public String object_id;
		public String author;
		public String share_path;
		public String creat_time;
		public MovieCollectionElem[] list;
	}

	/**
	 * One collection entry. It has both mediaid and media_id, read from two separate keys, so
	 * either may be null while the other is set.
	 */
	public static class MovieCollectionElem{
		public String mediaid;
		public String sub_title;
		public String name;
		public String src_path;
		public String img_path;
		public String type;
		public String source;
		public String length;
		public String director;
		public String actors;
		public String score;
		public String source_id;
		public String media_type;
		public String media_id;
		public String content_type;
		public String info;
		public String content;
		public String share_path;

	}

	/**
	 * Third-party content reply, named in lower case as it stands; content_src, source_url and
	 * content_play are separate text fields.
	 */
	public static class thirdSourceResp{
		public String title;
		public String img_path;
		public String content;
		public String status;
		public String content_src;
		public String source_url;
		public String content_play;
		public String lib_name; //眼界tag联合标签
	}

	public static class commonContent{
		public String title;
		public String img_path;
		public String content;
		public String status;
		public String source_url;
	}

	/**
	 * One top-list content group. equals matches on channel_id only, and gives false when this
	 * group's channel_id is null.
	 */
	public static class TopContentList {
		public TopContentElem[] list;
		public String channel_id;

		@Override
		public boolean equals(Object obj) {
			if(obj != null && this.channel_id != null){
				return this.channel_id.equals(((TopContentList)obj).channel_id);
			}
			return false;
		}
	}

	/**
	 * Top list reply; typelist and channellist are parallel collections that both carry channel_id
	 * values.
	 */
	public static class Top10Resp {
		public String status;
		public TopContentList[] typelist;
		public TypeElem[] channellist;
	}

	/**
	 * One top-list channel tab; equals matches on channel_id only. To pair a tab with its
	 * TopContentList, compare the channel_id fields directly, because each equals casts its
	 * argument to its own class.
	 */
	public static class TypeElem {
		public String img_path;
		public String name;
		public String channel_id; //频道ID：)1,2,3,4,5,6,7,8
		public String type;

		@Override
		public boolean equals(Object obj) {
			if(obj != null && this.channel_id != null){
				return this.channel_id.equals(((TypeElem)obj).channel_id);
			}
			return false;
		}
	}

	public static class TopContentElem{
		public String img_path;
		public String name;
		public String object_id;
		public String type;
		public String video_type; //视频类型 2 原始视频 3 高清视频
		public String src_path; //视频地址 sohu链接
		public String share_path;
		public String content;
	}

	/**
	 * One tag. equals matches on label_id only, so child_list and name are ignored; with a null
	 * label_id the result is false for every argument.
	 */
	public static class TagList {
		public String name;
		public String label_id;
		public SubTagElem[] child_list;

		@Override
		public boolean equals(Object obj) {
			if(obj != null && this.label_id != null){
				return this.label_id.equals(((TagList)obj).label_id);
			}
			return false;
		}
	}

	/**
	 * One child tag; parent_id holds the label_id of the TagList that owns it.
	 */
	public static class SubTagElem{
		public String name;
		public String label_id;
		public String parent_id;
	}

	/**
	 * One alarm entry. id and sitentcycle are ints, so they read as numbers, unlike most fields
	 * here.
	 */
	public static class ClockElem{
		public int id;
		/**
		 * Defaults to a fixed literal; a reply without title keeps it, because the object is built
		 * through the implicit no-argument constructor, which runs this initializer.
		 */
		public String title = "\u7ba9\u7b50";
		public String awake;
		public String awakestarttime;
		public String awakeendtime;
		public int sitentcycle;
	}

	public static class CalendarListResp{
		public String status;
		public ClockElem[] clock_list;
	}

	public static class newsInfoContent{
		public String title;
		public String img_path;
		public String content;
		public String status;
	}

	/**
	 * News list reply with a text paging flag.
	 */
	public static class newsListResp{
		public String status;
		public newsElem[] list;
		public String isNextPage;
	}

	public static class newsElem{
		public String title;
		public String img_path;
		public String object_id;
		public String subheading;
	}

	public static class serviceBannerphotoResp{
		public String status;
		public serviceBannerphotoElem[] list;
	}

	/**
	 * Service banner; unlike mediaBannerphotoElem it also carries ad_path.
	 */
	public static class serviceBannerphotoElem{
		public String type;
		public String img_path;
		public String content;
		public String object_id;
		public String ad_path;
	}

	public static class cityScopeListResp{
		public String status;
		public cityScopeElem[] list;
	}

	/**
	 * One city-scope item with ad fields from BaseList.
	 */
	public static class cityScopeElem extends BaseList{
		public String object_id;
		public String name;
		public String img_path;
		public String src_path;
		public String source_id;
	}

	public static class orderListResp{
		public String status;
		public String[] name;
		public String current_type;
		public orderElem[] list;
	}

	public static class orderElem{
		public String object_id;
		public String type;
		public String type_id;
		public String name;
		public String img_path;
		public String price;
	}

	public static class registerInfoResp{
		public String status;
		public String nick_name;
	}

	public static class updateInfoResp{
		public String status;
	}

	/**
	 * Album header for musicListResp, holding its own list of MusicElem entries.
	 */
	public static class MusicAlumb {
		public MusicElem[] alumblist;
		public String img_path;
		public String tag;
		public String color;
		public String title;
	}

	/**
	 * One movie channel module. Unlike most classes here it uses a List rather than an array;
	 * more_obj and skip_obj share the MovieSubElem type.
	 */
	public static class ChannelMovieElem{
		public String img_path;
		public String name;
		public List<ItemMovieElem> list;
		public MovieSubElem more_obj;
		public String is_more;
		public String more_name;
		public MovieSubElem skip_obj;
		public String skip;
		public String is_skip;
		public String module_id;
		public String type;
	}

	public static class ItemMovieElem{
		public String object_id;
		public String type;
		public String name;
		public String sub_title;
		public String src_path;
		public String img_path;
		public String is_share;
		public String is_login;
		public String superscript_path;
	}

	public static class MovieSubElem {
		public String img_path;
		public String object_id;
		public String type;
		public String template_id;
		public String title_img;
		public String title_name;
		public String is_share;
		public String link_type;
		public String is_login;
		public String video_type; //视频类型 2 原始视频 3 高清视频
		public String src_path; //视频地址 sohu链接
		public String source_id;//客户端统计用到
	}

	/**
	 * Movie page reply. Its banner list reuses HeadBannerInfo from the game center entities, and
	 * smalllist reuses CustomSmallBanner, so these three lists share types with other pages.
	 */
	public static class MovieResp{
		public String status;
		public List<HeadBannerInfo> list;
		public List<ChannelMovieElem> channellist;
		public List<CustomSmallBanner> smalllist;
	}

	/**
	 * Third-party app login reply. It reports errno and errmsg instead of status, so success is
	 * checked on errno; the same holds for the other third-party app replies below.
	 */
	public static class OtherAppLoginResp{
		public String errno;
		public String errmsg;
		public String authno;
	}

	public static class OtherAppRegisterResp{
		public String errno;
		public String errmsg;
	}

	public static class OtherAppModifyPwdResp{
		public String errno;
		public String errmsg;
	}

	/**
	 * Variety home reply; big and small lists use VarietyItem, and list groups cards that each
	 * hold their own VarietyItem list.
	 */
	public static class VarietyHomeResp{
		public TagList[] taglist;
		public VarietyItem[] biglist;
		public VarietyItem[] smalllist;

		public VarietyCardItem[] list;
		public String isNextPage;
		public String status;
	}

	public static class VarietyCardItem{
		public String video_type;
		public String img_path;
		public String h5_path;
		public String label_name;
		public String label_img;
		public String label_id;
		public String object_id;
		public VarietyItem[] list;
	}

	/**
	 * One variety item with ad fields from BaseList.
	 */
	public static class VarietyItem extends BaseList{
		public String video_type;
		public String name;
		public String img_path;
		public String src_path;
		public String object_id;
	}

	public static class VarietyListResp{
		public String status;
		public String video_type;
		public String name;
		public String img_path;
		public String h5_path;
		public String object_id;
		public TagList[] taglist;
		public VarietyItem[] list;
		public String isNextPage;
	}

	/**
	 * Variety detail reply. videopath holds one address while videopath_list holds every address
	 * as VarietyDetailsPaths entries, the same type that VarietyPathsResp returns.
	 */
	public static class VarietyDetailsResp{
		public String status;
		public String videoname;
		public String re_ct;
		public String img_path;
		public String videopath;
		public String videolength;
		public String videoid;
		public String is_collection; //0未收藏；1已收藏。
		public String source;
		public String source_id;
		public String name;
		public String video_type; //非美拍，客户端本地播放用，1：NOTVIDEO，2:标清，3:高清，4：超清
		public CommentElem[] cmlist; //评论列表
		public String isNextPage;//是否有下一页0没有；1有
		public VarietyDetailsPaths[] videopath_list; //优视接口返回的全部视频地址
		public String share_path;
		public VarietyDetailsLabelItem[] videolabel_list;
		public String details; //详情
	}

	public static class VarietyDetailsLabelItem{
		public String id;
		public String name;
	}

	public static class VarietyPathsResp{
		public String status;
		public VarietyDetailsPaths[] videopath_list; //优视接口返回的全部视频地址

	}

	public static class VarietyDetailsPaths {
		public String videoid;
		public String videolength;
		public String videopath;
		public String videoname;
	}

	/**
	 * One comment. equals reads the argument's commentid: false when obj or its commentid is null,
	 * otherwise true only for the same text, so List.remove on a comment list drops the entry with
	 * that commentid.
	 */
	public static class CommentElem{
		public String nickname;
		public String floor;
		public String createid;
		public String commentid; //评论id
		public String userid; //评论用户id
		public String content; //评论内容
		public String datestr; //评论日期字符串
		public String name; //评论者昵称
		public String sex;
		public String img_path; //评论者头像路径

		@Override
		public boolean equals(Object obj) {
			if(obj != null && ((CommentElem)obj).commentid != null){
				return ((CommentElem)obj).commentid.equals(this.commentid);
			}
			return false;
		}
	}

	public static class weChatResp{
		public String status;
		public String img_path;
		public String name;
		public String desc;
	}

	public static class weBlogResp{
		public String status;
		public String src_path;
	}

	public static class PraiseResp{
		public String status;
		public String object_id;
	}

	/**
	 * Reply for refreshing one module. list and big_obj have the same types as the module's list
	 * and big_obj fields, so they can be assigned straight into a ChannelReccomElem; pageno is
	 * text.
	 */
	public static class ModuleRefreshResp{
		public String status;
		public String pageno;
		public ItemChannelReccomElem[] list;
		public ChannelBigBannerObj big_obj;
	}

	public static class UpdatePicResp{
		public String status;
		public String url;
	}

	public static class commentListResp{
		public String status;
		public String rec_ct; //评论数量
		public String isNextPage;
		public CommentElem[] cmlist;
	}

	public static class ReportCommentResp{
		public String status;
		public String commentid;
	}

	public static class DeleteCommentResp{
		public String status;
		public String commentid;
	}

	public static class AboutLkResp{
		public String status;
		public AboutLkEle[] list;
	}

	public static class AboutLkEle{
		public String name;
		public String details;
		public String img_path;
		public String title;
		public String subhead;
	}

	/**
	 * Bottom icon reply. toString prints each element through BottomIconElem.toString, and
	 * Arrays.toString prints "null" when list is null.
	 */
	public static class BottomIconResp{
		public String status;
		public BottomIconElem[] list;

		@Override
		public String toString() {
			return "BottomIconResp{" +
					"status='" + status + '\'' +
					", list=" + Arrays.toString(list) +
					'}';
		}
	}

	public static class BottomIconElem{
		public String img_path;
		public String up_img_path; //点击之后显示的下图路径

		@Override
		public String toString() {
			return "BottomIconElem{" +
					"img_path='" + img_path + '\'' +
					", up_img_path='" + up_img_path + '\'' +
					'}';
		}
	}

	public static class OtherAppUserExists{
		public String errno;
		public String errmsg;
		public String isExist;
	}

	public static class FactoryIsonline{
		public String errno;
		public String errmsg;
		public String isOnline;
	}

	public static class FactoryLogout{
		public String errno;
		public String errmsg;
		public String authno;
	}

	/**
	 * Third-party login reply; unlike the other replies its keys are camelCase, such as userId and
	 * headPath.
	 */
	public static class ThridLoginResp{
		public String status;
		public String message;
		public String userId;
		public String token;
		public String nickName;
		public String headPath;
		public String sex;
		public String age;
		public String birthday;
		public String birthdayTime;
		public String city;
		public String hometown;
		public String email;
		public String plainPhone;
		public String contactsCard;
		public String coins;
		public String lkMoney;
		public String productCode;
		public String updateTime;
		public String expiredTime;
	}

	public static class PubRsaResp{
		public String status;
		public String crm_status;
		public String msg;
		public String rsap;
		public String rsav;
	}

	/**
	 * Movie detail reply. Payment data is split over pay_all_discount, pay_all_property, if_pay
	 * and user_is_pay, all text or text-field objects.
	 */
	public static class movieDetailResp{
		public String status;
		public String media_id;
		public String name;
		public String img_path;
		public String content_type; //0桌面；1系统；2外部
		public String score; //电影评分
		public movieDetailReccomElem[] recom_list;
		public String details;
		public String info;
		public String length;
		public String director;
		public String actors;
		public String play_count;
		public CommentElem[] cmlist;
		public String re_ct; //总共评论条数
		public String isNextPage; //是否有下一页 0没有1有
		public String storeup; //收藏状态1收藏0未收藏
		public String src_path; //视频url
		public String share_path; //分享url

		public String source; //片源编码 1:sohu 2：美拍  3：优视

		public MoviePayDiscount[] pay_all_discount;
		public String if_pay; //是否可以在线支付
		public String user_is_pay; //用户是否已经付费过了 0--没有 1--有
		public MoviePayProperty pay_all_property;
		public String type;
		public String source_id; //用来统计

	}

	public static class movieDetailReccomElem{
		public String img_path;
		public String name;
		public String object_id;
		public String score;
	}

	/**
	 * Order details. Money fields such as pay_money, card_money and total_fee are text, so they
	 * must be parsed before any sum or comparison.
	 */
	public static class OrderInfo{
		public String order_no;
		public String pay_order_no;
		public String order_type;
		public String status;
		public String result_code;
		public String reason;
		public String product_code;
		public String product_name;
		public String pay_name;
		public String pay_money;
		public String card_money;
		public String total_fee;
		public String third_pay_type;
		public String coins;
		public String score;
		public String moveid;
		public String game_order_desc;
		public String game_order_attach;
		public String game_order_time;
	}

	public static class MoviePayInfoResp{
		public String status;
		public String crm_status;
		public String msg;
		public OrderInfo order_info;
	}

	/**
	 * One payment discount option; discount and weight are text, so ranking options by weight
	 * needs parsing.
	 */
	public static class MoviePayDiscount{
		public String discount_type; //105开头为美拍，106开头为会员
		public String discount;
		public String if_show; //是否显示出来，0--不显示 1--显示
		public String introduction;
		public String weight;

	}

	/**
	 * Payment properties; score_cost, free_minute and pay_cost are all text.
	 */
	public static class MoviePayProperty{
		public String priority; //是否有优先级显示
		public String score_cost;
		public String free_minute;
		public String pay_cost;
	}

	public static class feedBackResp{
		public String status;
	}

	public static class MovieTipsResp{
		public String status;
		public MovieTipsElem[] list;
		public String isNextPage;
	}

	public static class MovieTipsElem{
		public String name;
		public String object_id;
		public String src_path;
		public String img_path;
		public String share_path;
	}

	public static class OriginaMediaResp{
		public String media_id;
		public String name;
		public String sub_title;
		public String img_path;
		public String src_path;
		public String content;
		public String play_sum;
	}

	/**
	 * Extends the BaseResponse declared in GsonResponse, not the empty BaseResponse nested in this
	 * class.
	 */
	public static class OriginaMediaListResp extends GsonResponse.BaseResponse{
		public String status;
		public String total;
		public OriginaMediaResp[] result;
	}

	public static class SpecialAreaResp{
		public String status;
		public String name;
		public String img_path;
	}

	public static class SpecialAreaListResp{
		public String status;
		public SpecialAreaResp[] list;
	}

	/**
	 * Sign-in reply. date_list and prize_list use the same element types as GetSignDateResp, so
	 * one screen can show data from either reply.
	 */
	public static class NewSignResp{
		public String status;
		public String msg;
		public NewSignDateList[] date_list;
		public String addscore;
		public NewSignPrizeList[] prize_list; //两个点下方标示是否有办法和占地符的情况
		public String lk_score;
		public String counts;
		public String rule_description;
		public String retroactive;
		public String today;
	}

	public static class NewSignDateList{
		public String sign_type;//签到类型（1：当天签到获得，2：积累签到获得）
		public String multiple;
		public String sign_date; //“2018-08-01”签到时间
	}

	public static class NewSignPrizeList{
		public String counts;
		public String sign_id; //签到奖励配置表id
		public String img_path;
		public String did; //0，表示占坑用
	}

	/**
	 * Sign-in state query reply; retroactive and counts stay text.
	 */
	public static class GetSignDateResp{
		public String status;
		public NewSignDateList[] date_list; //当天签到开始排列，需要在代码里面倒排一下
		public String lk_score; //用户总积分
		public NewSignPrizeList[] prize_list; //和签到接口下发的奖励列表一样，多一个占位的
		public String counts; //奖励数量
		public String rule_description;
		public String retroactive; //补签费用
		public String today; //今日签到标记
	}

	public static class SignGoodDetailsResp{
		public String status;
		public SignGoodDetailsItem[] list;
	}

	/**
	 * One sign-in reward good; inventory is text, so checking stock needs parsing.
	 */
	public static class SignGoodDetailsItem{
		public String name; //商品名称
		public String object_id; //商品ID
		public String inventory; //商品库存
		public String img_path; //商品图片url图片相对路径，需要和服务器地址拼接得到全路径
	}

	public static class NewSignDrawResp{
		public String status;
		public String msg;
		public String p_id; //商品id
		public String got; //是否领取1已领取，0未领取
		public String sign_id; //签到奖励配置表id
	}

	public static class GetSignRecommendResp{
		public String status;
		public String marked_words; //签到红点
	}

	/**
	 * Mall data reply; goods reuse GoodsInfo from the game center entities, and tags use
	 * CategoryBean.
	 */
	public static class GetMallDataResp{
		public String status;
		public List<CategoryBean> labellist; //标签列表
		public List<GoodsInfo> list;  //商品列表
		public String isNextPage; //是否有下一页 值是0或1
	}

	public static class CategoryBean {
		public String name; //标签名称
		public String labelid; //标签id
	}

	/**
	 * Video special reply. Top-level fields describe both the special and one featured video,
	 * while list holds the remaining items.
	 */
	public static class VideoSpecialListResp{
		public String status;
		public String object_id;
		public String title;
		public String sub_title;
		public String img_path;
		public String content;
		public String share_path;
		public List<VideoSpecialItem> list;
		public String media_id;
		public String name;
		public String description;
		public String sub_desc;
		public String video_name;
		public String src_path;
		public String video_sub_desc;
		public String video_media_id;
	}

	public static class VideoSpecialItem{
		public String name;
		public String sub_title;
		public String media_id;
		public String src_path; //视频url
		public String img_path; //视频图片
		public String play_sum;
	}

	/**
	 * User info reply; it overlaps LoginResp on many keys, address type included, but is a
	 * separate type.
	 */
	public static class GetUserInfoResp{

		public String nick_name;
		public String status;
		public String head_path; //头像
		public String account; //手机号
		public String lk_money;
		public String lk_score;
		public String email;
		public String sex; //1 男 2 女 0 未知
		public String issignon; //是否签到(0：否1:是)
		public String binding_phone; //手机
		public String birthday; //出生日期
		public GsonRequestObject.UserAddress[] address; //地址信息
		public String contacts_card; //证件号码
		public String hometown; //家乡
		public String lk_account;
		public String crm_status;
		public String modFlag;
		public String os_type;
		public String counts;
	}

	/**
	 * Parent for list items that may be ad slots. ad_type decides the handling: "2" with a link
	 * opens a web page, "1" marks an ad without opening anything.
	 */
	public static class BaseList{
		public String ad_type;
		public String ad_path;

		/**
		 * Runs the static check with this item's ad_type and ad_path; a null context gives false
		 * before anything else.
		 */
		public boolean isAdGoH5(Context context, String objectId){
			return context != null && isAdAndGoH5(context, objectId, ad_type, ad_path);
		}

		//广告类型2且有链接时打开网页；类型1只算广告
		public static boolean isAdAndGoH5(Context context, String objectId, String adType, String adPath){
			// Any empty input, or a null context, gives false before any side effect. Example:
			// adType "2", adPath non-empty and objectId "7" logs an "ad" event, starts
			// CommHtmlActivity with the id, share code 44 and the URL, and returns true.
			if(TextUtils.isEmpty(adType) || TextUtils.isEmpty(objectId) || context == null){
				return false;
			}
			// Only this branch has side effects: it records the statistics event first, then
			// starts the web page activity. The context must be able to start an activity.
			if("2".equals(adType) && !TextUtils.isEmpty(adPath)){
				StatisticsUtils.onEvent(context, "ad", objectId, "44");
				Intent intent = new Intent(context, CommHtmlActivity.class);
				intent.putExtra("key_id", objectId);
				intent.putExtra("key_share", 44);
				intent.putExtra("key_url", adPath);
				context.startActivity(intent);
				return true;
			}
			// Reached for type "2" with an empty path, which gives false, or any other type; type
			// "1" gives true without opening anything, so callers should treat true as "handled as
			// ad".
			return "1".equals(adType);
		}

		/**
		 * True for any non-empty ad_type, so this does not tell apart the link type from the plain
		 * ad type.
		 */
		public boolean isAd(){
			return !TextUtils.isEmpty(ad_type);
		}

		/**
		 * adPath is ignored; only adType decides the result.
		 */
		public static boolean isAd(String adType, String adPath){
			return !TextUtils.isEmpty(adType);
		}
	}

	public static class BaseResponse{
	}

	/**
	 * Paged principle reply shape, with int code and flg and List-typed items;
	 * GetPrincipleInfoResp inherits these.
	 */
	public static class GetPrincipleInfoResponse extends BaseResponse{
		public int code;
		public int flg;
		public String des;
		public List<PrincipleInfoElem> datalist;
		public List<TagList> tags;
	}

	/**
	 * Empty parent that passes BaseList's ad fields on to MainTvListItem.
	 */
	public static class TvAllListItem extends BaseList{
	}

	public static class BookList{
	}

	public static class RecommendListItem{
	}

	public static class GameHotEle{
		public String img_path;
		public String name;
	}
}
