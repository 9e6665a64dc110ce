/*
 * Binds a feed of Article items to a RecyclerView, choosing one row layout per numeric item type
 * and filling it with text, images, counters and click targets. The constructor maps each type
 * code to a layout, and the homepage flag changes that mapping and several visibility choices. The
 * base adapter calls convert for each row, and renderLK sends the row to a per-type renderer built
 * from shared helpers for the title, time, avatar or source, follow buttons, bottom counters and
 * edit mode. Some helpers read views that earlier helpers set, so their call order matters. Taps
 * are only registered as child clicks here, except banner taps, which go out as an EventBus event.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.util.ListUtils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.event.ClickItemEvent;
import com.talbevan.ttcloud.sdk.util.CommonUtil;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.DateUtil;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.MyStringUtils;
import com.talbevan.ttcloud.sdk.util.SPManager;
import com.talbevan.ttcloud.sdk.util.ScreenUtils;
import com.talbevan.ttcloud.sdk.util.TextUtil;
import com.talbevan.ttcloud.sdk.util.UIUtils;
import com.talbevan.ttcloud.sdk.view.VerticalImageSpan;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luokuang.emojresolve.MoonUtil;

import java.util.Iterator;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

/**
 * Each Article reports its own item type, and the base multi-item adapter uses it to pick the
 * layout registered for that code. A type with no registered layout in the current mode has
 * nothing here that fills it.
 */
public class NewsAdapter extends BaseMultiItemQuickAdapter<Article, BaseViewHolder> {

    /**
     * Set once in the constructor and read at bind time. It changes the registered layouts for 221
     * and 223, hides the avatar top bar, and sends the time text to tv_time instead of tv_time1.
     */
    private boolean isHomepage = false;

    public NewsAdapter(boolean isHomepage) {
        // No initial list is passed, so rows only appear after firstLoad, refreshDataNotClear or
        // loadMoreData.
        super(null);
        this.isHomepage = isHomepage;

        // Homepage mode maps 221 and 223 to its own layouts and registers nothing for 204 (banner)
        // or 206 (hot topics). Those two types are only wired up outside the homepage.
        if (isHomepage) {
            addItemType(221, R.layout.item_wb_has_delete1);
            addItemType(223, R.layout.item_wb_has_delete2);
        } else {
            addItemType(204, R.layout.bbn_item_lk_landscape);
            addItemType(206, R.layout.item_hot);
            addItemType(221, R.layout.item_has_deleted_1);
            addItemType(223, R.layout.item_has_deleted_2);
        }
        // These codes get the same layout in both modes. Registration has to happen here, before
        // any row is created, because the base adapter looks the layout up by type when it creates
        // a holder.
        addItemType(200, R.layout.item_pgc_no_pic);
        addItemType(203, R.layout.bbn_item_lk_one_small_pic);
        addItemType(207, R.layout.bbn_item_pgc_three_pic);
        addItemType(220, R.layout.item_pgc_video);
        addItemType(208, R.layout.item_ugc_video);
        addItemType(2010, R.layout.bbn_item_lk_no_pic);
        addItemType(201, R.layout.bbn_item_ugc_one_pic);
        addItemType(209, R.layout.bbn_item_ugc_two_pic);
        addItemType(210, R.layout.bbn_item_ugc_three_pic);
        addItemType(101, R.layout.bbn_item_lk_footprint);
        addItemType(230, R.layout.bbn_item_lk_audio_album);
    }

