/*
 * Lets the user edit one piece of text and save it through the inherited saveUserInfo. The text
 * starts out filled in from the extras that showContentTextActivity puts in the Bundle. onCreate
 * reads those extras, falls back to default title and hint strings when they are null, and keeps
 * the save button enabled only while the field is not blank. Tapping save reads the field into
 * contentText again and rejects blank text with a toast. It then acts on type: only TYPE_NAME
 * leads to a save, and any other value just logs an error.
 */
package com.evvilio.recycling.module.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvilio.recycling.R;
import com.evvilio.recycling.module.usercenter.base.BaseInfoEditActivity;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.Logger;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.widget.CusEditText;

/**
 * 通用的修改内容页面
 */

public class ContentTextActivity extends BaseInfoEditActivity {

    /**
     * This is the only type value that submit acts on, and PersonalInfoActivity.editName passes
     * it.
     */
    public static final int TYPE_NAME = 1;

    @BindView(R.id.content)
    protected CusEditText content;

    @BindView(R.id.save)
    protected TextView save;

    /**
     * Read from the "Type" extra, and -1 when that extra is absent, which submit treats as an
     * undefined operation.
     */
    private int type;

    /**
     * contentText first holds the "Content" extra; validateContent then overwrites it with the
     * field's current value before submit reads it.
     */
    private String title, hint, contentText;

    @OnClick({R.id.save})
    protected void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                if (validateContent()) {
                    submit();
                }
                break;
        }

    }

    /**
     * These keys must match the ones onCreate reads; a mismatch leaves the fields null, so the
     * default title and hint appear.
     */
    public static void showContentTextActivity(Context context, int type, String title, String hint, String content) {
        Bundle bundle = new Bundle();
        bundle.putInt("Type", type);
        bundle.putString("Title", title);
        bundle.putString("Hint", hint);
        bundle.putString("Content", content);
        CommonUtils.startActivityWithBundle(context, ContentTextActivity.class, bundle);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_content_text;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            title = getIntent().getStringExtra("Title");
            hint = getIntent().getStringExtra("Hint");
            contentText = getIntent().getStringExtra("Content");
            type = getIntent().getIntExtra("Type", -1);
        }
        // A null title falls back to the content_change string.
        setTitle(title == null ? getString(R.string.content_change) : title);
        initToolbar();
        content.setHint(hint == null ? getString(R.string.input_content) : hint);
        content.setText(contentText);
        // This matches the watcher below, so a screen opened with null or blank content starts
        // with save disabled.
        save.setEnabled(!CommonUtils.isBlank(contentText));
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String contentStr = s.toString();
                save.setEnabled(!CommonUtils.isBlank(contentStr));
            }
        });
        // Selecting the prefilled text means the first keystroke replaces it instead of appending
        // to it.
        content.selectAll();

    }

    private boolean validateContent() {
        // The value is read here rather than kept from the watcher, so the text being saved is
        // exactly what the field shows at tap time.
        contentText = UiUtils.getEditTextValue(content);
        if (CommonUtils.isBlank(contentText)) {
            UiUtils.showToast(getString(R.string.content_is_empty));
            return false;
        }
        return true;
    }

    private void submit() {
        if (type == TYPE_NAME) {
            saveContent();
        } else {
            Logger.logError("未定义的操作类型");
        }
    }

    private void saveContent() {
        // Only the second argument carries the edited text; changeGender in PersonalInfoActivity
        // fills a different slot of the same call. Gender 0 keeps the stored gender (-1 would
        // save it as unknown).
        saveUserInfo(null, contentText, 0, true);
    }


}
