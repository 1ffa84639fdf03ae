/*
 * Feedback form that caps input at 500 characters, shows a live character count and sends the
 * trimmed text through FeedBackPresenter. The TextWatcher callbacks keep the counter current and
 * cut text that passes the cap. The presenter reports back through onSuccess, which closes the
 * screen, or onFail, which only shows the message.
 */
package com.evvaria.dental.user.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.presenter.FeedBackPresenter;
import com.evvaria.dental.user.utils.T;
import com.evvaria.dental.user.view.interfaceView.FeedBackView;

/**
 * 
 * 意见反馈界面
 * 
 *
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener, TextWatcher, FeedBackView {
	// 提交按钮
	private Button feedbacksubmit;
	// 当前字数统计
	private TextView feedbackcount;
	// 总字数
	private TextView feedbackmaxcount;
	// 让用户填写的输入框
	private EditText feedbackcontext;
	// 最大字数
	private final int MAX = 500;
	
	/**
	 * currentText is set in onTextChanged, which runs before afterTextChanged, so it holds the
	 * text after the current edit.
	 */
	private CharSequence currentText;
	/**
	 * Cursor range read in afterTextChanged to decide which characters to cut when the text
	 * exceeds MAX.
	 */
	private int selectionStart;
	private int selectionEnd;
	
	// presenter层
	private FeedBackPresenter presenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back);		
		feedbacksubmit = (Button) findViewById(R.id.feedback_submit);
		feedbackcount = (TextView) findViewById(R.id.feedback_count);
		feedbackmaxcount = (TextView) findViewById(R.id.feedback_max_count);
		feedbackcontext = (EditText) findViewById(R.id.feedback_context);
		
		setTitle("意见反馈");
		
		// The max label shows "/500" beside the count label, which together read as "n/500".
		feedbackmaxcount.setText("/"+MAX);
		feedbackcount.setText("0");
		
		feedbacksubmit.setOnClickListener(this);
		feedbackcontext.addTextChangedListener(this);
		
		presenter = new FeedBackPresenter();
		// The view is bound right after creation so the presenter can call back onSuccess or
		// onFail.
		presenter.bindView(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.feedback_submit:
				// 将反馈的信息发送给后台
				presenter.feedback(this, databaseHelper, feedbackcontext.getText().toString().trim());
				break;
			default:
				break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		currentText = s;
	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = feedbackcontext.getSelectionStart();
		selectionEnd = feedbackcontext.getSelectionEnd();
		if (currentText.length() > MAX) {
			// Over the limit, the characters from one before the cursor start up to the cursor end
			// are removed and the text is written back. setText fires this watcher again, and the
			// counter is updated on that pass instead.
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionEnd;
			feedbackcontext.setText(s);
			feedbackcontext.setSelection(tempSelection);
		} else {
			feedbackcount.setText(""+s.length());
		}
		
	}

	@Override
	public void onFail(String message) {
		T.toastShort(this, message);
	}

	@Override
	public void onSuccess(String message) {
		// Closing the screen only on success leaves the typed text in place after a failure, so
		// the user can retry.
		T.toastShort(this, message);
		finish();
	}
}