    /**
     * Replaces the whole list and redraws every row. The argument must be non-null, because addAll
     * on null throws.
     */
    public void firstLoad(List<Article> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Pull-to-refresh path: old pinned items are dropped before the new page is put in front, so
     * pinned rows do not pile up. Example: current [P1(top), A, B] plus new [P2(top), C] gives
     * [P2, C, A, B]. A null or empty page changes nothing and triggers no redraw.
     */
    public void refreshDataNotClear(List<Article> data) {
        if (data != null && data.size() > 0) {
            removeTopEntity(mData);
            mData.addAll(0, data);
            notifyDataSetChanged();
        }
    }

    /**
     * Removing through the iterator is what lets entries be deleted during the walk without a
     * ConcurrentModificationException. Every entry with isTop set is removed, not just the first.
     */
    private void removeTopEntity(List<Article> list) {
        Iterator<Article> it = list.iterator();
        while (it.hasNext()) {
            if (it.next().isTop) {
                it.remove();
            }
        }

    }

    /**
     * Appends a page and redraws all rows rather than only the inserted range. A null list throws
     * from addAll.
     */
    public void loadMoreData(List<Article> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Default mode is the non-homepage mapping.
     */
    public NewsAdapter() {
        this(false);
    }

    /**
     * Picks one of two headers. If the item is UGC, or has sourceType "20" with content_type 1 and
     * an icon, the text source is hidden and the avatar bar is shown, but only off the homepage.
     * Otherwise the source name is shown as text, with the tv_totop1 pin marker. The bar is hidden
     * first so a recycled holder never keeps a bar from its previous item.
     */
    private void renderPgcSource(BaseViewHolder holder, Article entity) {
        holder.getView(R.id.ll_top_bar).setVisibility(View.GONE);
        if (entity.ugc || ("20".equals(entity.sourceType)
                && entity.content_type == 1 && !TextUtils.isEmpty(entity.source_icon))) {//显示头像
            holder.getView(R.id.tv_pgc_source).setVisibility(View.GONE);
            if (!isHomepage) {
                holder.getView(R.id.ll_top_bar).setVisibility(View.VISIBLE);
                renderTopUgcAvatarLayout(holder, entity);
            }
        } else {
            renderToTop1(holder, entity);
            holder.getView(R.id.tv_pgc_source).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_pgc_source, TextUtil.checkNull(entity.source_name));
        }
    }

    /**
     * Sends the bound row to the renderer for its holder's type. Several codes share a renderer:
     * 221 and 223 go to the delete view, and 201, 209 and 210 go to the multi-image UGC renderer.
     * Unlisted codes are left as inflated.
     */
    private void renderLK(BaseViewHolder holder, Article entity) {
        switch (holder.getItemViewType()) {
            case 204:
                renderBanner(holder, entity);
                break;
            case 203:
                renderPgcOnePic(holder, entity);
                break;
            case 206:
                // The hot-topic row expects at least four topics, read by fixed index. Each topic
                // name is passed to MyStringUtils.ellipsis with a limit of 6, and each copywriting
                // text with a limit of 5.
                List<Article.HotTopic> list = entity.hot;
                holder.addOnClickListener(R.id.fl_hot0);
                holder.addOnClickListener(R.id.fl_hot1);
                holder.addOnClickListener(R.id.fl_hot2);
                holder.addOnClickListener(R.id.fl_hot3);
                Article.HotTopic topic0 = list.get(0);
                Article.HotTopic topic1 = list.get(1);
                Article.HotTopic topic2 = list.get(2);
                Article.HotTopic topic3 = list.get(3);
                holder.setText(R.id.tv_title0, MyStringUtils.ellipsis(topic0.name, 6))
                        .setText(R.id.tv_copywriting0, MyStringUtils.ellipsis(topic0.copywriting, 5));
                holder.setText(R.id.tv_title1, MyStringUtils.ellipsis(topic1.name, 6))
                        .setText(R.id.tv_copywriting1, MyStringUtils.ellipsis(topic1.copywriting, 5));
                holder.setText(R.id.tv_title2, MyStringUtils.ellipsis(topic2.name, 6))
                        .setText(R.id.tv_copywriting2, MyStringUtils.ellipsis(topic2.copywriting, 5));
                holder.setText(R.id.tv_title3, MyStringUtils.ellipsis(topic3.name, 6))
                        .setText(R.id.tv_copywriting3, MyStringUtils.ellipsis(topic3.copywriting, 5));
                break;
            case 221:
            case 223:
                renderDeleteView(holder, entity);
                break;
            case 207:
                renderPgcThreePic(holder, entity);
                break;
            case 200:
                renderPgcNoPic(holder, entity);
                break;
            case 2010:
                renderUgcNoPic(holder, entity);
                break;
            case 201:
            case 209:
            case 210:
                renderUgcPic(holder, entity);
                break;
            case 220:
                renderPgcVideo(holder, entity);
                break;
            case 208:
                renderUgcVideo(holder, entity);
                break;
            case 101:
                renderUgcFootprint(holder, entity);
                break;
            case 230:
                renderAudioAlbum(holder, entity);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the pin marker held in tv_totop. renderToTop1 does the same for tv_totop1, the marker
     * used next to the text source and in PGC video rows.
     */
    private void renderToTop(BaseViewHolder holder, Article entity) {
        if (entity.isTop) {
            holder.getView(R.id.tv_totop).setVisibility(View.VISIBLE);

        } else {
            holder.getView(R.id.tv_totop).setVisibility(View.GONE);

        }
    }

    private void renderToTop1(BaseViewHolder holder, Article entity) {
        if (entity.isTop) {
            holder.getView(R.id.tv_totop1).setVisibility(View.VISIBLE);

        } else {
            holder.getView(R.id.tv_totop1).setVisibility(View.GONE);

        }
    }

    /**
     * 关注还是已关注按钮状态设置
     *
     * @param holder
     * @param entity
     */
    private void renderAttentionBtnState(BaseViewHolder holder, Article entity) {
        // entity.sourceId must be non-null, since equals is called on it. For the signed-in user's
        // own item, both the follow button and the more button are hidden. For other items,
        // exactly one of them is shown.
        if (entity.sourceId.equals(LoginUtil.getSourceId())) {
            holder.setGone(R.id.fl_attent_layout, false);
            holder.setGone(R.id.ib_more, false);

        } else {
            //强制修改布局参数
            final View ll_top_bar = holder.getView(R.id.ll_top_bar);
            // The cast requires ll_top_bar to sit inside a LinearLayout. The margin is changed on
            // the existing params object and then set back, so that the new margin is applied.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_top_bar.getLayoutParams();

            // Already followed: the more button is shown with a 5dp right margin. Not followed:
            // the follow button is shown with a 15dp right margin.
            if (entity.isWatch) {
                holder.setGone(R.id.fl_attent_layout, false);
                holder.setGone(R.id.ib_more, true);
                lp.rightMargin = UIUtils.dip2Px(5);

                ll_top_bar.setLayoutParams(lp);

            } else {
                holder.setGone(R.id.fl_attent_layout, true);
                holder.setGone(R.id.ib_more, false);
                lp.rightMargin = UIUtils.dip2Px(15);

                ll_top_bar.setLayoutParams(lp);
            }

        }
        // Both follow-state buttons are registered on every bind, whatever their visibility, so
        // the outer click listener tells them apart by view id.
        holder.addOnClickListener(R.id.rt_attention);
        holder.addOnClickListener(R.id.rt_followed);

    }

    /**
     * On the homepage, deleted items register a tap on ll_root_delete and show the time. Elsewhere
     * they register rl_root_view and take part in edit mode.
     */
    private void renderDeleteView(BaseViewHolder holder, Article entity) {
        if (isHomepage) {
            holder.addOnClickListener(R.id.ll_root_delete);
            renderTime(holder, entity);
        } else {
            holder.addOnClickListener(R.id.rl_root_view);
            showEditStatus(entity, holder);
        }
    }

    /**
     * 焦点， 轮播图
     *
     * @param holder
     * @param entity
     */
    private void renderBanner(BaseViewHolder holder, Article entity) {
        // A new inner adapter is created on every bind, so a recycled row never keeps the previous
        // item's pictures or listener. The listener looks the tapped Pic up by its position in
        // that inner adapter.
        List<Article.Pic> list = entity.pic;
        RecyclerView mLandscapeRecyclerView = (RecyclerView) holder.getView(R.id.recyclerview);
        final LandscapeAdapter mLandscapeAdapter = new LandscapeAdapter();
        mLandscapeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Article.Pic obj = (Article.Pic) mLandscapeAdapter.getData().get(position);
                postClickEvent(obj);
            }
        });

        mLandscapeRecyclerView.setAdapter(mLandscapeAdapter);
        mLandscapeAdapter.initRefresh(list);
    }

