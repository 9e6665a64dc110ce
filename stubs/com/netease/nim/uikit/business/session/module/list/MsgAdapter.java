// Stand-in for the NetEase NIM UIKit (never published): the chat screen's message list; text and picture messages
// have their own rows, a custom message the row registered for its attachment class
package com.netease.nim.uikit.business.session.module.list;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends BaseMultiItemFetchLoadAdapter {
    private final MessageFragment container;
    private final List<IMMessage> items;
    private final List<Class<? extends MsgViewHolderBase>> types = new ArrayList<>();

    public MsgAdapter(MessageFragment container, List<IMMessage> items) {
        this.container = container;
        this.items = items;
    }

    public MessageFragment getContainer() {
        return container;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> type = holderClass(items.get(position));
        if (!types.contains(type)) {
            types.add(type);
        }
        return types.indexOf(type);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final MsgViewHolderBase holder;
        try {
            holder = types.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        View view = holder.create(parent);
        view.setTag(holder);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((MsgViewHolderBase) viewHolder.itemView.getTag()).bind(items.get(position));
    }

    private static Class<? extends MsgViewHolderBase> holderClass(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.text) {
            return TextHolder.class;
        }
        if (message.getAttachment() instanceof FileAttachment) {
            return PictureHolder.class;
        }
        Class<? extends MsgViewHolderBase> registered = message.getAttachment() == null ? null
                : NimUIKit.getMsgItemViewHolder(message.getAttachment());
        return registered != null ? registered : UnknownHolder.class;
    }

    public static class TextHolder extends MsgViewHolderBase {
        private TextView text;

        public TextHolder(BaseMultiItemFetchLoadAdapter adapter) {
            super(adapter);
        }

        @Override
        protected int getContentResId() {
            return 0;
        }

        @Override
        protected View createContentView(ViewGroup parent) {
            text = new TextView(parent.getContext());
            text.setTextColor(0xFF222222);
            text.setTextSize(16);
            return text;
        }

        @Override
        protected void inflateContentView() {
        }

        @Override
        protected void bindContentView() {
            text.setText(message.getContent());
        }
    }

    public static class PictureHolder extends MsgViewHolderBase {
        private ImageView image;

        public PictureHolder(BaseMultiItemFetchLoadAdapter adapter) {
            super(adapter);
        }

        @Override
        protected int getContentResId() {
            return 0;
        }

        @Override
        protected View createContentView(ViewGroup parent) {
            image = new ImageView(parent.getContext());
            image.setAdjustViewBounds(true);
            image.setMaxWidth(parent.getResources().getDisplayMetrics().widthPixels / 2);
            image.setMaxHeight(parent.getResources().getDisplayMetrics().widthPixels / 2);
            return image;
        }

        @Override
        protected void inflateContentView() {
        }

        @Override
        protected void bindContentView() {
            image.setImageBitmap(BitmapFactory.decodeFile(((FileAttachment) message.getAttachment()).getPath()));
        }
    }

    public static class UnknownHolder extends TextHolder {
        public UnknownHolder(BaseMultiItemFetchLoadAdapter adapter) {
            super(adapter);
        }

        @Override
        protected void bindContentView() {
            ((TextView) contentContainer.getChildAt(0)).setText("[不支持的消息]");
        }
    }
}
