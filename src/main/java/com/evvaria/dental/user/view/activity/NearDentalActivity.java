/*
 * Shows a Baidu map centred on the device and lists dental clinics within 3 km of it. onCreate
 * sets up the map and, if location permission allows, starts a LocationClient that reports a fix
 * about every 10 seconds. Each fix moves the my-location dot, updates the address text and starts
 * a fresh nearby search. The search callback refills the shared hospital list, hands it to the
 * adapter and redraws the clinic markers. Tapping a marker asks for that clinic's details through
 * the newest PoiSearch, and tapping a row opens DentalDetailActivity with the clinic and the last
 * known position.
 */
package com.evvaria.dental.user.view.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.Hospital;
import com.evvaria.dental.user.utils.T;
import com.evvaria.dental.user.view.adapter.DentalListAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NearDentalActivity extends BaseActivity {

    private MapView mMapView;
    private BaiduMap bMap;
    private TextView nearmylocation;
    private ListView neardentallist;

    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListner();
    /**
     * Last received fix. The distance calculation reads it and the row click passes it on, so it
     * stays null until the first fix arrives.
     */
    private LatLng myLatlng;
    private PoiSearch poiSearch;
    private DentalListAdapter adapter;
    /**
     * Shared by the search callback, which clears and refills it, and the row click handler, which
     * indexes it by position. The field is never reassigned, so the adapter and the click handler
     * see the same object.
     */
    List<Hospital> list = new ArrayList<>();

    /**
     * Lets checkSelfPermission compile. The call only runs once the SDK_INT check below has
     * confirmed Android M or newer.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_dental);
        neardentallist = (ListView) findViewById(R.id.near_dental_list);
        nearmylocation = (TextView) findViewById(R.id.near_mylocation);
        adapter = new DentalListAdapter();
        neardentallist.setAdapter(adapter);
        neardentallist.setOnItemClickListener(listener);
        mMapView = (MapView) findViewById(R.id.near_mapView);
        setTitle("附近牙科");
        initMap();
        // Below Android M, permissions are granted at install, so location starts at once. From M
        // on, it starts only if coarse location is already granted. Otherwise the user gets a
        // toast, and the screen gets no fix, search or list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startLocation();
        }else{
            if (mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                T.toastShort(this,"请在权限设置中开启定位权限");
            }else{
                startLocation();
            }
        }
    }

    /**
     * Zoom level 16 applies until the first search result zooms to fit its markers. Enabling the
     * my-location layer is what lets setMyLocationData draw the position dot.
     */
    private void initMap() {
        bMap = mMapView.getMap();
        bMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16f));
        bMap.setMyLocationEnabled(true);
        mMapView.showZoomControls(false);
        mMapView.removeViewAt(1);
    }

    private void startLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myListener);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度
        // bd09ll is Baidu's own lat/lng system, so fixes line up with the map and the POI search
        // without conversion.
        option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
        // With a 10000 ms span, the client keeps reporting until onDestroy stops it. Each report
        // starts a new nearby search, so the list and markers are rebuilt about every 10 seconds.
        option.setScanSpan(10000);// 设置发起定位请求的间隔
        option.setIsNeedAddress(true);// 需要地址信息
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    private void searchNearDental(LatLng myLatlng) {
        // A new PoiSearch replaces the field on every call, and the one it replaces is destroyed.
        // Marker clicks use whichever search was created last.
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new Poilistenner());
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.location(myLatlng);
        option.radius(3000);// 检索半径，单位是米
        option.keyword("口腔诊所");
        poiSearch.searchNearby(option);// 发起附近检索请求

    }

    private class MyLocationListner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Callbacks can still arrive while the activity is finishing, so they are dropped then
            // and never touch the map or views.
            if (location != null && !isFinishing()) {
                MyLocationData locData = new MyLocationData.Builder()
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                bMap.setMyLocationData(locData);
                myLatlng = new LatLng(location.getLatitude(), location.getLongitude());
                // The address is only requested, not guaranteed. When it is null, the label keeps
                // its previous text.
                if (location.getAddrStr()!=null){
                    nearmylocation.setText("当前位置: "+location.getAddrStr().toString());
                }
                searchNearDental(myLatlng);// 搜索附近牙科
            }
        }
    }

    private class Poilistenner implements OnGetPoiSearchResultListener {
        @Override
        public void onGetPoiResult(PoiResult result) {
            // A null or not-found result only shows a toast. Any other error code fails the
            // NO_ERROR test below, so the list and markers stay as they were.
            if (null == result || SearchResult.ERRORNO.RESULT_NOT_FOUND == result.error) {
                Toast.makeText(NearDentalActivity.this,"未搜索到结果",Toast.LENGTH_SHORT).show();
                return;
            }
            if (null != result && SearchResult.ERRORNO.NO_ERROR == result.error && !isFinishing()) {
                // Each successful result builds a new overlay and makes it the map's marker-click
                // listener. Marker taps therefore always index into the latest result.
                MyPoiOverlay overlay = new MyPoiOverlay(bMap);
                bMap.setOnMarkerClickListener(overlay);
                if (list!=null && list.size()>0){
                    list.clear();
                }
                for(PoiInfo info : result.getAllPoi()){
                    Hospital hospital = new Hospital();
                    hospital.setName(info.name);
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    // The distance is divided by 1000 and formatted to two decimals. For example,
                    // 1234.5 becomes 1.2345, which is shown as "1.23km".
                    double distance = DistanceUtil.getDistance(myLatlng, info.location)/1000;
                    hospital.setDistance(decimalFormat.format(distance)+"km");
                    hospital.setId(info.uid);
                    hospital.setAddress(info.address);
                    hospital.setMobile(info.phoneNum);
                    hospital.setLocation(info.location);
                    list.add(hospital);
                }
                adapter.setData(list);
                // The previous fix's markers go, so only this search's clinics are shown.
                bMap.clear();
                overlay.setData(result);
                overlay.addToMap();
                overlay.zoomToSpan();
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            if (null == poiDetailResult || SearchResult.ERRORNO.RESULT_NOT_FOUND == poiDetailResult.error) {
                Toast.makeText(NearDentalActivity.this,"未搜索到结果",Toast.LENGTH_SHORT).show();
                return;
            }
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        }

    }

    private class MyPoiOverlay extends PoiOverlay {
        public MyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int index) {
            // Index is the marker's position in the PoiResult given to setData, so it matches
            // getAllPoi().
            PoiResult poiResult = getPoiResult();
            PoiInfo poiInfo = poiResult.getAllPoi().get(index);
            Toast.makeText(NearDentalActivity.this, poiInfo.name, Toast.LENGTH_SHORT).show();
            PoiDetailSearchOption option = new PoiDetailSearchOption();
            option.poiUid(poiInfo.uid);
            // Runs through the current poiSearch field, so the answer goes to the latest
            // Poilistenner's onGetPoiDetailResult.
            poiSearch.searchPoiDetail(option);
            return super.onPoiClick(index);
        }
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁地图并注销定位监听
        mMapView.onDestroy();
        // mLocationClient stays null when the permission check skipped startLocation().
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Baidu's MapView has to receive the activity's resume and pause calls to run and stop its
        // rendering.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }


    /**
     * Position indexes the shared list directly, which relies on the adapter showing it in the
     * same order. The receiving screen reads the extras "myLocation" and "hospital".
     */
    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.putExtra("myLocation", myLatlng);
            intent.putExtra("hospital",list.get(position));
            intent.setClass(NearDentalActivity.this,DentalDetailActivity.class);
            startActivity(intent);
        }
    };
}