    /**
     * UGC无图
     *
     * @param holder
     * @param entity
     */
    private void renderUgcNoPic(BaseViewHolder holder, Article entity) {
        // setAvatarRightBtnState runs first and renderAttentionBtnState runs last, because the
        // second overwrites the visibility of the follow and more buttons that the first resets.
        setAvatarRightBtnState(holder);
        showEditStatus(entity, holder);
        renderTopUgcAvatarLayout(holder, entity);
        renderTitle(holder, entity);
        renderTime(holder, entity);
        renderToTop(holder, entity);
        renderAttentionBtnState(holder, entity);
        renderCommonBottomLocation(holder, entity);//四个按钮布局
    }

    /**
     * PGC无图
     *
     * @param holder
     * @param entity
     */
    private void renderPgcNoPic(BaseViewHolder holder, Article entity) {
        // renderTime1 has to come after renderPgcSource, because it reads whether tv_pgc_source
        // ended up hidden to decide the time padding.
        setAvatarRightBtnState(holder);
        renderPgcSource(holder, entity);
        showEditStatus(entity, holder);
        renderTitle(holder, entity);
        renderAttentionBtnState(holder, entity);
        renderCommonBottomLocation(holder, entity);//四个按钮布局
        renderTime1(holder, entity);
        renderToTop(holder, entity);
    }

    /**
     * UGC有图 包含gif
     *
     * @param holder
     * @param entity
     */
    private void renderUgcPic(BaseViewHolder holder, Article entity) {
        setAvatarRightBtnState(holder);
        renderTitle(holder, entity);
        renderTopUgcAvatarLayout(holder, entity);
        showEditStatus(entity, holder);
        renderUgcImg(holder, entity);
        renderCommonBottomLocation(holder, entity);//四个按钮布局
        renderTime(holder, entity);
        renderToTop(holder, entity);
        renderAttentionBtnState(holder, entity);
    }

    /**
     * PGC一张图
     *
     * @param holder
     * @param entity
     */
    private void renderPgcOnePic(BaseViewHolder holder, Article entity) {
        setAvatarRightBtnState(holder);
        renderPgcSource(holder, entity);
        showEditStatus(entity, holder);
        renderCommonBottomLocation(holder, entity);
        renderTitle(holder, entity);
        // This must follow renderTitle, since it measures the text and visibility that renderTitle
        // just set. The 15 here reserves 15 + 147 dp of the screen width for the title.
        renderOneLineTitleCenterVertical(holder, 15);

        renderTime1(holder, entity);
        renderToTop(holder, entity);

        // The compress suffix is appended before url() runs, so a GIF address that then contains
        // "?iopcmd" has everything from its last "?" cut off. The final 0 is passed straight
        // through to GlideUtils.loadRadius.
        GlideUtils.loadRadius(url(ListUtils.get(entity.images, 0) + GlideUtils.getCompress(300)), holder.getView(R.id.iv_img0), 0);
        renderAttentionBtnState(holder, entity);
    }

    /**
     * 有声专辑
     *
     * @param holder
     * @param entity
     */
    private void renderAudioAlbum(BaseViewHolder holder, Article entity) {
        setAvatarRightBtnState(holder);
        // The avatar row of an audio album is hidden on the homepage and shown everywhere else.
        holder.getView(R.id.ll_avatar_top).setVisibility(isHomepage ? View.GONE : View.VISIBLE);
        renderTitle(holder, entity);
        // 12 instead of 15 reserves 159dp. Example: a 1080px screen at density 3 leaves 1080 − 477
        // = 603px for the title line test.
        renderOneLineTitleCenterVertical(holder, 12);
        renderTopUgcAvatarLayout(holder, entity);
        showEditStatus(entity, holder);
        renderCommonBottomLocation(holder, entity);//四个按钮布局
        renderTime(holder, entity);
        renderToTop(holder, entity);
        renderAttentionBtnState(holder, entity);
        renderAlbumLayout(holder, entity);

        GlideUtils.loadRadius(url(ListUtils.get(entity.images, 0) + GlideUtils.getCompress(300)), holder.getView(R.id.iv_img0), 4f, 0);
    }

