/*
 * Static gateway between the app and the user-related server API. Each network method builds its
 * arguments, often encodes sensitive fields and signs them with ChannelUtils, then calls the
 * matching UserApi endpoint obtained from ApiGenerator. The reply is unwrapped through
 * ResponseTransformer into a Single or a Flowable. Several calls persist results in doOnSuccess
 * hooks, writing to the UserDataStore singleton through saveLogin, saveUser and
 * saveUserWithConfig, so local state changes only after a successful reply. Banners are also kept
 * in the default Realm, keyed by position: loadBanners reads the stored copy and cacheBanner
 * replaces it from the server.
 */
package app.user;

import com.google.gson.reflect.TypeToken;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import org.reactivestreams.Publisher;
import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.CallFacePop;
import com.dalretec.modellib.data.model.FastCheckResult;
import com.dalretec.modellib.data.model.FastTextBean;
import com.dalretec.modellib.data.model.FastVideoStartInfo;
import com.dalretec.modellib.data.model.FreeVideoUser;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.FullLanguge;
import com.dalretec.modellib.data.model.GuardCondition;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.MPhotoList;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.RandomBoxPrizeResult;
import com.dalretec.modellib.data.model.RedPacketDetailResult;
import com.dalretec.modellib.data.model.RedPacketInfo;
import com.dalretec.modellib.data.model.RedpacketMoney;
import com.dalretec.modellib.data.model.UserExtInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.msg.RandomBoxCheckInfo;
import com.dalretec.modellib.data.model.sayhello.SetSayHelloInfo;
import com.dalretec.modellib.net.ApiGenerator;

import api.UserApi;

import AppContext.AppContextHolder;
import storage.UserDataStore;
import app.net.response.ResponseTransformer;
import app.net.response.SingletonHolder;
import channel.ChannelUtils;
import app.util.UserUpdateNotifier;

import io.realm.Realm;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;


public class UserRepository {
    /**
     * Requests a verification code. The device token and mobile are encoded first, and the
     * signature is computed over those encoded values together with the area code and the type.
     * The strings that are signed are therefore the same ones passed to sendVerifyCode. The reply
     * is the generic SingletonHolder.
     */
    public static Single<SingletonHolder> getAuthInfo(int type,String mobile, String devicetoken){
        devicetoken = ChannelUtils.encodeDevice(devicetoken);
        // Fixed area code, written out literally in every phone-based call here; callers cannot
        // choose a different one.
        String areacode = "0086";
        mobile = ChannelUtils.encode(mobile);
        // sign takes alternating key and value arguments; the keys are the parameter names and the
        // values are the exact ones sent below.
        String signature = ChannelUtils.sign("areacode",areacode,
                "mobile", mobile,
                "type", type,
                "udid", devicetoken);
        return ApiGenerator.getApi(UserApi.class)
                .sendVerifyCode(type, areacode, mobile, devicetoken, signature, "1")
                .compose(ResponseTransformer
                        .forType(SingletonHolder.class));
    }

    /**
     * Only the device info is encoded; the login token and device token are signed and sent as
     * given. The LoginInfo is not stored here, unlike in loginByPassword, so the caller must call
     * saveLogin if the session should persist.
     */
    public static Single<LoginInfo> loginByToken(String logintoken,String devicetoken,String deviceInfo){
        String device = ChannelUtils.encodeDevice(deviceInfo);
        String signature = ChannelUtils.sign("logintoken",logintoken,
                "devicetoken", devicetoken,
                "device", device);
        return ApiGenerator.getApi(UserApi.class)
                .quickLogin(logintoken, devicetoken, device, signature)
                .compose(ResponseTransformer.forType(LoginInfo.class));
    }
    /**
     * Signs all eight values, with the device info already encoded, gender as an int, and openType
     * under the key "type". The device token is sent unencoded, and the result is not saved
     * locally.
     */
    public static Single<LoginInfo> loginByThirdParty(String deviceToken, String openType, String openId, String unionId,
                                                         String name, int gender, String iconurl, String deviceInfo) {
        deviceInfo = ChannelUtils.encodeDevice(deviceInfo);
        String signature = ChannelUtils.sign("devicetoken",deviceToken,
                "gender", gender,
                "iconurl",iconurl,
                "name",name,
                "device", deviceInfo,
                "openid", openId,
                "unionid",unionId,
                "type",openType);
        return ApiGenerator.getApi(UserApi.class)
                .loginByOpenId(openType, openId, unionId, name, gender, iconurl, deviceToken, deviceInfo,signature)
                .compose(ResponseTransformer
                        .forType(LoginInfo.class));
    }
    /**
     * Mobile and verification code are encoded before signing. The encoded device info is sent to
     * loginByCode but is not among the signed keys.
     */
    public static Single<LoginInfo> loginByVerifyCode(String mobile, String verifyCode,
                                                         String deviceToken, String deviceInfo) {
        deviceInfo = ChannelUtils.encodeDevice(deviceInfo);
        String areacode = "0086";
        mobile = ChannelUtils.encode(mobile);
        verifyCode = ChannelUtils.encode(verifyCode);
        String signature = ChannelUtils.sign("areacode",areacode,
                "mobile", mobile,
                "verifycode",verifyCode,
                "devicetoken",deviceToken);
        return ApiGenerator.getApi(UserApi.class)
                .loginByCode(areacode, mobile, verifyCode, deviceToken, deviceInfo,signature,"1")
                .compose(ResponseTransformer
                        .forType(LoginInfo.class));

    }

