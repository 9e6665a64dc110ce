/*
 * Shows the chosen contacts as round avatars, with the row layout and starting list supplied by
 * the caller. removeData finds a given contact and removes it through the base adapter's remove by
 * position.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.data.domain.Fans;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SendContactsAdapter extends BaseQuickAdapter<Fans, BaseViewHolder> {

    public SendContactsAdapter(int layoutResId, List<Fans> data) {
        super(layoutResId, data);
    }

    /**
     * Matching uses Fans.equals and stops at the first hit, so at most one entry goes; a null
     * argument or a contact not in the list changes nothing.
     */
    public void removeData(Fans fans) {
        if (fans == null) {
            return;
        }
        int position = -1;
        int index = 0;
        for (Fans fans1 : mData) {
            if (fans1.equals(fans)) {
                position = index;
                break;
            }
            index++;
        }
        if (position > -1) {
            remove(position);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Fans item) {
        // Only the avatar is bound; rows show no name.
        GlideUtils.loadRound2(item.avatar, helper.getView(R.id.contacts_avatar_iv));
    }

}
