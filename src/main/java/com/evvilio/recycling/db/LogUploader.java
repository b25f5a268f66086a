package com.evvilio.recycling.db;

import android.content.Context;

import com.evvilio.recycling.model.greendao.LogcollectionInfo;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.Logger;

import io.reactivex.schedulers.Schedulers;

/**
 * Sends a collected log to the server and waits for the answer, since a crash log is sent just
 * before the process ends.
 */
public class LogUploader {

    public LogUploader(Context context) {
    }

    public void upload(LogcollectionInfo info) {
        try {
            ApiManager.getInstance().getUserApi()
                    .uploadLog(info.getType(), info.getContent(), info.getTime(), info.getDeviceinfo())
                    .subscribeOn(Schedulers.io())
                    .blockingFirst();
        } catch (Exception e) {
            Logger.logError("log not sent: " + e.getMessage());
        }
    }
}
