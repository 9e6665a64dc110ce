/*
 * Maps a CRM status code, given as a string, to a Chinese message for display. Small codes index
 * straight into CRM_STATUS, a few large codes are matched in a switch, and input that fails to
 * parse maps to an unknown-error text.
 */
package com.zalsalin.railwifi.utils;

public class CrmStatus {
	/**
	 * CRM错误码对应的提示信息，数组下标即错误码
	 */
    public static String[] CRM_STATUS = new String[]{
    	"OK",  //0
    	"已存在", //1
    	"系统错误",//2
    	"原密码不正确",//3
    	"用户ID为空",//4
    	"登陆名为空",//5
    	"用户密码为空",//6
    	"账号不存在",//7
    	"找回密码已过期",//8
    	"系统繁忙",//9
    	"系统繁忙",//10
    	"系统繁忙",//11
    	"系统繁忙",//12
    	"密码不能小于6位",//13
    	"系统繁忙",//14
    	"系统繁忙",//15
    	"第三方用户类型错误",//16
    	"手机号未注册",//17
    	"验证码有误",//18
    	"手机验证码验证超时",//19
    	"第三方用户首次登录",//20
    	"手机号已经被绑定",
    	"手机号和对应用户未绑定",
    	"邮箱已经被绑定",
    	"用户已有绑定邮箱",
    	"邮箱和对应用户未绑定",
    	"账号已经被绑定",
    	"第三方 和指定用户 未绑定",
    	"手机号号码无效",
    	"系统繁忙",
    	"短信请求太快",
    	"短信内容超过最大限制",
    	"短信内容异常",
    	"短信发送异常",
    	"验证码有误",
    	"手机绑定类型错误",
    	"用户已经绑定了其他手机",
    	"该帐户唯一，不可解绑",
    	"ip鉴权失败",
    	"邮件地址不存在或者异常",
    	"非首次登录",
    	"已绑定手机未验证",
    };
	
	/**
	 * Examples: "7" parses to 7, which is below the array length of 42, so CRM_STATUS[7] is
	 * returned. "100401" lies past the array and hits the token-expired case. "abc" or null fail
	 * to parse, leave the index at -1 and give the unknown-error text. A code like 50 matches no
	 * case and returns null, so callers must handle null.
	 */
	public static String GetCrmStatus(String crm_status){
		String info = null;
		int crm_index = -1;
		try{
			crm_index = Integer.parseInt(crm_status);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Negative input such as "-3" also lands here.
		if(crm_index < 0){
			info = "未知错误";		
		}else if(crm_index < CRM_STATUS.length){
			info = CRM_STATUS[crm_index];
		}else {
		    switch (crm_index) {
				case 100303:
					info = "产品RSA公钥版本错误";
					break;
				case 100304:
					info = "产品RSA公钥有更新，建议使用新版本";
					break;
				case 100305:
					info = "产品RSA公钥失效，强制使用新版本";
					break;
				case 100401:
					info = "token过期";
					break;
				case 100402:
					info = "token失效";
					break;
				case 100403:
					info = "token非法，不存在";
					break;
				default:
			}
		}		
		return info;
	}
}