    /**
     * Phone and password are encoded before signing, and the encoded device info is signed under
     * "device". Both mobile and userid are part of the signature, and the result is not stored
     * here.
     */
    public static Single<LoginInfo> loginByPhonePassword(String phone, String userid, String password,
                                                            String deviceToken, String deviceInfo) {
        deviceInfo = ChannelUtils.encodeDevice(deviceInfo);
        String areacode = "0086";
        phone = ChannelUtils.encode(phone);
        password = ChannelUtils.encode(password);
        String signature = ChannelUtils.sign("areacode",areacode,
                "mobile", phone,
                "userid",userid,
                "password",password,
                "device", deviceInfo,
                "devicetoken",deviceToken);
        return ApiGenerator.getApi(UserApi.class)
                .loginByPassword(areacode, phone, userid, password, deviceToken, deviceInfo, signature,"1")
                .compose(ResponseTransformer
                        .forType(LoginInfo.class));
    }


    /**
     * Logs in by user id with no phone number or device token. The device info comes from
     * ChannelUtils.getDeviceInfo rather than from a caller argument, and the password is signed
     * and sent as given. On success the LoginInfo is stored through saveLogin before subscribers
     * receive it, because doOnSuccess runs ahead of the downstream onSuccess.
     */
    public static Single<LoginInfo> loginByPassword(String userid, String password) {
        String deviceInfo = ChannelUtils.getDeviceInfo();
        String mobile = ChannelUtils.encode("");
        String deviceToken = "";
        String areacode = "0086";
        String signature = ChannelUtils.sign("areacode",areacode,
                "mobile",mobile,
                "userid",userid,
                "password",password, "device",deviceInfo,
                "devicetoken",deviceToken);
        return ApiGenerator.getApi(UserApi.class)
                .loginByPassword(areacode, mobile, userid, password, deviceToken, deviceInfo,signature,"1")
                .compose(ResponseTransformer
                        .forType(LoginInfo.class))
                .doOnSuccess(new Consumer<LoginInfo>() {
                    @Override
                    public void accept(LoginInfo userInfo) throws Exception {
                        // If saving throws, RxJava turns the exception into an error for the
                        // subscriber instead of delivering the success.
                        saveLogin(userInfo);
                    }
                });
    }


    /**
     * Password, phone and code are all encoded before signing. The returned LoginInfo is not
     * saved, so the user counts as logged in only once the caller stores it.
     */
    public static Single<LoginInfo> registerByCode(String phone, String code, String pwd,
                                                      String deviceToken) {
        String dpwd = ChannelUtils.encode(pwd);
        String areacode = "0086";
        phone = ChannelUtils.encode(phone);
        String verifyCode = ChannelUtils.encode(code);
        String signature = ChannelUtils.sign("areacode",areacode,
                "mobile",phone,
                "verifycode",verifyCode,
                "password",dpwd,
                "devicetoken",deviceToken);
        return ApiGenerator.getApi(UserApi.class)
                .registerUser(areacode, phone, verifyCode, deviceToken, dpwd,signature,"1")
                .compose(ResponseTransformer
                        .forType(LoginInfo.class));
    }

    /**
     * Returns the other stream type, made by the final toFlowable call on the converted reply. The
     * password is signed under the key "passwd_one".
     */
    public static Flowable<SingletonHolder> resetPassword(String mobile, String verifyCode, String password) {
        String dpwd = ChannelUtils.encode(password);
        String areacode = "0086";
        mobile = ChannelUtils.encode(mobile);
        verifyCode = ChannelUtils.encode(verifyCode);
        String signature = ChannelUtils.sign("areacode",areacode,
                "mobile",mobile,
                "verifycode",verifyCode,
                "passwd_one",dpwd);
        return ApiGenerator.getApi(UserApi.class)
                .resetPassword(areacode, mobile, verifyCode, dpwd, signature, "1")
                .compose(ResponseTransformer
                        .forType(SingletonHolder.class))
                .toFlowable();
    }

    /*
     * The current user's own id is sent as null.
     */
    public static Single<UserInfo> getUserInfo(String uid) {
        // The id comparison needs a stored user with a non-empty id; otherwise uid is sent
        // unchanged, including a null uid passed by the caller. Each getCurrentUser call reads
        // from UserDataStore again.
        if (getCurrentUser() != null &&
                !TextUtils.isEmpty(getCurrentUser().realmGet$userid()) &&
                getCurrentUser().realmGet$userid().equals(uid)) {
            uid = null;
        }
        // The second query argument, a group, is always null here; fetchUserInfo is the variant
        // that supplies it.
        return ApiGenerator.getApi(UserApi.class)
                .getUserInfo(uid, null)
                .compose(ResponseTransformer
                        .forType(UserInfo.class));
    }

    /**
     * Same request as getUserInfo, but a successful reply overwrites the stored user and then
     * notifies listeners. Both steps happen before the subscriber's onSuccess, and a failed
     * request leaves local state untouched.
     */
    public static Single<UserInfo> fetchAndSaveUser(String uid) {
        return getUserInfo(uid).doOnSuccess(new Consumer<UserInfo>() {
            @Override
            public void accept(UserInfo userInfo) throws Exception {
                saveUser(userInfo);
                // Notifying after saving means anything that reacts to the update reads the new
                // record from UserDataStore.
                UserUpdateNotifier.notifyUpdated();
            }
        });
    }

