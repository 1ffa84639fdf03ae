/*
 * Shows the signed-in user's avatar and real name and links to the profile, orders, documents,
 * messages, QR card and settings screens. Each onStart registers with EventBus and asks
 * MyPresenter to load the user, which returns through showUserInfo and is kept in the user field.
 * While registered, sticky MessageEvent posts patch that cached user and the visible name or
 * avatar field by field, or send the app back to the login screen.
 */
package com.evvaria.dental.user.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.MessageEvent;
import com.evvaria.dental.user.model.entity.User;
import com.evvaria.dental.user.presenter.MyPresenter;
import com.evvaria.dental.user.view.activity.GenerateCardActivity;
import com.evvaria.dental.user.view.activity.LoginActivity;
import com.evvaria.dental.user.view.activity.MyDocActivity;
import com.evvaria.dental.user.view.activity.MyOrderActivity;
import com.evvaria.dental.user.view.activity.PushMessageActivity;
import com.evvaria.dental.user.view.activity.SettingsActivity;
import com.evvaria.dental.user.view.activity.UserInfoActivity;
import com.evvaria.dental.user.view.interfaceView.MyView;
import com.evvaria.dental.user.widget.CircularImageView;
import com.evvaria.dental.user.widget.ItemView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment implements View.OnClickListener,MyView {
    private TextView userName;
    private CircularImageView headImage;
    private ItemView qrCode;
    private ItemView settingInfo;
    private ItemView myDoc;
    private ItemView myOrder;
    private ItemView myNews;
    private MyPresenter presenter;
    /**
     * Filled by showUserInfo; onMessageEvent writes edits into it, so it must already hold a user
     * when such an event arrives.
     */
    private User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = getViews(inflater, R.layout.fragment_my, container, false);
        headImage = (CircularImageView) view.findViewById(R.id.my_avatar);
        userName = (TextView) view.findViewById(R.id.my_info_name);
        qrCode = (ItemView) view.findViewById(R.id.my_qrcode);
        settingInfo = (ItemView) view.findViewById(R.id.my_setting_info);
        myDoc = (ItemView) view.findViewById(R.id.my_doc);
        myNews = (ItemView) view.findViewById(R.id.my_news);
        myOrder = (ItemView) view.findViewById(R.id.my_order);

        headImage.setOnClickListener(this);
        userName.setOnClickListener(this);
        qrCode.setOnClickListener(this);
        myDoc.setOnClickListener(this);
        myOrder.setOnClickListener(this);
        myNews.setOnClickListener(this);
        settingInfo.setOnClickListener(this);

        // The presenter is bound here but first queried in onStart, which runs after onCreateView,
        // so the views it fills already exist.
        presenter = new MyPresenter();
        presenter.bindView(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // Reloaded on every start, so returning from another screen such as UserInfoActivity shows
        // freshly loaded data. Registration comes first, so a pending sticky event is applied
        // before this request is made.
        presenter.getUserInfo(getActivity(),databaseHelper);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // flag names which field changed and key carries the new value; a "userName" event updates
        // both the visible label and the cached user's real name.
        if(event.flag.equals("userName")){
            userName.setText(event.key);
            user.setRealName(event.key);
        }else if(event.flag.equals("headImage")){
            // The new avatar key is stored and the image reloaded by prefixing it with the same
            // image base URL used in showUserInfo.
            user.setAvatar(event.key);
            ImageLoader.getInstance().displayImage("http://images.example/" + event.key, headImage);

        }else if(event.flag.equals("gender")){
            // Gender and birthday are not shown on this screen, so only the cached user changes.
            user.setGender(event.key);
        }else if(event.flag.equals("birth")){
            user.setBirthday(event.key);
        }else if(event.flag.equals("closeActivity")){
            // Blanking the flag on the event object means that when EventBus redelivers this
            // sticky event on a later register, it matches no branch and does not launch the login
            // screen again.
            event.flag = "";

            startActivity(new Intent(getActivity(),LoginActivity.class));
            // Finishing the host activity after starting LoginActivity removes the current screen
            // from the back stack.
            getActivity().finish();
        }
    }


    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_avatar:
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                // Passes the presenter's current user; the avatar and the name both open the same
                // profile screen with it.
                intent.putExtra("user",presenter.getUserInfo());
                startActivity(intent);
                break;
            case R.id.my_info_name:
                Intent intent1 = new Intent(getActivity(), UserInfoActivity.class);
                intent1.putExtra("user", presenter.getUserInfo());
                startActivity(intent1);
                break;
            case R.id.my_order:
                startActivity(new Intent(getActivity(), MyOrderActivity.class));
                break;
            case R.id.my_doc:
                startActivity(new Intent(getActivity(), MyDocActivity.class));
                break;
            case R.id.my_news:
                startActivity(new Intent(getActivity(), PushMessageActivity.class));
                break;
            case R.id.my_qrcode:
                startActivity(new Intent(getActivity(), GenerateCardActivity.class));
                break;
            case R.id.my_setting_info:
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
        }
    }

    @Override
    public void showUserInfo(User user) {
        this.user = user;
        // Universal Image Loader loads the avatar asynchronously from the image base URL followed
        // by the stored avatar key.
        ImageLoader.getInstance().displayImage("http://images.example/" + user.getAvatar(), headImage);
        userName.setText(user.getRealName());
    }
}
