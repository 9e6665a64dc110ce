/*
 * Base screen for picking contacts: a search box and a list of Fans whose check boxes are kept in
 * step with the hosting ChooseContactsActivity. Typing only switches search mode on or off. The
 * keyword goes to the subclass's doSearchContacts when the keyboard's search action fires, and
 * clearing the box calls resetSearchContacts. Each check-box tap asks the activity to select or
 * unselect the contact. The box, the item's isSelected flag and mCheckedContactsList change only
 * if the activity accepts. When the fragment is shown again, the activity's selected list is
 * copied back onto mContactsList and the adapter is refreshed.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.domain.Fans;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.blankj.utilcode.util.KeyboardUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.presenter.FansPresenter;
import com.talbevan.ttcloud.sdk.util.ClickUtils;
import com.talbevan.ttcloud.sdk.view.activity.ChooseContactsActivity;
import com.talbevan.ttcloud.sdk.view.adapter.FansAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseFragment;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.LinkedList;
import java.util.List;

/**
 * 控制选中状态
 */
public abstract class BaseContactsFragment extends BaseFragment<FansPresenter> {

    /**
     * These two view fields are assigned from R.id.recyclerView and R.id.et_keyword by
     * BaseContactsFragment_ViewBinding, and they are null before binding and after unbind.
     */
    PowerfulRecyclerView mRecyclerView;
    EditText mSearchEt;
    protected FansAdapter mAdapter;
    /**
     * Contacts checked in this fragment; setCheckBoxStatus adds and removes entries, and
     * mergeCheckedStatus copies them onto a list's isSelected flags.
     */
    protected List<Fans> mCheckedContactsList = new LinkedList<>();
    /**
     * Full contact list that onHiddenChanged and setContactsCheckStatus re-mark.
     */
    protected List<Fans> mContactsList = new LinkedList<>();
    /**
     * True while the search box holds non-blank text; only the text watcher changes it here.
     */
    protected boolean isSearchContactsMode;
    /**
     * Last keyword passed to doSearchContacts, and also handed to the adapter by
     * changeSelectedStatus; reset to "" when the box is cleared.
     */
    protected String mSearchKey = "";
    protected boolean isOpenChooseMode;
    protected static final String KEY_IS_OPEN_CHOOSE_MODE = "is_open_choose_mode";

    @Override
    protected int provideContentViewId() {
        return 0;
    }