    /**
     * Passes the mobile value straight to the analyzeFace endpoint, with no encoding or signing
     * unlike the login calls, and returns the generic reply.
     */
    public static Single<SingletonHolder> getUserByPhone(String mobile) {
        return ApiGenerator.getApi(UserApi.class)
                .analyzeFace(mobile)
                .compose(ResponseTransformer
                        .forType(SingletonHolder.class));
    }


    /**
     * Signs the two user ids, the channel id and the caller-supplied timestamp, then reports
     * through reportCallNoIncome. The timestamp is not generated here, so the caller decides its
     * value and unit.
     */
    public static Single<SingletonHolder> getCallInfo(String caller_userid,String called_userid,String channelid,String timestamp){
        String signature = ChannelUtils.sign("caller_userid",caller_userid,
                "called_userid", called_userid,
                "channelid",channelid,
                "timestamp",timestamp);
        return ApiGenerator.getApi(UserApi.class)
                .reportCallNoIncome(caller_userid, called_userid, channelid, timestamp,signature)
                .compose(ResponseTransformer
                        .forType(SingletonHolder.class));
    }

    /**
     * Like getCallInfo without the caller id: the three values are signed and sent to
     * sendCallNotice.
     */
    public static Single<SingletonHolder> fetchCallChannel(String called_userid, String channelid, String timestamp) {
        String signature = ChannelUtils.sign("called_userid", called_userid,
                "channelid", channelid,
                "timestamp", timestamp);
        return ApiGenerator.getApi(UserApi.class)
                .sendCallNotice(called_userid,channelid,timestamp,signature)
                .compose(ResponseTransformer
                        .forType(SingletonHolder.class));
    }

    /**
     * Sends the session id to the deleteSetSayHello endpoint and returns the generic reply; no
     * local state is touched.
     */
    public static Single<SingletonHolder> getUserDetail(String sessionId) {
        return ApiGenerator.getApi(UserApi.class)
                .deleteSetSayHello(sessionId)
                .compose(ResponseTransformer
                        .forType(SingletonHolder.class));
    }


    /**
     * Sends the code to the unfollowUser endpoint and returns the generic reply.
     */
    public static Single<SingletonHolder> getUserByCode(String code) {
        return ApiGenerator.getApi(UserApi.class)
                .unfollowUser(code)
                .compose(ResponseTransformer
                        .forType(SingletonHolder.class));
    }


    /**
     * Calls followUser with the given id, the same request that follow issues.
     */
    public static Single<SingletonHolder> getUserByUid(String sessionId) {
        return ApiGenerator.getApi(UserApi.class)
                .followUser(sessionId)
                .compose(ResponseTransformer
                        .forType(SingletonHolder.class));
    }

    /**
     * Sends the session id to deleteRecommendSayHello; nothing is stored locally.
     */
    public static Single<SingletonHolder> getBasicProfile(String sessionId) {
        return ApiGenerator.getApi(UserApi.class)
                .deleteRecommendSayHello(sessionId)
                .compose(ResponseTransformer
                        .forType(SingletonHolder.class));
    }

    /**
     * Sends the session id to markSayHelloRead; nothing is stored locally.
     */
    public static Single<SingletonHolder> sendUserRequest(String sessionId) {
        return ApiGenerator.getApi(UserApi.class)
                .markSayHelloRead(sessionId)
                .compose(ResponseTransformer
                        .forType(SingletonHolder.class));
    }

    /**
     * update user info
     */
    public static Single<UserUpdateResp> updateProfile(String nicheng, String birthday,
                                                          Integer gender, String iconurl,
                                                          String country, String city, String location) {
        // The fourth argument to updateProfile is always null. After success, only nickname,
        // birthday, gender and the two avatar fields are copied into the stored user; country,
        // city and location go only to the server.
        return ApiGenerator.getApi(UserApi.class)
                .updateProfile(nicheng, birthday, gender, null, iconurl, country, city, location)
                .compose(ResponseTransformer
                        .forType(UserUpdateResp.class))
                .doOnSuccess(new Consumer<UserUpdateResp>() {
                    @Override
                    public void accept(UserUpdateResp updateResp) throws Exception {
                        // With a stored user, the edited copy and the returned sysinit config are
                        // saved together. With none, only the config is saved, so a config update
                        // still lands locally.
                        UserInfo userInfo = getCurrentUser();
                        if (userInfo != null) {
                            userInfo.realmSet$nickname(nicheng);
                            userInfo.realmSet$birthday(birthday);
                            userInfo.realmSet$gender(gender);
                            // The same icon URL fills both avatarL and avatar, so both fields
                            // point at one image.
                            userInfo.realmSet$avatarL(iconurl);
                            userInfo.realmSet$avatar(iconurl);
                            saveUserWithConfig(userInfo, updateResp.sysinit);
                        } else {
                            saveInitConfig(updateResp.sysinit);
                        }
                    }
                });
    }

