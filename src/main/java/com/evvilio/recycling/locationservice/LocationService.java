/*
 * Reports the device's cached location to the server once per start and schedules a one-shot
 * wakeup broadcast to LocationReceiver a minute later. The static running flag is set on start and
 * cleared on destroy, and isRunning exposes it to other code. onDestroy also cancels the pending
 * alarm so that no broadcast fires after the service has stopped.
 */
package com.evvilio.recycling.locationservice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.baidu.location.BDLocation;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.Logger;
import com.evvilio.recycling.util.UiUtils;

import java.util.Date;

/**
 * 描述：定位服务
 */
public class LocationService extends Service {

    private static boolean running = false;
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;
    public static boolean isRunning() {
        return running;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logRecycling("启动位置上报服务："+new Date().toString());
        running = true;
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // This uses the elapsed-realtime clock, which keeps counting during sleep. 1*60*1000 gives
        // 60000 ms from now.
        long triggerTime = SystemClock.elapsedRealtime()+1*60*1000;//1分钟后再触发
        Intent intentAlarm = new Intent(LocationService.this,LocationReceiver.class);
        // Request code 0 and flags 0 give the same PendingIntent on every start, so each set call
        // replaces the earlier alarm instead of adding another.
        pendingIntent = PendingIntent.getBroadcast(LocationService.this,0,intentAlarm,0);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,triggerTime,pendingIntent);
        uploadLocation();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only when started.
        return null;
    }

    @Override
    public void onDestroy() {
        if(alarmManager!=null){
            alarmManager.cancel(pendingIntent);
        }
        running = false;
        Logger.logRecycling("关闭位置上报服务");
        super.onDestroy();
    }
    /**
     * 上传定位信息
     */
    private void uploadLocation(){
        String longitude = null;
        String latitude = null;
        String address = null;
        BDLocation location = UserInfo.getInstance().getLocation();
        if(location!=null){
            longitude = String.valueOf(UserInfo.getInstance().getLocation().getLongitude());
            latitude = String.valueOf(UserInfo.getInstance().getLocation().getLatitude());
            address = UserInfo.getInstance().getLocation().getAddrStr();
        }
        // String.valueOf on a double never yields null. So this returns early only when no
        // location is cached or the location has no address string.
        if(longitude == null||latitude == null||address == null){
            return;
        }
        ApiManager.getInstance().subscribe(
                ApiManager.getInstance().getUserApi().uploadLocation(longitude,latitude,address),
                new DialogObserver<>(new ResultCallback<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                    }
                }, UiUtils.getContext(),true));
    }
}
