/*
 * Publishes a user's post from the edit screen: text alone, one or more images, or one video. A
 * post with media is wrapped in an UploadFileEntity, added to UploadQueueMananer, and its files
 * are uploaded through UcloudManager. The returned URLs are then put into a request map that
 * mRepository.postArticle sends, while a text-only post goes straight to postArticle with no
 * entity. Success removes the entity from the queue and the DB; failure sets status 101 and
 * updates the DB row, and both post an UploadingStatusEvent. The same presenter also loads content
 * tags and nearby POIs and sends drive requests.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.ContentTag;
import ai.talbevan.data.domain.Location;
import ai.talbevan.data.domain.MediaMetaData;
import ai.talbevan.data.domain.UploadFileEntity;
import ai.talbevan.data.entity.EmHotPoiEntity;
import ai.talbevan.data.source.TalbeVanDataSource;
import ai.talbevan.data.util.GsonUtil;
import ai.talbevan.data.util.ListUtils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.talbevan.ttcloud.App;
import com.talbevan.ttcloud.framework.manager.UcloudManager;
import com.talbevan.ttcloud.sdk.data.entity.event.MapSendEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.RefreshInfoEvent;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.upload.asynctask.DelFileAsyncTask;
import com.talbevan.ttcloud.sdk.upload.event.UploadingStatusEvent;
import com.talbevan.ttcloud.sdk.upload.manager.UploadListDBManager;
import com.talbevan.ttcloud.sdk.upload.manager.UploadQueueMananer;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.util.PostArticleRecordHelper;
import com.talbevan.ttcloud.sdk.util.SPManager;
import com.talbevan.ttcloud.sdk.view.EditContentView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;

import io.realm.RealmList;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EditContentPresenter extends BasePresenter<EditContentView> {
    /**
     * Set by detachView and cleared by resetUploadStatus; while true, postArticle does not publish
     * and instead records the entity as failed.
     */
    private boolean isDetachView;
    /**
     * Raised in post(...) just before files start uploading and lowered by the failure callbacks,
     * doneUploaded, uploadFaild and detachView, so isUploading() reports whether a media post is
     * in flight.
     */
    private boolean isUploading;

    public EditContentPresenter(EditContentView view) {
        super(view);
    }

    public boolean isUploading() {
        return this.isUploading;
    }

    private void setUploading(boolean uploading) {
        this.isUploading = uploading;
    }


    /**
     * IsProto picks PROTO_IMAGE, otherwise IMAGE.
     */
    public void postPicureText(boolean IsProto, String createText, List<MediaMetaData> mediaMetaDatas, List<Integer> tagIdList, Location location) {
        if (IsProto) {
            post(PostType.PROTO_IMAGE, createText, tagIdList, location, mediaMetaDatas);
        } else {
            post(PostType.IMAGE, createText, tagIdList, location, mediaMetaDatas);
        }
    }

    public void postText(String createText, List<Integer> tagIdList, Location location) {
        // No media list is passed, so post(...) skips the upload queue and publishes directly; the
        // IMAGE type has no effect on that path.
        post(PostType.IMAGE, createText, tagIdList, location, null);
    }

    public void postVideo(String createText, MediaMetaData mediaMetaData, List<Integer> tagIdList, Location location) {
        // The single video is wrapped in a one-element list so it follows the same path as images;
        // uploadVideoFile later reads element 0 for its orientation.
        List<MediaMetaData> mediaMetaDatas = new ArrayList<>();
        mediaMetaDatas.add(mediaMetaData);
        post(PostType.VIDEO, createText, tagIdList, location, mediaMetaDatas);
    }

    /**
     * Entry point for both new media posts and entities resumed from the queue. The post type
     * comes from the stored upload type: 1002 gives VIDEO, 1001 gives PROTO_IMAGE or IMAGE
     * depending on isProto, and any other value falls back to IMAGE. For example, uploadType 1001
     * with isProto true gives PROTO_IMAGE.
     */
    public void post(UploadFileEntity uploadFileEntity) {
        // Only entities that carry media are handled, because text-only posts never go through the
        // queue.
        if (uploadFileEntity == null || uploadFileEntity.mediaMetaData.isEmpty()) return;
        String mText;
        RealmList<Integer> mTags;
        Location mLocation;
        RealmList<MediaMetaData> mediaMetaData;
        int postType;
        // 1002: 视频, 1001: 图片
        if (uploadFileEntity.uploadType == 1002) {
            postType = PostType.VIDEO;
        } else if (uploadFileEntity.uploadType == 1001) {
            postType = uploadFileEntity.isProto ? PostType.PROTO_IMAGE : PostType.IMAGE;
        } else {
            postType = PostType.IMAGE;
        }

        mText = uploadFileEntity.text;
        mTags = uploadFileEntity.tags;
        mLocation = uploadFileEntity.location;
        mediaMetaData = uploadFileEntity.mediaMetaData;
        // The entity joins the queue before its upload starts; doneUploaded or uploadFaild take it
        // out again once publishing ends.
        UploadQueueMananer.getInstance().addUploadEntity(uploadFileEntity);
        post(uploadFileEntity, postType, mText, mTags, mLocation, mediaMetaData);
    }


    private void post(int postType, String mContent, List<Integer> tagIdList, Location location, List<MediaMetaData> mediaMetaData) {
        // With no media, publishing happens with a null entity, so the queue, DB and status-event
        // bookkeeping in doneUploaded and uploadFaild all do nothing for this post.
        if (ListUtils.isEmpty(mediaMetaData)) {
            post(null, postType, mContent, tagIdList, location, mediaMetaData);
            return;
        }
        // pictures and videos go through the upload queue: kept there until published, or shown failed for a retry
        UploadFileEntity fileEntity = new UploadFileEntity();
        fileEntity.text = mContent;
        fileEntity.location = location;
        // tagIdList must be non-null on this path, since addAll on null throws
        // NullPointerException.
        fileEntity.tags.addAll(tagIdList);
        fileEntity.mediaMetaData.addAll(mediaMetaData);
        fileEntity.isProto = postType == PostType.PROTO_IMAGE;
        // Maps the post type onto the stored upload type (VIDEO to 1002, both image types to
        // 1001), which post(UploadFileEntity) reverses.
        fileEntity.uploadType = postType == PostType.VIDEO ? 1002 : 1001;
        fileEntity.uploadStatus = 100;
        post(fileEntity);
    }

    private void post(UploadFileEntity fileEntity, @PostType int postType, String mContent, List<Integer> tagIdList, Location location, List<MediaMetaData> mediaMetaData) {
        if ((ListUtils.isEmpty(mediaMetaData))) {
            // 无媒体文件时直接发布
            postArticle(mContent, tagIdList, location, null);
            return;
        }
        List<File> filesPaths = null;
        //发布
        setUploading(true);
        // Resolves one local file per media item; a video entity uses its own path rules, separate
        // from the image ones.
        filesPaths = getUploadFiles(postType, mediaMetaData);

        //发布视频
        if (postType == PostType.VIDEO) {
            uploadVideoFile(fileEntity, mContent, tagIdList, location, mediaMetaData, filesPaths);
            return;
        }

        uploadImageFiles(fileEntity, postType, mContent, tagIdList, location, mediaMetaData, filesPaths);
    }


    private void uploadVideoFile(UploadFileEntity fileEntity, String mContent, List<Integer> tagIdList, Location location, List<MediaMetaData> mediaMetaData, List<File> filesPaths) {
        // The orientation code is computed from the first item before the upload starts, and it
        // may read the video file to get the dimensions.
        UcloudManager.uploadPartFile(fileEntity, getOrientationType(mediaMetaData.get(0)), filesPaths, new UcloudManager.FileUploadCallback() {

            @Override
            public void onSuccess(List<String> urls) {
                // URLs are paired with media items by index, so this relies on urls having no more
                // entries than mediaMetaData; a null or empty URL is stored as "".
                for (int i = 0; i < urls.size(); i++) {
                    mediaMetaData.get(i).url = TextUtils.isEmpty(urls.get(i)) ? "" : urls.get(i);
                }
                postArticle(fileEntity, mContent, tagIdList, location, mediaMetaData);
            }

            @Override
            public void onFail(int type) {
                LogUtil.d("UPLOAD_SERVICE视频上传失败,onFail type:" + type);
                setUploading(false);
                uploadFaild(fileEntity);
                if (isAttach()) {
                    // Failure kind 2 tells the view a video upload failed; the image path reports
                    // 1.
                    mView.uploadFileFail(2, null);
                }
            }
        });
    }

    private void uploadImageFiles(UploadFileEntity fileEntity, int postType, String mContent, List<Integer> tagIdList, Location location, List<MediaMetaData> mediaMetaData, List<File> filesPaths) {
        if (fileEntity == null) return;
        // Resume support: when randomAccessIndex is strictly between 0 and the media count, the
        // file list is rebuilt from that index on. For example, with 5 images and index 2, only
        // items 2, 3 and 4 are uploaded. Otherwise, if ucloudUrlDomains already holds one URL per
        // item, the upload is skipped and publishing happens at once.
        int randomAccessIndex = fileEntity.randomAccessIndex;
        if (randomAccessIndex > 0 && randomAccessIndex < fileEntity.mediaMetaData.size()) {
            filesPaths.clear();
            List<MediaMetaData> realmMediaDatas = fileEntity.mediaMetaData;
            String path = null;
            for (int i = randomAccessIndex; i < realmMediaDatas.size(); i++) {
                MediaMetaData mediaMetaData1 = realmMediaDatas.get(i);
                if (postType == PostType.PROTO_IMAGE) {
                    // For a resumed PROTO_IMAGE, tempPath is used when set, otherwise the original
                    // path.
                    path = TextUtils.isEmpty(mediaMetaData1.tempPath) ? mediaMetaData1.path : mediaMetaData1.tempPath;
                } else if (postType == PostType.IMAGE) {
                    // For a resumed IMAGE, compressPath is used when set, otherwise the original
                    // path.
                    path = TextUtils.isEmpty(mediaMetaData1.compressPath) ? mediaMetaData1.path : mediaMetaData1.compressPath;
                }

                // Items with no usable path are skipped, so the file list can be shorter than the
                // number of remaining items.
                if (!TextUtils.isEmpty(path)) filesPaths.add(new File(path));
            }
        } else if (fileEntity.ucloudUrlDomains.size() == fileEntity.mediaMetaData.size()) {
            postArticle(fileEntity, mContent, tagIdList, location, mediaMetaData);
            return;
        }

        UcloudManager.upLoadFile(fileEntity, postType, filesPaths, new UcloudManager.FileUploadCallback() {
            @Override
            public void onSuccess(List<String> urls) {
                // A null or empty result ends the callback here, without publishing and without
                // running the failure handling.
                if (urls == null || urls.isEmpty()) return;
                //  上传已完成的图片
                if (!fileEntity.ucloudUrlDomains.isEmpty()) {
                    urls.clear();
                    urls.addAll(fileEntity.ucloudUrlDomains);
                }
                // 逐级添加图片信息
                for (int i = 0; i < urls.size(); i++) {
                    mediaMetaData.get(i).url = TextUtils.isEmpty(urls.get(i)) ? "" : urls.get(i);
                    if (TextUtils.isEmpty(mediaMetaData.get(i).url)) {
                        setUploading(false);
                        uploadFaild(fileEntity);
                        return;
                    }
                }

                postArticle(fileEntity, mContent, tagIdList, location, mediaMetaData);
            }

            @Override
            public void onFail(int error) {
                setUploading(false);
                uploadFaild(fileEntity);
                if (isAttach()) {
                    // Failure kind 1 tells the view an image upload failed.
                    mView.uploadFileFail(1, null);
                }
            }
        });
    }

    /**
     * Picks one local file per item. PROTO_IMAGE and VIDEO use tempPath, else path. IMAGE uses
     * tempPath, then compressPath, then path. A null or empty media list gives an empty file list.
     */
    private List<File> getUploadFiles(int postType, List<MediaMetaData> mediaMetaData) {
        List<File> filesPaths = new ArrayList<>();
        if (mediaMetaData != null && !mediaMetaData.isEmpty()) {
            // For a post type outside the three handled ones, path stays null and no files are
            // added.
            String path = null;
            // 逐级添加需要上传的图片或视频
            for (MediaMetaData mediaMetaData1 : mediaMetaData) {
                if (postType == PostType.PROTO_IMAGE) {
                    path = TextUtils.isEmpty(mediaMetaData1.tempPath) ? mediaMetaData1.path : mediaMetaData1.tempPath;
                } else if (postType == PostType.IMAGE) {
                    if (!TextUtils.isEmpty(mediaMetaData1.tempPath)) path = mediaMetaData1.tempPath;
                    else if (!TextUtils.isEmpty(mediaMetaData1.compressPath))
                        path = mediaMetaData1.compressPath;
                    else
                        path = mediaMetaData1.path;
                } else if (postType == PostType.VIDEO) {
                    path = TextUtils.isEmpty(mediaMetaData1.tempPath) ? mediaMetaData1.path : mediaMetaData1.tempPath;
                }

                // Empty paths are skipped, so the result can have fewer files than there are
                // items.
                if (!TextUtils.isEmpty(path)) filesPaths.add(new File(path));
            }
        }
        return filesPaths;
    }

    /**
     * Returns an orientation code: 1 when width > height, 2 when height > width or when both are 0
     * or -1, 3 for a positive square, and 0 for a null item. Dimensions are read from the file
     * only when either stored value is not positive, and are written back into metaData. Examples:
     * 1920x1080 gives 1, 1080x1920 gives 2, 0x0 after a failed read gives 2, and 720x720 gives 3.
     */
    private int getOrientationType(MediaMetaData metaData) {
        if (metaData == null) return 0;
        if (metaData.width > 0 && metaData.height > 0) {
            //  本地获取
        } else {
            //  从源文件获取
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                // An exception from setDataSource or parseInt propagates to the caller, after the
                // finally block has released the retriever.
                mediaMetadataRetriever.setDataSource(metaData.path);
                String width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

                // A missing metadata key keeps the stored value, so a dimension that is still 0
                // leads to the 0/-1 branch below.
                metaData.width = TextUtils.isEmpty(width) ? metaData.width : Integer.parseInt(width);
                metaData.height = TextUtils.isEmpty(height) ? metaData.height : Integer.parseInt(height);
            } finally {
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        if (metaData.width > metaData.height) {
            //横视频
            return 1;
        } else if (metaData.width < metaData.height) {
            //竖视频
            return 2;
        } else if (metaData.width == metaData.height) {
            if (metaData.width == 0 || metaData.width == -1) {
                return 2;
            } else {
                return 3;
            }

        }
        return 0;
    }

    /**
     * Collects each item's non-empty url in order; null items and items without a url are skipped,
     * so the result can be shorter than the input.
     */
    private List<String> getPicArray(List<MediaMetaData> mediaMetaData) {
        List<String> picArrays = new ArrayList<>();
        // 逐级添加需要上传的图片或视频
        if (mediaMetaData != null && !mediaMetaData.isEmpty()) {
            for (MediaMetaData mediaMetaData1 : mediaMetaData) {
                if (mediaMetaData1 == null || TextUtils.isEmpty(mediaMetaData1.url)) continue;
                picArrays.add(mediaMetaData1.url);
            }
        }
        return picArrays;
    }

    /**
     * Used by the direct text path; the null entity turns the queue and DB bookkeeping into
     * no-ops.
     */
    private void postArticle(String mContent, List<Integer> tagIdList, Location location, List<MediaMetaData> mediaMetaData) {
        postArticle(null, mContent, tagIdList, location, mediaMetaData);
    }


    /**
     * Final publishing step for every post type. On success it clears the entity, resets
     * PostArticleRecordHelper, logs stats, posts a sticky refresh event, posts a MapSendEvent for
     * foot-type entities, deletes the media files in the background and notifies the view. On
     * failure it marks the entity failed, logs stats with 0 and reports the response to the view.
     */
    public void postArticle(UploadFileEntity fileEntity, String mContent, List<Integer> tagIdList, Location location, List<MediaMetaData> mediaMetaData) {
        if (isDetachView) {
            LogUtil.d("UPLOAD_SERVICE视频上传完成,退出账号，停止发布");
            // For a text post the entity is null, so uploadFaild does nothing and the post is
            // simply dropped.
            uploadFaild(fileEntity);
            return;
        }

        Map responseMap = getPostArticleParametersHM(mContent, tagIdList, location, mediaMetaData);
        LogUtil.d("UPLOAD_SERVICE视频上传完成,开始发布");
        mRepository.postArticle(responseMap, new TalbeVanDataSource.PostArticleCallback() {
            @Override
            public void onSuccess(String iid) {
                LogUtil.d("UPLOAD_SERVICE发布完成");
                doneUploaded(fileEntity);
                PostArticleRecordHelper.clear();
                // When there is no entity, the stats call uses mimeType 1.
                MobclickManager.postContent(App.getContext(), 1, fileEntity != null ? fileEntity.mimeType : 1);
                // Posted as sticky so that a subscriber registering later still receives the
                // refresh.
                EventBus.getDefault().postSticky(new RefreshInfoEvent());

                if ((fileEntity != null && fileEntity.isFootType()))
                    EventBus.getDefault().postSticky(new MapSendEvent(iid));

                // The file-deletion task gets the media list, which is null for text posts; its
                // completion hook does nothing.
                new DelFileAsyncTask(mediaMetaData) {

                    @Override
                    public void doPostExecute(Object s) {
                    }
                }.start();

                if (isAttach()) {
                    mView.postArticleSuccess(iid);
                }
            }

            @Override
            public void onFail(Response<String> response, boolean canRetry) {
                LogUtil.d("UPLOAD_SERVICE发布失败");
                uploadFaild(fileEntity);
                MobclickManager.postContent(App.getContext(), 0, fileEntity != null ? fileEntity.mimeType : 1);

                if (isAttach()) {
                    mView.postArticleFail(response, canRetry);
                }
            }
        });
    }

    /**
     * Builds the publish request. Video is detected from the first URL's extension: a video sends
     * video_task_id from SPManager and a JSON content object from getContent. Images send the URL
     * list as imgs and a content string built from every item.
     */
    private Map getPostArticleParametersHM(String mContent, List<Integer> tagIdList, Location location, List<MediaMetaData> mediaMetaData) {
        //发布文章至botbrain
        Map responseMap = HttpParamsManager.getParameters2();
        responseMap.put("item_type", "UGC");
        responseMap.put("unq_id", "talbevan");
        responseMap.put("status", "1");
        List<String> picArray = getPicArray(mediaMetaData);
        if (isVideo(picArray)) {
            responseMap.put("video_task_id", SPManager.getKeyName());
            responseMap.put("content", getContent(picArray.get(0)));
        } else if (picArray != null && picArray.size() > 0) {
            responseMap.put("imgs", picArray);
            List<String> contents = new ArrayList<>();
            // This loop walks the full media list, not picArray, so items whose url was skipped
            // still add an entry to content.
            for (MediaMetaData mediaMetaData1 : mediaMetaData) {
                contents.add(mediaMetaData1.getContent());
            }
            // content is the list's toString form, for example "[a, b]", not JSON.
            responseMap.put("content", contents.toString());
        }
        responseMap.put("summary", mContent);
        responseMap.put("content_type", "6");
        if (location != null) {
            // String.valueOf turns a null name or id into the text "null".
            responseMap.put("position_name", String.valueOf(location.name));
            responseMap.put("position_province", location.province_code);
            responseMap.put("lat", location.lat);
            responseMap.put("lng", location.lon);
            responseMap.put("position_area", location.area_code);
            responseMap.put("position_id", String.valueOf(location.position_id));
            responseMap.put("private_position_id", String.valueOf(location.private_position_id));
        }
        if (!ListUtils.isEmpty(tagIdList)) {
            // With no tags, topic_ids defaults to a single 1; both branches send an Object[] built
            // with toArray.
            responseMap.put("topic_ids", tagIdList.toArray());
        } else {
            List<Integer> tagIdAll = new ArrayList<>();
            tagIdAll.add(1);
            responseMap.put("topic_ids", tagIdAll.toArray());
        }
        responseMap.put("pub_time", HttpParamsManager.getValueDt());
        return responseMap;
    }


    /**
     * Success cleanup, only for entities that carry media: removes the entity from the queue and
     * deletes its DB record, then lowers the flag and posts status 260.
     */
    private void doneUploaded(UploadFileEntity fileEntity) {
        if (fileEntity == null || fileEntity.mediaMetaData.isEmpty()) return;

        UploadQueueMananer.getInstance().removeUploadEntity(fileEntity);
        // 删除DB记录
        UploadListDBManager.getInstance().removeUploadFile(fileEntity);
        // 更新视频上传状态为IDLE
        setUploading(false);
        // 发送上传状态更新事件
        postUploadingStatusEvent(260, fileEntity);
    }

    /**
     * Failure handling, only for entities that carry media: sets uploadStatus 101, removes the
     * entity from the in-memory queue, and updates its DB row instead of deleting it, then lowers
     * the flag and posts status 258.
     */
    private void uploadFaild(UploadFileEntity fileEntity) {
        if (fileEntity == null || fileEntity.mediaMetaData.isEmpty()) return;

        fileEntity.uploadStatus = 101;
        UploadQueueMananer.getInstance().removeUploadEntity(fileEntity);
        // 更新DB
        UploadListDBManager.getInstance().updateUploadFile(fileEntity);
        // 更新视频上传状态为IDLE
        setUploading(false);
        // 发送视频上传状态更新事件
        postUploadingStatusEvent(258, fileEntity);
    }

    /**
     * Posted as a normal event, not sticky, so only subscribers registered at that moment receive
     * it.
     */
    private void postUploadingStatusEvent(int uploadingStatus, UploadFileEntity fileEntity) {
        //构建事件
        UploadingStatusEvent event = new UploadingStatusEvent(uploadingStatus, fileEntity);
        //发送上传状态事件
        EventBus.getDefault().post(event);
    }

    /**
     * Results that arrive after the view has detached are dropped.
     */
    public void getContentTag() {
        Map parameters = HttpParamsManager.getParameters();
        mRepository.getContentTag(parameters, new TalbeVanDataSource.LoadTagListCallback() {
            @Override
            public void onSuccess(List<ContentTag> list) {
                if (!isAttach()) {
                    return;
                }
                mView.loadContentTagSuccess(list);
            }

            @Override
            public void onFail(String error) {
                if (!isAttach()) {
                    return;
                }
                mView.loadContentTagFail(error);
            }
        });
    }

    /**
     * A null collection gives an empty list; each entity is converted with transforLocation,
     * keeping its order.
     */
    public static List<Location> transform(Collection<EmHotPoiEntity> entities) {
        List<Location> locationList = new ArrayList<>();
        if (entities != null) {
            for (EmHotPoiEntity entity : entities) {
                locationList.add(entity.transforLocation());
            }

        }
        return locationList;
    }

    /**
     * The failure callback is empty, so the view gets no callback when the search fails.
     */
    public void getNerLocation(String region, String page, String keyword) {
        ApiConnection.emPoiSearch(region, page, keyword, new ApiConnection.EmHotPoiCallback() {
            @Override
            public void onSuccess(List<EmHotPoiEntity> list) {
                // The conversion runs before the attach check, so it happens even when the result
                // is then discarded.
                List<Location> locationList = transform(list);
                if (!isAttach()) {
                    return;
                }
                mView.loadPoiListSuccess(locationList);
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Matches only the first URL, lower-cased and trimmed, against a fixed list of video
     * extensions; for example "a.MP4 " counts as video. A null list, an empty list or a null first
     * entry gives false.
     */
    private boolean isVideo(List<String> urls) {
        if (urls == null || urls.isEmpty()) return false;

        if (urls.get(0) == null) return false;

        String path = urls.get(0).toLowerCase().trim();
        return path.endsWith(".mp4") || path.endsWith(".m4v") || path.endsWith(".3gp") || path.endsWith(".3gpp")
                || path.endsWith(".3g2") || path.endsWith(".3gpp2") || path.endsWith(".wmv");
    }

    /**
     * Serialises a fixed-shape map with GsonUtil: video_name is empty, url is the given one, and
     * width and height are set to fixed strings.
     */
    private String getContent(String url) {
        Map data = new HashMap();
        data.put("video_name", "");
        data.put("url", url);
        data.put("video_width", "32");
        data.put("video_height", "5324");
        String json = GsonUtil.GsonString(data);
        return json;
    }

    /**
     * SOURCE retention means the annotation serves only compile-time checking of the int constants
     * and is not kept in the class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PostType {
        int PROTO_IMAGE = 1;    //发布图文过程（图片）
        int VIDEO = 2;    //发布视频
        int IMAGE = 3;    //压缩图文   （图片）
        int RED_PACKET = 4;    //发布红包
    }


    /**
     * Sends a drive request linking feed_iid to driver_iid, with status "0" and the current login
     * uid as driven_uid. The callbacks check mView for null rather than calling isAttach.
     */
    public void drive(String feed_iid, String driver_iid) {
        Map parameters = HttpParamsManager.getParameters();
        parameters.put("driven_iid", driver_iid);
        parameters.put("iid", feed_iid);
        parameters.put("status", "0");
        parameters.put("driven_uid", LoginUtil.getUid());
        mRepository.drive(parameters, new TalbeVanDataSource.DriveCallback() {
            @Override
            public void onSuccess() {
                if (mView == null) return;
                mView.driveSuccess(driver_iid);
            }

            @Override
            public void onFail(String error) {
                if (mView == null) return;
                mView.driveFail(error);
            }
        });
    }


    /**
     * 清除退出标记并重置上传状态
     */
    public void resetUploadStatus() {
        // Clearing the flag lets later postArticle calls publish again; UcloudManager's status is
        // reset along with it.
        isDetachView = false;
        UcloudManager.resetStatus();
    }

    @Override
    public void detachView() {
        // After detach, any upload that completes finds isDetachView true and records a failure
        // instead of publishing; UcloudManager is detached too.
        super.detachView();
        setUploading(false);
        isDetachView = true;
        UcloudManager.detach();
    }
}
