/*
 * Tracks the device position through LocationManager and hands it to a listener or a caller as a
 * JSON string. The constructor registers for GPS updates at once, every two seconds with no
 * minimum distance. Provider and location events feed updateView, which stores the coordinates and
 * calls the listener at most once per instance, guarded by a lock flag that is set and never
 * cleared here. GetUpdataLocation reads the best last-known fix, GPS before network, and formats
 * it. tdxInvokingJavaFunctionLocation first checks that a provider is on, and otherwise shows a
 * dialog leading to the system location settings.
 */
package com.syvitix.tdxPermissions;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import com.syvitix.Control.tdxWebViewCtroller;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxLocationUtil {

    /**
     * Receives the same JSON string GetUpdataLocation builds, at most once per instance.
     */
    public interface tdxLocationUtilListener{
        void OntdxLocationUtilListener(String msg);
    }
    private LocationManager locationManager;
    private Location location = null;
    private double latitude = 0.0; //纬度
    private double longitude = 0.0; //经度
    private Context mContext = null;
    private tdxLocationUtilListener mtdxLocationUtilListener = null;
    private String mtdxPageID = "";
    private String mtdxFuncName = "";
    private String mtdxCallBack = "";
    private tdxWebViewCtroller.tdxWebCallListener mll = null;
    /**
     * Set on the first delivery to the listener; later fixes still update latitude and longitude
     * but never call the listener again.
     */
    private boolean mLockFlag = false;

    public tdxLocationUtil(Context context, tdxLocationUtilListener locationUtilListener)
    {
        locationManager = null;
        location = null;
        latitude = 0.0; //纬度
        longitude = 0.0; //经度
        mContext = null;
        mtdxLocationUtilListener = null;
        mLockFlag = false;
        mLocationListener = null;
        mContext = context;
        mtdxLocationUtilListener = locationUtilListener;
        // Must run after mContext is set, since the LocationManager comes from it; GPS updates
        // start here, so the listener may fire as soon as a fix arrives.
        InitLocation();
    }
    //开始加载
    public void InitLocation(){
        //1.获取位置管理器
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Every callback except onStatusChanged ends in updateView.
        mLocationListener = new LocationListener() {

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {
                if(locationManager != null) {
                    // The cached fix of the just-enabled provider may be null, which updateView
                    // ignores.
                    @SuppressLint("MissingPermission") Location location = locationManager.getLastKnownLocation(provider);
                    //通过该Provider获取位置
                    updateView(location);
                }
            }

            @Override
            public void onProviderDisabled(String provider) {
                // Null changes nothing, so the stored coordinates keep their last values.
                updateView(null);
            }
            //当坐标改变时触发此方法，如果Provider传进相同的坐标，它就不会被触发
            @Override
            public void onLocationChanged(Location location) {
                // The passed location is not used; the last known fix is re-read, GPS first, then
                // network.
                Location locationQ = getBestLocation(locationManager);
                updateView(locationQ);
            }
        };

        //监听状态
        locationManager.requestLocationUpdates(android.location.LocationManager.GPS_PROVIDER, 2000, 0, mLocationListener);
    }

    //显示地理位置经度和纬度信息
    private void updateView(Location location){
        // A null location leaves latitude and longitude untouched.
        if(location != null){
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // Values whose magnitude is at or below 0.1 are treated as no fix.
            if ((Math.abs(latitude) > 0.1) && (Math.abs(longitude) > 0.1)) {
                // Example: a fix of 0.05, 120.3 is stored but not reported, because latitude is
                // within 0.1 of zero; a later 31.2, 121.5 is reported if the lock is still open.
                if ((mtdxLocationUtilListener != null) && !mLockFlag) {
                    mLockFlag = true;
                    // The lock is set before this call because GetUpdataLocation runs updateView
                    // again; the nested call then cannot reach the listener a second time.
                    mtdxLocationUtilListener.OntdxLocationUtilListener(GetUpdataLocation());
                }
            }
        }
    }

    /**
     * Assigned in InitLocation and used again by removeUpdates to unregister.
     */
    private LocationListener mLocationListener = null;
    //记得关闭掉locationiListner用到的线程

    private Location getBestLocation(LocationManager locationManager){
        //Location类是存储经纬度的类

        if(locationManager != null){
            @SuppressLint("MissingPermission") Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (gpsLocation != null) {
                // GPS是否还是返回最后获取的位置
                return gpsLocation;
            }
            // 无线或者网络  返回最后一次位置
            @SuppressLint("MissingPermission") Location iocationNetwork = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // Null when neither provider has a cached fix.
            return iocationNetwork;
        }
        return null;
    }

    public String tdxInvokingJavaFunctionLocation() {

        // Either GPS or network being enabled counts as on.
        if(isOPen(mContext))
        {
            return GetUpdataLocation();
        }
        else
        {
            // With both providers off, the dialog is shown and the caller gets an empty string
            // rather than the "-1" used for no usable fix.
            OpenGPSLocation(mContext);
        }

        return "";
    }

    /**
     * Returns "-1" when either coordinate's magnitude is below 0.0001, e.g. before any fix when both are still
     * 0.0; otherwise {"latitude":"..","longitude":".."} with numbers as strings.
     */
    public String GetUpdataLocation()
    {
        // Besides refreshing the fields, updateView may notify the listener here if the fix is
        // usable and the lock is open.
        location = getBestLocation(locationManager);
        //更新经纬度
        updateView(location);
        JSONObject json = new JSONObject();
        try {
            // Stored as strings built by concatenation, so 31.2 becomes "31.2" rather than a JSON
            // number.
            json.put("latitude", ""+latitude);
            json.put("longitude",""+longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON is built before this test, so on the "-1" path it is discarded.
        if((Math.abs(latitude) < 0.0001)||(Math.abs(longitude) < 0.0001))
            return "-1";
        return json.toString();
    }
    //打开地理定位
    public void OpenGPSLocation(final  Context context)
    {
        // Checked again so a direct call while a provider is on shows nothing.
        if(!isOPen(context)) {
            Toast.makeText(context,  "请打开GPS", Toast.LENGTH_SHORT).show();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("GPS设置提示");
            builder.setMessage("请打开GPS");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // NEW_TASK lets the settings screen start even when the context is not an
                    // activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    //打开系统定位设置界面
                    context.startActivity(intent);
                }
            });
            builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }



    /**
     * Reads through the LocationManager obtained in InitLocation, so the constructor must have
     * run.
     */
    public boolean isOPen(Context context) {

        //gps定位
        boolean gpsStars = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //网络定位
        boolean netStars = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (gpsStars || netStars) {
            return true;
        }
        return false;
    }

    public void removeUpdates()
    {
        // Only the GPS listener was registered, so this stops every update this class started.
        if(mLocationListener != null)
        {
            locationManager.removeUpdates(mLocationListener);
        }
    }
}
