/*
 * Uploads the media chosen for a red packet and then posts the packet, reporting each step back to
 * the PostRedPackageView. The caller runs postRedPackage first. Its upload success callback writes
 * each returned URL into the matching MediaMetaData.url and hands the same list back to the view.
 * The caller then passes that list to post, which reads those url fields to build the packet's
 * JSON content. Every callback returns early when mView is null, so a detached view simply gets
 * nothing.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.domain.MediaMetaData;
import ai.talbevan.data.entity.RedPackageSendEntity;
import ai.talbevan.data.entity.RedPackageSendRequestParam;
import ai.talbevan.data.entity.RedPackageUserBalanceEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.GsonUtil;
import ai.talbevan.data.util.ListUtils;

import com.talbevan.ttcloud.framework.manager.UcloudManager;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.SPManager;
import com.talbevan.ttcloud.sdk.view.PostRedPackageView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostRedPackagePresenter extends BasePresenter<PostRedPackageView> {

    public PostRedPackagePresenter(PostRedPackageView view) {
        super(view);
    }

    /**
     * Requests the user's red packet balance and passes the response data to the view unchanged.
     * Any error shows a fixed failed-to-load-balance message instead.
     */
    public void getRedPackageBalance() {
        ApiConnection.getRedPackageUserBalance(new JsonCallback<LzyResponse<RedPackageUserBalanceEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<RedPackageUserBalanceEntity>> response) {
                if (mView == null){
                    return;
                }

                mView.loadBalanceSuccess(response.body().data);
            }

            @Override
            public void onError(Response<LzyResponse<RedPackageUserBalanceEntity>> response) {
                super.onError(response);
                if (mView == null){
                    return;
                }
                mView.loadBalanceFail("获取余额失败");
            }
        });
    }

    /**
     * Builds one File per selected item and uploads them as type 1 (images) or type 2 (video),
     * along with an orientation code. The list must keep its order, because upload results are
     * matched back to it by index.
     */
    public void postRedPackage(final RedPackageUserBalanceEntity entity, final boolean isVideo, final List<MediaMetaData> list){
        List<File> files = new ArrayList<>();
        if (!ListUtils.isEmpty(list)){
            // Images never change this value, so image uploads always send orient 0.
            int orient = 0;
            for (MediaMetaData mediaMetaData : list) {
                if (!isVideo){
                    File mediaFile = new File(mediaMetaData.path);
                    files.add(mediaFile);
                } else {
                    File mediaFile = new File(mediaMetaData.path);
                    files.add(mediaFile);
                    // The three comparisons cover every width and height pair, so a video always
                    // breaks on its first item and only that one file is uploaded. For example,
                    // 1920x1080 gives 1 and 1080x1920 gives 2.
                    if (mediaMetaData.width > mediaMetaData.height) {        //横向
                        orient = 1;
                        break;
                    } else if (mediaMetaData.width < mediaMetaData.height) {    //竖向
                        orient = 2;
                        break;
                    } else if (mediaMetaData.width == mediaMetaData.height) {   //正方形
                        // A square size of 0 or -1 is sent as 2, like a portrait video; only a
                        // real square such as 720x720 gives 3.
                        if (mediaMetaData.width == 0 || mediaMetaData.width == -1){
                            orient = 2;
                        } else {
                            orient = 3;
                        }
                        break;
                    }
                }
            }
            int type = 1;
            if (isVideo){
                type = 2;
            }
            UcloudManager.upLoadFile(type, orient, files, new UcloudManager.FileUploadCallback() {
                @Override
                public void onSuccess(List<String> pathList) {
                    // The i-th returned path goes into the i-th list item, so the results must
                    // arrive in the order the files were added. The items are filled in before the
                    // view check, so the list holds the URLs even if no view is left to receive
                    // it.
                    for (int i = 0; i < pathList.size(); i++) {
                        list.get(i).url = pathList.get(i);
                    }
                    if (mView == null){
                        return;
                    }
                    mView.loadUpUCloudSuccess(entity, isVideo, list);
                }

                @Override
                public void onFail(int id) {
                    if (mView == null){
                        return;
                    }
                    mView.loadUpUCloudFail("文件上传失败");
                }
            });
        } else {
            // When there is nothing to upload, the view is told the upload succeeded and gets the
            // same null or empty list back, so the caller can post without any media.
            if (mView == null){
                return;
            }
            mView.loadUpUCloudSuccess(entity, isVideo, list);
        }
    }


    /**
     * Fills param.body.content from the uploaded URLs before sending. A video gets one JSON object
     * built from the first URL, plus a task id from SPManager. Images get a list of per-image JSON
     * strings. If there are no URLs, content is left as it was.
     */
    public void post(int type, final RedPackageSendRequestParam param, boolean isVideo, List<MediaMetaData> list){
        List<String> picArray = getPicArray(list);
        if (isVideo){
            if (picArray != null && picArray.size() > 0) {
                String s = getContent(picArray.get(0));
                param.body.content = s;
            }
            String keyName = SPManager.getKeyName();
            param.body.video_task_id = keyName;
        } else {
            if (picArray != null && picArray.size() > 0) {
                List<String> mImages = new ArrayList<>();
                for (MediaMetaData str : list) {
                    mImages.add(getContent(str));
                }
                // List.toString joins the JSON strings as "[a, b]" with comma-space separators, so
                // two images give "[{...}, {...}]" rather than a Gson-built array.
                param.body.content = mImages.toString();
            }
        }
        ApiConnection.postRedPackageSend(param, new JsonCallback<LzyResponse<RedPackageSendEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<RedPackageSendEntity>> response) {
                if (mView == null){
                    return;
                }
                // The pay channel is read back from the request param, not from the response, so
                // the view learns which channel was used together with the send result.
                mView.loadPostRedPackageSuccess(param.body.pay_channel, response.body().data);
            }

            @Override
            public void onError(Response<LzyResponse<RedPackageSendEntity>> response) {
                super.onError(response);
                if (mView == null){
                    return;
                }
                mView.loadPostRedPackageFail("发布失败");
            }
        });
    }

    /**
     * Collects each item's url in list order, nulls included. A null list gives an empty list,
     * which makes post skip setting content.
     */
    private List<String> getPicArray(List<MediaMetaData> list) {
        List<String> mImages = new ArrayList<>();
        if (list == null){
            return mImages;
        }
        for (MediaMetaData str : list) {
            mImages.add(str.url);
        }
        return mImages;
    }

    /**
     * Serialises a video entry with an empty name, the given URL and the fixed width and height
     * strings "32" and "5324". It ignores the video's real size.
     */
    private String getContent(String str){
        Map<String,String> param = new HashMap<>();
        param.put("video_name", "");
        param.put("url", str);
        param.put("video_width", String.valueOf(32));
        param.put("video_height", String.valueOf(5324));
        return GsonUtil.GsonString(param);
    }

    /**
     * Serialises one image entry, with width and height as strings and type "img". HashMap gives
     * no fixed key order in the JSON.
     */
    private String getContent(MediaMetaData data){
        Map<String,String> param = new HashMap<>();
        param.put("width", String.valueOf(data.width));
        param.put("height", String.valueOf(data.height));
        param.put("type", "img");
        param.put("url", data.url);
        return GsonUtil.GsonString(param);
    }

}
