package app.user;

import android.text.TextUtils;

import api.NearbyService;

import app.net.response.ResponseTransformer;
import app.net.response.SingletonHolder;

import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;
import com.dalretec.modellib.data.model.avclub.ClubSessionData;
import com.dalretec.modellib.data.model.club.ClubApplyResult;
import com.dalretec.modellib.data.model.club.ClubCreateInfo;
import com.dalretec.modellib.data.model.club.ClubInfo;
import com.dalretec.modellib.data.model.club.ClubInitInfo;
import com.dalretec.modellib.data.model.club.ClubListInfo;
import com.dalretec.modellib.data.model.club.ClubSendMsgResult;
import com.dalretec.modellib.data.model.avclub.ClubInviteOptionInfo;
import com.dalretec.modellib.net.ApiGenerator;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;

import io.reactivex.Single;
import app.net.response.BaseResponse;
import call.ResultCall;
import com.dalretec.modellib.data.model.BlogBannerInfo;
import com.dalretec.modellib.data.model.dynamic.BlogCommentInfo;
import com.dalretec.modellib.data.model.dynamic.BlogNewsInfo;
import com.dalretec.modellib.data.model.dynamic.BlogNewFocusInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicResult;
import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Static entry point for the club calls of NearbyService: each one goes through
 * ResponseTransformer, so it yields the response's data or fails with its error.
 */
public class ClubApi {

    public static NearbyService getService() {
        return ApiGenerator.getApi(NearbyService.class);
    }

    public static Single<List<ClubListInfo>> getClubList() {
        return getService().getClubList()
                .compose(ResponseTransformer.<List<ClubListInfo>>forType(new TypeToken<List<ClubListInfo>>() {
                }.getType()));
    }

    /**
     * The "s" field is left out: nothing in the app computes it.
     */
    public static Single<ClubInitInfo> getClubInit(String roomId) {
        return getService().getClubInit(roomId, String.valueOf(System.currentTimeMillis() / 1000), null)
                .compose(ResponseTransformer.<ClubInitInfo>forType(ClubInitInfo.class));
    }

    /**
     * Without an avatar the name goes as a form field; with one, both go as multipart.
     */
    public static Single<ClubCreateInfo> createClub(String name, String avatarPath) {
        File file = TextUtils.isEmpty(avatarPath) ? null : new File(avatarPath);
        if (file == null || !file.isFile()) {
            return getService().createClub(name)
                    .compose(ResponseTransformer.<ClubCreateInfo>forType(ClubCreateInfo.class));
        }
        return getService().createClubWithAvatar(text(name), image(file))
                .compose(ResponseTransformer.<ClubCreateInfo>forType(ClubCreateInfo.class));
    }

    public static Single<ClubInfo> getClubInfo(String roomId) {
        return getService().getClubInfo(roomId)
                .compose(ResponseTransformer.<ClubInfo>forType(ClubInfo.class));
    }

    public static Single<List<MsgUserInfo>> getClubMembers(String roomId) {
        return getService().getClubMembers(roomId)
                .compose(ResponseTransformer.<List<MsgUserInfo>>forType(new TypeToken<List<MsgUserInfo>>() {
                }.getType()));
    }

    /**
     * A null name or notice is left out, so the club keeps what it had.
     */
    public static Single<SingletonHolder> updateClub(String roomId, String roomName, String notice) {
        return getService().updateClub(roomId, roomName, notice)
                .compose(ResponseTransformer.<SingletonHolder>forType(SingletonHolder.class));
    }

    public static Single<SingletonHolder> updateClubAvatar(String roomId, String path) {
        return getService().updateClubWithImage(text(roomId), image(new File(path)))
                .compose(ResponseTransformer.<SingletonHolder>forType(SingletonHolder.class));
    }

    public static Single<SingletonHolder> disbandClub(String roomId) {
        return getService().disbandClub(roomId)
                .compose(ResponseTransformer.<SingletonHolder>forType(SingletonHolder.class));
    }

