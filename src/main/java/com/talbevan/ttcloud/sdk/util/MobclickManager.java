/*
 * Turns in-app actions into analytics events. Most methods hard-code the event id, while
 * lkv4_footprint, lkv4_redpackage, lkv4_im and lkv4_public take it from the caller. Payloads hold
 * at most the keys "label" and "label2", filled from caller strings, from two coordinates joined
 * by a comma, or from ints turned into strings. The last three methods forward onResume, onPause
 * and onStop to the agent with no info log. The log tag is the only state, so the methods can be
 * called in any order.
 */
package com.talbevan.ttcloud.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.zalsalin.statistics.ZalsalinClickAgent;

import java.util.HashMap;

/**
 * Static wrappers around ZalsalinClickAgent. Each method sends one named event, sometimes with a
 * "label"/"label2" map, and logs it under TAG. Only SecurityException is caught and logged, so any
 * other exception from the agent still reaches the caller.
 */
public class MobclickManager {
    /**
     * Used by every LogUtils.i call here; the LogUtils.e calls in the catch blocks log only the
     * exception, without this tag.
     */
    private static final String TAG = "MmobiEvent";

    /**
     * 首页唤醒启动APP
     */
    public static void homeShow(Context context) {
        try {
            // Here the info log comes before the send, so it is written even if onEvent then
            // throws.
            LogUtils.i(TAG, "nlk_appstart");
            ZalsalinClickAgent.onEvent(context, "nlk_appstart");
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
    }

    /**
     * 查看精划图
     */
    public static void choicenessPic(Context context) {
        try {
            LogUtils.i(TAG, "nlk_home_delicatePic");
            ZalsalinClickAgent.onEvent(context, "nlk_home_delicatePic");
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
    }

    /**
     * 首页内容点击
     */
    public static void itemClick(Context context, String label, String label2) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("label", label);
            map.put("label2", label2);
            ZalsalinClickAgent.onEvent(context, "nlk_home_content_click", map);
            // The map is logged only after onEvent returns, so a SecurityException from the send
            // skips this line.
            LogUtils.i(TAG, "《nlk_home_content_click》" + map.toString());
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
    }

    /**
     * 首页GPS切换
     */
    public static void poiShow(Context context, String label, String gpsx, String gpsy) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("label", label);
            // HashMap accepts null and string concatenation prints it, so gpsx "116.4" with gpsy
            // "39.9" gives "116.4,39.9", and two nulls give "null,null".
            map.put("label2", gpsx + "," + gpsy);
            ZalsalinClickAgent.onEvent(context, "nlk_home_gpsview", map);
            LogUtils.i(TAG, "《nlk_home_gpsview》" + map.toString());
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
    }