    /**
     * ugc视频
     *
     * @param holder
     * @param entity
     */
    private void renderUgcVideo(BaseViewHolder holder, Article entity) {
        setAvatarRightBtnState(holder);
        renderTopUgcAvatarLayout(holder, entity);
        renderTitle(holder, entity);
        showEditStatus(entity, holder);

        // The first image is the preferred cover, loaded at compress 1000 with a 6 radius. Only
        // when it is empty is stream_url loaded as the cover. With neither, the image view is left
        // as it was.
        if (!TextUtils.isEmpty(ListUtils.get(entity.images, 0))) {
            GlideUtils.loadRadius(url(ListUtils.get(entity.images, 0) + GlideUtils.getCompress(1000)), holder.getView(R.id.iv_img0), 6f,
                    0);
        } else if (!TextUtils.isEmpty(entity.stream_url)) {
            GlideUtils.loadRadius(entity.stream_url, holder.getView(R.id.iv_img0), 6f,
                    0);
        }
        renderCommonBottomLocation(holder, entity);//四个按钮布局
        renderTime(holder, entity);
        renderToTop(holder, entity);
        renderAttentionBtnState(holder, entity);

        TextView mDultVidLength = holder.getView(R.id.video_length);
        // The duration label is always filled, using CommonUtil.formatVideoLenth on videoLength.
        mDultVidLength.setText(CommonUtil.formatVideoLenth(entity.videoLength));
    }

    /**
     * PGC视频
     *
     * @param holder
     * @param entity
     */
    private void renderPgcVideo(BaseViewHolder holder, Article entity) {
        setAvatarRightBtnState(holder);
        renderPgcSource(holder, entity);
        renderTitle(holder, entity);
        showEditStatus(entity, holder);

        renderTime1(holder, entity);
        // Unlike the other PGC renderers, this one marks pinned items with tv_totop1 instead of
        // tv_totop.
        renderToTop1(holder, entity);

        if (!TextUtils.isEmpty(ListUtils.get(entity.images, 0))) {
            GlideUtils.loadRadius(url(ListUtils.get(entity.images, 0) + GlideUtils.getCompress(1000)), holder.getView(R.id.iv_img0), 6f,
                    0);
        } else if (!TextUtils.isEmpty(entity.stream_url)) {
            GlideUtils.loadRadius(entity.stream_url, holder.getView(R.id.iv_img0), 6f,
                    0);
        }
        renderCommonBottomLocation(holder, entity);//四个按钮布局
        TextView mDultVidLength = holder.getView(R.id.video_length);
        mDultVidLength.setText(CommonUtil.formatVideoLenth(entity.videoLength));
    }

    /**
     * 赞足迹
     *
     * @param holder
     * @param entity
     */
    private void renderUgcFootprint(BaseViewHolder holder, Article entity) {
        setAvatarRightBtnState(holder);
        renderTopUgcAvatarLayout(holder, entity);
        renderTitle(holder, entity);
        GlideUtils.loadRadius(url(ListUtils.get(entity.images, 0) + GlideUtils.getCompress(1000)), holder.getView(R.id.iv_img0), 4f, 0);
        // Footprint rows call the counter helper directly instead of renderCommonBottomLocation,
        // and then hide the location row.
        renderUpDriveCommentNum(holder, entity);
        showEditStatus(entity, holder);
        renderTime(holder, entity);
        renderToTop(holder, entity);
        renderAttentionBtnState(holder, entity);
        holder.getView(R.id.ll_location).setVisibility(View.GONE);
    }

    /**
     * PGC三张图
     *
     * @param holder
     * @param entity
     */
    private void renderPgcThreePic(BaseViewHolder holder, Article entity) {
        setAvatarRightBtnState(holder);
        renderTitle(holder, entity);
        renderPgcSource(holder, entity);
        showEditStatus(entity, holder);
        renderCommonBottomLocation(holder, entity);//四个按钮布局
        renderTime1(holder, entity);
        renderToTop(holder, entity);
        renderAttentionBtnState(holder, entity);

        // The three images differ only in corner style: the left image uses CornerType.LEFT, the
        // middle one is loaded with a 0 radius, and the right one uses CornerType.RIGHT. All three
        // use compress 500.
        GlideUtils.loadRadius(url(ListUtils.get(entity.images, 0) + GlideUtils.getCompress(500)), holder.getView(R.id.iv_img0), RoundedCornersTransformation.CornerType.LEFT);
        GlideUtils.loadRadius(url(ListUtils.get(entity.images, 1) + GlideUtils.getCompress(500)), holder.getView(R.id.iv_img1), 0f, 0);
        GlideUtils.loadRadius(url(ListUtils.get(entity.images, 2) + GlideUtils.getCompress(500)), holder.getView(R.id.iv_img2), RoundedCornersTransformation.CornerType.RIGHT);
    }


