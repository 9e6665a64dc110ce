/*
 * Shows an IM message that carries an LKArticleAttachment as a card with title, summary and first
 * image. On tap it fetches the full article through ApiConnection.getArticleInfo and opens a
 * screen chosen by content_type: a web page, the video player, an album, an album map or news
 * detail. articleAttachment is stored in bindContentView and read in onItemClick, so binding has
 * to happen before a click. A KProgressHUD is shown on tap and dismissed on each result path. For
 * the album-map case, gotoAlbumMap dismisses it after its own second request.
 */
package com.talbevan.ttcloud.nim.viewholder;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.AlbumEntity;
import ai.talbevan.data.entity.NewsListEntity;
import ai.talbevan.data.entity.RedPackageArticlesEntity;
import ai.talbevan.data.entity.mapper.NewsListEntityDataMapper;
import ai.talbevan.data.entity.response.ArticleInfoResponse;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.GsonUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbevan.ttcloud.App;
import com.talbevan.ttcloud.nim.extension.LKArticleAttachment;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.activity.AlbumActivity;
import com.talbevan.ttcloud.sdk.view.activity.AlbumMapActivity;
import com.talbevan.ttcloud.sdk.view.activity.LKVideoActivity;
import com.talbevan.ttcloud.sdk.view.activity.NewsDetailActivity;
import com.talbevan.ttcloud.sdk.view.activity.PushH5Activity;
import com.talbevan.ttcloud.sdk.view.widget.kprogresshud.KProgressHUD;
import com.zalsalin.railwifi.R;
import com.luokuang.emojresolve.MoonUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.Map;

public class LKArticleMsgViewHolder extends MsgViewHolderBase {
    private ImageView iv_pic;
    private TextView tv_title;
    private TextView tv_content;

    /**
     * Stored during bind and read again in onItemClick.
     */
    private LKArticleAttachment articleAttachment;

