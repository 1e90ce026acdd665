/*
 * Lets the user pick a cinema for the current film within a chosen city, and uses device location
 * only to fill in or check the city label. The city name and code are kept in SPUtils preferences.
 * The label reads them at start, the city picker's result writes them back in onActivityResult,
 * and loadCinemaData queries cinemas whenever a city code is saved. Picking a cinema stores it in
 * GloableParams and in preferences. It then starts MainActivity on the first run, or posts an
 * EVENT_CINEMA event and closes on later runs.
 */
package com.ralnozo.mplus.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.MainActivity;
import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.bean.Cinema;
import com.ralnozo.mplus.manager.EventCenter;
import com.ralnozo.mplus.ui.adapter.CinemaAdapter;
import com.ralnozo.mplus.util.JSONUtils;
import com.ralnozo.mplus.util.LocationHelper;
import com.ralnozo.mplus.util.SPUtils;
import com.ralnozo.mplus.util.ToastUtil;
import com.ralnozo.mplus.widget.sort.SortModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 选择影院
 */
public class SelectCinemaActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    /**
     * Request code for the city picker, matched again in onActivityResult.
     */
    public static final int LOCAL_CITY_TAG = 240;
    
    @InjectView(R.id.lv_cinema)
    ListView lv_cinema;
    @InjectView(R.id.tv_cinema)
    TextView tv_cinema;
    
    /**
     * Backing list handed to the adapter in initData; later contents arrive through replaceAll.
     */
    List<Cinema> cinemas = new ArrayList<Cinema>();
    
    CinemaAdapter cinemaAdapter;
    
    @Override
    protected int getLayoutView() {
        return R.layout.activity_select_cinema;
    }

    @Override
    protected void initViewsAndEvents() {
    	
    	setTitleName("选择影院");
        
      // An empty name means no city has been picked yet, so the label prompts for one.
      String city_name = (String) SPUtils.get(mContext, "city_name", "");
		if (city_name.equals("")) {
			tv_cinema.setText("请选择城市");
		} else {
			tv_cinema.setText(city_name);
		}
    	
        lv_cinema.setOnItemClickListener(this);
        tv_cinema.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The picked city comes back in onActivityResult under LOCAL_CITY_TAG.
				startActivityForResult(HomeSeletCiteActivity.class, LOCAL_CITY_TAG);
			}
		});
        //运行时权限处理
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 111 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 111);
        } else {
            // Granted on an earlier launch: no request is made, so locate as its grant would.
            onRequestPermissionsResult(111, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    new int[]{PackageManager.PERMISSION_GRANTED});
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 111) {
            // A cancelled permission request can deliver an empty results array, hence the length
            // check before reading index 0.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LocationHelper.getInstance(getApplication()).startLocation(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        String city = (String) SPUtils.get(mContext, "city_name", "");
                        // With no saved city, the located city fills the label. With a saved city,
                        // a mismatch only shows a toast and the saved city stays on the label.
                        if (bdLocation.hasAddr()) {
                            if (city.length() == 0) {
                                tv_cinema.setText(bdLocation.getCity());
                            } else {
                                if (!bdLocation.getCity().equals(city)) {
                                    ToastUtil.show("当前城市不是定位城市");
                                }
                            }
                        } else {
                            // A failed location fix overwrites the label only when no city was
                            // saved, so a chosen city name is kept.
                            if(city.equals("")){
                                tv_cinema.setText("定位失败");
                            }
                        }
                    }
                });
            } else {
                tv_cinema.setText("定位失败");
            }
        }
    }

    @Override
    protected void initData() {
        cinemaAdapter = new CinemaAdapter(this, cinemas);
        lv_cinema.setAdapter(cinemaAdapter);
        loadCinemaData();
    }
    
    /**
     * Does nothing until a city code is saved, and adds memberCode only when a user is logged in.
     * On success the adapter's contents are replaced; on failure the list is left as it was.
     */
    private void loadCinemaData(){
    	String cityCode = (String) SPUtils.get("city_code", "");
    	if (!TextUtils.isEmpty(cityCode)) {
    		Map<String, String> params = new HashMap<String, String>();
            params.put("movieCode",GloableParams.movieCode);
            params.put("cityCode", cityCode);
            if (GloableParams.user!=null) {
            	  params.put("memberCode", GloableParams.user.getMemberCode());
			}
            executeRequest(Api.HOST + "/app/movie/cinemas", params, new CallbackListener() {
            	
				@Override
				public void onSuccess(String data) {
					cinemaAdapter.replaceAll(JSONUtils.string2Array2(data, Cinema.class));
				}

				@Override
				public void onFailure(String message) {
					
				}
			});
		}
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// A cancelled picker leaves the saved city and the list untouched.
    	if (resultCode!=RESULT_OK) {return;}
        if (requestCode==LOCAL_CITY_TAG) {
			SortModel city = (SortModel) data.getSerializableExtra("city");
			// The city is saved before loadCinemaData runs, because that method reads city_code
			// back from preferences.
			SPUtils.put(mContext, "city_name", city.getCityName());
			SPUtils.put(mContext, "city_code", city.getCityCode());
			tv_cinema.setText(city.getCityName());
			loadCinemaData();
		}
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        // position is used directly as an index into the adapter's data list.
        Cinema cinema = cinemaAdapter.getDataList().get(position);
        GloableParams.cinema = cinema.getCinemaName();
        GloableParams.cinema_code = cinema.getCinemCode();
        SPUtils.put("cinema_code",cinema.getCinemCode());
        SPUtils.put("cinema", cinema.getCinemaName
                ());
        // isFirst defaults to true, so the first pick after install starts MainActivity and kills
        // this activity. The flag is then cleared, so later picks take the event path.
        boolean isFirst = (boolean)SPUtils.get("isFirst",true);
        if (isFirst){
            //1:默认选择影院再首次进入APP的时候
            startActivityThenKill(MainActivity.class);
            SPUtils.put("isFirst", false);
        }else{
            // Subscribers to EVENT_CINEMA receive the new cinema name as the event data.
            EventBus.getDefault().post(new EventCenter(Constants.EVENT_CINEMA, GloableParams.cinema));
            finish();
        }
    }

}