    /**
     * Resets the top-bar controls, because holders are recycled. On the homepage the whole bar is
     * hidden. Elsewhere the follow button is shown and the more button hidden, until
     * renderAttentionBtnState adjusts them.
     */
    private void setAvatarRightBtnState(BaseViewHolder holder) {
        if (isHomepage) {
            holder.getView(R.id.ll_top_bar).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.fl_attent_layout).setVisibility(View.VISIBLE);
            holder.getView(R.id.ib_more).setVisibility(View.GONE);
        }
    }

    /**
     * UGC头像布局
     *
     * @param holder
     * @param entity
     */
    private void renderTopUgcAvatarLayout(BaseViewHolder holder, Article entity) {

        // Registers taps on the avatar and the more button. The avatar address is the icon plus a
        // 110 compress suffix, passed through url(). The name is cut by the local ellipsis to at
        // most 8 characters plus "...". The VIP icon only appears when creator_level is "1".
        // btn_watch is hidden in both branches.
        holder.addOnClickListener(R.id.iv_avatar);
        holder.addOnClickListener(R.id.ib_more);
        ImageView imageAvatar = holder.getView(R.id.iv_avatar);
        String host = entity.source_icon + GlideUtils.getCompress(110);
        GlideUtils.loadRound(ContextHolder.getContext(), url(host), imageAvatar);
        holder.setText(R.id.tv_creator, ellipsis(entity.source_name));
        if ("1".equals(entity.creator_level)) {
            holder.getView(R.id.btn_watch).setVisibility(View.GONE);
            holder.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
            GlideUtils.loadVip(ContextHolder.getContext(), entity.creator_level_icon, (ImageView) holder.getView(R.id.iv_vip));
        } else {
            holder.getView(R.id.iv_vip).setVisibility(View.GONE);
            holder.getView(R.id.btn_watch).setVisibility(View.GONE);
        }

    }


    /**
     * Falls back to the summary when the title is empty. Either text goes through
     * MoonUtil.identifyFaceExpression before display. A null summary is still passed to it when
     * the title is empty.
     */
    private void renderTitle(BaseViewHolder holder, Article entity) {
        if (!TextUtils.isEmpty(entity.title)) {
            holder.setText(R.id.tv_title, MoonUtil.identifyFaceExpression(mContext, entity.title));
        } else {
            holder.setText(R.id.tv_title, MoonUtil.identifyFaceExpression(mContext, entity.summary));
        }
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);

        // The weight is set in two passes. content_type 101 or UGC gives normal weight, anything
        // else gives bold. Then content_type 102 or 10 forces bold, even for UGC. Example: a UGC
        // album with content_type 102 ends up bold.
        if (entity.content_type == 101) {
            tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (entity.ugc) {
            tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        if (entity.content_type == 102 || entity.content_type == 10) {
            tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // The title view is hidden only when both the title and the summary are empty, and later
        // helpers check this visibility.
        if (TextUtils.isEmpty(entity.title) && TextUtils.isEmpty(entity.summary)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 一行的title在有图新闻中父布局垂直居中
     *
     * @param holder
     */
    private void renderOneLineTitleCenterVertical(BaseViewHolder holder, int dp) {
        // Returns early when renderTitle hid the title, so hidden titles are not measured.
        TextView mTvTitle = holder.getView(R.id.tv_title);
        if (mTvTitle.getVisibility() == View.GONE) return;
        TextPaint textPaint = mTvTitle.getPaint();
        // The title's available width is taken as screen width minus (dp + 147) dp. A StaticLayout
        // at that width tells whether the text fits on one line.
        int width = ScreenUtils.getScreenWidth(mContext) - UIUtils.dip2Px(dp + 147);
        StaticLayout layout = new StaticLayout(mTvTitle.getText().toString(), textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        // The cast requires a FrameLayout parent. A single line is centred vertically next to the
        // image, and two or more lines are pinned to the top.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTvTitle.getLayoutParams();
        if (layout.getLineCount() == 1) {
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
        } else {
            layoutParams.gravity = Gravity.TOP;
        }
        mTvTitle.setLayoutParams(layoutParams);

    }

    /**
     * 设置图文list计算展开（原文：）和标题
     *
     * @param titleView
     * @param title
     */
    private SpannableString renderImgTitle(TextView titleView, String title) {
        // Only titles limited to three lines are changed, and the text width is taken as screen
        // width minus 30dp. Titles of three lines or fewer, and views with any other line limit,
        // just get the emoji conversion.
        if (titleView.getMaxLines() == 3) {
            int width = ScreenUtils.getScreenWidth(mContext) - UIUtils.dip2Px(30);
            TextPaint textPaint = titleView.getPaint();
            StaticLayout layout = new StaticLayout(title, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);

            //超过三行时截断第三行并追加“展开”
            if (layout.getLineCount() > 3) {
                // getLineStart(2) is the offset where the third line starts. The first two lines
                // are kept unchanged, and the rest is squeezed into one line that leaves room for
                // the label and 4dp.
                int end = layout.getLineStart(2);
                String start = title.substring(0, end);
                String left = title.substring(end);
                String next = "展开 ";
                String two = TextUtils.ellipsize(left, textPaint, width - (textPaint.measureText(next) + UIUtils.dip2Px(4)), TextUtils.TruncateAt.END).toString();
                // The span ranges count from the end of the text. With n = title.length(), [n−3,
                // n−1) covers the two label characters, which get the colour and 15dp size. [n−1,
                // n) is the trailing space, which the arrow image draws over.
                title = start + two + next;
                SpannableString spanStr = MoonUtil.identifyFaceExpression(mContext, title);
                //颜色
                spanStr.setSpan(new ForegroundColorSpan(Color
                                .parseColor("#2EAA54")), title.length() - 3,
                        title.length() - 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                //大小
                spanStr.setSpan(new AbsoluteSizeSpan(15, true), title.length() - 3, title.length() - 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                //一个小箭头
                Drawable d = ContextCompat.getDrawable(mContext, R.drawable.icon_enter_in);
                // The drawable needs bounds before an ImageSpan can draw it. Here it keeps its own
                // size.
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan span = new VerticalImageSpan(d);
                spanStr.setSpan(span, title.length() - 1, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                return spanStr;

            }
        }
        return MoonUtil.identifyFaceExpression(mContext, title);
    }


    /**
     * 用户处在编辑状态中的样式处理
     *
     * @param entity entity
     * @param holder
     */
    private void showEditStatus(Article entity, BaseViewHolder holder) {
        // In edit mode the selection part is shown and the content gets a −100 px right margin.
        // Outside edit mode the margin goes back to 0 and the part is hidden. Both branches set
        // the margin, so a recycled row never keeps the other state.
        View checkbox = holder.getView(R.id.checkbox);
        LinearLayout rightView = holder.getView(R.id.content_part);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rightView.getLayoutParams();
        if (entity.editStatus) {//如果处于编辑状态，就显示小圆圈，否则隐藏
            holder.getView(R.id.rl_edit_part).setVisibility(View.VISIBLE);
            lp.rightMargin = -100;
        } else {
            lp.rightMargin = 0;
            holder.getView(R.id.rl_edit_part).setVisibility(View.GONE);
        }
        // The checkbox's selected state mirrors isChecked, including when edit mode is off.
        checkbox.setSelected(entity.isChecked);
    }


    /**
     * The base adapter's bind hook for every row. All type-specific work is delegated to renderLK.
     */
    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        renderLK(helper, item);
    }


    /**
     * 发送焦点图点击事件
     *
     * @param item
     */
    private void postClickEvent(Article.Pic item) {
        // Banner taps leave the adapter only through this event on the default EventBus. The
        // receiver reads the tapped Pic from the event's data field.
        ClickItemEvent event = new ClickItemEvent();
        event.data = item;
        EventBus.getDefault().post(event);
    }


    /**
     * Parallel to img_array: index i names the frame and the image for the i-th picture. The nine
     * entries set the nine-picture limit that renderUgcImg applies.
     */
    private static final int[] fl_array = {
            R.id.fl_img0,
            R.id.fl_img1,
            R.id.fl_img2,
            R.id.fl_img3,
            R.id.fl_img4,
            R.id.fl_img5,
            R.id.fl_img6,
            R.id.fl_img7,
            R.id.fl_img8,
    };
    private static final int[] img_array = {
            R.id.iv_img0,
            R.id.iv_img1,
            R.id.iv_img2,
            R.id.iv_img3,
            R.id.iv_img4,
            R.id.iv_img5,
            R.id.iv_img6,
            R.id.iv_img7,
            R.id.iv_img8,
    };
    //图片行布局，没有可见的子项时隐藏
    private static final int[] img_layout_array = {
            R.id.img_layout_fl1,
            R.id.img_layout_fl2,
            R.id.img_layout_fl3,
    };

    /**
     * entity.images must be non-null and non-empty, since get(0) is called directly. More than
     * nine images are capped at nine, and only that many slots are shown.
     */
    private void renderUgcImg(BaseViewHolder holder, Article entity) {
        int imgNum = entity.images.size();
        if (imgNum > 9) {
            imgNum = 9;
        }
        String img = null;
        if (entity.images.get(0) != null) {
            img = entity.images.get(0);
            img.contains(SPManager.getImgYtBucket());
        }
        // For the capped counts 1 to 9 this equals imgNum − 1, the cornerTypes row for that count.
        int index = imgNum % 10 - 1;
        for (int i = 0; i < 9; i++) {
            final FrameLayout fl = holder.getView(fl_array[i]);
            //最多只有九张图
            if (fl == null) {
                // Layouts with fewer frames stop the loop at the first frame they lack.
                break;
            }
            if (i >= imgNum) {
                fl.setVisibility(View.GONE);
            } else {
                fl.setVisibility(View.VISIBLE);
                LogUtil.i("PercentFrameLayout",
                        "adapter width:" + fl.getWidth() + " height:" + fl.getHeight());

                // The frame's first child is taken to be the ImageView, and R.id.ll_artwork is
                // looked up inside the frame.
                ImageView iv_img = (ImageView) fl.getChildAt(0);
                View ll = fl.findViewById(R.id.ll_artwork);
                RoundedCornersTransformation.CornerType type = cornerTypes[index][i];

                boolean firstPos = false;
                // Compress level by position. The first image of a 1, 4 or 7 image set gets 1000.
                // The first image of a 3, 6 or 9 set, or the first two of a 2, 5 or 8 set, get
                // 500. All others get 300. Example: with 5 images, slots 0 and 1 get 500 and slots
                // 2 to 4 get 300.
                if (((imgNum == 3 || imgNum == 6 || imgNum == 9) && i == 0)) {
                    firstPos = true;
                }
                boolean secondPos = false;
                if (((imgNum == 2 || imgNum == 5 || imgNum == 8) && (i == 0 || i == 1))) {
                    secondPos = true;
                }

                boolean firstRow = false;
                if (((imgNum == 1 || imgNum == 4 || imgNum == 7) && i == 0)) {
                    firstRow = true;
                }
                int compress;
                if (firstRow) {
                    compress = 1000;
                } else if (firstPos || secondPos) {
                    compress = 500;
                } else {
                    compress = 300;
                }

                // A null entry in the corner table means the image is loaded with a 0 radius
                // instead of a corner type.
                if (type != null) {
                    GlideUtils.loadRadius(url(ListUtils.get(entity.images, i) + GlideUtils.getCompress(compress)), iv_img, type);
                } else {
                    GlideUtils.loadRadius(url(ListUtils.get(entity.images, i) + GlideUtils.getCompress(compress)), iv_img, 0f, 0);
                }
                // The image was found by position, not by id, so its id is set to img_array[i].
                // That lets the child-click registration below find it and report a per-slot id.
                iv_img.setId(img_array[i]);

                // The artwork badge is always hidden in multi-image rows.
                ll.setVisibility(View.GONE);

                holder.addOnClickListener(img_array[i]);
            }
        }

        // Must run after the slot loop, since it reads the visibility the loop just set. A row
        // with no visible child is hidden, so its space collapses.
        ViewGroup vg;
        for (int layout : img_layout_array) {
            vg = holder.getView(layout);
            if (vg != null) {
                View view;
                boolean isVisible = false;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    view = vg.getChildAt(i);
                    if (view.getVisibility() == View.VISIBLE) {
                        isVisible = true;
                        break;
                    }
                }
                vg.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 修改一张有图布局的显示状态，有标识和无标识
     *
     * @param holder
     * @param image
     */
    private void artworkOne(BaseViewHolder holder, Article image) {
        // The badge shows only when the first image address contains the bucket string from
        // SPManager. It is hidden for an empty list or a null first entry, and the tap on iv_img0
        // is registered in every case.
        if (image.images.size() > 0 && image.images.get(0) != null) {
            String img = image.images.get(0);
            if (img.contains(SPManager.getImgYtBucket())) {
                holder.getView(R.id.ll_artwork0).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.ll_artwork0).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.ll_artwork0).setVisibility(View.GONE);
        }
        holder.addOnClickListener(R.id.iv_img0);
    }

    /**
     * Row k holds the corner styles for k + 1 images, one entry per slot, so row k must have at
     * least k + 1 entries. Example: 4 images use TOP, BOTTOM_LEFT, null, BOTTOM_RIGHT, so slot 2
     * gets a 0 radius.
     */
    private RoundedCornersTransformation.CornerType[][] cornerTypes = {
            {//1个图
                RoundedCornersTransformation.CornerType.ALL,
            },
            {//2个图
                RoundedCornersTransformation.CornerType.LEFT,
                RoundedCornersTransformation.CornerType.RIGHT,
            },
            {//3个图
                RoundedCornersTransformation.CornerType.LEFT,
                RoundedCornersTransformation.CornerType.TOP_RIGHT,
                RoundedCornersTransformation.CornerType.BOTTOM_RIGHT,
            },
            {//4个图
                    RoundedCornersTransformation.CornerType.TOP,RoundedCornersTransformation.CornerType.BOTTOM_LEFT,null,RoundedCornersTransformation.CornerType.BOTTOM_RIGHT,
            }, {//5个图
                RoundedCornersTransformation.CornerType.TOP_LEFT, RoundedCornersTransformation.CornerType.TOP_RIGHT,RoundedCornersTransformation.CornerType.BOTTOM_LEFT,null,RoundedCornersTransformation.CornerType.BOTTOM_RIGHT,

            }, {//6个图
                RoundedCornersTransformation.CornerType.TOP_LEFT, RoundedCornersTransformation.CornerType.TOP_RIGHT,null,RoundedCornersTransformation.CornerType.BOTTOM_LEFT,null,RoundedCornersTransformation.CornerType.BOTTOM_RIGHT
            }, {//7个图
                RoundedCornersTransformation.CornerType.TOP, null,null,null,RoundedCornersTransformation.CornerType.BOTTOM_LEFT,null,RoundedCornersTransformation.CornerType.BOTTOM_RIGHT
            }, {//8个图
                RoundedCornersTransformation.CornerType.TOP_LEFT,RoundedCornersTransformation.CornerType.TOP_RIGHT,null,null,null,RoundedCornersTransformation.CornerType.BOTTOM_LEFT,null,RoundedCornersTransformation.CornerType.BOTTOM_RIGHT
            }, {//9个图
                RoundedCornersTransformation.CornerType.TOP_LEFT,RoundedCornersTransformation.CornerType.TOP_RIGHT,null,null,null,null,RoundedCornersTransformation.CornerType.BOTTOM_LEFT,null,RoundedCornersTransformation.CornerType.BOTTOM_RIGHT
            },
    };

    /**
     * 位置及赞、评论、分享按钮
     *
     * @param holder
     * @param entity
     */
    private void renderCommonBottomLocation(BaseViewHolder holder, Article entity) {

        // The location row is shown only when position_name is non-empty. Its tap is registered
        // either way.
        if (TextUtils.isEmpty(entity.position_name)) {
            holder.getView(R.id.ll_location).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_location).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_location, entity.position_name);
        }

        renderUpDriveCommentNum(holder, entity);

        holder.addOnClickListener(R.id.ll_location);

    }

    /**
     * Also registers the more button, so rows that skip the avatar bar can still report taps on
     * it.
     */
    private void renderTime(BaseViewHolder holder, Article entity) {
        holder.setText(R.id.tv_time, DateUtil.formatTime(entity.pub_time));
        holder.addOnClickListener(R.id.ib_more);
    }

    /**
     * Uses the same avatar condition as renderPgcSource, plus homepage mode. When it holds, the
     * intro layout is hidden, tv_time1 is cleared and the time goes to tv_time. Otherwise it goes
     * to tv_time1. The padding is dropped only when the text source is hidden, so call this after
     * renderPgcSource.
     */
    private void renderTime1(BaseViewHolder holder, Article entity) {
        String result = DateUtil.formatTime(entity.pub_time);
        if (entity.ugc || ("20".equals(entity.sourceType)
                && entity.content_type == 1
                && !TextUtils.isEmpty(entity.source_icon))
                || isHomepage) {

            holder.setGone(R.id.ll_intro_layout, false);
            holder.setText(R.id.tv_time1, "");
            holder.setText(R.id.tv_time, result);
        } else {
            holder.setGone(R.id.ll_intro_layout, true);
            TextView tv_time = holder.getView(R.id.tv_time1);
            tv_time.setText(result);
            if (holder.getView(R.id.tv_pgc_source).getVisibility() == View.GONE) {
                tv_time.setPadding(0, 0, 0, 0);
            }
        }
        holder.addOnClickListener(R.id.ib_more);

    }

    /**
     * 有声专辑标志
     */
    private void renderAlbumLayout(BaseViewHolder holder, Article entity) {
        // content_type 102 gets the map or list album marker according to isAlbumMap(). Every
        // other audio item gets the generic audio icon.
        ImageView mAlbumCategoryIcon = holder.getView(R.id.type_marker);
        if (entity.content_type == 102) {
            mAlbumCategoryIcon.setImageResource(entity.isAlbumMap() ? R.drawable.album_map_marker_new : R.drawable.album_list_marker_new);
        } else {
            mAlbumCategoryIcon.setImageResource(R.drawable.ic_newslist_audio);
        }
    }

    /**
     * 三个按钮的显示
     *
     * @param holder
     * @param entity
     */
    private void renderUpDriveCommentNum(BaseViewHolder holder, Article entity) {
        // Zero likes shows the placeholder text instead of "0". The pressed style needs both a
        // positive count and isUp, so an item with isUp and a count of 0 is drawn unpressed.
        holder.setText(R.id.tv_up, entity.up_count > 0 ? entity.up_count + "" : "点赞");
        if (entity.up_count > 0 && entity.isUp) {
            holder.setBackgroundRes(R.id.img_up, R.drawable.btn_up_list_press);
            holder.setTextColor(R.id.tv_up, getColor(R.color.col_FA3327));
        } else {
            holder.setBackgroundRes(R.id.img_up, R.drawable.btn_up_list);
            holder.setTextColor(R.id.tv_up, getColor(R.color.col_535F78));
        }

        holder.addOnClickListener(R.id.ll_comment_list);
        holder.addOnClickListener(R.id.ll_up_list);
        holder.addOnClickListener(R.id.ll_share_list);

        // Comments follow the same rule: a positive number is shown as the count, otherwise the
        // placeholder label.
        holder.setText(R.id.tv_comments, entity.commentsNum > 0 ? entity.commentsNum + "" : "评论");


    }

    /**
     * Resolves colours through the context from ContextHolder, not the adapter's mContext.
     */
    private int getColor(int colorId) {
        return ContextHolder.getContext().getResources().getColor(colorId);
    }

    /**
     * Keeps the first 8 characters and appends "...". Example: "abcdefghij" becomes "abcdefgh...".
     * Null or text of 8 characters or fewer is returned unchanged.
     */
    private String ellipsis(String text) {
        String ellipsis = "...";
        int max = 8;
        if (text != null && text.length() > max) {
            String str = text.substring(0, max);
            StringBuilder builder = new StringBuilder(str);
            builder.append(ellipsis);
            text = builder.toString();
        }
        return text;
    }


    /**
     * Empty or null addresses are returned as they are. Only an address whose lowercase form
     * contains both ".gif" and "?iopcmd" is cut at its last "?". Example: "a.GIF?iopcmd=x" becomes
     * "a.GIF". Every other address passes through unchanged.
     */
    public String url(String url) {
        if (TextUtils.isEmpty(url)) return url;
        String header = "?";

        if (url.toLowerCase().contains(".gif") && url.toLowerCase().contains(header + "iopcmd")) {
            url = url.substring(0, url.lastIndexOf(header));
        }
        return url;
    }


}
