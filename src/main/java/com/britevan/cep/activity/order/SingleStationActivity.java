/*
 * Shows one charging station passed as a serialized StationDataBo under the key "singleStation":
 * name, fixed type text, free pile counts, address, price lines and a list of its piles that two
 * tab buttons switch between. onCreate only reads the extra and sets the layout. Every onResume
 * rebuilds the view holder, fills text and list, then attaches listeners, in that order because
 * the last two read stationControl. The AC tab lists getDcChargePile and the DC tab lists
 * getAcChargePile. Each tap builds a new SingleStationListAdapter with the cached user id and
 * swaps its button style with the other's.
 */
package com.britevan.cep.activity.order;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.britevan.cep.R;
import com.britevan.cep.adapter.SingleStationListAdapter;
import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.domain.ChargePileBo;
import com.britevan.cep.model.domain.StationDataBo;

import java.util.List;

public class SingleStationActivity extends Activity 
{

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // The extra is cast without a null check, and loadPageData dereferences it, so the
        // launcher must always supply it.
        stationBo = (StationDataBo) getIntent().getSerializableExtra("singleStation");
        setContentView(R.layout.cp_order_station_details);
    }

    @Override
    protected void onResume() {
        // Views, data and listeners are set up again on every resume, so returning to this page
        // rebuilds the list from stationBo.
        loadPageControl();
        loadPageData();
        loadPageClickListening();
        // super.onResume runs after the page is filled; Android only requires that it is called.
        super.onResume();
    }
    
    /**
     * 加载页面控件
     */
    private void loadPageControl()
    {
        // A fresh holder replaces the one from any earlier resume.
        stationControl = new SingleStationControl();
        stationControl.stationTitle = (TextView) findViewById(R.id.station_name_tv);                            // 标识
        stationControl.stationType = (TextView) findViewById(R.id.station_type_tv);                             // 类型
        stationControl.stationAcFreeCount = (TextView) findViewById(R.id.station_free_count_tv);                // 交流 空闲数
        stationControl.stationDcFreeCount = (TextView) findViewById(R.id.station_fast_count_tv);                // 直流快的 空闲数
        stationControl.stationAddrs = (TextView) findViewById(R.id.station_addrs);                              // 地址
        stationControl.stationPrice = (TextView) findViewById(R.id.station_price);                              // 电价
        stationControl.stationCar = (TextView) findViewById(R.id.station_car);                                  // 车辆
        stationControl.stationTime = (TextView) findViewById(R.id.station_time);                                // 营业时间
        stationControl.stationServicePrice = (TextView) findViewById(R.id.station_service_charge);              // 服务费
        stationControl.stationAcBtn = (Button) findViewById(R.id.station_ac);                                   // 普通
        stationControl.stationDcBtn = (Button) findViewById(R.id.station_dc);                                   // 快充
        stationControl.stationChargePileLv = (ListView) findViewById(R.id.station_charge_pile_lv);              // 充电桩集合
        stationControl.stationBackBtn = (Button) findViewById(R.id.station_back_btn);                           // 返回
    }
    
    /**
     * 加载页面数据
     */
    private void loadPageData()
    {
        stationControl.stationTitle.setText(stationBo.getStationName());
        // The type text is fixed and not taken from stationBo.
        stationControl.stationType.setText("公共");
        // The bean's dc… fields hold the AC ("alternating…") values, as the AC tab's list does.
        stationControl.stationAcFreeCount.setText(String.valueOf(stationBo.getDcFreePileCount()));
        stationControl.stationDcFreeCount.setText(String.valueOf(stationBo.getAcFreePileCount()));
        // The address comes from the first pile of getAcChargePile (the "direct…" list), or of
        // getDcChargePile when that list is empty, so the station needs at least one pile.
        List<ChargePileBo> piles = stationBo.getAcChargePile().isEmpty() ? stationBo.getDcChargePile() : stationBo.getAcChargePile();
        String addrs = piles.get(0).getAddrs();
        stationControl.stationAddrs.setText(addrs);
        // Price and service-fee lines are built as resource label plus value plus money-unit
        // resource string.
        stationControl.stationPrice.setText(getResources().getString(R.string.marker_price) + stationBo.getPrice()
                                                            + getResources().getString(R.string.marker_money_unit));
        stationControl.stationCar.setText(getResources().getString(R.string.marker_car_type) + stationBo.getSupportCar());
        stationControl.stationTime.setText(getResources().getString(R.string.marker_time) +stationBo.getOpenTime());
        stationControl.stationServicePrice.setText(getResources().getString(R.string.marker_service_charge) 
                + stationBo.getServicePrice() + getResources().getString(R.string.marker_money_unit));
        // Read once per resume and reused by both tab handlers' adapters.
        userId = HomeEnergyApplication.getUserId_2();
        // The initial list is the same one the AC button's handler loads, so the page opens with
        // the AC list shown.
        stationAdapter = new SingleStationListAdapter(this, stationBo.getDcChargePile(), userId);
        stationControl.stationChargePileLv.setAdapter(stationAdapter);
    }
    
    /**
     * 加载点击事件
     */
    private void loadPageClickListening()
    {
        stationControl.stationAcBtn.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                // The AC button uses the order drawables and the DC button the nav drawables. The
                // selected one gets white text and the other black.
                stationControl.stationAcBtn.setBackgroundResource(R.drawable.cp_charge_marker_order_selected);
                stationControl.stationAcBtn.setTextColor(getResources().getColor(android.R.color.white));
                stationControl.stationDcBtn.setBackgroundResource(R.drawable.cp_charge_marker_nav);
                stationControl.stationDcBtn.setTextColor(getResources().getColor(android.R.color.black));
                // A new adapter is created on every tap rather than changing the existing
                // adapter's data.
                stationAdapter = new SingleStationListAdapter(SingleStationActivity.this
                        , stationBo.getDcChargePile(), userId);
                stationControl.stationChargePileLv.setAdapter(stationAdapter);
            }
        });
        stationControl.stationDcBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) 
            {
                // Mirror of the AC handler: DC becomes selected and the list switches to
                // getAcChargePile.
                stationControl.stationAcBtn.setBackgroundResource(R.drawable.cp_charge_marker_order);
                stationControl.stationAcBtn.setTextColor(getResources().getColor(android.R.color.black));
                stationControl.stationDcBtn.setBackgroundResource(R.drawable.cp_charge_marker_nav_selected);
                stationControl.stationDcBtn.setTextColor(getResources().getColor(android.R.color.white));
                stationAdapter = new SingleStationListAdapter(SingleStationActivity.this
                        , stationBo.getAcChargePile(), userId);
                stationControl.stationChargePileLv.setAdapter(stationAdapter);
            }
        });
        stationControl.stationBackBtn.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    
    /**
     * Set in loadPageData and passed to every adapter this activity creates.
     */
    private String userId;
    /**
     * Replaced by each tab tap; only the latest one is attached to the list.
     */
    private SingleStationListAdapter stationAdapter;
    private SingleStationControl stationControl;
    
    /**
     * Non-static holder for the views looked up in loadPageControl; its fields are package-private
     * and used directly by the outer class.
     */
    private class SingleStationControl
    {
        TextView stationTitle, stationType, stationAcFreeCount, stationDcFreeCount, stationAddrs
                                , stationPrice, stationCar, stationTime, stationServicePrice;
        Button stationAcBtn, stationDcBtn, stationBackBtn;
        ListView stationChargePileLv;
    }
    
    /**
     * Set only in onCreate from the Intent extra and read on every resume and tab tap.
     */
    private StationDataBo stationBo;
}
