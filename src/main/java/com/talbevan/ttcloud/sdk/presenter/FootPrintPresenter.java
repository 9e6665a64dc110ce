/*
 * Presents footprint screens. It loads a footprint's article list and its details, publishes a new
 * footprint, and toggles like, collect and follow state for single articles. Publishing saves a
 * bitmap, uploads it, and only then posts the footprint's metadata with the uploaded URLs. List,
 * detail and post calls go through ApiConnection with JsonCallback, while like, collect, follow
 * and drive use the inherited mRepository. Each callback that touches the view first returns when
 * mView is null, so no view call happens while it is null. Like and collect change the passed
 * Article in place only after the server confirms.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Location;
import ai.talbevan.data.entity.FootPrintEntity;
import ai.talbevan.data.entity.response.FootPrintArrayEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.source.TalbeVanDataSource;
import ai.talbevan.data.util.TimeUtil;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.talbevan.ttcloud.framework.manager.UcloudManager;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.FileUtils;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.view.FootPrintView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FootPrintPresenter extends BasePresenter<FootPrintView> {
    private static final String TAG = FootPrintPresenter.class.getSimpleName();

    public FootPrintPresenter(FootPrintView view) {
        super(view);
    }

    /**
     * loadType is not sent to the server; it is only passed back to the view on success or
     * failure, so the view can tell which load finished. page, order_type and sort_by_time are
     * forwarded to ApiConnection as given.
     */
    public void loadFootprintListArticles(final int loadType, String fp_id, int page, int order_type, int sort_by_time) {
        ApiConnection.getFootprintListArticles(fp_id, page, order_type, sort_by_time, new JsonCallback<LzyResponse<FootPrintArrayEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<FootPrintArrayEntity>> response) {
                if (mView == null) {
                    return;
                }
                FootPrintArrayEntity data = response.body().data;
                mView.loadFootPrintSuccess(data, loadType);
            }

            @Override
            public void onError(Response<LzyResponse<FootPrintArrayEntity>> response) {
                super.onError(response);
                if (mView == null) {
                    return;
                }
                mView.loadFootPrintFail("足迹文章列表加载失败", loadType);
            }
        });
    }

    /**
     * isSendNews is not sent to the server; it is only echoed to loadFootPrintDetailsSuccess.
     */
    public void loadFootprintDetails(final boolean isSendNews, String fp_id) {
        ApiConnection.getFootprintDetails(fp_id, new JsonCallback<LzyResponse<FootPrintEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<FootPrintEntity>> response) {
                if (mView == null) {
                    return;
                }
                FootPrintEntity data = response.body().data;
                mView.loadFootPrintDetailsSuccess(data, isSendNews);
            }

            @Override
            public void onError(Response<LzyResponse<FootPrintEntity>> response) {
                super.onError(response);
                if (mView == null) {
                    return;
                }
                mView.loadFootPrintDetailsFail("足迹详情加载失败");
            }
        });
    }

    /**
     * Publishing has two steps. The bitmap is saved to a local file and that single file is
     * uploaded with UcloudManager, with 101 passed as given. Only after the upload succeeds does
     * post() send the footprint with the returned object URLs. If saveBitmap returns null, nothing
     * is uploaded and the view is not told. An exception from saving or starting the upload is
     * printed and is not reported to the view either.
     */
    public void postFootPrint(final String fp_id, final String title, Bitmap bitmap, final List<FootPrintEntity> entities, final Location location) {
        try {
            String url = FileUtils.saveBitmap(bitmap);
            if (url != null) {
                List<File> fileList = new ArrayList<>();
                File file = new File(url);
                fileList.add(file);
                UcloudManager.upLoadFile(101, fileList, new UcloudManager.FileUploadCallback() {
                    @Override
                    public void onSuccess(List<String> objectUrlList) {
                        LogUtil.i("NET_INFO", "======post====");
                        // This callback does not check mView itself; post() builds the request,
                        // and its own callbacks do the check.
                        post(fp_id, title, objectUrlList, entities, location);
                    }

                    @Override
                    public void onFail(int errorCode) {
                        if (mView == null) {
                            return;
                        }
                        LogUtil.i("NET_INFO", "======onFail====");
                        mView.loadFootPrintPostFail("发布失败");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the iid of each entity, in order, into list1, so the server gets article ids rather
     * than entities. Both location and entities are read directly, so they must be non-null.
     */
    private void post(String fp_id, String title, List<String> list, List<FootPrintEntity> entities, Location location) {
        List<String> list1 = new ArrayList<>();
        for (FootPrintEntity entity :entities) {
            list1.add(entity.iid);
        }
        ApiConnection.postFootprint(fp_id, list, location.lat, location.lon, location.area_code, location.city_code, location.province_code, location.position_id, location.name, title, list1,
                new JsonCallback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        if (mView == null) {
                            return;
                        }
                        String mId = response.body().data;
                        LogUtil.i("NET_INFO", "mid = "+ mId);
                        // The view receives the id string from data, the same value just logged.
                        mView.loadFootPrintPostSuccess(response.body().data);
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        super.onError(response);
                        if (mView == null) {
                            return;
                        }
                        LogUtil.i("NET_INFO", "====onError====");
                        mView.loadFootPrintPostFail("发布失败");
                    }
                });
    }

    /**
     * Sends type 1 when the article is already liked and 0 when it is not, so one call toggles the
     * like. The Article changes only in the success callback, which ignores its isLiked argument.
     * An unlike lowers up_count, never below 0, and reports mode 2. A like raises it by one and
     * reports mode 1. For example, up_count 0 with isUp true stays 0 and becomes isUp false. wasUp
     * is captured before the request, so the toggle follows the state that was sent, not the state
     * when the answer arrives.
     */
    public void clickUpArticle(final Article mArticleNet, String column_id) {
        if (mArticleNet == null) {
            return;
        }
        final boolean wasUp = mArticleNet.isUp;
        Map<String, String> params = HttpParamsManager.getParameters();
        if (wasUp) {
            params.put("type", "1");
        } else {
            params.put("type", "0");
        }
        final String iid = mArticleNet.iid;
        params.put("dt", TimeUtil.getTimestamp());
        params.put("iid", iid);
        // columnid is added only when column_id is non-empty; unlike collectArticle, a value of
        // "0" is still sent.
        if (!TextUtils.isEmpty(column_id)) {
            params.put("columnid", column_id);
        }

        //点赞文章
        mRepository.upArticle(params, new TalbeVanDataSource.upArticleCallback() {
            @Override
            public void onLikeArticleLoaded(boolean isLiked) {
                if (mView == null) {
                    return;
                }
                if (wasUp) {
                    if (mArticleNet.up_count > 0) {
                        mArticleNet.up_count--;
                    }
                    mArticleNet.isUp = false;
                    mView.upArticleSuccess(mArticleNet, 2);
                } else {
                    mArticleNet.up_count++;
                    mArticleNet.isUp = true;
                    mView.upArticleSuccess(mArticleNet, 1);
                }
            }

            @Override
            public void upArticleFail() {
                if (mView == null) {
                    return;
                }
                mView.upArticleFail();
            }
        });
    }

    /**
     * Toggles isCollect and favorCount the way clickUpArticle toggles isUp and up_count: type 1 or
     * 0 by the captured state, with a floor of 0 on decrement. It sends no dt parameter and skips
     * columnid when it is empty or "0". The failure callback ignores errorMsg and passes a fixed
     * text to the view.
     */
    public void collectArticle(final Article mArticleNet, String column_id) {
        if (mArticleNet == null) {
            return;
        }
        final boolean wasCollected = mArticleNet.isCollect;
        final String iid = mArticleNet.iid;
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("iid", iid);
        if (!TextUtils.isEmpty(column_id) && !"0".equals(column_id)) {
            params.put("columnid", column_id);
        }
        if (wasCollected) {
            params.put("type", "1");
        } else {
            params.put("type", "0");
        }

        //收藏文章或取消收藏
        mRepository.collectArticle(params, new TalbeVanDataSource.CollectArticleCallback() {
            @Override
            public void onSuccess() {
                if (mView == null) {
                    return;
                }
                if (wasCollected) {
                    mArticleNet.isCollect = false;
                    if (mArticleNet.favorCount > 0) {
                        mArticleNet.favorCount--;
                    }
                    mView.collectArticleSuccess(mArticleNet, 2);
                } else {
                    mArticleNet.favorCount++;
                    mArticleNet.isCollect = true;
                    mView.collectArticleSuccess(mArticleNet, 1);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                if (mView == null) {
                    return;
                }
                mView.collectArticleFail("收藏失败");
            }
        });
    }

    /**
     * type is sent unchanged and echoed to attentionSuccess. source_id and source_type are read
     * from the article, so article must be non-null. The article itself is not modified here.
     */
    public void attention(final Article article, final int type){
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("dt", HttpParamsManager.getValueDt());
        params.put("type", String.valueOf(type));
        params.put("source_id", String.valueOf(article.sourceId));
        params.put("source_type", String.valueOf(article.sourceType));
        mRepository.attention(params, new TalbeVanDataSource.AttentionCallback() {
            @Override
            public void onSuccess() {
                if (mView == null) {
                    return;
                }
                mView.attentionSuccess(article, type);
            }

            @Override
            public void onFail(String errorMsg) {
                if (mView == null) {
                    return;
                }
                mView.attentionFail(errorMsg);
            }
        });
    }

    /**
     * Sends a fixed status of 0, with the uid from LoginUtil as driven_uid. Only success is
     * reported to the view.
     */
    public void drive(String iid, String driven_iid) {
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("driven_iid", driven_iid);
        params.put("iid", iid);
        params.put("status", "0");
        params.put("driven_uid", LoginUtil.getUid());
        mRepository.drive(params, new TalbeVanDataSource.DriveCallback() {
            @Override
            public void onSuccess() {
                if (mView == null) {
                    return;
                }
                mView.onDriveSuccess();
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }
}
