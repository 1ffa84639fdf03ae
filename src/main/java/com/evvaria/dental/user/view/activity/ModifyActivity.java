/*
 * Edits the user's name: it prefills the field from the intent and sends the text to
 * ModifyPresenter when the title bar's right button is tapped. It then returns result code 888
 * when the presenter reports success.
 */
package com.evvaria.dental.user.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.presenter.ModifyPresenter;
import com.evvaria.dental.user.utils.T;
import com.evvaria.dental.user.view.interfaceView.ModifyView;

public class ModifyActivity extends BaseActivity implements ModifyView,View.OnClickListener {

    private EditText modifykey;
    private ModifyPresenter modifyPresenter;
    private String key;
    private String flag;
    private ImageView clearImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify);
        modifykey = (EditText) findViewById(R.id.modify_key);
        clearImage = (ImageView) findViewById(R.id.modify_clear);
        clearImage.setOnClickListener(this);
        setTitle("编辑姓名", "提交");
        modifyPresenter = new ModifyPresenter();
        modifyPresenter.bindView(this);
        initData();
    }

    private void initData() {
        // The flag is passed on unchanged to the presenter on submit.
        flag = getIntent().getStringExtra("flag");
        // The field key is set only on submit.
        String currentName = getIntent().getStringExtra("key");
        // Only the "userName" flag prefills the field; any other flag starts it empty.
        if ("userName".equals(flag)) {
            modifykey.setText(currentName);
        }
    }

    @Override
    protected void handleTitleBarRightButtonEvent() {
        super.handleTitleBarRightButtonEvent();
        key = modifykey.getText().toString();
        // The text is not trimmed, so input made only of spaces passes this check.
        if (key.equals("")) {
            T.toastShort(ModifyActivity.this, "请姓名");
        } else {
            // The presenter answers through onSuccess or showFail.
            modifyPresenter.modify(ModifyActivity.this, flag,key, databaseHelper);
        }
    }

    @Override
    public void onSuccess(String content) {
        T.toastShort(ModifyActivity.this, content);
        Intent intent = new Intent();
        intent.putExtra("flag", "userName");
        intent.putExtra("key",key);
        // The result always carries flag "userName" and the submitted text, whatever flag came in,
        // so the caller can update the name it shows.
        ModifyActivity.this.setResult(888, intent);
        finish();
    }

    @Override
    public void showFail(String string) {
        T.toastShort(ModifyActivity.this, string);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The clear icon empties the field but does not submit anything.
            case R.id.modify_clear:
                modifykey.setText("");
                break;
            default:
                break;
        }
    }
}
