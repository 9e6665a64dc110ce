/*
 * Stores one media upload as a Realm record keyed by id. It holds the post text, selected media,
 * tags, location, progress and resume position, and turns integer status codes into boolean
 * checks. Equality and hashing combine the id with a per-instance value captured at construction.
 * The list row type comes from videoHolderType.
 */
package ai.talbevan.data.domain;

import ai.talbevan.data.entity.LocalMedia;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class UploadFileEntity extends RealmObject implements IUpload, Serializable, MultiItemEntity {

    //上传中列表使用的两种类型
    //1.上传失败
    public static final int TYPE_UPLOAD_FAILD = 101;
    //2.上传视频成功,和上传图片成功（不处理）
    public static final int TYPE_UPLOAD = 102;

    @PrimaryKey
    public long id;
    public String text;
    public RealmList<LocalMedia> selectMediaList;
    public int mimeType;//文件类型
    public boolean isProto;

    public Location location;//位置信息
    public RealmList<Integer> tags;//话题

    public String tagsJson;//话题

    public int uploadType;//上传文件类型，视频或者图片
    public long uploadTime;//创建时间
    public int uploadStatus;//上传状态：成功，失败，进行中
    public int publishStatus;//发布状态 ：成功，失败
    public int progress;
    public RealmList<MediaMetaData> mediaMetaData;//文件信息回调
    public int videoHolderType;//是否是上传失败的类型
    public String coverUrl;//视频封面的地址
    public RealmList<String> ucloudUrlDomains;//ucloud 的地址头
    public int hashCode;//标示文件的唯一值
    public long randomAccessProgress;//断点续传过程中的进度
    public int randomAccessIndex;//断点续传上传到第几个资源块的index
    public boolean isFootType;//是否是脚印类型
    public boolean isTempUpload;//缓存上传

    /**
     * Starts every list empty rather than null, stamps the creation time in milliseconds and fixes
     * the per-instance value used by equals and hashCode. It also sets the row type to
     * TYPE_UPLOAD, so a new record shows as a normal upload row until videoHolderType is changed.
     */
    public UploadFileEntity() {
        this.mediaMetaData = new RealmList<>();
        this.tags = new RealmList<>();
        this.ucloudUrlDomains = new RealmList<>();
        this.selectMediaList = new RealmList<>();
        this.uploadTime = System.currentTimeMillis();
        this.hashCode = super.hashCode();
        this.videoHolderType = TYPE_UPLOAD;
    }

    /**
     * Reads the row type, not uploadStatus. The two are set separately, so a record whose
     * uploadStatus is 101 still answers false here unless videoHolderType was also set to
     * TYPE_UPLOAD_FAILD.
     */
    public boolean isUploadFaildType() {
        return videoHolderType == TYPE_UPLOAD_FAILD;
    }

    // 上传状态：100 上传中，101 失败，102 成功，103 等待
    public boolean isUploading() {
        return 100 == uploadStatus;
    }

    public boolean isUploadFaild() {
        return 101 == uploadStatus;
    }

    public boolean isUploadSuccess() {
        return 102 == uploadStatus;
    }

    public boolean isUploadWaiting() {
        return 103 == uploadStatus;
    }

    // 上传类型：1001 图片，1002 视频
    public boolean isImageType() {
        return uploadType == 1001;
    }

    public boolean isVideoType() {
        return uploadType == 1002;
    }

    public boolean isFootType() {
        return isFootType;
    }

    // 发布状态：10 失败，11 成功
    public boolean isPublishFaild() {
        return publishStatus == 10;
    }

    public boolean isPublishSuccess() {
        return publishStatus == 11;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the way Long.hashCode does, then adds the stored field.
        // For example, id 5 with a stored value of 7 gives 31*5+7 = 162.
        return 31 * (int) (id ^ (id >>> 32)) + hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        // Null or any other type falls back to the superclass equals. Otherwise both the id and
        // the stored construction-time value must match, so two separately created records with
        // the same id differ unless that field holds the same value.
        if (obj == null || !(obj instanceof UploadFileEntity)) {
            return super.equals(obj);
        }
        UploadFileEntity uploadEntity = (UploadFileEntity) obj;
        return uploadEntity.id == id
                && uploadEntity.hashCode == hashCode;
    }

    @Override
    public int getItemType() {
        return videoHolderType;
    }
}