    public static Single<SingletonHolder> quitClub(String roomId) {
        return getService().quitClub(roomId)
                .compose(ResponseTransformer.<SingletonHolder>forType(SingletonHolder.class));
    }

    public static Single<ClubApplyResult> getClubApplyList(String roomId) {
        return getService().getClubInviteList(roomId)
                .compose(ResponseTransformer.<ClubApplyResult>forType(ClubApplyResult.class));
    }

    /**
     * status "1" accepts the request, "2" refuses it.
     */
    public static Single<ClubInviteOptionInfo> chooseClubInvite(String inviteId, String status) {
        return getService().chooseClubInvite(inviteId, status)
                .compose(ResponseTransformer.<ClubInviteOptionInfo>forType(ClubInviteOptionInfo.class));
    }

    /**
     * userIds are joined with commas.
     */
    public static Single<SingletonHolder> kickClubMember(String roomId, String userIds) {
        return getService().kickClubMember(roomId, userIds)
                .compose(ResponseTransformer.<SingletonHolder>forType(SingletonHolder.class));
    }

    public static Single<SingletonHolder> inviteToClub(String roomId, String userIds) {
        return getService().inviteToClub(roomId, userIds)
                .compose(ResponseTransformer.<SingletonHolder>forType(SingletonHolder.class));
    }

    public static Single<ClubNoticeInfo> getClubNotice(String roomId) {
        return getService().getClubNotice(roomId)
                .compose(ResponseTransformer.<ClubNoticeInfo>forType(ClubNoticeInfo.class));
    }

    /**
     * The picture, a local file path, goes along only when one was picked.
     */
    public static Single<SingletonHolder> updateClubNotice(String roomId, String title, String descript, String imagePath) {
        File file = TextUtils.isEmpty(imagePath) ? null : new File(imagePath);
        if (file == null || !file.isFile()) {
            return getService().updateClubNotice(text(roomId), text(title), text(descript))
                    .compose(ResponseTransformer.<SingletonHolder>forType(SingletonHolder.class));
        }
        return getService().updateClubNoticeWithImage(text(roomId), text(title), text(descript), image(file))
                .compose(ResponseTransformer.<SingletonHolder>forType(SingletonHolder.class));
    }

    public static Single<ClubSessionData> getClubSessionData(String roomId) {
        return getService().getClubSessionData(roomId)
                .compose(ResponseTransformer.<ClubSessionData>forType(ClubSessionData.class));
    }

    /**
     * danmu 1 sends the text as a barrage. The "s" field is left out, as in getClubInit.
     */
    public static Single<ClubSendMsgResult> sendClubMessage(String roomId, String content, int danmu, String receiverIds) {
        return getService().sendClubMessage(roomId, content, String.valueOf(System.currentTimeMillis() / 1000), danmu, receiverIds, null)
                .compose(ResponseTransformer.<ClubSendMsgResult>forType(ClubSendMsgResult.class));
    }

    // ---- Posts (blogs): the dynamic screens' calls. Each answer comes back on the main thread,
    // through a ResultCall (subscribe with a SingleObserver, or observe as a Flowable).

    private static final ClubApi instance = new ClubApi();

    /** The last first page of each posts tab, answered first when a caller asks for the cache. */
    private static final Map<String, DynamicResult> firstPages = new HashMap<>();

    public static ClubApi getInstance() {
        return instance;
    }

