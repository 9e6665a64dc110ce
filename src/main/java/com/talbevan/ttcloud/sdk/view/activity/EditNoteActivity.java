/*
 * Screen for editing the note name (link_name) that the user has set for a contact. initData reads
 * the RelationEntity from the extra_user intent extra, shows its name and current note, and puts
 * the cursor at the end of the note. The done button writes the typed text into the entity and
 * passes it to EditNotePresenter. The presenter reports back through saveEditNoteSuccess, which
 * returns the saved link_name to the caller and closes the screen, or saveEditNoteFail, which
 * shows a toast and keeps the screen open.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.entity.RelationEntity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.presenter.EditNotePresenter;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.EditNoteView;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class EditNoteActivity extends BaseActivity<EditNotePresenter> implements EditNoteView {

    /**
     * Filled only from the intent. If the extra is absent it stays null: both fields stay empty
     * and doneEdit does nothing.
     */
    private RelationEntity mUser;
    @BindView(R.id.nike_name_content_tv)
    TextView mNikeName;

    @BindView(R.id.note_name_content_et)
    EditText mNoteName;

    @Override
    protected EditNotePresenter createPresenter() {
        return new EditNotePresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_edit_note;
    }

    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // The extra must hold a RelationEntity, or the cast throws.
        if (intent.hasExtra("extra_user")) {
            mUser = (RelationEntity) intent.getSerializableExtra("extra_user");
        }
        if (mUser != null) {
            mNikeName.setText(mUser.name == null ? "" : mUser.name);
            mNoteName.setText((mUser.im_user_data == null || mUser.im_user_data.link_name == null) ? "" : mUser.im_user_data.link_name);
            // Cursor goes after the last character: a link_name of "Amy" gives 3; a missing
            // im_user_data or link_name gives 0.
            int length = (mUser.im_user_data == null || mUser.im_user_data.link_name == null) ? 0 : mUser.im_user_data.link_name.length();
            mNoteName.setSelection(length);
        }
    }

    @OnClick(R.id.cancel_bt)
    public void cancelEdit() {
        finish();
    }

    @OnClick(R.id.done_bt)
    public void doneEdit() {
        String newNoteName = mNoteName.getText().toString();
        // The entity is changed in place before the save result is known, so after a failure mUser
        // still holds the typed text. If im_user_data is null, the tap does nothing.
        if (mUser != null && mUser.im_user_data != null) {
            mUser.im_user_data.link_name = newNoteName;
            if (this.mPresenter != null) {
                this.mPresenter.doSaveEditNote(mUser);
            }
        }
    }

    /**
     * A result is set only when the response holds a link_name that can be read as a string;
     * otherwise the activity still finishes without calling setResult.
     */
    @Override
    public void saveEditNoteSuccess(JsonObject jsonObject) {
        if (jsonObject != null) {
            if (jsonObject.has("link_name")) {
                try {
                    JsonElement element = jsonObject.get("link_name");
                    String link_name = element != null ? element.getAsString() : "";
                    Intent intent = new Intent();
                    intent.putExtra("link_name", link_name);
                    setResult(Activity.RESULT_OK, intent);
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                }
            }
        }
        finish();
    }

    /**
     * The screen stays open, so the user can tap done again to retry the save.
     */
    @Override
    public void saveEditNoteFail() {
        ToastUtil.showLong(getApplicationContext(), "保存失败，请重试");
    }
}
