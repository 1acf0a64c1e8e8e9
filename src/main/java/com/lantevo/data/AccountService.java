/*
 * Runs the account calls against the common API on the network executor and reports each outcome
 * through EventBus instead of return values. Every method returns at once, and its result arrives
 * later as an event: Message2 for login, registration and config fetch, Notice for registration
 * with message, Review for feature merge, Flag for feature loading and Reply for deletion.
 * Successful responses are written into the cached LoginVO held by CacheUtils. Login and
 * registration can chain into activateVip, which then schedules loadUserFeatures, so one login may
 * yield a Message2 and later a Flag.
 */
package com.lantevo.data;

import com.lantevo.MyApplication;
import com.lantevo.event.Flag;
import com.lantevo.event.Message2;
import com.lantevo.event.Notice;
import com.lantevo.event.Reply;
import com.lantevo.event.Review;
import com.lantevo.util.PreferenceHelper;
import com.lantevo.net.net.ApiResponse;
import com.lantevo.net.net.AppExecutors;
import com.lantevo.net.net.CacheUtils;
import com.lantevo.net.net.DataResponse;
import com.lantevo.net.net.HttpUtils;
import com.lantevo.net.net.common.BaseDto;
import com.lantevo.net.net.common.CommonApiService;
import com.lantevo.net.net.common.dto.ApplicationDto;
import com.lantevo.net.net.common.dto.DeleteUserBySelfDto;
import com.lantevo.net.net.common.dto.MergeFeatureFromOrderDto;
import com.lantevo.net.net.common.dto.RegisterUserDto;
import com.lantevo.net.net.common.vo.LoginVO;
import com.lantevo.net.net.common.vo.UserFeatureVO;
import com.lantevo.net.net.constants.FeatureEnum;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class AccountService {

    /**
     * Sends addOldVip with an empty BaseDto. Only on success does it schedule loadUserFeatures, so
     * the cached feature list and the Flag event reflect the change; a failure posts no event at
     * all.
     */
    public static void activateVip(String transactionId) {
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                BaseDto dto = new BaseDto();

                ApiResponse response = HttpUtils
                        .getService(CommonApiService.class)
                        .addOldVip(dto);

                if (response.success()) {
                    loadUserFeatures();
                }
            }
        });
    }

    public static void deleteAccount(String reason) {
        AppExecutors.runNetworkIO(() -> {
            ApiResponse response = HttpUtils.getService(CommonApiService.class)
                    .deleteUserBySelf(new DeleteUserBySelfDto(reason));

            // On success the stored name and password are overwritten with empty strings. The
            // cached login data is replaced by a fresh LoginVO that holds only the previous
            // configs, so the configs outlive the account while the rest of the old login data is
            // not carried over.
            if (response.success()) {
                CacheUtils.setUserNamePassword("", "");
                Map<String, String> configs = CacheUtils.getLoginData().getConfigs();
                CacheUtils.setLoginData(new LoginVO().setConfigs(configs));

                EventBus bus = EventBus.getDefault();
                Reply reply = new Reply();
                // Always true in this branch, and no message is attached.
                reply.setSuccess(response.success());
                bus.post(reply);
            } else if (HttpUtils.CODE_TOKEN_INVALID != response.getCode()) {
                // Failures with code 900 are not reported
                EventBus bus = EventBus.getDefault();
                // Other failures post a Reply with success false and the server message for
                // display.
                Reply reply = new Reply();
                reply.setSuccess(response.success());
                reply.setMessage(response.getMessage());
                bus.post(reply);
            }
        });
    }

    /**
     * Refreshes only the configs map inside the cached LoginVO and keeps its user features and
     * other fields, then posts Message2.
     */
    public static void fetchConfigs() {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<Map<String, String>> response = HttpUtils
                    .getService(CommonApiService.class)
                    .configs(new BaseDto());

            // A null payload counts as failure even when the call succeeds, so the cached configs
            // are never replaced with null.
            if (response.success() && response.getData() != null) {
                LoginVO old = CacheUtils.getLoginData();
                old.setConfigs(response.getData());
                CacheUtils.setLoginData(old);

                EventBus bus = EventBus.getDefault();
                Message2 message = new Message2();
                message.setSuccess(response.success());
                bus.post(message);
            } else if (HttpUtils.CODE_TOKEN_INVALID == response.getCode()) {
                // Token-invalid failures and all other failures post the same bare Message2, with
                // neither success nor message set.
                EventBus.getDefault().post(new Message2());
            } else {
                EventBus.getDefault().post(new Message2());
            }
        });
    }

    public static void loginUser(String userName, String userPassword) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<LoginVO> dataResponse = HttpUtils.getService(CommonApiService.class)
                    .login(new RegisterUserDto(userName, userPassword));

            if (dataResponse.success()) {
                CacheUtils.setLoginData(dataResponse.getData());
                CacheUtils.setUserNamePassword(userName, userPassword);

                // activateVip runs only when BEIDOU is not usable and the local is_vip preference
                // is true. For example, a device flagged is_vip that logs into an account without
                // BEIDOU triggers addOldVip and then a feature reload. This check runs after the
                // new login data and credentials are cached.
                if (!CacheUtils.canUse(FeatureEnum.BEIDOU)) {
                    PreferenceHelper preferenceHelper = new PreferenceHelper(MyApplication.getContext());
                    boolean isVip = preferenceHelper.getBoolean("is_vip", false);

                    if (isVip) {
                        activateVip(userName);
                    }
                }
            }

            // Posted on success and on failure with the server message, so failure reasons reach
            // the subscriber. It is posted from the network thread, so subscribers that touch the
            // UI need a main-thread mode.
            EventBus bus = EventBus.getDefault();
            Message2 message = new Message2();
            message.setSuccess(dataResponse.success());
            message.setMessage(dataResponse.getMessage());
            bus.post(message);
        });
    }

    /**
     * On success, replaces the cached feature list with the list the server returns for the order
     * code. A Review carrying success and message is posted either way.
     */
    public static void mergeFeatures(String code) {
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                MergeFeatureFromOrderDto dto = new MergeFeatureFromOrderDto(code);
                DataResponse<List<UserFeatureVO>> dataResponse = HttpUtils.getService(CommonApiService.class)
                        .mergeFeatureFromOrder(dto);

                if (dataResponse.success()) {
                    LoginVO oldData = CacheUtils.getLoginData();
                    oldData.setUserFeatures(dataResponse.getData());
                    CacheUtils.setLoginData(oldData);
                }

                EventBus bus = EventBus.getDefault();
                Review review = new Review();
                review.setSuccess(dataResponse.success());
                review.setMessage(dataResponse.getMessage());
                bus.post(review);
            }
        });
    }

    /**
     * The response is ignored and no event is posted, so callers cannot observe a failure.
     */
    public static void registerDeviceUser() {
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                HttpUtils
                        .getService(CommonApiService.class)
                        .newDeviceUser(new ApplicationDto());
            }
        });
    }

    /**
     * Same flow as loginUser but through registerLogin; the Message2 it posts carries only the
     * success flag, not the server message.
     */
    public static void registerUser(String userName, String userPassword) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<LoginVO> registerResponse = HttpUtils.getService(CommonApiService.class)
                    .registerLogin(new RegisterUserDto(userName, userPassword));

            if (registerResponse.success()) {
                CacheUtils.setLoginData(registerResponse.getData());
                CacheUtils.setUserNamePassword(userName, userPassword);

                if (!CacheUtils.canUse(FeatureEnum.BEIDOU)) {
                    PreferenceHelper preferenceHelper = new PreferenceHelper(MyApplication.getContext());
                    boolean isVip = preferenceHelper.getBoolean("is_vip", false);

                    if (isVip) {
                        activateVip(userName);
                    }
                }
            }

            EventBus bus = EventBus.getDefault();
            Message2 message = new Message2();
            message.setSuccess(registerResponse.success());
            bus.post(message);
        });
    }

    /**
     * Identical to registerUser, except that it posts a Notice carrying the server message, so a
     * separate subscriber can show the failure reason.
     */
    public static void registerUserWithMessage(String userName, String userPassword) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<LoginVO> registerResponse = HttpUtils.getService(CommonApiService.class)
                    .registerLogin(new RegisterUserDto(userName, userPassword));

            if (registerResponse.success()) {
                CacheUtils.setLoginData(registerResponse.getData());
                CacheUtils.setUserNamePassword(userName, userPassword);

                if (!CacheUtils.canUse(FeatureEnum.BEIDOU)) {
                    PreferenceHelper preferenceHelper = new PreferenceHelper(MyApplication.getContext());
                    boolean isVip = preferenceHelper.getBoolean("is_vip", false);

                    if (isVip) {
                        activateVip(userName);
                    }
                }
            }

            EventBus bus = EventBus.getDefault();
            Notice notice = new Notice();
            notice.setSuccess(registerResponse.success());
            notice.setMessage(registerResponse.getMessage());
            bus.post(notice);
        });
    }

    /**
     * Writes the fetched feature list into the cached LoginVO and keeps its other fields. The Flag
     * event carries only success.
     */
    public static void loadUserFeatures() {
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                BaseDto dto = new BaseDto();

                DataResponse<List<UserFeatureVO>> dataResponse = HttpUtils.getService(CommonApiService.class)
                        .userFeatures(dto);

                if (dataResponse.success()) {
                    LoginVO oldData = CacheUtils.getLoginData();
                    oldData.setUserFeatures(dataResponse.getData());
                    CacheUtils.setLoginData(oldData);
                }

                EventBus bus = EventBus.getDefault();
                Flag flag = new Flag();
                flag.setSuccess(dataResponse.success());
                bus.post(flag);
            }
        });
    }
}
