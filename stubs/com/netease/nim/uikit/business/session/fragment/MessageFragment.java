// Stand-in for the app's fork of the NetEase NIM UIKit (never published): the P2P chat screen (title bar with the
// app's buttons, message list, text input, picture and toolbar actions), fed by the in-memory IM service
package com.netease.nim.uikit.business.session.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends Fragment {
    public static final String EXTRA_ACCOUNT = "account";
    private static final int PICK_IMAGE = 1;

    private String account;
    private SessionCustomization customization;
    /** The toolbar's actions as this screen set them up (the app may rebuild the customization's list meanwhile). */
    private final List<BaseAction> actions = new ArrayList<>();
    private final List<IMMessage> items = new ArrayList<>();
    private MsgAdapter adapter;
    private RecyclerView list;
    private TextView title;

    private final Observer<List<IMMessage>> incoming = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                if (account.equals(message.getSessionId()) && !items.contains(message)) {
                    items.add(message);
                }
            }
            refresh();
        }
    };

    public static MessageFragment newInstance(String account) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_ACCOUNT, account);
        fragment.setArguments(args);
        return fragment;
    }

    public String getAccount() {
        return account;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getArguments().getString(EXTRA_ACCOUNT);
        customization = NimUIKit.getCommonP2PSessionCustomization();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        final Activity activity = getActivity();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFF2D2D2D);
        TextView back = text("返回", 0xFFFFFFFF);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        title = text(null, 0xFFFFFFFF);
        title.setGravity(Gravity.CENTER);
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (customization != null && customization.buttons != null) {
            for (final SessionCustomization.OptionsButton button : customization.buttons) {
                ImageView icon = new ImageView(activity);
                icon.setImageResource(button.iconId);
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        button.onClick(activity, MessageFragment.this, v, account);
                    }
                });
                bar.addView(icon);
            }
        }
        root.addView(bar);

        list = new RecyclerView(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setStackFromEnd(true);
        list.setLayoutManager(layoutManager);
        adapter = new MsgAdapter(this, items);
        list.setAdapter(adapter);
        if (customization != null && customization.backgroundColor != 0) {
            list.setBackgroundColor(customization.backgroundColor);
        }
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(activity);
        final EditText input = new EditText(activity);
        Button send = new Button(activity);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = input.getText().toString();
                if (TextUtils.isEmpty(content.trim())) {
                    return;
                }
                if (sendMessage(MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, content))) {
                    input.setText("");
                }
            }
        });
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        inputBar.addView(send);
        root.addView(inputBar);

        LinearLayout actionBar = new LinearLayout(activity);
        TextView picture = text("图片", 0xFF333333);
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
            }
        });
        actionBar.addView(picture);
        if (customization != null && customization.actions != null) {
            actions.clear();
            actions.addAll(customization.actions);
            for (int i = 0; i < actions.size(); i++) {
                final BaseAction action = actions.get(i);
                action.setContainer(this, i);
                TextView button = text(getString(action.getTitleId()), 0xFF333333);
                button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        action.onClick();
                    }
                });
                actionBar.addView(button);
            }
        }
        root.addView(actionBar);
        loadHistory();
        return root;
    }

    private TextView text(String value, int color) {
        TextView view = new TextView(getActivity());
        view.setText(value);
        view.setTextColor(color);
        view.setTextSize(16);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private void loadHistory() {
        NIMClient.getService(MsgService.class).queryMessageList(account, SessionTypeEnum.P2P, 0, 100)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        items.clear();
                        if (result != null) {
                            items.addAll(result);
                        }
                        refresh();
                    }
                });
        if (items.isEmpty() && relation("partner_type") == 1 && customization.getSendAddLKTipCallBack() != null) {
            customization.getSendAddLKTipCallBack().sendTip(account, "对方还不是你的筐伴，加入筐伴", "加入筐伴", "#3C8CFF",
                    SessionCustomization.TIP_ADD_LK);
        }
    }

    /** A field of the relation the app handed in (RELATION_KEY: the other user's im_user_data), or -1. */
    private int relation(String field) {
        if (customization == null || customization.getRelationEntity() == null) {
            return -1;
        }
        Serializable entity = customization.getRelationEntity().getSerializable(SessionCustomization.RELATION_KEY);
        try {
            JSONObject user = new JSONObject(new Gson().toJson(entity)).getJSONObject("im_user_data");
            return user.optInt(field, -1);
        } catch (Exception e) {
            return -1;
        }
    }

    private void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            list.scrollToPosition(Math.max(0, items.size() - 1));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MsgService service = NIMClient.getService(MsgService.class);
        service.setChattingAccount(account, SessionTypeEnum.P2P);
        service.clearUnreadCount(account, SessionTypeEnum.P2P);
        String name = customization == null ? null : customization.getMarkName();
        UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (TextUtils.isEmpty(name) && user != null) {
            name = user.getName();
        }
        title.setText(TextUtils.isEmpty(name) ? account : name);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, false);
    }

    /** Sends through the customization's check; a user I blocked gets the unblock tip instead. */
    public boolean sendMessage(IMMessage message) {
        if (customization != null && !customization.isAllowSendMessage(message)) {
            return false;
        }
        if (relation("black_status") > 0) {
            if (customization.getSendAddLKTipCallBack() != null) {
                customization.getSendAddLKTipCallBack().sendTip(account, "你已屏蔽对方，解除屏蔽", "解除屏蔽", "#3C8CFF",
                        SessionCustomization.TIP_REMOVE_BLACK);
            }
            return false;
        }
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        items.add(message);
        refresh();
        return true;
    }

    public void showMessageMenu(final IMMessage message) {
        if (customization == null || customization.getForwardMessgeCallback() == null) {
            return;
        }
        new AlertDialog.Builder(getActivity()).setItems(new String[]{"转发"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                customization.getForwardMessgeCallback().fordMessage(message, new SessionCustomization.ChoosePersonCallback() {
                    @Override
                    public void getPeopleListResutl(List<String> accounts) {
                        if (accounts.contains(account)) {
                            loadHistory();
                        }
                    }
                });
            }
        }).show();
    }

    /** Results of the toolbar actions: the request code's high byte is the action's index + 1. */
    public void onActionResult(int requestCode, int resultCode, Intent data) {
        if (customization == null) {
            return;
        }
        customization.onActivityResult(getActivity(), requestCode, resultCode, data);
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            File file = new File(getActivity().getCacheDir(), "nim_" + System.currentTimeMillis() + ".jpg");
            InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            sendMessage(MessageBuilder.createImageMessage(account, SessionTypeEnum.P2P, file, file.getName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
