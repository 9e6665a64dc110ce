/*
 * Keeps one shared, in-memory list of recent conversations as LKRecentContact objects, loaded from
 * the NIM MsgService and then kept current by the SDK's recent-contact observer. Loading, change
 * events, pinning, unpinning and deleting all read and write the same contacts field, and most of
 * them hand the resulting list back through a callback. The shared comparator orders the list with
 * pinned entries first and then by newest time. Entries count as the same conversation when both
 * contactId and sessionType match. Pin state is bit 1 of tag and is copied onto the SDK
 * RecentContact held in source, so that updateRecent stores it. Pinning and deleting report onFail
 * while the cache is empty, so initRecentContact or a change event has to fill it first.
 */
package com.talbevan.ttcloud.nim.utils;

import com.talbevan.ttcloud.nim.callback.DeleteRecentContactCallBack;
import com.talbevan.ttcloud.nim.callback.RecentContactCallBack;
import com.talbevan.ttcloud.nim.callback.RecentContactChangeCallBack;
import com.talbevan.ttcloud.nim.callback.TopRecentContactCallBack;
import com.talbevan.ttcloud.nim.entity.LKRecentContact;
import com.talbevan.ttcloud.nim.entity.RecentContactMapper;
import com.talbevan.ttcloud.sdk.util.GsonUtil;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 最近联系人列表
 */
public class RecentContactUtils {
    /**
     * Created on the first getInstance call and reused after that, so every caller shares one
     * cache and one change listener.
     */
    private static RecentContactUtils sInstance;
    public static RecentContactUtils getInstance() {
        if (sInstance == null) {
            sInstance = new RecentContactUtils();
        }
        return sInstance;
    }

    /**
     * Stays null until a load returns data or a change event arrives. It is set back to null when
     * the query returns an empty list, and when the query fails and a callback was given.
     */
    private List<LKRecentContact> contacts; //最近联系人缓存

    /**
     * Returns the cached list object itself, so any change the caller makes to it also changes the
     * cache.
     */
    public List<LKRecentContact> getContacts() {
        return contacts;
    }

