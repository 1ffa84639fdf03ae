/*
 * Shows the route from the user's position to a clinic on a Baidu map and lists that route's steps
 * below it. The activity reads both positions from its launch Intent and builds walking, driving
 * and transit plan options once. Each time the travel-mode radio choice changes, it starts one of
 * those searches through a shared RoutePlanSearch. The NavigateListener callbacks draw the first
 * returned route line as an overlay and store the result and its steps in fields. They then post a
 * message code that tells the Handler which step adapter to build. The overlays read the stored
 * result again when a route node is tapped.
 */
package com.evvaria.dental.user.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.Hospital;
import com.evvaria.dental.user.view.adapter.DrivingStepLvAdapter;
import com.evvaria.dental.user.view.adapter.TransitStepLvAdapter;
import com.evvaria.dental.user.view.adapter.WalkingStepLvAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 诊所导航界面
 * 
 *
 */
public class DentalDetailActivity extends BaseActivity implements View.OnClickListener {
	
    /**
     * Map taken from the MapView in initView. Each mode switch clears it before searching, so the
     * previous mode's overlay is removed before the new one is drawn.
     */
    BaiduMap bMap_line;
    RoutePlanSearch routePlanSearch;//路径规划
    WalkingRoutePlanOption walkingRoutePlanOption;//步行路线节点详情
    DrivingRoutePlanOption dPlanOption; //驾车线路节点详情
    TransitRoutePlanOption tPlanOption;//公交线路节点详情
    /**
     * Step lists filled by the route callbacks and read by the Handler when it builds the step
     * adapter. Each holds the steps of the first route line from its mode's last successful
     * search.
     */
    List<WalkingRouteLine.WalkingStep> list_wstep;
    List<DrivingRouteLine.DrivingStep> list_dstep;
    List<TransitRouteLine.TransitStep> list_tstep;
    /**
     * Last successful route result of any mode. The overlay subclasses cast it back to their own
     * result type on a node tap. This relies on each callback assigning it in the same step that
     * installs its overlay as the marker-click listener.
     */
    SearchResult sresult;
    LatLng myLatLng;//个人位置
	LatLng latlng;//医疗点位置
    Hospital hospital;//输入信息

    private TextView tv_dentalphone;//诊所电话
    private TextView tv_dentaladdr;//诊所地址
    