    public LKArticleMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }

        articleAttachment = (LKArticleAttachment) message.getAttachment();

        RedPackageArticlesEntity attachment = articleAttachment.getData();

        // All three views are hidden first so that a reused holder shows nothing from an earlier
        // message. Each view is shown again only when its data is present.
        tv_title.setVisibility(View.GONE);
        tv_content.setVisibility(View.GONE);
        iv_pic.setVisibility(View.GONE);

        if (attachment == null) {
            return;
        }

        // When title and summary are both empty, a placeholder is written into the attachment data
        // object itself, so it stays there for later binds. content_type 2, 8 and 9 get the video
        // text and every other type gets the image text.
        if (TextUtils.isEmpty(attachment.title) && TextUtils.isEmpty(attachment.summary)) {
            // 2、8、9 为视频类内容
            if (attachment.content_type == 2
                    || attachment.content_type == 8
                    || attachment.content_type == 9) {
                attachment.summary = "分享视频";
            } else {
                attachment.summary = "分享图片";
            }
        }

        if (!TextUtils.isEmpty(attachment.title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(MoonUtil.identifyFaceExpression(context, String.valueOf(attachment.title)));
        }

        if (!TextUtils.isEmpty(attachment.summary)) {
            tv_content.setVisibility(View.VISIBLE);
            // Example: source_name "X" and summary "Y" give "X：Y". The color span below covers the
            // whole string, prefix included.
            String content = TextUtils.isEmpty(attachment.source_name) ? "" : (attachment.source_name + "：");
            content += attachment.summary;
            SpannableString span = MoonUtil.identifyFaceExpression(context, content);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#242424")), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_content.setText(span, TextView.BufferType.SPANNABLE);
        }

        if (attachment.images != null && attachment.images.size() > 0) {
            iv_pic.setVisibility(View.VISIBLE);
            // Only the first image is shown. GlideUtils.getCompress(80) is appended to its URL.
            GlideUtils.load(attachment.images.get(0) + GlideUtils.getCompress(80), iv_pic);
        }
    }

    @Override
    protected void onItemClick() {
        // Uses articleAttachment from the last bind, not a fresh cast.
        if (message.getAttachment() != null) {
            RedPackageArticlesEntity article = articleAttachment.getData();
            if (article != null) {
                showProgressDialog();
                getArticleInfo(article.iid);
            }
        }

        // super.onItemClick runs whether or not a request was started.
        super.onItemClick();
    }

    @Override
    protected boolean onItemLongClick() {
        return super.onItemLongClick();
    }

    @Override
    protected int getContentResId() {
        return R.layout.attachment_lkarticle;
    }

    public void getArticleInfo(String mid) {
        // An empty or null mid sends no request.
        if (TextUtils.isEmpty(mid))
            return;

        // The shared request parameters are extended with the article id and is_html set to 1.
        Map<String, String> map = HttpParamsManager.getParameters();

        map.put("mid", mid);
        map.put("is_html", "1");
        ApiConnection.getArticleInfo(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String res = response.body();
                if (res != null){
                    try {
                        ArticleInfoResponse articleInfoResponse = GsonUtil.GsonToBean(res, ArticleInfoResponse.class);
                        // Response code 0 means success. Any other code, or a body that parses to
                        // null, leads to the dismiss below.
                        if (articleInfoResponse != null && articleInfoResponse.code == 0) {
                            NewsListEntity.Items data = articleInfoResponse.data.item;
                            Article article = NewsListEntityDataMapper.newInstance().transform(data);

                            // Type 102 keeps the dialog open because the album branch dismisses it
                            // itself.
                            if (article.content_type != 102){//不是地图详情再隐藏
                                dissProgressDialog();
                            }

                            Intent intent = new Intent();
                            // Type 4 opens PushH5Activity with source_url and returns early, so it
                            // skips the shared extras below.
                            if (article.content_type == 4) {
                                String url = String.valueOf(article.source_url);
                                intent.setClass(ContextHolder.getContext(),
                                        PushH5Activity.class);
                                intent.putExtra("extra_url", url);
                                intent.putExtra("extra_share", "1");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                return;
                            } else if (article.content_type == 2
                                    || article.content_type == 8
                                    || article.content_type == 9) {
                                // The video types match the ones used for the placeholder text in
                                // bindContentView.
                                intent.setClass(ContextHolder.getContext(),
                                        LKVideoActivity.class);
                            } else if (article.content_type == 102) {
                                // Album maps need a second request, so gotoAlbumMap keeps the
                                // dialog until that request ends. A plain album dismisses it now
                                // and opens AlbumActivity.
                                if (article.isAlbumMap()) {
                                    gotoAlbumMap(context, article.iid);
                                } else {
                                    dissProgressDialog();
                                    AlbumActivity.startAlbumActivity(context, article.iid);
                                }
                                //专属地图不隐藏进度框
                                return;
                            } else {
                                intent.setClass(ContextHolder.getContext(),
                                        NewsDetailActivity.class);
                            }
                            // These extras are shared by the video and news-detail targets.
                            intent.putExtra("extra_isfrom_map", true);
                            intent.putExtra("extra_data", article);
                            // NEW_TASK is set because the holder's context may not be an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            dissProgressDialog();
                        }
                    } catch (Exception e) {
                        // A parse or mapping error closes the dialog and is printed, so no screen
                        // opens.
                        dissProgressDialog();
                        e.printStackTrace();
                    }
                } else {
                    dissProgressDialog();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dissProgressDialog();
            }
        });
    }

    private void gotoAlbumMap(Context context, String iid) {
        ApiConnection.getAlbumDetails(iid, new JsonCallback<LzyResponse<AlbumEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<AlbumEntity>> response) {
                // The dialog is dismissed only when both the response and its body are non-null. A
                // null data value still dismisses but opens nothing.
                if (response != null && response.body() != null) {
                    AlbumEntity albumEntity = response.body().data;
                    if (albumEntity != null) {
                        Intent intent = new Intent();
                        intent.setClass(ContextHolder.getContext(),
                                AlbumMapActivity.class);
                        intent.putExtra("extra_album_data", albumEntity);
                        //非activity的context启动时需要加NEW_TASK
                        if (!(context instanceof Activity)) {
                            // Starting from a context that is not an Activity needs NEW_TASK.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                    dissProgressDialog();
                }
            }

            @Override
            public void onError(Response<LzyResponse<AlbumEntity>> response) {
                super.onError(response);
                dissProgressDialog();
                // On a failed request the dialog is closed and a short toast is shown.
                ToastUtil.showShort(App.getInstance(), "获取专属地图失败");
            }
        });
    }

    /**
     * Holds at most one HUD for this holder. Show and dismiss both work on this field.
     */
    protected KProgressHUD mHud;

    public void showProgressDialog() {

        // Any HUD that is still showing is closed before a new one is made, so a repeated tap
        // never stacks dialogs.
        if (mHud != null && mHud.isShowing()) {

            mHud.dismiss();
            mHud = null;
        }
        mHud = KProgressHUD.create(context).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        mHud.show();
    }

    public void dissProgressDialog() {

        // The reference is dropped after dismissing, so later calls do nothing until the next
        // show.
        if (mHud != null && mHud.isShowing()) {
            mHud.dismiss();
            mHud = null;
        }
    }

}
