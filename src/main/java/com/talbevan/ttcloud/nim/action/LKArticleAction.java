/*
 * Adds a chat-panel button that opens an article picker activity and turns each picked item into
 * its own custom message in the current session. onClick starts the picker, and onActivityResult
 * reads the picked items back as JSON under "articles". It then chooses a footprint or an article
 * attachment for each item, sends each one, and logs a single analytics event carrying the item
 * count.
 */
package com.talbevan.ttcloud.nim.action;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.entity.RedPackageArrayArticlesEntity;
import ai.talbevan.data.entity.RedPackageArticlesEntity;

import android.content.Intent;

import com.talbevan.ttcloud.nim.extension.LKArticleAttachment;
import com.talbevan.ttcloud.nim.extension.LKFootprintAttachment;
import com.talbevan.ttcloud.sdk.util.GsonUtil;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.view.activity.ArticleSelectorActivity;
import com.zalsalin.railwifi.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class LKArticleAction extends BaseAction {

    /**
     * Analytics event key passed to MobclickManager once a batch of picked articles has been sent.
     */
    public final static String MESSAGE_LKCONTENT = "nlk_meg_chat_lkcontent";

    /**
     * Holds only the picker activity class; the attachments actually sent are fresh instances
     * built per article in onActivityResult.
     */
    private LKArticleAttachment attachment;

    public LKArticleAction(Class<ArticleSelectorActivity> activity) {
        super(R.drawable.ic_imbtn_article_s, R.string.imbtn_article_text);
        attachment = new LKArticleAttachment();
        attachment.setActivity(activity);
    }

    @Override
    public void onClick() {
        // With a null activity class the click does nothing.
        if(attachment.getActivity() != null){
            Intent intent = new Intent();
            intent.setClass(getActivity(), attachment.getActivity());
            getActivity().startActivityForResult(intent, makeRequestCode(10));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 10){
            if(data != null){
                RedPackageArrayArticlesEntity articles = null;
                if(data.hasExtra("articles")){
                    String json = data.getStringExtra("articles");
                    LogUtil.i("LK_IM", "articles = " + json);
                    articles = GsonUtil.GsonToBean(json, RedPackageArrayArticlesEntity.class);
                }
                // A missing extra, a parse that yields null, or an empty list all skip both the
                // sending and the analytics event.
                if(articles != null && articles.size() > 0){
                    // One message is sent per item, so picking three articles sends three separate
                    // messages in list order.
                    for(RedPackageArticlesEntity article : articles){
                        // content_type 101 为足迹内容
                        if(article.content_type == 101){
                            LKFootprintAttachment attachment = new LKFootprintAttachment();
                            attachment.setData(article);
                            IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(),
                                    attachment);

                            sendMessage(message);
                        }else{
                            LKArticleAttachment attachment = new LKArticleAttachment();
                            attachment.setData(article);
                            IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(),
                                    attachment);

                            sendMessage(message);
                        }
                    }
                    // The last argument is the item count as text, for example "3" after three
                    // messages were sent.
                    MobclickManager.lkv4_im(getActivity(), MESSAGE_LKCONTENT, LoginUtil.getUid(), String.valueOf(articles.size()));

                }

            }
        }

    }
}