    /**
     * Sends pics and mediaUrls. The success hook is empty, so the stored user is not updated;
     * callers that need fresh media must refetch, for example through fetchAndSaveUser.
     */
    public static Single<UserUpdateResp> updateUserInfo(String pics, String mediaUrls) {
        return ApiGenerator.getApi(UserApi.class)
                .updateMediaUrls(pics, mediaUrls)
                .compose(ResponseTransformer.forType(UserUpdateResp.class))
                .doOnSuccess(new Consumer<UserUpdateResp>() {
                    @Override
                    public void accept(UserUpdateResp updateResp) throws Exception {

                    }
                });
    }

    /**
     * updateBasicProfile takes seven positional values; the nickname goes in the first slot and
     * the rest are null. On success the stored user, if any, gets the new nickname and is saved.
     */
    public static Single<UserUpdateResp> updateNickname(String nicheng) {
        return ApiGenerator.getApi(UserApi.class)
                .updateBasicProfile(nicheng, null, null, null, null, null, null)
                .compose(ResponseTransformer.forType(UserUpdateResp.class))
                .doOnSuccess(new Consumer<UserUpdateResp>() {
                    @Override
                    public void accept(UserUpdateResp updateResp) throws Exception {
                        UserInfo userInfo = getCurrentUser();
                        if (userInfo != null) {
                            userInfo.realmSet$nickname(nicheng);
                            saveUser(userInfo);
                        }
                    }
                });
    }

    /**
     * Birthday is the second of the seven positional values; the rest are null.
     */
    public static Single<UserUpdateResp> updateBirthday(String birthday) {
        return ApiGenerator.getApi(UserApi.class)
                .updateBasicProfile(null, birthday, null, null, null, null, null)
                .compose(ResponseTransformer.forType(UserUpdateResp.class))
                .doOnSuccess(new Consumer<UserUpdateResp>() {
                    @Override
                    public void accept(UserUpdateResp updateResp) throws Exception {
                        // Only when a user is stored.
                        UserInfo userInfo = getCurrentUser();
                        if (userInfo != null) {
                            userInfo.realmSet$birthday(birthday);
                            saveUser(userInfo);
                        }
                    }
                });
    }

    /**
     * Location goes in the fourth of the seven slots. The empty success hook leaves the stored
     * user as it was.
     */
    public static Single<UserUpdateResp> updateLocation(String location) {
        return ApiGenerator.getApi(UserApi.class)
                .updateBasicProfile(null, null, null, location, null, null, null)
                .compose(ResponseTransformer.forType(UserUpdateResp.class))
                .doOnSuccess(new Consumer<UserUpdateResp>() {
                    @Override
                    public void accept(UserUpdateResp updateResp) throws Exception {

                    }
                });
    }

    /**
     * Avatar is the fifth of the seven slots. On success only the stored avatar field changes;
     * avatarL stays as it was, unlike in updateProfile, which sets both.
     */
    public static Single<UserUpdateResp> updateAvatar(String avatar) {
        return ApiGenerator.getApi(UserApi.class)
                .updateBasicProfile(null, null, null, null, avatar, null, null)
                .compose(ResponseTransformer.forType(UserUpdateResp.class))
                .doOnSuccess(new Consumer<UserUpdateResp>() {
                    @Override
                    public void accept(UserUpdateResp updateResp) throws Exception {
                        UserInfo userInfo = getCurrentUser();
                        if (userInfo != null) {
                            userInfo.realmSet$avatar(avatar);
                            saveUser(userInfo);
                        }
                    }
                });
    }

    /**
     * The signature text goes in the fourth of the seven slots. The empty success hook writes
     * nothing locally.
     */
    public static Single<UserUpdateResp> updateSignature(String signature) {
        return ApiGenerator.getApi(UserApi.class)
                .updateBasicProfile(null, null, null, signature, null, null, null)
                .compose(ResponseTransformer.forType(UserUpdateResp.class))
                .doOnSuccess(new Consumer<UserUpdateResp>() {
                    @Override
                    public void accept(UserUpdateResp updateResp) throws Exception {

                    }
                });
    }

    /**
     * Looks up a user inside a room: cid, uid and ggroup are passed with a null second argument
     * and the fixed scope "group".
     */
    public static Single<UserInfo> getGroupUser(String cid, String uid, String ggroup) {
        return ApiGenerator.getApi(UserApi.class)
                .getUserInfoInRoom(cid, null, uid, ggroup, "group")
                .compose(ResponseTransformer.forType(UserInfo.class));
    }