    @Override
    protected FansPresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mSearchEt.setHint(getSearchHint());
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty. Search mode ends and the key is reset
                // before resetSearchContacts, so searching the previous keyword again is not
                // skipped by doSearch's comparison.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    isSearchContactsMode = false;
                    mSearchKey = "";
                    resetSearchContacts();
                } else {
                    // Non-blank text only flags search mode; the search itself waits for the
                    // keyboard's search action.
                    isSearchContactsMode = true;
                }
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initListener() {
        super.initListener();

        // The search action hides the keyboard and runs doSearch, then returns false so the action
        // is not reported as consumed; every other editor action returns true and is swallowed
        // without effect.
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(mSearchEt);
                doSearch();
                return false;
            } else {
                return true;
            }
        });
    }

    private void doSearch() {
        // The subclass search runs only when the raw text differs from mSearchKey, so searching
        // "ab" twice in a row calls doSearchContacts once. The text is compared untrimmed; the
        // watcher trims only for its blank check.
        if (mSearchEt != null && !TextUtils.equals(mSearchKey, mSearchEt.getText().toString())) {
            mSearchKey = mSearchEt.getText().toString();
            doSearchContacts(mSearchKey);
        }
    }

    /**
     * 重置 搜索界面
     */
    protected abstract void resetSearchContacts();


    public void refresh() {

    }

    /**
     * fragment 重新显示时 重新进行复选框划勾
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding does nothing. On show, mContactsList is re-marked from the activity's selected
        // list and pushed to the adapter with the current search key.
        if (hidden) {
            return;
        }
        changeSelectedStatus(mContactsList, true);
    }

    /**
     * Updates flags only; the adapter is not refreshed.
     */
    protected void changeSelectedStatus(List<Fans> data) {
        changeSelectedStatus(data, false);
    }

    /**
     * 修改被选中情况
     */
    protected void changeSelectedStatus(List<Fans> data, boolean isNeedRreset) {
        // Null or empty data, or a host other than ChooseContactsActivity, leaves both the flags
        // and the adapter untouched.
        if (data == null || data.isEmpty()) {
            return;
        }
        if (!(getActivity() instanceof ChooseContactsActivity)) {
            return;
        }
        List<Fans> selectedList = ((ChooseContactsActivity) getActivity()).getSelectedList();
        // With nothing selected in the activity, every item is cleared. The adapter is refreshed
        // only when isNeedRreset is true.
        if (selectedList == null || selectedList.isEmpty()) {
            for (Fans fans : data) {
                fans.isSelected = false;
            }
            if (isNeedRreset) mAdapter.initRefresh(data, mSearchKey);
            return;
        }
        // Each item is cleared first and then set if it equals any selected entry, so stale marks
        // go away. The cost is data size times selection size: 200 contacts and 5 selected give
        // 1000 equals calls.
        for (Fans fans : data) {
            fans.isSelected = false;
            for (Fans fans1 : selectedList) {
                if (fans.equals(fans1)) {
                    fans.isSelected = true;
                }
            }
        }
        if (isNeedRreset) mAdapter.initRefresh(data, mSearchKey);
    }

    protected void setContactsCheckStatus() {
        // Returns early when either list is empty, so with nothing checked the adapter data is not
        // replaced.
        if (mContactsList == null || mContactsList.isEmpty() || mCheckedContactsList == null || mCheckedContactsList.isEmpty()) {
            return;
        }
        // Flags are merged before the adapter check, so mContactsList is marked even when there is
        // no adapter yet.
        mergeCheckedStatus(mContactsList);
        if (mAdapter == null) return;
        mAdapter.replaceData(mContactsList);
    }

    /**
     * 把已勾选的联系人合并到列表的选中状态中
     */
    protected void mergeCheckedStatus(List<Fans> mContactsList) {
        // The parameter shadows the field of the same name. The argument list is the one marked,
        // while mCheckedContactsList is the field.
        if (mContactsList == null || mContactsList.isEmpty() || mCheckedContactsList == null || mCheckedContactsList.isEmpty()) {
            return;
        }
        for (int i = 0, sizei = mCheckedContactsList.size(); i < sizei; i++) {
            Fans fans = mCheckedContactsList.get(i);
            // indexOf relies on Fans.equals and marks only the first match. Flags are only ever
            // set to true here, never cleared.
            int index = mContactsList.indexOf(fans);
            if (index > -1) {
                mContactsList.get(index).isSelected = true;
            }
        }
    }

    public void resetCheckBoxStatus(Fans fans) {
        if (fans == null) return;
        if (mAdapter == null || mAdapter.getData() == null || mAdapter.getData().isEmpty()) return;
        int position = -1;
        // Finds the first adapter item equal to fans.
        for ( int i = 0, sizei = mAdapter.getData().size(); i < sizei; i++) {
            Fans myFans = mAdapter.getData().get(i);
            if (fans.equals(myFans)) {
                position = i;
                break;
            }
        }
        if (position > -1) {
            // Only a row that is currently laid out has a view holder; for an off-screen row,
            // holder is null and nothing changes. Only the CheckBox view is unchecked; the item's
            // isSelected flag is left as it is.
            BaseViewHolder holder = (BaseViewHolder) (mRecyclerView.findViewHolderForAdapterPosition(position));
            if (holder == null || holder.itemView == null) return;
            CheckBox checkBox = holder.itemView.findViewById(R.id.selected_contacts_cb);
            checkBox.setChecked(false);
        }
    }

    protected void setCheckBoxStatus(CheckBox checkBox,
                                        Fans fans,
                                        int position) {
        // Taps that ClickUtils.isFirstShortClick() rejects are ignored entirely, with no call to
        // the activity.
        if (!ClickUtils.isFirstShortClick()) {
            return;
        }
        // isChecked is treated as the state before the tap: true means unselect and false means
        // select.
        boolean isChecked = checkBox.isChecked();
        boolean isSelected = addSelectedContacts(isChecked, fans);
        // If the activity accepted, the box is flipped from its old state; if it refused, the old
        // state is restored. Example: an unchecked box where seletedContacts returns false gives
        // false, so the box stays unchecked.
        boolean isNeedCheckStatus = !isSelected ? isChecked : !isChecked;    // 判断是否需要划勾
        checkBox.setChecked(isNeedCheckStatus);

        // position must index the adapter's data; the item's flag copies the box's final state.
        mAdapter.getData().get(position).isSelected = checkBox.isChecked();
        // When the activity accepts the change, the local checked list follows the state read
        // before the tap: it adds when the box was unchecked and removes when it was checked.
        if (isSelected && !isChecked) {
            mCheckedContactsList.add(fans);
        } else if (isSelected) {
            mCheckedContactsList.remove(fans);
        }
    }

    /**
     * Returns whether the change took effect. Unselecting always reports true, and selecting
     * reports what seletedContacts returns. A null contact or any other host reports false.
     */
    protected boolean addSelectedContacts(boolean isCheckedNow, Fans fans) {
        if (fans == null) {
            return false;
        }
        if (getActivity() instanceof ChooseContactsActivity) {
            if (isCheckedNow) {
                ((ChooseContactsActivity) getActivity()).unSelectedContacts(fans);
                return true;
            } else {
                return ((ChooseContactsActivity) getActivity()).seletedContacts(fans);
            }
        }
        return false;
    }

    protected abstract String getSearchHint();

    protected abstract void doSearchContacts(String keyword);

    protected abstract boolean isOpenChooseMode();

}
