/*
 * Hosts three tab fragments in one container and switches between them when the HomeLinearLayout
 * reports a tapped item. Each switch goes through showFragment, which pauses the tab at
 * currentIndex, then resumes or adds the chosen fragment. showTab then shows it, hides the others
 * and updates currentIndex. onCreate also registers the device serial ID as the push alias, and
 * back presses use a static flag so that a second press within two seconds exits the app.
 */
package com.evvaria.dental.user.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.utils.AppManager;
import com.evvaria.dental.user.utils.DeviceParams;
import com.evvaria.dental.user.view.fragment.BaseFragment;
import com.evvaria.dental.user.view.fragment.CommunicateFragment;
import com.evvaria.dental.user.view.fragment.HomeFragment;
import com.evvaria.dental.user.view.fragment.MyFragment;
import com.evvaria.dental.user.widget.HomeLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页
 */
public class MainActivity extends FragmentActivity implements HomeLinearLayout.ItemListener {
	/**
	 * Static, so it is shared by every instance; the first back press sets it and a timer clears
	 * it 2000 ms later.
	 */
	private static boolean isExit = false;//是否退出
	private HomeLinearLayout  layout;
	/**
	 * List position is the tab index passed to showFragment: 0 home, 1 communicate, 2 my.
	 */
	private List<BaseFragment> lists = new ArrayList<BaseFragment>();
	/**
	 * Only showTab writes this, so it still names the previous tab while showFragment runs.
	 */
	private int currentIndex = 0;//现在是第几个
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tabs are made anew below, so the fragment manager is given no saved state to restore
		// old copies of them from.
		super.onCreate(null);
		setContentView(R.layout.activity_main);
		layout = (HomeLinearLayout) findViewById(R.id.homeLayout);
		layout.setItemListener(this);
		lists.add(new HomeFragment());
		lists.add(new CommunicateFragment());
		lists.add(new MyFragment());
		showFragment(currentIndex);
		// Registers with no tags; on a nonzero response code it retries once more without a
		// callback, so failures after that are not seen.
		JPushInterface.setAliasAndTags(this, DeviceParams.getSerialID(MainActivity.this), null, new TagAliasCallback() {
			@Override
			public void gotResult(int responseCode, String alias, Set<String> tags) {
				if (responseCode != 0) {
					JPushInterface.setAliasAndTags(MainActivity.this,
							DeviceParams.getSerialID(MainActivity.this),
							null);
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public FragmentTransaction transaction(){
		return getSupportFragmentManager().beginTransaction();
	}
	
	/**
	 * 显示fragment
	 * @param index
	 * */
	public void showFragment(int index){
		// An index outside 0 to 2 matches no entry, so nothing changes.
		for(int i = 0; i < lists.size(); i++){
			if(i == index){
				BaseFragment fragment = lists.get(i);
				//判断有木有Attached
				FragmentTransaction ft = transaction();
				// Pauses the previously shown tab, because currentIndex has not been updated yet.
				getCurrentFragment().onPause();
				// A fragment that is already attached is only resumed; otherwise it is added to
				// fragment_content inside ft.
				if(fragment.isAdded())
					fragment.onResume();
				else
					ft.add(R.id.fragment_content, fragment);
				// This runs before ft is committed, so a fragment added just now is not yet
				// counted as added and is left out of the show and hide pass.
				showTab(i);
				ft.commitAllowingStateLoss();
				break;
			}
		}
		
	}
	
	/**
	 * 显示tab
	 * @param idx
	 * */
	private void showTab(int idx){
		// Each attached fragment gets its own transaction: the one at idx is shown and every other
		// one is hidden.
		for(int i = 0; i < lists.size(); i++){
			BaseFragment fragment = lists.get(i);
			if(fragment.isAdded()){
				FragmentTransaction ft = transaction();
				if(idx == i)
					ft.show(fragment);
				else
					ft.hide(fragment);
				ft.commitAllowingStateLoss();
			}
		}
		currentIndex = idx;
	}
	
	public BaseFragment getCurrentFragment(){
		return lists.get(currentIndex);
	}
	
	@Override
	public void onItemListener(int index) {
		showFragment(index);
	}
	
	@Override
	public void onBackPressed() {
		// First press: warn and open a two-second window; a second press inside that window takes
		// the else branch.
		if (!isExit) {
			isExit = true;
			Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			//利用timer进行两秒的停留
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
					timer.cancel();
				}
			}, 2000);
		} else {
			// Exits through AppManager and then finishes this activity.
			AppManager.getAppManager().appExit(this);
			finish();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
