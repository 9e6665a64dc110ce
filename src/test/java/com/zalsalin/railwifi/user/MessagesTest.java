package com.zalsalin.railwifi.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.MessageCenterActivity;
import com.zalsalin.railwifi.activity.MessageOneToOneActivity;
import com.zalsalin.railwifi.dao.MsgCenter;
import com.zalsalin.railwifi.dao.Msgs;
import com.zalsalin.railwifi.utils.DaoManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Chat with the train service (opened as a "message" push opens it): an empty text is refused, a text is sent and kept. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aTextToTheTrainServiceIsSentAndKept() throws Exception {
        Screens.signIn("13955550009");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MessageOneToOneActivity.class).putExtra("TAG_INTENT_SID", "service1").putExtra("TAG_INTENT_SNAME", "列车服务")
                .putExtra("TAG_INTENT_IS_OFFICIAL", false);
        MessageOneToOneActivity chat = Robolectric.buildActivity(MessageOneToOneActivity.class, push).setup().get();
        chat.findViewById(R.id.img_report).performClick();
        assertEquals("请输入文字", Screens.toast());

        ((EditText) chat.findViewById(R.id.et_reply)).setText("请问餐车在几号车厢？");
        chat.findViewById(R.id.img_report).performClick();
        Screens.await(() -> !DaoManager.getDaoSession().getMsgCenterDao().loadAll().isEmpty());
        List<Msgs> sent = DaoManager.getDaoSession().getMsgsDao().loadAll();
        assertEquals("请问餐车在几号车厢？", sent.get(sent.size() - 1).getLmsg());
        MsgCenter thread = DaoManager.getDaoSession().getMsgCenterDao().loadAll().get(0);
        assertEquals("列车服务", thread.getName());
    }

    @Test
    public void aUserWithoutMessagesIsToldSo() throws Exception {
        Screens.signIn("13955550010");
        Screens.onTrain(false);
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        Thread.sleep(2000); // the train's base info is asked for first (an answer without a train)
        Screens.await(() -> true);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.tv_null).getVisibility());
    }
}