    private ListView listv_step;//步骤的listview
    private RadioGroup group_type;//选择换乘的方式的选项组
    private RadioButton check_transit;//公交线路中心
    private RadioButton check_walk;//步行路线中心
    private RadioButton check_drive;//自驾方式
    private MapView bmMapView_line;//地图规划路径
    PoiSearch poiSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dental_detail);
        listv_step = (ListView) findViewById(R.id.list_guide_step);
        group_type = (RadioGroup) findViewById(R.id.rgroup_type);
        check_transit = (RadioButton) findViewById(R.id.btn_transit);
        check_drive = (RadioButton) findViewById(R.id.btn_drive);
        check_walk = (RadioButton) findViewById(R.id.btn_walk);
        bmMapView_line = (MapView) findViewById(R.id.bm_navigate_line);
        tv_dentalphone = (TextView) findViewById(R.id.tv_dental_phone);
        tv_dentaladdr = (TextView) findViewById(R.id.tv_dental_addr);
        
        setTitle("带我去");
        initView();
    }
    
    /**
     * 初始化控件
     */
    private void initView() {
        // The map must be taken from the view before any search starts, because the route
        // callbacks draw on bMap_line.
        bMap_line = bmMapView_line.getMap();
        //设置地图缩放级别
        bMap_line.setMapStatus(MapStatusUpdateFactory.zoomTo(16f));
        Intent intent = getIntent();
        // Both the user's position and the clinic arrive as Parcelable extras. The clinic's
        // location becomes the destination of every plan.
        myLatLng = intent.getParcelableExtra("myLocation");
        hospital = intent.getParcelableExtra("hospital");
        latlng = hospital.getLocation();
        //显示诊所地址和联系方式
        tv_dentaladdr.setText(hospital.getAddress());
        // An empty mobile number is shown as "无" instead of a blank field.
        if (hospital.getMobile().equals("")) {
        	tv_dentalphone.setText("无");
        } else {
        	tv_dentalphone.setText(hospital.getMobile());
        }
        //初始化路径规划
        routePlanSearch = RoutePlanSearch.newInstance();
        // The listener is attached before any search is started, so the first walking search below
        // reports to it.
        routePlanSearch.setOnGetRoutePlanResultListener(new NavigateListener());
        walkingRoutePlanOption = new WalkingRoutePlanOption();  
        // One pair of nodes is shared by all three plan options, so every mode routes between the
        // same two points.
        PlanNode from = PlanNode.withLocation(myLatLng);
        PlanNode to = PlanNode.withLocation(latlng);
        walkingRoutePlanOption.from(from);  
        walkingRoutePlanOption.to(to);
        //初始化驾车路径节点
        dPlanOption = new DrivingRoutePlanOption();  
        // Driving routes are requested with the avoid-traffic-jam policy.
        dPlanOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_AVOID_JAM);  
        dPlanOption.from(from);  
        dPlanOption.to(to);
        //初始化公交路径节点
        tPlanOption = new TransitRoutePlanOption();  
        tPlanOption.from(from);  
        tPlanOption.to(to);
        // Transit searches need a city. It is fixed to this value here rather than taken from
        // either position.
        tPlanOption.city("武汉");
        tPlanOption.policy(TransitRoutePlanOption.TransitPolicy.EBUS_WALK_FIRST);
        // The check-change listener is attached after this check, so the initial checked state
        // never fires it. The first search therefore starts here only when the walking button
        // starts out checked; otherwise nothing is searched until the user picks a mode.
        if (check_walk.isChecked()) {
        	routePlanSearch.walkingSearch(walkingRoutePlanOption);  
        	//设置RadioButton的字体样式  
        	check_walk.setTextColor(Color.parseColor("#ffffff"));  
		}
        //设置选择换乘方式
        group_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // checkedId is compared against each button's id, so at most one of the three
                // blocks runs. That block clears the old overlay, starts its mode's search and
                // colors the chosen button white and the other two black.
                if (check_walk.getId()==checkedId){
                    bMap_line.clear();  
                    routePlanSearch.walkingSearch(walkingRoutePlanOption);  
                  //启用RadioButton来显示用户的选择  
                    check_walk.setTextColor(Color.parseColor("#ffffff"));  
                    check_drive.setTextColor(Color.parseColor("#000000"));  
                    check_transit.setTextColor(Color.parseColor("#000000")); 
                }
                if (check_drive.getId()==checkedId) {
                    bMap_line.clear();  
                    routePlanSearch.drivingSearch(dPlanOption);
                  //启用RadioButton来显示用户的选择  
                    check_walk.setTextColor(Color.parseColor("#000000"));  
                    check_drive.setTextColor(Color.parseColor("#ffffff"));  
                    check_transit.setTextColor(Color.parseColor("#000000")); 
                }
                if (check_transit.getId()==checkedId) {
                    bMap_line.clear();  
                    routePlanSearch.transitSearch(tPlanOption); 
                  //启用RadioButton来显示用户的选择  
                    check_walk.setTextColor(Color.parseColor("#000000"));  
                    check_drive.setTextColor(Color.parseColor("#000000"));  
                    check_transit.setTextColor(Color.parseColor("#ffffff")); 
                }
            }
        });
    }
    
    /**
     * 路径规划监听
     * 
     *
     */
    class NavigateListener implements OnGetRoutePlanResultListener {

        /**
         * The shown code never requests biking routes, so this callback is left empty.
         */
        @Override
        public void onGetBikingRouteResult(BikingRouteResult result) {
        }

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            // Only a result without error has route lines; any other result is ignored.
            if (result != null && SearchResult.ERRORNO.NO_ERROR == result.error) {
                // The overlay becomes the map's marker-click listener so taps on its route nodes
                // reach MyWalkingRouteOverlay.onRouteNodeClick.
                WalkingRouteOverlay overlay = new MyWalkingRouteOverlay(bMap_line);
                bMap_line.setOnMarkerClickListener(overlay);
                // Only the first route line is drawn and listed, even when the search returns
                // several alternatives.
                overlay.setData(result.getRouteLines().get(0));
                sresult = result;
                list_wstep = result.getRouteLines().get(0).getAllStep();
                System.out.println("步行："+result.getRouteLines().get(0).getAllStep().get(0).getInstructions());
                for(WalkingRouteLine.WalkingStep step : result.getRouteLines().get(0).getAllStep()) {
                	System.out.println(step.getInstructions());
                }
                overlay.addToMap();
                overlay.zoomToSpan();
                // The step list reaches the list view through the Handler with code 1 rather than
                // being set directly here.
                handler.sendEmptyMessage(1);
            }
        
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {
            // Unlike the other two callbacks, this branch accepts any error except
            // RESULT_NOT_FOUND. Errors other than the two handled below are only printed.
            if (result != null && SearchResult.ERRORNO.RESULT_NOT_FOUND != result.error) {
            	System.out.println(result.error);
            	// When start and end are too close for a bus, the step list is emptied and the
            	// user is advised to walk, without drawing a route.
            	if (result.error == SearchResult.ERRORNO.ST_EN_TOO_NEAR) {
            		listv_step.setAdapter(null);
            		Toast.makeText(getApplicationContext()
                            , "目的地较近，没有可用公交，建议步行",Toast.LENGTH_SHORT).show();
            	} else if(result.error == SearchResult.ERRORNO.NO_ERROR) {
            		TransitRouteOverlay overlay = new MyTransitRouteOverlay(bMap_line);
            		overlay.setData(result.getRouteLines().get(0));
            		bMap_line.setOnMarkerClickListener(overlay);
            		sresult = result;
            		list_tstep = result.getRouteLines().get(0).getAllStep();
            		for(TransitRouteLine.TransitStep step : result.getRouteLines().get(0).getAllStep()) {
            			System.out.println(step.getInstructions());
            		}
            		overlay.addToMap();
            		overlay.zoomToSpan();
            		// Code 3 makes the Handler build a TransitStepLvAdapter from list_tstep.
            		handler.sendEmptyMessage(3);
            	}
            } else {
                Toast.makeText(getApplicationContext(),"未搜索到结果",Toast.LENGTH_SHORT).show();
            }
        }
        

		@Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            // Every error, not just not-found, ends in the same no-result toast for driving.
            if (result != null && SearchResult.ERRORNO.NO_ERROR == result.error) {
                DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(bMap_line);
                bMap_line.setOnMarkerClickListener(overlay);
                overlay.setData(result.getRouteLines().get(0));
                sresult = result;
                // A successful driving result also replaces the walking step list with an empty
                // list. list_dstep is what the Handler shows for code 2.
                list_wstep = new ArrayList<WalkingRouteLine.WalkingStep>() ;
                list_dstep = result.getRouteLines().get(0).getAllStep();
                for(DrivingRouteLine.DrivingStep step : result.getRouteLines().get(0).getAllStep()) {
                	System.out.println(step.getInstructions());
                }
                overlay.addToMap();
                overlay.zoomToSpan();
                handler.sendEmptyMessage(2);
            } else {
                Toast.makeText(getApplicationContext(),"未搜索到结果",Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    /**
     * 公交路线节点
     */
    class MyTransitRouteOverlay extends TransitRouteOverlay {
         
        public MyTransitRouteOverlay(BaiduMap baiduMap){
            super(baiduMap);
        }
        @Override
        public boolean onRouteNodeClick(int i) {
            // The tapped node index i is used directly as an index into the steps of the stored
            // transit result's first route line.
            Toast.makeText(DentalDetailActivity.this, ((TransitRouteResult)sresult).getRouteLines().get(0).getAllStep().get(i).getInstructions(),Toast.LENGTH_SHORT).show();
            return super.onRouteNodeClick(i);
        }
    }
	
	/**
	 * 步行路线节点
	 */
	class MyWalkingRouteOverlay extends WalkingRouteOverlay {

	    public MyWalkingRouteOverlay(BaiduMap baiduMap){
	        super(baiduMap);
	    }
	    @Override
	    public boolean onRouteNodeClick(int i) {
	        // Same lookup for walking: sresult must hold a WalkingRouteResult while this overlay
	        // is the marker listener, or the cast fails.
	        Toast.makeText(DentalDetailActivity.this, ((WalkingRouteResult)sresult).getRouteLines().get(0).getAllStep().get(i).getInstructions(),Toast.LENGTH_SHORT).show();
	        return super.onRouteNodeClick(i);
	    }
	}
	
	/**
	 * 开车路线节点
	 */
	class MyDrivingRouteOverlay extends DrivingRouteOverlay {
	         
	    public MyDrivingRouteOverlay(BaiduMap baiduMap){
	        super(baiduMap);
	    }
	    @Override
	    public boolean onRouteNodeClick(int i) {
	        // Driving version of the node-tap lookup, reading the instruction of step i from the
	        // stored driving result.
	        Toast.makeText(DentalDetailActivity.this, ((DrivingRouteResult)sresult).getRouteLines().get(0).getAllStep().get(i).getInstructions(),Toast.LENGTH_SHORT).show();
	        return super.onRouteNodeClick(i);
	    }
	}
	
	/**
	 * 将步骤详情填入adapter
	 */
    Handler handler = new Handler() {
		// The Handler is created as a field, so it binds to the looper of the thread that
		// constructs the activity, and this method updates the list view there. Codes other than
		// 1, 2 and 3 are ignored.
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==1) {
				WalkingStepLvAdapter adapter = new WalkingStepLvAdapter();
				adapter.setData(list_wstep);
				listv_step.setAdapter(adapter);
				
			} 
			if (msg.what==2) {
				DrivingStepLvAdapter adapter = new DrivingStepLvAdapter();
				adapter.setData(list_dstep);
				listv_step.setAdapter(adapter);				
			}
			if (msg.what==3) {
				TransitStepLvAdapter adapter = new TransitStepLvAdapter();
				adapter.setData(list_tstep);
				listv_step.setAdapter(adapter);				
			}
		}
		
    };

	@Override
	public void onClick(View view) {
	}

	/**
	 * The MapView is told about resume and pause so its rendering follows the activity's
	 * lifecycle.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		bmMapView_line.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		bmMapView_line.onPause();
	}

	/**
	 * The route search is destroyed and the MapView released before super.onDestroy, so no search
	 * outlives the activity.
	 */
	@Override
	protected void onDestroy() {
		// 退出时销毁路径规划和地图
		routePlanSearch.destroy();
		bmMapView_line.onDestroy();
		super.onDestroy();
	}
	
}
