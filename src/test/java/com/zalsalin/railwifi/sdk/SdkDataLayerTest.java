package com.zalsalin.railwifi.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.NewsListEntity;
import ai.talbevan.data.entity.mapper.NewsListEntityDataMapper;
import ai.talbevan.data.source.TalbeVanDataSource;
import ai.talbevan.data.source.TalbeVanRepository;
import ai.talbevan.data.source.local.TalbeVanLocalDataSource;
import ai.talbevan.data.source.remote.TalbeVanRemoteDataSource;

/** The SDK's data layer against the backend stand-in: an article as the detail presenter asks for it, mapped to the domain Article. */
@RunWith(RobolectricTestRunner.class)
public class SdkDataLayerTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void anArticleIsFetchedAndMappedAndAMissingOneGivesTheServersMessage() throws Exception {
        TalbeVanRepository repository = TalbeVanRepository.getInstance(TalbeVanRemoteDataSource.getInstance(), TalbeVanLocalDataSource.getInstance());
        final Object[] result = new Object[2];
        for (final String mid : new String[]{"a1", "no-such-article"}) {
            Map<String, String> parameters = HttpParamsManager.getParameters();
            parameters.put("mid", mid);
            parameters.put("is_html", "1");
            repository.getArticleInfo(parameters, new TalbeVanDataSource.GetArticleCallback() {
                @Override
                public void onArticleLoaded(Article article) {
                    result[0] = article;
                }

                @Override
                public void onGetArticleInfoFail(String errorMsg) {
                    result[1] = errorMsg;
                }
            });
            final int answered = "a1".equals(mid) ? 0 : 1;
            SdkScreens.waitFor(() -> result[answered] != null);
        }
        Article article = (Article) result[0];
        assertEquals("a1", article.iid);
        assertEquals("外滩的早晨", article.title);
        assertEquals("2001", article.sourceId);
        assertEquals("外滩", article.position_name);
        assertEquals(1, article.picNum);
        assertFalse(article.ugc);
        assertEquals("文章不存在", result[1]);
    }

    @Test
    public void aFeedItemWhoseLinkHasALonePercentSignIsListedWithTheOthers() {
        List<NewsListEntity.Items> items = new Gson().fromJson("[{\"iid\":\"x1\",\"title\":\"五折车票\",\"source_url\":\"http://example.com/sale?off=50%\"},"
                + "{\"iid\":\"x2\",\"title\":\"早班车\",\"source_url\":\"http://example.com/a%20b\"}]",
                new TypeToken<List<NewsListEntity.Items>>() {
                }.getType());
        List<Article> articles = NewsListEntityDataMapper.newInstance().transform1(items);
        assertEquals(2, articles.size());
        assertEquals("http://example.com/sale?off=50%", articles.get(0).source_url);
        assertEquals("http://example.com/a b", articles.get(1).source_url);
    }
}
