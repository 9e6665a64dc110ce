/*
 * Binds upload entries to list rows, choosing one of two layouts by item type. Type 101 rows use
 * the failed layout and receive no data. Type 102 rows show either the failed block or the
 * in-progress block, with time, text, progress and cover image, and report clicks on delete and
 * retry.
 */
package com.talbevan.ttcloud.sdk.upload.adapter;

import ai.talbevan.data.domain.UploadFileEntity;

import android.widget.ImageView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.DateUtil;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luokuang.emojresolve.MoonUtil;

public class UploadListAdapter extends BaseMultiItemQuickAdapter<UploadFileEntity, BaseViewHolder> {
    public UploadListAdapter() {
        super(null);
        addItemType(101, R.layout.item_upload_faild_view_holder);
        addItemType(102, R.layout.item_upload_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, UploadFileEntity item) {
        if (helper.getItemViewType() == 101) {
            return;
        }
        // setGone shows the view when the flag is true, so item_upload_list_layout appears for
        // failed uploads and the in-progress layout appears otherwise.
        helper.setGone(R.id.item_upload_list_layout, item.isUploadFaild());
        helper.setGone(R.id.item_upload_list_ing_layout, !item.isUploadFaild());
        helper.setText(R.id.uploading_time, DateUtil.time2Date(item.uploadTime));
        helper.setText(R.id.upload_faild_time, DateUtil.time2Date(item.uploadTime));
        helper.setText(R.id.title_tv, MoonUtil.identifyFaceExpression(mContext, item.text));
        // While uploading, a progress of 40 reads 上传到40%; otherwise a fixed text replaces the
        // percentage.
        helper.setText(R.id.upload_progress_tv, item.isUploading() ? "上传到" + item.progress + "%" : "发布中…");
        helper.setProgress(R.id.upload_progress_pb, item.progress);
        GlideUtils.loadRadius(item.coverUrl, (ImageView) helper.getView(R.id.img_iv), 5.0F, 0);
        helper.setGone(R.id.foot_mark, item.isFootType());
        helper.setGone(R.id.video_icon, item.isVideoType());
        helper.addOnClickListener(R.id.del_tv);
        helper.addOnClickListener(R.id.retry_tv);
    }
}
