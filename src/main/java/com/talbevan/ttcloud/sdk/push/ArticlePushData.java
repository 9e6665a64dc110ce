/*
 * Handles an article push. It fetches the article for the "mid" extra as a raw JSON string, parses
 * it into ArticleInfoResponse, maps the item to an Article and opens a screen chosen by
 * content_type. Type 4 opens the article's source_url in PushH5Activity, types 2, 8 and 9 open
 * LKVideoActivity, and any other type opens NewsDetailActivity with the Article as "extra_data".
 * MainActivity is started first if it is not in the back stack. Each opened screen is followed by
 * a MobclickManager.lkv4_redpackage call tagged "nlk_detail_push" with the mid.
 */
package com.talbevan.ttcloud.sdk.push;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.NewsListEntity;
import ai.talbevan.data.entity.mapper.NewsListEntityDataMapper;
import ai.talbevan.data.entity.response.ArticleInfoResponse;
import ai.talbevan.data.util.GsonUtil;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.view.activity.LKVideoActivity;
import com.talbevan.ttcloud.sdk.view.activity.MainActivity;
import com.talbevan.ttcloud.sdk.view.activity.NewsDetailActivity;
import com.talbevan.ttcloud.sdk.view.activity.PushH5Activity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.message.entity.UMessage;

import java.util.Map;

public class ArticlePushData extends BasePushData {

    /**
     * Shared instance; getInstance swaps its msg for each new push.
     */
    private static ArticlePushData sInstance = null;

    public ArticlePushData(UMessage msg) {
        super(msg);
    }

    public static ArticlePushData getInstance(UMessage msg) {

        if (sInstance == null) {
            sInstance = new ArticlePushData(msg);
        } else {
            sInstance.msg = msg;
        }

        return sInstance;
    }

    @Override
    public void initData() {
        super.initData();

        String mid = msg.extra.get("mid");
        // A missing or empty mid makes getArticleInfo close the push screen before any request.
        getArticleInfo(mid);
    }

    /**
     * Builds the request parameters from HttpParamsManager's common set plus "mid" and "is_html" =
     * "1". The screen is chosen inside the callback, and close() runs from that callback rather
     * than from this method.
     */
    private void getArticleInfo(final String mid) {
        if (TextUtils.isEmpty(mid)) {
            close();
            return;
        }

        Map<String, String> parameters = HttpParamsManager.getParameters();
        parameters.put("mid", mid);
        parameters.put("is_html", "1");

        ApiConnection.getArticleInfo(parameters, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (body != null) {
                    // An exception from parsing, mapping or starting activities lands in the catch
                    // below, which closes the push screen and prints the trace.
                    try {
                        ArticleInfoResponse articleResponse = GsonUtil.GsonToBean(body, ArticleInfoResponse.class);
                        if (articleResponse != null) {
                            // A non-zero code skips all navigation but still reaches the close()
                            // after this block.
                            if (articleResponse.code == 0) {
                                // A null data or item makes this line throw, and the catch below
                                // handles it by closing.
                                NewsListEntity.Items item = articleResponse.data.item;
                                Article article = NewsListEntityDataMapper.newInstance().transform(item);
                                Article.Content content = article.content;

                                if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                                    Intent intent = new Intent(ContextHolder.getContext(), MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    ContextHolder.getContext().startActivity(intent);
                                }

                                Intent intent = new Intent();
                                // Type 4 is handled first and returns, so the branch below never
                                // sees it. For example, content_type 4 goes to PushH5Activity, 8
                                // goes to LKVideoActivity, and 3 goes to NewsDetailActivity.
                                if (article.content_type == 4) {
                                    String sourceUrl = String.valueOf(article.source_url);
                                    intent.setClass(ContextHolder.getContext(), PushH5Activity.class);
                                    intent.putExtra("extra_url", sourceUrl);
                                    intent.putExtra("extra_share", "1");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    ContextHolder.getContext().startActivity(intent);

                                    MobclickManager.lkv4_redpackage(ContextHolder.getContext(), "nlk_detail_push", mid, null);
                                    // The H5 branch closes and returns on its own, so it does not
                                    // reach the close() that follows the code check.
                                    ArticlePushData.this.close();
                                    return;
                                }

                                if ((article.content_type == 2 || article.content_type == 8 || article.content_type == 9)) {
                                    intent.setClass(ContextHolder.getContext(), LKVideoActivity.class);
                                } else {
                                    intent.setClass(ContextHolder.getContext(), NewsDetailActivity.class);
                                }
                                intent.putExtra("extra_data", article);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ContextHolder.getContext().startActivity(intent);

                                MobclickManager.lkv4_redpackage(ContextHolder.getContext(), "nlk_detail_push", mid, null);
                            }
                            // Reached for both a zero and a non-zero code once the response parsed
                            // to a non-null object.
                            ArticlePushData.this.close();
                        }
                    } catch (Exception e) {
                        ArticlePushData.this.close();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed request opens nothing and only closes the push screen.
                ArticlePushData.this.close();
            }
        });

    }

}