    /**
     * 收藏职能点
     */
    public static void collectPoi(Context context, String label, String gpsx, String gpsy) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("label", label);
            map.put("label2", gpsx + "," + gpsy);
            ZalsalinClickAgent.onEvent(context, "nlk_home_collect", map);
            LogUtils.i(TAG, "《nlk_home_collect》" + map.toString());
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
    }

    /**
     * 内容亮一下
     */
    public static void lightUp(Context context, String label, String label2) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("label", label);
            // isEmpty is true for both null and "", so in either case the key is left out of the
            // map entirely, while "label" is always put even when null.
            if (!TextUtils.isEmpty(label2)) {
                map.put("label2", label2);
            }
            ZalsalinClickAgent.onEvent(context, "nlk_detail_lightUp", map);
            LogUtils.i(TAG, "《nlk_detail_lightUp》" + map.toString());
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
    }

    /**
     * 内容页面推荐点击
     */
    public static void recommClick(Context context, String label, String label2) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("label", label);
            map.put("label2", label2);
            ZalsalinClickAgent.onEvent(context, "nlk_detail_content_click", map);
            LogUtils.i(TAG, "《nlk_detail_content_click》" + map.toString());
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
    }

    /**
     * 发现页 tab栏
     */
    public static void tabClick(Context context, String label, String label2) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("label", label);
            map.put("label2", label2);
            ZalsalinClickAgent.onEvent(context, "nlk_discoverer_catalog", map);
            LogUtils.i(TAG, "《nlk_discoverer_catalog》" + map.toString());
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
    }

    /**
     * 发现页内容点击
     */
    public static void findItemcontent(Context context, String tab1, String tab2, String label2) {
        try {
            HashMap<String, String> map = new HashMap<>();
            // The two tab names are joined with a hyphen, so "A" and "B" give "A-B".
            map.put("label", tab1 + "-" + tab2);
            map.put("label2", label2);
            ZalsalinClickAgent.onEvent(context, "nlk_discoverer_content_click", map);
            LogUtils.i(TAG, "《nlk_discoverer_content_click》" + map.toString());
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
    }

    /**
     * 发布页
     */
    public static void postContent(Context context, int style, int photosNum) {
        try {
            HashMap<String, String> map = new HashMap<>();
            // The ints are sent as decimal strings, so style 3 with 9 photos sends label "3" and
            // label2 "9".
            map.put("label", String.valueOf(style));
            map.put("label2", String.valueOf(photosNum));
            ZalsalinClickAgent.onEvent(context, "nlk_content_release", map);
            LogUtils.i(TAG, "《nlk_content_release》" + map.toString());
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
    }

    /**
     * 地图模式
     */
    public static void mapViewShow(Context context) {
        try {
            // Unlike the other methods, this one writes no info log, and on SecurityException it
            // prints the stack trace instead of calling LogUtils.e.
            ZalsalinClickAgent.onEvent(context, "nlk_map_view");
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * 空页面
     */
    public static void homeNoContentView(Context context, String label, String gpsx, String gpsy) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("label", label);
            map.put("label2", gpsx + "," + gpsy);
            ZalsalinClickAgent.onEvent(context, "nlk_home_content_view", map);
            LogUtils.i(TAG, "《nlk_home_content_view》" + map.toString());
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
    }

    /**
     * 热点推荐
     */
    public static void lkv4_home_hot_recommend(Context context, String label, String gpsx, String gpsy) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("label", label);
            map.put("label2", gpsx + "," + gpsy);
            ZalsalinClickAgent.onEvent(context, "nlk_home_hot_recommend", map);
            LogUtils.i(TAG, "《nlk_home_hot_recommend》" + map.toString());
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
    }

    /**
     * 图片侧滑
     */
    public static void lkv4_home_image_sideslip(Context context, String label) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("label", label);
            ZalsalinClickAgent.onEvent(context, "nlk_home_image_sideslip", map);
            LogUtils.i(TAG, "《nlk_home_image_sideslip》" + map.toString());
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
    }

    /**
     * 分享
     */
    public static void lkv4_detail_share(Context context, String label) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("label", label);
            ZalsalinClickAgent.onEvent(context, "nlk_detail_share", map);
            LogUtils.i(TAG, "《nlk_detail_share》" + map.toString());
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
    }

    /**
     * 关注
     */
    public static void lkv4_detail_concern(Context context) {
        try {
            ZalsalinClickAgent.onEvent(context, "nlk_detail_concern");
            LogUtils.i(TAG, "《nlk_detail_concern》");
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
    }


    /**
     * 点击赞
     */
    public static void lkv4_detail_praise(Context context, String label) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("label", label);
            ZalsalinClickAgent.onEvent(context, "nlk_detail_praise", map);
            LogUtils.i(TAG, "《nlk_detail_praise》" + map.toString());
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
    }

    /**
     * 点击收藏
     */
    public static void lkv4_detail_collect(Context context, String label) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("label", label);
            ZalsalinClickAgent.onEvent(context, "nlk_detail_collect", map);
            LogUtils.i(TAG, "《nlk_detail_collect》" + map.toString());
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
    }

    /**
     * 点击评论
     */
    public static void lkv4_detail_comment(Context context, String label) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("label", label);
            ZalsalinClickAgent.onEvent(context, "nlk_detail_comment", map);
            LogUtils.i(TAG, "《nlk_detail_comment》" + map.toString());
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
    }

    /**
     * 足迹
     */
    public static void lkv4_content_zuji(Context context) {
        try {
            ZalsalinClickAgent.onEvent(context, "nlk_content_zuji");
            LogUtils.i(TAG, "《nlk_content_zuji》");
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
    }

    /**
     * 地图长按事件
     */
    public static void lkv4_map_longpress(Context context) {
        try {
            ZalsalinClickAgent.onEvent(context, "nlk_map_longpress");
            LogUtils.i(TAG, "《nlk_map_longpress》");
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
    }

    /**
     * 地图内容点击
     */
    public static void lkv4_map_content_click(Context context, String label, String label2) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("label", label);
            map.put("label2", label2);
            ZalsalinClickAgent.onEvent(context, "nlk_map_content_click", map);
            LogUtils.i(TAG, "《nlk_map_content_click》" + map.toString());
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
    }

    /**
     * 地图GPS切换
     */
    public static void lkv4_map_poi_click(Context context, String label, String gpsx, String gpsy) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("label", label);
            map.put("label2", gpsx + "," + gpsy);
            ZalsalinClickAgent.onEvent(context, "nlk_map_poi_click", map);
            LogUtils.i(TAG, "《nlk_map_poi_click》" + map.toString());
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
    }

    /**
     * 地图搜索
     */
    public static void lkv4_map_search(Context context, String label, String label2) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("label", label);
            map.put("label2", label2);
            ZalsalinClickAgent.onEvent(context, "nlk_map_search", map);
            LogUtils.i(TAG, "《nlk_map_search》" + map.toString());
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
    }

    /**
     * 足迹
     */
    public static void lkv4_footprint(Context context, String eventId, String label, String label2) {
        try {
            // Only when both labels are null does the event go out with no map.
            if (label == null && label2 == null) {
                ZalsalinClickAgent.onEvent(context, eventId);
                LogUtils.i(TAG, "《" + eventId + "》");
            } else {

                // When just one label is null, both keys are still put, and the missing one keeps
                // a null value.
                HashMap<String, String> map = new HashMap<>();
                map.put("label", label);
                map.put("label2", label2);
                ZalsalinClickAgent.onEvent(context, eventId, map);
                LogUtils.i(TAG, "《" + eventId + "》" + map.toString());
            }
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
    }

    /**
     * 红包
     */
    public static void lkv4_redpackage(Context context, String eventId, String label, String label2) {
        try {
            HashMap<String, String> map = new HashMap<>();
            // Both null sends the bare event. If label2 is non-null, both keys are put, even when
            // label is null. If label2 is null, only "label" is put.
            if (label == null && label2 == null) {
                ZalsalinClickAgent.onEvent(context, eventId);
                LogUtils.i(TAG, "《" + eventId + "》");
            } else {
                if (label2 != null) {
                    map.put("label", label);
                    map.put("label2", label2);
                } else {

                    map.put("label", label);
                }
                ZalsalinClickAgent.onEvent(context, eventId, map);
                LogUtils.i(TAG, "《" + eventId + "》" + map.toString());
            }
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
    }


    /**
     * token失败原因
     */
    public static void token_fail_reason(Context context, String reson, String userName) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("label", reson);
            map.put("label2", userName);
            ZalsalinClickAgent.onEvent(context, "token_fail_reason", map);
            LogUtils.i(TAG, "《token_fail_reason》" + map.toString());
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
    }

    /**
     * 互动云
     */
    public static void lkv4_im(Context context, String eventId, String label, String label2) {
        try {
            HashMap<String, String> map = new HashMap<>();
            // Same branching as lkv4_redpackage: label2 decides whether the "label2" key exists,
            // and "label" is present whenever a map is sent.
            if (label == null && label2 == null) {
                ZalsalinClickAgent.onEvent(context, eventId);
                LogUtils.i(TAG, "《" + eventId + "》");
            } else {
                if (label2 != null) {
                    map.put("label", label);
                    map.put("label2", label2);
                } else {
                    map.put("label", label);
                }
                ZalsalinClickAgent.onEvent(context, eventId, map);
                LogUtils.i(TAG, "《" + eventId + "》" + map.toString());
            }
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
    }


    /**
     * Pure delegate, so it has exactly the null handling of lkv4_im.
     */
    public static void lkv4_public(Context context, String eventId, String label, String label2) {
        lkv4_im(context, eventId, label, label2);
    }

    /**
     * Forwards to the agent's onResume, catching only SecurityException.
     */
    public static void onResume(Context context) {
        try {
            ZalsalinClickAgent.onResume(context);
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
    }

    /**
     * Forwards to the agent's onPause, catching only SecurityException.
     */
    public static void onPause(Context context) {
        try {
            ZalsalinClickAgent.onPause(context);
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
    }

    /**
     * Forwards to the agent's onStop, catching only SecurityException.
     */
    public static void onStop(Context context) {
        try {
            ZalsalinClickAgent.onStop(context);
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
    }
}