    public static Single<String> uploadVideoFromPath(String path) {
        if (PictureMimeType.isContent(path)) {
            path = PictureFileUtils.getPath(AppContextHolder.getContext(), Uri.parse(path));
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File multipartFile = new File(path);
        if (!multipartFile.exists() || !multipartFile.isFile()) {
            return null;
        }
        Uri uri = Uri.fromFile(multipartFile);
        ContentResolver contentResolver = AppContextHolder.getContext().getContentResolver();
        String mimeType = contentResolver.getType(uri);
        if (mimeType == null)
            mimeType = "video/*";
        RequestBody requestFile = RequestBody.create(MediaType.parse(mimeType), multipartFile);
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("video", multipartFile.getName(), requestFile);
        return ApiGenerator.getApi(UserApi.class)
                .uploadImageVideo(multipartBody)
                .compose(ResponseTransformer.forType(new TypeToken<Map<String, String>>() {
                }.getType()))
                .map(new Function<Map<String, String>, String>() {
                    @Override
                    public String apply(Map<String, String> maps) throws Exception {
                        return maps.get("iconurl");
                    }
                });
    }

    public static Single<String> uploadImage(String path) {
        if (PictureMimeType.isContent(path)) {
            path = PictureFileUtils.getPath(AppContextHolder.getContext(), Uri.parse(path));
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File multipartFile = new File(path);
        if (!multipartFile.exists() || !multipartFile.isFile()) {
            return null;
        }
        Uri uri = Uri.fromFile(multipartFile);
        ContentResolver contentResolver = AppContextHolder.getContext().getContentResolver();
        String mimeType = contentResolver.getType(uri);
        if (mimeType == null)
            mimeType = "image/*";
        RequestBody requestFile = RequestBody.create(MediaType.parse(mimeType), multipartFile);
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("image", multipartFile.getName(), requestFile);
        return ApiGenerator.getApi(UserApi.class)
                .uploadDatingImage(multipartBody)
                .compose(ResponseTransformer.forType(new TypeToken<Map<String, String>>() {
                }.getType()))
                .map(new Function<Map<String, String>, String>() {
                    @Override
                    public String apply(Map<String, String> maps) throws Exception {
                        return maps.get("iconurl");
                    }
                });
    }

    /**
     * Same file checks and null returns as uploadImage, sent through uploadFile. The emitted URL
     * is the reply's "iconurl_l" entry rather than "iconurl".
     */
    public static Single<String> uploadAvatar(String path) {
        if (PictureMimeType.isContent(path)) {
            path = PictureFileUtils.getPath(AppContextHolder.getContext(), Uri.parse(path));
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File multipartFile = new File(path);
        if (!multipartFile.exists() || !multipartFile.isFile()) {
            return null;
        }
        Uri uri = Uri.fromFile(multipartFile);
        ContentResolver contentResolver = AppContextHolder.getContext().getContentResolver();
        String mimeType = contentResolver.getType(uri);
        if (mimeType == null)
            mimeType = "image/*";
        RequestBody requestFile = RequestBody.create(MediaType.parse(mimeType), multipartFile);
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("image", multipartFile.getName(), requestFile);
        return ApiGenerator.getApi(UserApi.class)
                .uploadFile(multipartBody)
                .compose(ResponseTransformer.forType(new TypeToken<Map<String, String>>() {
                }.getType()))
                .map(new Function<Map<String, String>, String>() {
                    @Override
                    public String apply(Map<String, String> maps) throws Exception {
                        return maps.get("iconurl_l");
                    }
                });
    }

    /**
     * Sends the whole album as one JSON string and converts the reply to MPhotoList; nothing is
     * stored locally.
     */
    public static Single<MPhotoList> updateAlbum(String albumJson) {
        return ApiGenerator.getApi(UserApi.class)
                .updateAlbum(albumJson)
                .compose(ResponseTransformer.forType(MPhotoList.class));
    }

    /**
     * Reads the login record from the UserDataStore singleton, the same store that saveLogin and
     * clearUser act on.
     */
    public static LoginInfo getCurrentLoginInfo() {
        return UserDataStore.getInstance().getLoginInfo();
    }

    public static void saveLogin(LoginInfo loginInfo) {
        UserDataStore.getInstance().saveLoginInfo(loginInfo);
    }

    public static void clearUser() {
        UserDataStore.getInstance().clearUserData();
    }

    /**
     * Saves with a null config, the form the single-field update hooks use; saveUserWithConfig is
     * for when a server config arrives along with the user.
     */
    public static void saveUser(UserInfo userInfo) {
        saveUserWithConfig(userInfo, null);
    }

    /**
     * Reads from UserDataStore on every call. Each write hook in this class checks the result for
     * null before setting fields, since no user may be stored.
     */
    public static UserInfo getCurrentUser() {
        return UserDataStore.getInstance().getUserInfo();
    }

    /**
     * Same followUser request as getUserByUid, with the result type given explicitly.
     */
    public static Single<SingletonHolder> follow(String userId) {
        return ApiGenerator.getApi(UserApi.class)
                .followUser(userId)
                .compose(ResponseTransformer.<SingletonHolder>forType(SingletonHolder.class));
    }

    /**
     * Shared write path for users: saveUser, the updateProfile hook and, through saveUser, the
     * single-field hooks all end here.
     */
    public static void saveUserWithConfig(UserInfo userInfo, InitConfig config) {
        UserDataStore.getInstance().saveUser(userInfo, config);
    }

    public static void saveInitConfig(InitConfig config) {
        UserDataStore.getInstance().saveInitConfig(config);
    }

    /**
     * Fetches an arbitrary URL and emits fetchByUrl's result without ResponseTransformer. The
     * request is subscribed on the io scheduler and its results arrive on the Android main thread.
     */
    public static Flowable<SingletonHolder> loadUserProfile(String url) {
        return ApiGenerator.getApi(UserApi.class)
                .fetchByUrl(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Passes a null uid, the value getUserInfo sends for the current user, together with a group.
     */
    public static Single<UserInfo> fetchUserInfo(String ggroup) {
        return ApiGenerator.getApi(UserApi.class)
                .getUserInfo(null, ggroup)
                .compose(ResponseTransformer
                        .forType(UserInfo.class));
    }

    /**
     * The TypeToken keeps the full List<Friend> type, which a Class literal cannot carry because
     * of erasure. The third request argument is fixed at "1".
     */
    public static Flowable<List<Friend>> getFriendList(String cid, String uid, String list) {
        return ApiGenerator.getApi(UserApi.class)
                .getFriends(cid, uid, "1", list)
                .compose(ResponseTransformer.forType(new TypeToken<List<Friend>>() {
                }.getType())).toFlowable();
    }

    /**
     * The endpoint takes timestamp before resourcetype, a different order from this method's
     * parameters. The converter gets only the raw Map class, so the String-to-String element types
     * are not checked at runtime.
     */
    public static Single<Map<String, String>> fetchUploadParams(String filetype, String ggroup, String resourcetype, long timestamp) {
        return ApiGenerator.getApi(UserApi.class)
                .addSetSayHello(filetype, ggroup, timestamp, resourcetype)
                .compose(ResponseTransformer.forType(Map.class));
    }

    /**
     * Same argument reordering and unchecked raw Map conversion as fetchUploadParams, sent to
     * addRecommendSayHello.
     */
    public static Single<Map<String, String>> fetchSignedMap(String filetype, String ggroup, String resourcetype, long timestamp) {
        return ApiGenerator.getApi(UserApi.class)
                .addRecommendSayHello(filetype, ggroup, timestamp, resourcetype)
                .compose(ResponseTransformer.forType(Map.class));
    }


    /**
     * Passes filetype to getRandomNickname and returns the reply as an unchecked raw map.
     */
    public static Single<Map<String, String>> getUserMap(String filetype) {
        return ApiGenerator.getApi(UserApi.class)
                .getRandomNickname(filetype)
                .compose(ResponseTransformer.forType(Map.class));
    }


    /**
     * Converted with the raw List class, unlike getFriendList's TypeToken, so the converter is not
     * told that the elements are SetSayHelloInfo.
     */
    public static Single<List<SetSayHelloInfo>> getSayHelloSettings(String uid) {
        return ApiGenerator.getApi(UserApi.class)
                .getAutoSayHelloList(uid)
                .compose(ResponseTransformer.forType(List.class));
    }


    /**
     * No existence check or MIME lookup here. The file is sent as application/octet-stream in the
     * field "image" to uploadBarkerImg, whatever its content.
     */
    public static Single<Map<String, String>> uploadImageFile(File videoFile) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), videoFile);
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("image", videoFile.getName(), requestFile);
        return ApiGenerator.getApi(UserApi.class)
                .uploadBarkerImg(multipartBody)
                .compose(ResponseTransformer.forType(Map.class));
    }

    /**
     * Same as uploadImageFile, but with the multipart field "video" and the endpoint
     * uploadAccostVideo.
     */
    public static Single<Map<String, String>> uploadVideoFile(File videoFile) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), videoFile);
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("video", videoFile.getName(), requestFile);
        return ApiGenerator.getApi(UserApi.class)
                .uploadAccostVideo(multipartBody)
                .compose(ResponseTransformer.forType(Map.class));
    }

    /**
     * Same body as uploadVideoFile, sent to uploadBarker. The empty success hook adds no
     * behaviour.
     */
    public static Single<Map<String, String>> uploadVideoFileAsync(File videoFile) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), videoFile);
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("video", videoFile.getName(), requestFile);
        return ApiGenerator.getApi(UserApi.class)
                .uploadBarker(multipartBody)
                .compose(ResponseTransformer.forType(Map.class))
                .doOnSuccess(new Consumer<Map<String, String>>() {
                    @Override
                    public void accept(Map<String, String> s) throws Exception {

                    }
                });
    }

    /**
     * Reads the getFishingToken endpoint and emits its reply as a String.
     */
    public static Single<String> getNoticeText() {
        return ApiGenerator.getApi(UserApi.class)
                .getFishingToken()
                .compose(ResponseTransformer
                        .forType(String.class));
    }

    public static Single<GuardCondition> getGuardCondition(String otherid) {
        return ApiGenerator.getApi(UserApi.class)
                .getGuardCondition(otherid)
                .compose(ResponseTransformer.forType(GuardCondition.class));
    }

    /**
     * With useCache, the locally stored banner is emitted before the one from the server.
     */
    public static Flowable<BannerInfo> loadBannerWithCache(final int pos, boolean useCache) {
        // Without the cache, only the server result, which cacheBanner also stores, is emitted.
        // With it, concat subscribes to the server request only after the local read completes.
        // Because loadBanners turns errors into completion, a failed read still lets the request
        // run, so a subscriber may get zero, one or two banners.
        return useCache ? Flowable.concat(
                loadBanners(pos),
                cacheBanner(pos).toFlowable()) : cacheBanner(pos).toFlowable();
    }

    /**
     * Requests the banner for the position and stores it locally.
     */
    public static Single<BannerInfo> cacheBanner(final int pos) {
        // The store happens in doOnSuccess, so it runs on whichever thread delivers the reply and
        // before the subscriber sees the banner.
        return ApiGenerator.getApi(UserApi.class)
                .getBanner(pos)
                .compose(ResponseTransformer.forType(BannerInfo.class))
                .doOnSuccess(new Consumer<BannerInfo>() {
                    @Override
                    public void accept(final BannerInfo banner) throws Exception {
                        // A Realm instance is opened here for the current thread and closed once
                        // the transaction returns.
                        Realm realm = Realm.getDefaultInstance();
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // Replace the stored banner for this position
                                BannerInfo delInfo = realm.where(BannerInfo.class)
                                        .equalTo("pos", pos)
                                        .findFirst();
                                // findFirst returns null when nothing is stored yet, so the first
                                // fetch for a position only inserts; otherwise the old entry is
                                // removed with cascadeDelete first.
                                if (delInfo != null) {
                                    delInfo.cascadeDelete();
                                }
                                // pos is set on the server object before copying, so later
                                // equalTo("pos", pos) lookups in loadBanners find it. copyToRealm
                                // writes a managed copy and leaves the subscriber's banner object
                                // unmanaged.
                                banner.realmSet$pos(pos);
                                realm.copyToRealm(banner);
                            }
                        });
                        realm.close();
                    }
                });
    }

    /**
     * Emits the locally stored banner for the position; the Realm is closed when the stream ends.
     */
    public static Flowable<BannerInfo> loadBanners(final int pos) {
        // The one-element array lets the anonymous actions below clear the reference after
        // closing. Whichever of terminate or cancel runs first closes the Realm, and the other
        // then sees null and does nothing. The instance is opened when this method is called, not
        // at subscription.
        final Realm[] holder = new Realm[1];
        final Realm source = holder[0] = Realm.getDefaultInstance();
        return source.where(BannerInfo.class)
                .equalTo("pos", pos)
                .findFirstAsync()
                .<BannerInfo>asFlowable()
                .filter(new Predicate<BannerInfo>() {
                    @Override
                    public boolean test(BannerInfo bannerInfo) throws Exception {
                        return bannerInfo.isLoaded();
                    }
                })
                .firstElement()
                .toFlowable()
                .flatMap(new Function<BannerInfo, Publisher<BannerInfo>>() {
                    @Override
                    public Publisher<BannerInfo> apply(BannerInfo banner) throws Exception {
                        // When no banner is stored for the position, the loaded result is not
                        // valid, so nothing is emitted. A found banner is copied out of Realm, so
                        // it stays usable after the instance is closed.
                        return banner.isValid() ? Flowable.just(holder[0].copyFromRealm(banner)) : Flowable.empty();
                    }
                })
                .onErrorResumeNext(Flowable.empty())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (holder[0] != null) {
                            holder[0].close();
                            holder[0] = null;
                        }
                    }
                })
                .doOnCancel(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (holder[0] != null) {
                            holder[0].close();
                            holder[0] = null;
                        }
                    }
                });
    }

    /**
     * The TypeToken here names a non-generic type, so it carries the same information as
     * RandomBoxCheckInfo.class. The single reply is wrapped by toFlowable.
     */
    public static Flowable<RandomBoxCheckInfo> getRandomBoxCheckInfo(String mid){
        return ApiGenerator.getApi(UserApi.class)
                .checkRandomBox(mid)
                .compose(ResponseTransformer
                        .forType(new TypeToken<RandomBoxCheckInfo>() {}.getType()))
                .toFlowable();
    }

    /**
     * Opens the box identified by uniqid. As with the other Flowable methods here, the one-shot
     * reply is wrapped by toFlowable, so it emits at most one item.
     */
    public static Flowable<RandomBoxPrizeResult> getRandomBoxPrize(String uniqid){
        return ApiGenerator.getApi(UserApi.class)
                .openRandomBox(uniqid)
                .compose(ResponseTransformer
                        .forType(RandomBoxPrizeResult.class))
                .toFlowable();
    }

    /**
     * Reads the fast-match index from getFastMatchIndex and converts it to FastCheckResult.
     */
    public static Flowable<FastCheckResult> getFastCheckState(){
        return ApiGenerator.getApi(UserApi.class)
                .getFastMatchIndex()
                .compose(ResponseTransformer
                        .forType(FastCheckResult.class))
                .toFlowable();
    }

    /**
     * Checks the unfinished match by its id through checkFastMatch, returning the same result type
     * as getFastCheckState.
     */
    public static Flowable<FastCheckResult> getFastCheckResult(String unfinishFastMatchId){
        return ApiGenerator.getApi(UserApi.class)
                .checkFastMatch(unfinishFastMatchId)
                .compose(ResponseTransformer
                        .forType(FastCheckResult.class))
                .toFlowable();
    }

    /**
     * Sends the match id, user id and start time to quitFastMatch and emits the generic reply.
     */
    public static Flowable<SingletonHolder> getSessionUser(String unfinishFastMatchId,String userId,String unfinishFastMathStartTime){
        return ApiGenerator.getApi(UserApi.class)
                .quitFastMatch(unfinishFastMatchId,userId,unfinishFastMathStartTime)
                .compose(ResponseTransformer
                        .forType(SingletonHolder.class))
                .toFlowable();
    }

    /**
     * Passes lang to getSayHelloList. Like getSayHelloSettings, it gives the converter only the
     * raw List class, so the FullLanguge elements are not checked.
     */
    public static Single<List<FullLanguge>> getLanguageList(String lang) {
        return ApiGenerator.getApi(UserApi.class)
                .getSayHelloList(lang)
                .compose(ResponseTransformer.forType(List.class));
    }


    public static Flowable<String> getInvestText() {
        return ApiGenerator.getApi(UserApi.class)
                .getInvestText()
                .compose(ResponseTransformer.forType(String.class))
                .toFlowable();
    }


    /**
     * The single endpoint argument is fixed at "1".
     */
    public static Flowable<FastTextBean> getFastText() {
        return ApiGenerator.getApi(UserApi.class)
                .getFastTextIndex("1")
                .compose(ResponseTransformer.forType(FastTextBean.class))
                .toFlowable();
    }

    public static Single<CallFacePop> getCallFacePop() {
        return ApiGenerator.getApi(UserApi.class)
                .getCallFacePop()
                .compose(ResponseTransformer.forType(CallFacePop.class));
    }

    /**
     * The TypeToken names a non-generic type, so it gives the same information as
     * UserExtInfo.class.
     */
    public static Flowable<UserExtInfo> getUserExtInfo() {
        return ApiGenerator.getApi(UserApi.class)
                .getMenuExtension()
                .compose(ResponseTransformer.forType(new TypeToken<UserExtInfo>() {
                }.getType()))
                .toFlowable();
    }

    /**
     * Calls getFollowList with userid and type; the TypeToken keeps List<MsgUserInfo> for
     * conversion.
     */
    public static Flowable<List<MsgUserInfo>> getMsgUserList(String userid, String type) {
        return ApiGenerator.getApi(UserApi.class)
                .getFollowList(userid, type)
                .compose(ResponseTransformer.forType(new TypeToken<List<MsgUserInfo>>() {
                }.getType()))
                .toFlowable();
    }


    /**
     * Sends amount, send type, target user and text to sendRedPacket without a signature, unlike
     * the receiving calls below, which sign the packet id.
     */
    public static Single<RedPacketInfo> getRedPacketInfo(String amount, String send_type, String userid, String text) {
        return ApiGenerator.getApi(UserApi.class)
                .sendRedPacket(amount, send_type, userid, text)
                .compose(ResponseTransformer.forType(RedPacketInfo.class));
    }


    public static Single<RedpacketMoney> getRedPacket(String redpacketId) {
        // The timestamp is in whole seconds: 12,345,678 ms becomes 12,345. The same number is
        // signed and sent, so the signature covers the value actually transmitted.
        long timestamp = System.currentTimeMillis() / 1000;
        String signature = ChannelUtils.sign("redpacket_id", redpacketId, "timestamp", timestamp);
        return ApiGenerator.getApi(UserApi.class)
                .getRedPacket(redpacketId, timestamp, signature)
                .compose(ResponseTransformer.forType(RedpacketMoney.class));
    }

    /**
     * Signs the packet id and seconds timestamp exactly as getRedPacket does; uniqid is sent to
     * openRedPacket but is not part of the signature.
     */
    public static Single<RedpacketMoney> openRedPacket(String redpacketId, String uniqid) {
        long timestamp = System.currentTimeMillis() / 1000;
        String signature = ChannelUtils.sign("redpacket_id", redpacketId, "timestamp", timestamp);
        return ApiGenerator.getApi(UserApi.class)
                .openRedPacket(redpacketId, timestamp, signature, uniqid)
                .compose(ResponseTransformer.forType(RedpacketMoney.class));
    }

    /**
     * Sends the packet id and uniqid with a signature from ChannelUtils.sign and emits the detail
     * once, as a Flowable.
     */
    public static Flowable<RedPacketDetailResult> getRedPacketDetail(String redpacketId, String uniqid) {
        String signature = ChannelUtils.sign("redpacket_id", redpacketId, "timestamp", uniqid);
        return ApiGenerator.getApi(UserApi.class)
                .getRedPacketDetail(redpacketId, uniqid, signature)
                .compose(ResponseTransformer.forType(RedPacketDetailResult.class))
                .toFlowable();
    }

    /**
     * The reply is converted with the raw Map class, so the String-to-String types are unchecked,
     * then wrapped as a one-item Flowable.
     */
    public static Flowable<Map<String, String>> dealFastMatch(String accept, String otherid, String type) {
        return ApiGenerator.getApi(UserApi.class)
                .dealFastMatch(accept, otherid, type)
                .compose(ResponseTransformer.forType(Map.class))
                .toFlowable();
    }


    /**
     * Sends the match id, other user id and start time to startFastVideo and emits the converted
     * start info once.
     */
    public static Flowable<FastVideoStartInfo> startFastVideo(String unfinishFastMatchId, String otherid, String unfinishFastMathStartTime) {
        return ApiGenerator.getApi(UserApi.class)
                .startFastVideo(unfinishFastMatchId, otherid, unfinishFastMathStartTime)
                .compose(ResponseTransformer.forType(FastVideoStartInfo.class))
                .toFlowable();
    }

    /**
     * The TypeToken keeps the full List<FreeVideoUser> type for conversion, unlike the raw List
     * calls above.
     */
    public static Single<List<FreeVideoUser>> getFreeVideoUsers() {
        return ApiGenerator.getApi(UserApi.class)
                .getFreeVideoUsers()
                .compose(ResponseTransformer.forType(new TypeToken<List<FreeVideoUser>>() {
                }.getType()));
    }
}
