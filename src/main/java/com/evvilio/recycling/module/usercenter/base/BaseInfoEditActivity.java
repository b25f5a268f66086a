/*
 * Gives profile-editing screens one save routine: values left unset are filled from the cached
 * UserInfo singleton, the full set is sent to the member update endpoint, and on success the
 * returned profile is written back to the cache, broadcast as an InfoChangedEvent on the default
 * EventBus and confirmed with a toast. A subclass calls saveUserInfo with only the values it
 * changed. The finishActivity flag decides whether the screen closes, both after a successful save
 * and when the callback reports a message through showToast.
 */
package com.evvilio.recycling.module.usercenter.base;

import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.model.event.InfoChangedEvent;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.model.response.ResUserInfo;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.UiUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseInfoEditActivity extends BaseSupportActivity {
    protected void saveUserInfo(String avatarUrl, String nameStr,
                                int gender, boolean finishActivity) {
        // values not given fall back to the stored user info
        avatarUrl = avatarUrl == null ? UserInfo.getInstance().getAvatar() : avatarUrl;
        nameStr = nameStr == null ? UserInfo.getInstance().getName() : nameStr;
        // Only 1, 2 and -1 count as a chosen gender; any other value, e.g. 0, keeps the stored
        // gender.
        gender = gender == 1 ||
                gender == 2 ||
                gender == -1
                ? gender : UserInfo.getInstance().getGender();

        int userId = UserInfo.getInstance().getUserId();

        // The user id is passed twice, once for the path segment and once for the id query
        // parameter that updateMember declares.
        ApiManager.getInstance()
                .subscribe(ApiManager.getInstance().getUserApi().updateMember(userId, userId,
                        nameStr, avatarUrl, gender),
                        new DialogObserver(new ResultCallback<ResUserInfo>() {
                            @Override
                            protected void onSuccess(ResUserInfo data) {
                                // A null body changes nothing: no cache update, no event and no
                                // toast, and the screen stays open even when finishActivity is
                                // set.
                                if (data != null) {
                                    UserInfo.getInstance().setAvatar(data.getAvatar());
                                    UserInfo.getInstance().setGender(data.getGender());
                                    UserInfo.getInstance().setName(data.getName());
                                    UserInfo.getInstance().setMobile(data.getMobile());

                                    // The event carries the values the server returned rather than
                                    // those sent, so listeners see the same data that was just put
                                    // into the cache.
                                    InfoChangedEvent event = new InfoChangedEvent();
                                    event.setAvatarUrl(data.getAvatar());
                                    event.setNameStr(data.getName());
                                    event.setGender(data.getGender());

                                    EventBus.getDefault().post(event);

                                    UiUtils.showToast(BaseInfoEditActivity.this.getString(R.string.save_success));

                                    if (finishActivity) {
                                        BaseInfoEditActivity.this.close();
                                    }

                                }
                            }

                            @Override
                            protected void showToast(String msg) {
                                UiUtils.showToast(msg);
                                if (finishActivity) {
                                    BaseInfoEditActivity.this.close();
                                }
                            }
                        }, getContext(), false));
    }
}
