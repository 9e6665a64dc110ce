package com.zalsalin.railwifi.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.NewReceiptAddressActivity;
import com.zalsalin.railwifi.activity.UserEnterCardActivity;
import com.zalsalin.railwifi.activity.UserInfoActivity;
import com.zalsalin.railwifi.activity.UserPhotoClipActivity;
import com.zalsalin.railwifi.activity.UserSetReceiptAddressActivity;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.network.GsonResponseObject.GetUserInfoResp;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.request.GetUserInfoRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The profile's ID card, home town and receipt addresses (two kept) reach the server; a picked photo is cropped and uploaded as the avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileExtrasTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void idCardHomeTownAndAddressAreSaved() throws Exception {
        Screens.signIn("13955550021");
        UserSetReceiptAddressActivity addresses = Robolectric.buildActivity(UserSetReceiptAddressActivity.class).setup().get();
        addresses.findViewById(R.id.ibt_new_address).performClick();
        Intent toNew = shadowOf(addresses).getNextStartedActivityForResult().intent;
        NewReceiptAddressActivity form = Robolectric.buildActivity(NewReceiptAddressActivity.class, toNew).setup().get();
        String[] fields = { "浙江杭州", "西湖路1号", "张三", "1390000111", "310000" };
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) form.findViewById(R.id.rly_fg_content)).getChildAt(0)).getChildAt(0);
        for (int i = 0; i < fields.length; i++) {
            ((EditText) rows.getChildAt(i)).setText(fields[i]);
        }
        rows.getChildAt(5).performClick();
        assertEquals("请填写正确的手机号码", Screens.toast());
        ((EditText) rows.getChildAt(3)).setText("13900001111");
        rows.getChildAt(5).performClick();
        shadowOf(addresses).receiveResult(toNew, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        assertEquals("张三 浙江杭州 西湖路1号 13900001111", ((TextView) addresses.findViewById(R.id.tv_address)).getText().toString());
        addresses.findViewById(R.id.ibt_new_address).performClick();
        Intent toSecond = shadowOf(addresses).getNextStartedActivityForResult().intent;
        NewReceiptAddressActivity second = Robolectric.buildActivity(NewReceiptAddressActivity.class, toSecond).setup().get();
        rows = (ViewGroup) ((ViewGroup) ((ViewGroup) second.findViewById(R.id.rly_fg_content)).getChildAt(0)).getChildAt(0);
        String[] other = { "上海", "南京路2号", "李四", "13900002222", "200000" };
        for (int i = 0; i < other.length; i++) {
            ((EditText) rows.getChildAt(i)).setText(other[i]);
        }
        rows.getChildAt(5).performClick();
        shadowOf(addresses).receiveResult(toSecond, Activity.RESULT_OK, shadowOf(second).getResultIntent());
        ListView kept = (ListView) Robolectric.buildActivity(UserSetReceiptAddressActivity.class).setup().get().findViewById(R.id.lv_receipt);
        assertEquals("李四 上海 南京路2号 13900002222", Screens.text(kept.getAdapter().getView(0, null, kept).findViewById(R.id.tv_address)));

        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        ViewGroup profile = (ViewGroup) ((ViewGroup) ((ViewGroup) info.findViewById(R.id.rly_fg_content)).getChildAt(0)).getChildAt(0);
        TextView idCard = (TextView) profile.getChildAt(5);
        idCard.performClick();
        Intent toCard = shadowOf(info).getNextStartedActivityForResult().intent;
        UserEnterCardActivity card = Robolectric.buildActivity(UserEnterCardActivity.class, toCard).setup().get();
        EditText number = (EditText) card.findViewById(R.id.et_enter_card);
        View done = card.findViewById(R.id.iv_over);
        number.setText("11010519491231002");
        assertFalse(done.isEnabled());
        number.setText("11010519491231002A");
        assertTrue(done.isEnabled());
        done.performClick();
        assertEquals("输入证件号码有误", ((TextView) card.findViewById(R.id.tv_error_tip)).getText().toString());
        number.setText("110105194912310021");
        assertTrue(done.isEnabled());
        done.performClick();
        shadowOf(info).receiveResult(toCard, Activity.RESULT_OK, shadowOf(card).getResultIntent());
        assertEquals("证件号码：110105194912310021", idCard.getText().toString());

        ((EditText) profile.getChildAt(4)).setText("杭州");
        profile.getChildAt(7).performClick();
        Screens.await(() -> info.isFinishing());
        assertEquals("保存成功", Screens.toast());
        GetUserInfoResp onServer = (GetUserInfoResp) Screens.send(new GetUserInfoRequest(false, true, true, true, false, false));
        assertEquals("110105194912310021", onServer.contacts_card);
        assertEquals("杭州", onServer.hometown);
        assertEquals("西湖路1号", onServer.address[0].full_address);
        assertEquals("110105194912310021", Requester.getUserInfo().getIdcard());
    }

    @Test
    public void afterADeletionBeforeTheDefaultTheNextDeletionHitsItsOwnRow() throws Exception {
        Screens.signIn("13955550025");
        UserSetReceiptAddressActivity addresses = Robolectric.buildActivity(UserSetReceiptAddressActivity.class).setup().get();
        for (String name : new String[] { "甲", "乙", "丙", "丁" }) {
            addresses.findViewById(R.id.ibt_new_address).performClick();
            Intent toNew = shadowOf(addresses).getNextStartedActivityForResult().intent;
            NewReceiptAddressActivity form = Robolectric.buildActivity(NewReceiptAddressActivity.class, toNew).setup().get();
            ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) form.findViewById(R.id.rly_fg_content)).getChildAt(0)).getChildAt(0);
            String[] fields = { "上海", name + "路1号", name, "13900003333", "200000" };
            for (int i = 0; i < fields.length; i++) {
                ((EditText) rows.getChildAt(i)).setText(fields[i]);
            }
            rows.getChildAt(5).performClick();
            shadowOf(addresses).receiveResult(toNew, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        }
        // 甲 is the default and the list shows 乙 丙 丁: 丙 becomes the default, then 甲 and 丁 are deleted
        ListView list = (ListView) addresses.findViewById(R.id.lv_receipt);
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_set_default).performClick();
        Screens.await(() -> ((TextView) addresses.findViewById(R.id.tv_address)).getText().toString().startsWith("丙 "));
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_right).performClick();
        Screens.await(() -> list.getAdapter().getCount() == 2);
        list.getAdapter().getView(1, null, list).findViewById(R.id.item_right).performClick();
        Screens.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("乙 上海 乙路1号 13900003333", Screens.text(list.getAdapter().getView(0, null, list).findViewById(R.id.tv_address)));
        ListView kept = (ListView) Robolectric.buildActivity(UserSetReceiptAddressActivity.class).setup().get().findViewById(R.id.lv_receipt);
        assertEquals(1, kept.getAdapter().getCount());
    }

    @Test
    public void aPickedPhotoIsCroppedAndUploadedAsTheAvatar() throws Exception {
        Screens.signIn("13955550022");
        File photo = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        ViewGroup profile = (ViewGroup) ((ViewGroup) ((ViewGroup) info.findViewById(R.id.rly_fg_content)).getChildAt(0)).getChildAt(0);
        ((Button) profile.getChildAt(0)).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent toClip = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(UserPhotoClipActivity.class.getName(), toClip.getComponent().getClassName());
        UserPhotoClipActivity clip = Robolectric.buildActivity(UserPhotoClipActivity.class, toClip).setup().get();
        clip.findViewById(R.id.tv_done).performClick();
        Intent clipped = shadowOf(clip).getResultIntent();
        assertTrue(new File(clipped.getStringExtra("clippath")).exists());
        ShadowToast.reset();
        shadowOf(info).receiveResult(toClip, Activity.RESULT_OK, clipped);
        assertEquals("保存成功", Screens.toast());
        Passenger me = Requester.getUserInfo();
        assertTrue(me.getHead_path().startsWith(System.getProperty("railwifi.server") + "/img/upload/"));
        assertEquals("1", me.getHead_local_issync());
        assertEquals("file:///" + clipped.getStringExtra("clippath"), me.getHead_path_local());
    }

    @Test
    public void liftingTheFirstFingerOfAPinchLeavesThePhotoUnderTheOther() throws Exception {
        File photo = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "pinched.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UserPhotoClipActivity clip = Robolectric.buildActivity(UserPhotoClipActivity.class,
                new Intent().putExtra("photopath", photo.getPath())).setup().get();
        ImageView picture = (ImageView) clip.findViewById(R.id.iv_pic);
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 100));
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 100, 1, 300));
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 0, 100, 1, 300));
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, 310));
        float[] values = new float[9];
        picture.getImageMatrix().getValues(values);
        assertEquals(10f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(10f, values[Matrix.MTRANS_Y], 0.01f);
    }

    /** A touch event whose pointers are given as pairs (id, x), each at y = x. */
    private static MotionEvent touch(int action, int... idAndX) {
        int n = idAndX.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = idAndX[2 * i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = coords[i].y = idAndX[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
    }
}
