package com.evvaria.dental.user.view.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvaria.dental.user.R;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.Locale;

/**
 * The lint warning for case conversion without a locale is silenced, which covers the
 * toLowerCase() call in enterFragment.
 */
@SuppressLint("DefaultLocale")
public class ConversationActivity extends FragmentActivity implements View.OnClickListener {

    private String mTargetId;
    String uid;
    String currentFriendUid;
    String currentFriendGId;
    String moveGroupId;
    private String mTargetIds;
    private Conversation.ConversationType mConversationType;
    private ImageButton imgbtn_pop;
    private PopupWindow popupWindow;
    LinearLayout ll_move,ll_del;
    List<String> list_category;
    List<String> list_categoryId;
    Spinner spinner;
    Dialog dialog;
    Boolean isPopShow=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        Log.e("dev", "akshdjahdsad==============");
        // initView must run first because it reads the intent, sets the title and loads the
        // fragment; initPopwid then builds the popup the menu button will toggle, and initData
        // does nothing.
        initView();
        initPopwid();
        initData();
    }

    private void initData(){
    }

    private void initPopwid(){
        View view = View.inflate(this, R.layout.pop_chat_windows,null);
        // The popup is sized to its inflated content rather than to the screen.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // close it, which routes through the dismiss listener below.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#dcf8fa")));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the flag here keeps it right however the popup closed, so the next menu
                // tap opens it again instead of dismissing an already closed window.
                isPopShow = false;
            }
        });
        ll_move = (LinearLayout) view.findViewById(R.id.ll_pop_move);
        ll_del= (LinearLayout) view.findViewById(R.id.ll_pop_delfriend);
        ll_move.setOnClickListener(this);
        ll_del.setOnClickListener(this);
    }

    public void initView(){
        TextView tv_name= (TextView) findViewById(R.id.chat_title);
        ImageButton imgbtn_back= (ImageButton) findViewById(R.id.chat_back);
        imgbtn_back.setOnClickListener(this);
        imgbtn_pop= (ImageButton) findViewById(R.id.chat_popwin);
        imgbtn_pop.setOnClickListener(this);
        Intent intent = getIntent();
        // getData() must be non-null here and in getIntentData, since both read query parameters
        // from it directly.
        tv_name.setText(intent.getData().getQueryParameter("title"));
        // imgbtn_pop is assigned above because getIntentData may disable it.
        getIntentData(intent);
    }

    private void showPop(){
        // isPopShow records whether the popup is open: each tap on the menu button flips it, and
        // any dismissal (an outside touch, a menu entry) clears it.
        if (!isPopShow){
            popupWindow.showAsDropDown(imgbtn_pop);
            isPopShow=true;
        }else {
            popupWindow.dismiss();
            isPopShow=false;
        }
    }

    private void getIntentData(Intent intent) {

        mTargetId = intent.getData().getQueryParameter("targetId");
        mTargetIds = intent.getData().getQueryParameter("targetIds");

        // The last path segment, once uppercased (in English, whatever the device's language),
        // must name a ConversationType constant; otherwise valueOf throws and the screen cannot start.
        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
        // System conversations get the menu button disabled, so the popup can never be opened for
        // them.
        if (mConversationType.equals(Conversation.ConversationType.SYSTEM)) {
            imgbtn_pop.setEnabled(false);
        }

        enterFragment(mConversationType, mTargetId);


    }


    /**
     * 加载会话页面 ConversationFragment
     *
     * @param conversationType
     * @param targetId
     */
    private void enterFragment(Conversation.ConversationType conversationType, String targetId) {

        // The fragment is declared in the layout, so it is looked up rather than created, and the
        // cast needs it to be a ConversationFragment.
        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(conversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId).build();

        fragment.setUri(uri);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.chat_back:
                finish();
                break;
            case R.id.chat_popwin:
                showPop();
                break;
            // Both popup entries only dismiss the window, and the dismiss listener then resets
            // isPopShow.
            case R.id.ll_pop_move:
                popupWindow.dismiss();

                break;
            case R.id.ll_pop_delfriend:
                popupWindow.dismiss();

                break;
            default:
                break;
        }
    }

}