    /**
     * 初始化最近联系人列表
     */
    public void initRecentContact(final RecentContactCallBack callBack) {
        // The query runs asynchronously and its result arrives later in onResult, so contacts is
        // not yet filled when this method returns.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable e) {
                // 200 表示查询成功
                if (code == 200 && recents != null) {
                    // The records are mapped before sorting because the comparator reads the tag
                    // and time fields of LKRecentContact.
                    contacts = RecentContactMapper.getInstance().transform(recents);

                    sortRecentContacts(contacts);

                    // On an empty result neither onSuccess nor onFail is called. Only the cache is
                    // cleared.
                    if (contacts != null && contacts.size() > 0) {
                        LogUtil.i(TAG.TAG, "最近联系人列表：\n" + GsonUtil.GsonString(contacts));
                        if (callBack != null) {
                            callBack.onSuccess(contacts);
                        }
                    } else {
                        LogUtil.i(TAG.TAG, "最近联系人列表：没有数据");
                        contacts = null;
                    }
                } else {
                    // Reached on any code other than 200 or on a null list. The cache is cleared
                    // only on the path where a callback exists.
                    if (callBack != null) {
                        contacts = null;
                        callBack.onFail();
                    }
                }
            }
        });
    }

    /**
     * 观察最近联系人变化
     *
     * @param register 是否注册，false为取消注册
     */
    public void observeRecentContactChange(boolean register, RecentContactChangeCallBack contactChangeCallBack) {
        // Only one change callback is held. Each call replaces the stored one, including calls
        // with register set to false.
        this.contactChangeCallBack = contactChangeCallBack;

        // The same changeContact instance is passed whether registering or unregistering, so the
        // SDK can match it on removal.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(changeContact, register);
    }

    /**
     * Set by observeRecentContactChange and called from changeContact after every merge.
     */
    private RecentContactChangeCallBack contactChangeCallBack = null;

    // 最近联系人变化监听
    private Observer<List<RecentContact>> changeContact = new Observer<List<RecentContact>>() {
        // Merges each changed contact into the cache, then sorts once. An entry with the same
        // contactId and sessionType is removed and the new one is appended. Example: cache [A(time
        // 5), B(time 3)] and event B(time 9) gives [A, B(9)] after the append and [B(9), A(5)]
        // after sorting.
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            if (recentContacts == null) {
                LogUtil.i(TAG.TAG, "最近联系人列表-变动：无变动");
                return;
            }
            try {
                List<LKRecentContact> transform = RecentContactMapper.getInstance().transform(recentContacts);

                if (transform != null && transform.size() > 0) {
                    for (LKRecentContact contact : transform) {
                        // -1 means no cached entry matches this contact.
                        int position = -1;

                        // A change event can arrive before initRecentContact succeeds. Starting an
                        // empty list lets events build the cache on their own.
                        if (contacts==null) {
                            contacts = new ArrayList<>();
                        }

                        for (int i = 0; i < contacts.size(); i++) {
                            if (contact.contactId.equals(contacts.get(i).contactId)
                                    && contact.sessionType == contacts.get(i).sessionType) {

                                position = i;
                                break;
                            }
                        }

                        // Removing the old entry before the append keeps at most one entry per
                        // contactId and sessionType pair.
                        if (position >= 0) {
                            contacts.remove(position);
                        }

                        // Appending alone leaves the list out of order; the single sort after the
                        // loop puts the new entries in place.
                        contacts.add(contact);//添加到末尾，之后统一排序

                    }

                    sortRecentContacts(contacts);

                    LogUtil.i(TAG.TAG, "最近联系人列表-变动：\n" + GsonUtil.GsonString(contacts));

                    // The callback receives the live cache list, not a copy.
                    if (contactChangeCallBack != null) {
                        contactChangeCallBack.change(contacts);
                    }

                } else {
                    LogUtil.i(TAG.TAG, "最近联系人列表-变动：无变动");
                }
            } catch (Exception e) {
                // Errors from mapping or merging are printed and dropped. Entries merged before
                // the error stay in the cache.
                e.printStackTrace();
            }
        }
    };


    /**
     * 判断联系人是否置顶
     */
    public static boolean isTop(LKRecentContact item) {
        // Tests the pin bit only. Tag 3 gives 3 & 1 = 1, which is pinned; tag 2 gives 0, which is
        // not.
        return (item.tag & RECENT_TAG_STICKY) == RECENT_TAG_STICKY;
    }

    /**
     * The lowest bit of tag. addTag and removeTag change only this bit and keep any other bits.
     */
    public static final long RECENT_TAG_STICKY = 1; // 联系人置顶tag


    /**
     * 置顶操作
     */
    public void addTop(LKRecentContact contact, final TopRecentContactCallBack callBack) {
        // A null contact gets onFail, with no tag change and no SDK call.
        if (contact == null) {
            if (callBack != null) {
                callBack.onFail();
            }
            return;
        }

        // 设置置顶tag
        addTag(contact, RECENT_TAG_STICKY);

        // 更新这个最近联系人的 tag
        NIMClient.getService(MsgService.class).updateRecent(contact.source);


        // The pin tag is already set and sent to the SDK by this point, so the SDK record stays
        // pinned even when the cache check below ends in onFail.
        if (contacts != null && contacts.size() > 0) {
            // 置顶操作
            for (int i = 0; i < contacts.size(); i++) {

                // The matched entry moves to index 0 without a full sort, and the passed object
                // replaces the cached one. Example: [A, B, C] with C pinned becomes [C, A, B].
                if (contact.contactId.equals(contacts.get(i).contactId)
                        && contact.sessionType == contacts.get(i).sessionType) {
                    contacts.remove(i);
                    contacts.add(0, contact); //置顶操作
                    LogUtil.i(TAG.TAG, "置顶操作后：\n" + GsonUtil.GsonString(contacts));
                    if (callBack != null) {
                        callBack.afterTop(contacts);
                    }
                    return;
                }
            }
            // No cached entry matched, so the list is unchanged.
            if (callBack != null) {
                callBack.onFail();
            }
        } else {
            if (callBack != null) {
                callBack.onFail();
            }
        }
    }

    /**
     * 取消置顶
     */
    public void removeTop(LKRecentContact contact, final TopRecentContactCallBack callBack) {
        if (contact == null) {
            if (callBack != null) {
                callBack.onFail();
            }
            return;
        }

        // Clearing the bit and then sorting moves the entry out of the pinned group to its place
        // by time.
        removeTag(contact, RECENT_TAG_STICKY);

        NIMClient.getService(MsgService.class).updateRecent(contact.source);

        // An empty cache gives onFail even though the SDK tag has already been cleared.
        if (contacts != null && contacts.size() > 0) {
            sortRecentContacts(contacts); //执行排序
            LogUtil.i(TAG.TAG, "取消置顶操作后：\n" + GsonUtil.GsonString(contacts));
            if (callBack != null) {
                callBack.afterTop(contacts);
            }
        } else {
            if (callBack != null) {
                callBack.onFail();
            }
        }
    }

    /**
     * 删除最近联系人
     */
    public void deleteRecentContact(LKRecentContact contact, final DeleteRecentContactCallBack callBack) {
        // The cache is checked before the lookup, so deleting needs a loaded list.
        if (contacts == null || contacts.size() == 0) {
            if (callBack != null) {
                callBack.onFail();
            }
            return;
        }

        int position = -1;

        for (int i = 0; i < contacts.size(); i++) {
            if (contact.contactId.equals(contacts.get(i).contactId)
                    && contact.sessionType == contacts.get(i).sessionType) {
                position = i;
                break;
            }
        }

        // The deletion only happens when the entry is in the cache. Otherwise no SDK call is made.
        if (position >= 0) {

            // Removes the SDK conversation and clears its stored chat history before the entry is
            // dropped from the cache.
            NIMClient.getService(MsgService.class).deleteRecentContact(contact.source); // 删除会话列表
            NIMClient.getService(MsgService.class).clearChattingHistory(contact.contactId, contact.sessionType); // 清空聊天记录

            contacts.remove(position);
            LogUtil.i(TAG.TAG, "删除会话后：\n" + GsonUtil.GsonString(contacts));
            if (callBack != null) {
                callBack.onSuccess(contacts);
            }
        } else {
            if (callBack != null) {
                callBack.onFail();
            }
        }
    }

    ///////////////////////////////////// 私有方法和数据 如下 ///////////////////////////////////////

    private void addTag(LKRecentContact item, long tag) {
        // OR sets the bits. Example: tag 2 | 1 = 3.
        long bitField = (item.tag | tag);
        item.tag = bitField;
        // The tag is copied to source so that updateRecent sends the new value to the SDK.
        item.source.setTag(bitField);
    }

    private void removeTag(LKRecentContact item, long tag) {
        // AND with the inverse clears the bits. Example: 3 & ~1 = 2.
        long bitField = ((item.tag & ~tag));
        item.tag = bitField;
        item.source.setTag(bitField);
    }

    private void sortRecentContacts(List<LKRecentContact> list) {
        // An empty list has nothing to order, so the sort is skipped.
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, comp);
    }

    // 置顶的排在前面，其余按时间倒序
    private static Comparator<LKRecentContact> comp = new Comparator<LKRecentContact>() {

        @Override
        public int compare(LKRecentContact o1, LKRecentContact o2) {
            // Only the pin bit is compared. Any other tag bits have no effect on the order.
            long tag1 = o1.tag & RECENT_TAG_STICKY;
            long tag2 = o2.tag & RECENT_TAG_STICKY;

            // With equal pin state, newer times come first. Example: o1.time 10 and o2.time 4 give
            // 6 > 0, which returns -1. The sign is mapped instead of cast, so a large long
            // difference cannot overflow an int.
            if (tag1 == tag2) {
                long time = o1.time - o2.time;
                return time == 0 ? 0 : (time > 0 ? -1 : 1);
            } else {
                // A pinned entry (1) sorts before an unpinned one (0).
                return tag1 > tag2 ? -1 : 1;
            }
        }
    };

}
