/*
 * Groups three sets of int codes in classes nested in an interface, which makes them implicitly
 * public and static. Content types use the 1000s, per-item upload states use the 100s, and publish
 * results are 10 and 11, so the three sets never share a value.
 */
package ai.talbevan.data.domain;

public interface IUpload {

    // 上传内容的类型
    class UploadType {
        // 文本信息
        public static final int TEXT_TYPE = 1000;
        // 图片信息
        public static final int IMAGE_TYPE = 1001;
        // 视频信息
        public static final int VIDEO_TYPE = 1002;

        public static final int FOOT_TYPE = 1003;
    }

    //  每个上传内容状态
    class UploadStatus {
        public static final int UPLOADING = 100; // 正在上传
        public static final int UPLOAD_FAILD = 101; // 上传失败
        public static final int UPLOAD_SUCCESS = 102; // 上传成功
        public static final int UPLOAD_WAITING = 103; // 等待上传
    }

    // 发布微头条状态
    class PublishStatus {
        public static final int PUBLISH_FAILD = 10; // 发布失败
        public static final int PUBLISH_SUCCESS = 11; // 发布成功
    }

}