    /**
     * One page of a posts tab from item offset on. With cache set, a first page seen before comes
     * out first, then the fresh one.
     */
    public static Flowable<DynamicResult> getDynamicList(final String tab, int offset, int limit, boolean cache) {
        Flowable<DynamicResult> fresh = getService().getBlogs(tab, offset, limit)
                .compose(ResponseTransformer.<DynamicResult>forType(DynamicResult.class))
                .doOnSuccess(result -> {
                    if (offset == 0) {
                        synchronized (firstPages) {
                            firstPages.put(tab, result);
                        }
                    }
                })
                .toFlowable();
        DynamicResult cached;
        synchronized (firstPages) {
            cached = cache && offset == 0 ? firstPages.get(tab) : null;
        }
        return (cached == null ? fresh : Flowable.concat(Flowable.just(cached), fresh))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static ResultCall<DynamicDetailModel> getBlogDetail(String blogId) {
        return call(getService().getBlogDetail(blogId), DynamicDetailModel.class);
    }

    /** Costs the viewer gold; an ApiError with code 501 when there isn't enough. */
    public static ResultCall<DynamicDetailModel> unlockBlog(String blogId) {
        return call(getService().unlockBlog(blogId), DynamicDetailModel.class);
    }

    public static ResultCall<SingletonHolder> praiseBlog(String blogId) {
        return call(getService().praiseBlog(blogId), SingletonHolder.class);
    }

    public static ResultCall<SingletonHolder> deleteBlog(String blogId) {
        return call(getService().deleteBlog(blogId), SingletonHolder.class);
    }

    /** Answers the post's new flower count, as text. */
    public static ResultCall<Object> sendFlower(String blogId) {
        return call(getService().sendBlogFlowers(blogId), Object.class);
    }

    public static ResultCall<SingletonHolder> addToBlacklist(String userId) {
        return call(getService().getBlockedUsers(userId), SingletonHolder.class);
    }

    public static ResultCall<SingletonHolder> removeFromBlacklist(String userId) {
        return call(getService().unblockUser(userId), SingletonHolder.class);
    }

    /** Comments from item offset on. */
    public static ResultCall<List<BlogCommentInfo>> getComments(String blogId, int offset, int limit) {
        return call(getService().getBlogComments(blogId, offset, limit), new TypeToken<List<BlogCommentInfo>>() {
        }.getType());
    }

    /** replyToId is the user answered, or empty for a comment on the post itself. */
    public static ResultCall<SingletonHolder> postComment(String blogId, String content, String replyToId) {
        return call(getService().addBlogComment(blogId, replyToId, content), SingletonHolder.class);
    }

    /** pictures are the uploaded addresses joined by commas; locked 1 makes the post paid. */
    public static ResultCall<SingletonHolder> postDynamic(String description, String pictures, String videoUrl, int locked) {
        return call(getService().addBlog(description, pictures, videoUrl, locked), SingletonHolder.class);
    }

    /**
     * Uploads a picture or video of a post and answers the address it is served at; null when
     * the path names no readable file.
     */
    public static ResultCall<String> uploadFile(String path) {
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        if (file == null || !file.isFile() || !file.canRead()) {
            return null;
        }
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        return new ResultCall<>(getService().uploadBlogImage(part)
                .compose(ResponseTransformer.<Map<String, String>>forType(new TypeToken<Map<String, String>>() {
                }.getType()))
                .map(answer -> answer.get("url")));
    }

    public static ResultCall<List<BlogBannerInfo>> getBlogBanners() {
        return call(getService().getBlogBanners(), new TypeToken<List<BlogBannerInfo>>() {
        }.getType());
    }

    /** The interaction notices on the user's posts (comments and flowers), from item offset on. */
    public static ResultCall<List<BlogNewsInfo>> getBlogNews(int offset, int limit) {
        return call(getService().getNewBlogComments(offset, limit), new TypeToken<List<BlogNewsInfo>>() {
        }.getType());
    }

    /** How many new posts the followed users published. */
    public void fetchNewFocus(SingleObserver<BlogNewFocusInfo> observer) {
        call(getService().getNewBlogs(), BlogNewFocusInfo.class).subscribe(observer);
    }

    private static <T> ResultCall<T> call(Single<BaseResponse<T>> request, Type type) {
        return new ResultCall<>(request.compose(ResponseTransformer.<T>forType(type)));
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    private static MultipartBody.Part image(File file) {
        return MultipartBody.Part.createFormData("image", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
    }
}
