/*
 * Binds footprint entities into a RecyclerView list whose last cell is an "add" placeholder. The
 * placeholder is an entity with iid "-1": the type delegate maps it to TYPE_ADD and every other
 * entity to TYPE_ITEM, and each type has its own layout. firstLoad and loadMoreData keep exactly
 * one placeholder at the tail by stripping it before appending and re-adding it afterwards, then
 * refresh the whole list. Only TYPE_ITEM cells are bound: convert fills the cover or text, the
 * selection mark, the video badge, the place name and the publish date.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.data.entity.FootPrintEntity;
import ai.talbevan.data.entity.response.FootPrintArrayEntity;
import ai.talbevan.data.util.ListUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.luokuang.emojresolve.MoonUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class FootPrintAdapter extends BaseQuickAdapter<FootPrintEntity, BaseViewHolder> {
    public final static int TYPE_ITEM = 0;
    public final static int TYPE_ADD = 1;

    public FootPrintAdapter() {
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<FootPrintEntity>() {
            @Override
            protected int getItemType(FootPrintEntity entity) {
                //根据你的实体类来判断布局类型
                if (!"-1".equals(entity.iid)) {
                    // Any iid other than "-1" lands here, null included, because equals is called
                    // on the literal.
                    return TYPE_ITEM;
                }
                return TYPE_ADD;
            }
        });

        //key,是type_item时的值
        getMultiTypeDelegate().registerItemType(TYPE_ITEM, R.layout.footprint_recyler_item)
                .registerItemType(TYPE_ADD, R.layout.footprint_recyler_add);
    }

    /**
     * Appends the placeholder without notifying. firstLoad and loadMoreData call
     * notifyDataSetChanged afterwards, so any other caller has to notify itself.
     */
    public void addAddView() {
        FootPrintEntity data = new FootPrintEntity();
        data.iid = "-1";
        mData.add(data);
    }


    public void firstLoad(FootPrintArrayEntity data) {
        // Null or empty input returns early, so the current rows and their placeholder stay as
        // they are instead of being cleared.
        if (data == null || data.size() == 0) {
            return;
        }
        mData.clear();
        mData.addAll(data);
        // Example: 5 entities in give 6 cells, and the sixth is the add cell.
        addAddView();
        notifyDataSetChanged();
    }

    public void loadMoreData(FootPrintArrayEntity data) {
        // An empty page leaves the list and its placeholder untouched.
        if (data == null || data.size() == 0) {
            return;
        }
        //判断是否有加载键，如果有，就先移除他
        if (mData != null && mData.size() > 0) {
            // Only the last element is checked, because the placeholder is only ever added at the
            // tail. If it were not removed, the new page would land after the add cell. Example:
            // [a, b, add] plus [c] becomes [a, b, c, add].
            if ("-1".equals(mData.get(mData.size() - 1).iid)) {
                mData.remove(mData.size() - 1);
            }
        }
        mData.addAll(data);

        addAddView();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, FootPrintEntity item) {
        // Add cells have nothing to bind, so their layout is shown as inflated.
        if (holder.getItemViewType() == TYPE_ITEM) {
            //更新内容和头部布局控件
            renderContentLayout(holder, item);
            renderPOILayout(holder, item);
        }
    }


    private void renderContentLayout(BaseViewHolder helper, FootPrintEntity entity) {
        renderCoverOrText(helper, entity);
    }

    private void renderPOILayout(BaseViewHolder helper, FootPrintEntity entity) {
        helper.setText(R.id.tv_location_name, entity.position_name);
        // pub_time is turned into a string here and parsed back as a long in getPubTime.
        helper.setText(R.id.tv_time, getPubTime("" + entity.pub_time));
    }


    /**
     * 渲染文字和图片
     */
    private void renderCoverOrText(BaseViewHolder helper, FootPrintEntity entity) {
        // Holders are recycled, so every branch sets the visibility of both fl_content and
        // tv_content, and the text branch also sets ll_videostate, instead of relying on the
        // previous state.
        if (entity.images != null && entity.images.size() > 0) {
            helper.getView(R.id.fl_content).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_content).setVisibility(View.GONE);
            //  渲染图片
            String url = ListUtils.get(entity.images, 0) + GlideUtils.getCompress(300);
            GlideUtils.loadRadius(url, (ImageView) helper.getView(R.id.iv_content), 4, 1);
            renderSelector(helper, entity);
            renderVideoInfo(helper, entity);
        } else {
            // Content types 2, 8 and 9 are the ones renderVideoInfo treats as video. Without an
            // image they still get the media frame, and iv_content is cleared so that a recycled
            // cover does not linger.
            if (entity.content_type == 2 || entity.content_type == 8 || entity.content_type == 9) {
                helper.getView(R.id.fl_content).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_content).setVisibility(View.GONE);
                helper.setImageDrawable(R.id.iv_content, null);
                renderSelector(helper, entity);
                renderVideoInfo(helper, entity);
            } else {
                helper.getView(R.id.fl_content).setVisibility(View.GONE);
                helper.getView(R.id.tv_content).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_videostate).setVisibility(View.GONE);
                // Text falls back from title to summary. A value made only of whitespace counts as
                // missing, and if both are missing the text is cleared.
                if (entity.title != null && entity.title.trim().length() > 0) {
                    helper.setText(R.id.tv_content, MoonUtil.identifyFaceExpression(mContext, entity.title));
                } else if (entity.summary != null && entity.summary.trim().length() > 0) {
                    helper.setText(R.id.tv_content, MoonUtil.identifyFaceExpression(mContext, entity.summary));
                } else {
                    helper.setText(R.id.tv_content, "");
                }
                renderSelector(helper, entity);
            }
        }
    }

    private void renderSelector(BaseViewHolder helper, FootPrintEntity entity) {
        if (entity.isSelected) {
            helper.setImageResource(R.id.selector, R.drawable.footprint_item_selected);
        } else {
            helper.setImageResource(R.id.selector, R.drawable.footprint_item_unselected);
        }
        // Registering the child click lets the host's item-child listener react to the selector.
        // This method only reflects the current isSelected flag.
        helper.addOnClickListener(R.id.selector);
    }

    /**
     * 判断是否是视频动态，如果是视频动态，显示视频时长
     */
    private void renderVideoInfo(BaseViewHolder helper, FootPrintEntity entity) {
        if (entity.content_type == 2 || entity.content_type == 8 || entity.content_type == 9) {
            helper.getView(R.id.ll_videostate).setVisibility(View.VISIBLE);
//            视频播放时长
            if (entity.video_length > 0) {
                helper.getView(R.id.tv_video_time).setVisibility(View.VISIBLE);
                // Example: a video_length of 75 shows "01:15". A length of 0 or less hides the
                // duration text but keeps the badge.
                helper.setText(R.id.tv_video_time, getVideoTime("" + entity.video_length));
            } else {
                helper.getView(R.id.tv_video_time).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.ll_videostate).setVisibility(View.GONE);
        }
    }

    /**
     * 判断视频时长，将秒转换成各时分秒
     */
    private String getVideoTime(String vedioTime) {
        String tempTime = "";
        try {
            Long times = Long.valueOf(vedioTime);
            // Seconds are formatted as mm:ss, with minutes padded to two digits below ten minutes.
            // Examples: 5 gives "00:05", 45 gives "00:45", 60 gives "01:00" and 605 gives "10:05".
            // Minutes are never carried into hours, so 3700 gives "61:40".
            if (times < 60) {
                if (times >= 10) {
                    tempTime = "00:" + times;
                } else {
                    tempTime = "00:0" + times;
                }
            } else if (times == 60) {
                tempTime = "01:00";
            } else if (times < 600) {
                tempTime = "0" + times / 60 + ":" +
                        (times % 60 < 10 ? "0" + times % 60 : times % 60);
            } else {
                tempTime = times / 60 + ":" +
                        (times % 60 < 10 ? "0" + times % 60 : times % 60);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(tempTime) ? "" : tempTime;
    }

    /**
     * 时间
     */
    private String getPubTime(String pub_time) {
        String tempTime4 = "";
        try {
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            // DateFormat.format treats a Number as milliseconds since the epoch, so pub_time has
            // to be in milliseconds. The pattern prints year, month and day, each followed by its
            // Chinese unit character. A string that does not parse leaves the result empty.
            tempTime4 = format1.format(Long.valueOf(pub_time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(tempTime4) ? "" : tempTime4;
    }
}
