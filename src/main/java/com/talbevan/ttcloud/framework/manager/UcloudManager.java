/*
 * Uploads local files to a cloud object-storage bucket through UFileSDK and returns each stored
 * object's public URL. Each public upLoadFile entry clears the shared URL list, rebuilds the
 * shared SDK for the bucket chosen by type, then uploads the files one at a time, starting the
 * next only from the previous upload's success callback. Once the list is empty, it hands the
 * collected URLs to the caller. When an UploadFileEntity is supplied, progress and failures are
 * written onto it, persisted through UploadListDBManager and posted as UploadingStatusEvent on the
 * default EventBus. uploadPartFile sends a single video through the SDK's part upload instead, and
 * detach/resetStatus toggle a flag checked only by the chain without orientationType. All state is
 * static, so overlapping uploads share the bucket, SDK instance and URL list.
 */
package com.talbevan.ttcloud.framework.manager;

import ai.talbevan.data.domain.UploadFileEntity;
import ai.talbevan.data.util.Urls;

import com.blankj.utilcode.util.LogUtils;
import com.talbevan.ttcloud.sdk.upload.event.UploadingStatusEvent;
import com.talbevan.ttcloud.sdk.upload.manager.UploadListDBManager;
import com.talbevan.ttcloud.sdk.util.FileUtils;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.SPManager;
import com.talbevan.ttcloud.ufilesdk.Callback;
import com.talbevan.ttcloud.ufilesdk.UFileRequest;
import com.talbevan.ttcloud.ufilesdk.UFileSDK;
import com.talbevan.ttcloud.ufilesdk.UFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UcloudManager {
    /**
     * Set by initUFileSdk and read again in every success callback to build the public URL, so a
     * later initialization with another type changes the host in URLs for uploads still in flight.
     */
    private static String bucket;
    private static final String URL = "http://demo-bucket.example";
    private static final String proxySuffix = ".cn-bj.ufileos.com";
    private static final String authServer = Urls.SERVER;
    private static UFileSDK uFileSDK;
    /**
     * Checked only before each step of the upload chain without orientationType; the orientation
     * chain and the part upload ignore it.
     */
    private static boolean isDetachView;
    /**
     * Collects URLs in upload order; this same list object is passed to
     * FileUploadCallback.onSuccess and is cleared by the next upLoadFile or uploadPartFile call,
     * so a caller that keeps the reference sees it emptied.
     */
    private static List<String> urls = new ArrayList<>();

    // 1: head image bucket, 2: video bucket, otherwise: image bucket
    private static void initUFileSdk(int type_) {
        if (type_ == 1) {
            bucket = SPManager.getImgYtBucket();
        } else if (type_ == 2) {
            bucket = SPManager.getVideoBucket();
        } else {
            bucket = SPManager.getImgBucket();
        }

        // Replaces the shared instance on every call; detach cancels whichever instance is current
        // at that moment.
        uFileSDK = new UFileSDK(bucket, authServer);
    }

    /**
     * Overload without an entity, so no progress or status events are posted.
     */
    public static void upLoadFile(int type, final List<File> files,final FileUploadCallback callback){
        upLoadFile(null,type,files,callback);
    }

    public static void upLoadFile(UploadFileEntity entity,int type, final List<File> files,final FileUploadCallback callback) {
        // Must run before the chain starts, because the chain only appends to this list and
        // returns it at the end.
        urls.clear();
        initUFileSdk(type);
        upLoad(entity,type,files,callback);
    }

    public static void upLoadFile(int type,int orientationType, final List<File> files,final FileUploadCallback callback) {
        upLoadFile(null,type,orientationType,files,callback);
    }

    public static void upLoadFile(UploadFileEntity entity,int type,int orientationType, final List<File> files,final FileUploadCallback callback) {
        urls.clear();
        initUFileSdk(type);
        upLoad(entity,type,orientationType,files,callback);
    }

    /**
     * Uploads the head of files, removes it on success and calls itself, so the list shrinks by
     * one per completed upload. The list must be mutable, since remove(0) on a fixed-size list
     * throws UnsupportedOperationException. On failure the chain stops and the unsent files stay
     * in the caller's list.
     */
    private static void upLoad(UploadFileEntity entity,int type, List<File> files, FileUploadCallback callback) {
        // Evaluated before each file, so calling detach between files ends the chain with
        // onFail(type) and a failed-status event instead of uploading the rest.
        if(isDetachView){
            if(callback!=null){
                callback.onFail(type);
            }
            postUploadFaildEvent(entity);
            return;
        }
        if(files.size()>0){
            File file = files.get(0);
            putFile(type,uFileSDK,file, new UpFileCallback() {
                @Override
                public void onSuccess(String url) {
                    LogUtils.i("上传成功:"+url);
                    urls.add(url);
                    files.remove(0);
                    if(entity!=null){
                        // Multiplying before dividing gives 33, 66, then 100 with 3 files. A
                        // mediaMetaData size of 0 throws ArithmeticException.
                        int progress = 100*(entity.mediaMetaData.size()-files.size())/entity.mediaMetaData.size();
                        entity.progress = progress;
                        entity.ucloudUrlDomains.add(url);
                        int size = entity.mediaMetaData.size();
                        // Reduces to the number of uploaded URLs: with 3 media items and 2 URLs,
                        // 3-(3-2) gives 2.
                        entity.randomAccessIndex =  size-(size-entity.ucloudUrlDomains.size());
                        postUploadPregressEvent(entity);
                    }
                    // Starting the next file only here keeps uploads sequential and the URLs in
                    // the same order as the files.
                    upLoad(entity,type,files,callback);
                }

                @Override
                public void onFail() {
                   //上传失败
                   callback.onFail(type);
                   postUploadFaildEvent(entity);
                }

                @Override
                public void onProcess(int process) {

                }
            });
        }else{
            // Also reached when files is empty from the start, so an empty list succeeds with the
            // just-cleared, empty URL list.
            callback.onSuccess(urls);
        }
    }

    /**
     * Same sequential chain as above, but it passes orientationType to putFile and takes progress
     * from the byte-level onProcess instead of per-file counts. It does not check the detach flag
     * or add URLs to the entity.
     */
    private static void upLoad(UploadFileEntity entity,int type, int orientationType, List<File> files, FileUploadCallback callback) {
        if(files.size()>0){
            File file = files.get(0);
            putFile(type, orientationType, uFileSDK, file, new UpFileCallback() {
                int  progressPart = 0;
                @Override
                public void onSuccess(String url) {
                    //上传成功
                    LogUtils.i("上传成功:"+url);
                    urls.add(url);
                    files.remove(0);
                    upLoad(entity,type,orientationType,files,callback);

                }

                @Override
                public void onProcess(int process) {
                    // progressPart only changes when the threshold is passed, so this compares
                    // against the last posted value. For example, 10, 14, 18 posts at 18.
                    if( process-progressPart>5){
                        if(entity!=null){
                            entity.progress = process;
                            postUploadPregressEvent(entity);
                        }
                        progressPart = process;
                    }
                }

                @Override
                public void onFail() {
                    //上传失败
                    LogUtils.i("上传失败, 类型:"+type);
                    callback.onFail(type);
                    postUploadFaildEvent(entity);
                }
            });
        }else{
            callback.onSuccess(urls);
        }
    }

    /**
     * Marks the entity with status 100 and posts event code 257. The database row is updated only
     * for non-video entities, so video progress is posted but not persisted here.
     */
    private static void postUploadPregressEvent(UploadFileEntity entity) {
        if(entity==null){
            return;
        }
        entity.uploadStatus = 100;
        if(!entity.isVideoType()){
            UploadListDBManager.getInstance().updateUploadFile(entity);
        }
        postUploadingStatusEvent(257,entity);
    }

    /**
     * A failure sets status 101, always persists the entity and posts event code 258; a null
     * entity does nothing.
     */
    private static void postUploadFaildEvent(UploadFileEntity entity){
        if(entity==null){
            return;
        }
        entity.uploadStatus = 101;
        UploadListDBManager.getInstance().updateUploadFile(entity);
        postUploadingStatusEvent(258,entity);
    }

    private static void postUploadingStatusEvent(int uploadingStatus,UploadFileEntity entity) {
        UploadingStatusEvent uploadingStatusEvent = new UploadingStatusEvent(uploadingStatus,entity);
        EventBus.getDefault().post(uploadingStatusEvent);
    }

    /**
     * Derives an object key from type, sends the file with PUT, and on success builds the public
     * URL from bucket, the stored domain and the key. A missing file fails at once without
     * reaching the SDK, and this variant never reports progress.
     */
    public static void putFile(int type,UFileSDK uFileSDK, File testFile,final UpFileCallback callback) {
        if (!testFile.exists()) {
            LogUtils.i("文件不存在");
            callback.onFail();
            return;
        }
        String key_name = "";
        String image_suffix = FileUtils.getImageFileSuffix(testFile);
        String contentType = "image/jpeg";
        // Types 1 and 3 get a generated key made of the current millis, a six-digit random number
        // and the image suffix; for example, millis 123, random 550000 and suffix jpg give
        // "123550000.jpg".
        if (type == 1 || type == 3) {
            key_name = String.valueOf(System.currentTimeMillis()) + getRandom() + "." + image_suffix;
        } else if (type == 2) {
            key_name = String.valueOf(System.currentTimeMillis()) + getRandom() + ".mp4";
            contentType = "video/mp4";
        }else{
            // Any other type keeps the file's own name as the key, while the content type stays
            // image/jpeg.
            key_name =  testFile.getName();
        }
        SPManager.saveCurrType(type);
        final String key_name_1 = key_name;
        UFileRequest uFileRequest = new UFileRequest();
        uFileRequest.setHttpMethod("PUT");
        uFileRequest.setContentType(contentType);
        uFileRequest.setDate("");
        uFileRequest.setKeyName(key_name);
        uFileSDK.putFile(uFileRequest, testFile, key_name, new Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                String url = "https://" + bucket + SPManager.getUcloudDomain() + "/" + key_name_1;
                callback.onSuccess(url);
            }

            @Override
            public void onProcess(long progress) {

            }

            @Override
            public void onFail(JSONObject error) {
                LogUtils.i("onFail " + error);
                callback.onFail();
            }
        });
    }

    /**
     * Follows the same key and URL rules as the other putFile, except that type 2 also sets the
     * orientation on the request and SDK progress is forwarded as a percentage.
     */
    public static void putFile(int type,int orientationType,UFileSDK uFileSDK, File testFile,final UpFileCallback callback) {
        UFileRequest req = new UFileRequest();
        if (!testFile.exists()) {
            LogUtils.i("文件不存在");
            callback.onFail();
            return;
        }
        String key_name = "";
        String image_suffix = FileUtils.getImageFileSuffix(testFile);
        String contentType = "image/jpeg";
        if (type == 1 || type == 3) {
            key_name = String.valueOf(System.currentTimeMillis()) + getRandom() + "." + image_suffix;
        } else if (type == 2) {
            req.setOrientationType(orientationType);
            key_name = String.valueOf(System.currentTimeMillis()) + getRandom() + ".mp4";
            contentType = "video/mp4";
        }else{
            key_name =  testFile.getName();
        }
        SPManager.saveCurrType(type);
        final String key_name_1 = key_name;
        req.setHttpMethod("PUT");
        req.setContentType(contentType);
        req.setDate("");
        req.setKeyName(key_name);
        uFileSDK.putFile(req, testFile, key_name, new Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                String url = "https://" + bucket + SPManager.getUcloudDomain() + "/" + key_name_1;
                callback.onSuccess(url);
            }

            @Override
            public void onProcess(long progress) {
                // Scales bytes sent to a whole percent: 512 of 2048 bytes gives 25. An empty file
                // makes the divisor zero, and this long division throws ArithmeticException.
                int value = (int) ((progress * 100) / (testFile.length()));
                callback.onProcess(value);
                LogUtils.i("progress value is " + value);
            }

            @Override
            public void onFail(JSONObject error) {
                LogUtils.i("onFail " + error);
                callback.onFail();
            }
        });
    }

    /**
     * Math.random() is in [0, 1), so num is in [1, 10) and the result is always six digits, from
     * 100000 to 999999; for example, 0.5 gives 5.5 and then 550000.
     */
    private static int getRandom() {
        double num = Math.random() * 9 + 1;
        return (int) (num * 100000);
    }

    /**
     * Per-file callback from putFile to the upload chain; only the orientation variant calls
     * onProcess, with a 0-100 percentage.
     */
    public interface UpFileCallback {

        void onSuccess(String response);

        void onProcess(int progress);

        void onFail();
    }

    /**
     * Result of a whole upload: onSuccess receives the URLs in file order, and onFail receives the
     * requested type, or 0 from the part upload.
     */
    public interface FileUploadCallback {

        void onSuccess(List<String> urls);

        void onFail(int type);
    }



    //分段上传
    public static void uploadPartFile(UploadFileEntity entity, int orientationType, List<File> files, FileUploadCallback callback) {
        // Null or empty input fails immediately with type 0, before any shared state is touched.
        if(files==null||files.isEmpty()){
            if (callback != null) {
                callback.onFail(0);
            }
            return;
        }
        urls.clear();
        // Part uploads always use the type-2 bucket.
        initUFileSdk(2);
        // Only the first file is sent; any further files in the list are ignored.
        uploadPart(entity,orientationType,files.get(0),callback);
    }

    private static void uploadPart(UploadFileEntity entity, int orientationType,File file,FileUploadCallback callback) {
        // A null file returns without invoking the callback.
        if (file == null) {
            return;
        }
        UFileRequest req = new UFileRequest();
        if (!file.exists()) {
            LogUtils.i("文件不存在");
            callback.onFail(0);
            return;
        }
        req.setOrientationType(orientationType);
        String key_name = String.valueOf(System.currentTimeMillis()) + getRandom() + ".mp4";
        SPManager.saveCurrType(2);

        req.setHttpMethod("PUT");
        req.setContentType("video/mp4");
        req.setDate("");
        req.setKeyName(key_name);
        String mine = "/" + UFileUtils.urlEncode(key_name);
        final String key_name_1 = key_name;
        // The request targets the SDK's default URL plus the URL-encoded key, while the public URL
        // built on success uses the raw key.
        String url = uFileSDK.getDefaultUrl() + mine;
        // Uses a one-element array so the anonymous callback can update the last byte count, which
        // onFail copies onto the entity.
        final long[] len = {0};
        final long uploadFileLen = 0;
        if(entity!=null&&entity.randomAccessProgress>0){
            long savedProgress = entity.randomAccessProgress;
        }
        final long  fileLen = file.length();
        LogUtil.d( "UPLOAD_SERVICE断点续传位置:" + uploadFileLen);
        LogUtil.d("UPLOAD_SERVICE开始执行上传视频");
        uFileSDK.uploadPart(url, req, file, uploadFileLen, new Callback() {
            boolean isDoUploadPartSuccess = false;
            int progressPart = 0;
            @Override
            public void onSuccess(JSONObject response) {
                    //上传完成
                    LogUtil.d("UPLOAD_SERVICE视频上传完成,onSuccess");
                    // Success builds a fresh single-URL list rather than using the shared urls.
                    doUploadPartSuccess(key_name_1, callback);
            }

            @Override
            public void onProcess(long progress) {
                //上传进度
                len[0] = progress;
                // Records the bytes sent so far on the entity; entity must be non-null, since it
                // is dereferenced on every progress callback.
                entity.randomAccessProgress = len[0];
                long currentProgress = (progress*100)/fileLen;
                // Posts at a gap of 5 points or more: with fileLen 1000, progress 50 gives 5, and
                // 5-0>=5 posts. The chained assignment stores the same percentage as both the last
                // posted value and entity.progress.
                if(currentProgress- progressPart>=5){
                    progressPart =  entity.progress = (int) currentProgress;
                    postUploadPregressEvent(entity);
                    LogUtil.d("UPLOAD_SERVICE视频上传中:"+currentProgress);
                }
            }

            @Override
            public void onFail(JSONObject error) {
                //上传失败
                entity.randomAccessProgress = len[0];
                LogUtil.d("UPLOAD_SERVICE视频上传失败,entity.randomAccessProgress:"+entity.randomAccessProgress);
                if(callback!=null){
                    callback.onFail(0);
                }
            }
        });
    }

    private static void doUploadPartSuccess(String keyName, FileUploadCallback callback) {
        String url = "https://" + bucket + SPManager.getUcloudDomain() + "/" + keyName;
        if(callback!=null){
            List<String> urls = new ArrayList<>();
            urls.add(url);
            callback.onSuccess(urls);
        }
    }

    /**
     * Sets the flag checked by the chain without orientationType and cancels the current SDK
     * instance. The flag stays set until resetStatus, so each later call of that chain fails at
     * once.
     */
    public static void detach() {
        isDetachView = true;
        if(uFileSDK!=null){
            uFileSDK.cancel();
        }
    }

    /**
     * Must be called after detach before the chain without orientationType can upload again.
     */
    public static void resetStatus() {
        isDetachView = false;
    }


}
