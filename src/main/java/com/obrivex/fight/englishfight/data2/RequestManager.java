/*
 * Sends the game's server calls: each public method packs its arguments into a parameter map and
 * hands it to a RequestAgent, together with a header map, a URL, an integer request code, the
 * caller's listener and the model class the reply should be parsed into. Headers come from
 * getAuthHeaders. When localServer is false it sends the stored token as a Bearer value. When
 * localServer is true it signs a short-lived HS256 JWT in buildJwt, whose mtd claim is the
 * endpoint path. The token, client id and client secret are held both in this object and in the
 * static Constants fields, and saveToken updates both copies. When any of the three is empty,
 * getAuthHeaders reloads them from preferences before signing.
 */
package com.obrivex.fight.englishfight.data2;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.model.AchieveLibsModel;
import com.obrivex.fight.englishfight.model.AchieveProcessInfoModel;
import com.obrivex.fight.englishfight.model.AppConfigModel;
import com.obrivex.fight.englishfight.model.AvatarLibsModel;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.BoxInfoModel;
import com.obrivex.fight.englishfight.model.BoxTreasureModel;
import com.obrivex.fight.englishfight.model.CallUpModel;
import com.obrivex.fight.englishfight.model.CardCombineRespModel;
import com.obrivex.fight.englishfight.model.CardsListRespModel;
import com.obrivex.fight.englishfight.model.ClueDetailsModel;
import com.obrivex.fight.englishfight.model.DressListModel;
import com.obrivex.fight.englishfight.model.ElementListModel;
import com.obrivex.fight.englishfight.model.EnhanceEndModel;
import com.obrivex.fight.englishfight.model.ExploreAwardCurrentModel;
import com.obrivex.fight.englishfight.model.ExploreBeginModel;
import com.obrivex.fight.englishfight.model.ExploreBoxesModel;
import com.obrivex.fight.englishfight.model.ExploreCityDetailsModel;
import com.obrivex.fight.englishfight.model.ExploreClockModel;
import com.obrivex.fight.englishfight.model.ExploreClueFindModel;
import com.obrivex.fight.englishfight.model.ExploreClueModel;
import com.obrivex.fight.englishfight.model.ExploreEquipModel;
import com.obrivex.fight.englishfight.model.ExploreEventModel;
import com.obrivex.fight.englishfight.model.ExploreInfoResultModel;
import com.obrivex.fight.englishfight.model.ExploreItemDetail;
import com.obrivex.fight.englishfight.model.ExploreLandModel;
import com.obrivex.fight.englishfight.model.ExploreMapModel;
import com.obrivex.fight.englishfight.model.ExploreSpeedModel;
import com.obrivex.fight.englishfight.model.ExploreUploadModel;
import com.obrivex.fight.englishfight.model.FriendDetailModel;
import com.obrivex.fight.englishfight.model.FriendInfoModel;
import com.obrivex.fight.englishfight.model.FriendListModel;
import com.obrivex.fight.englishfight.model.FriendMomentListModel;
import com.obrivex.fight.englishfight.model.LatestActivitiesModel;
import com.obrivex.fight.englishfight.model.LevelUpResultModel;
import com.obrivex.fight.englishfight.model.MechEnhanceBegin;
import com.obrivex.fight.englishfight.model.MechLibsModel;
import com.obrivex.fight.englishfight.model.MechPreviewModel;
import com.obrivex.fight.englishfight.model.MementoModel;
import com.obrivex.fight.englishfight.model.MessageOpenModel;
import com.obrivex.fight.englishfight.model.MessageQuestionModel;
import com.obrivex.fight.englishfight.model.MissileInfo;
import com.obrivex.fight.englishfight.model.MissileUploadResultModel;
import com.obrivex.fight.englishfight.model.MsgListModel;
import com.obrivex.fight.englishfight.model.PlaneListModel;
import com.obrivex.fight.englishfight.model.PlayerListModel;
import com.obrivex.fight.englishfight.model.PlayerStatModel;
import com.obrivex.fight.englishfight.model.ReceiveMissileListModel;
import com.obrivex.fight.englishfight.model.ShowHdModel;
import com.obrivex.fight.englishfight.model.StarDrawModel;
import com.obrivex.fight.englishfight.model.StatisticsItemModel;
import com.obrivex.fight.englishfight.model.StudyHomeModel;
import com.obrivex.fight.englishfight.model.SuperVipTryModel;
import com.obrivex.fight.englishfight.model.TKMessageListModel;
import com.obrivex.fight.englishfight.model.TestResultModel;
import com.obrivex.fight.englishfight.model.TestStatModel;
import com.obrivex.fight.englishfight.model.TkStarAwardGetModel;
import com.obrivex.fight.englishfight.model.TkStarHomeModel;
import com.obrivex.fight.englishfight.model.TkStarPrizeModel;
import com.obrivex.fight.englishfight.model.TokenModel;
import com.obrivex.fight.englishfight.model.WordModel;
import com.obrivex.fight.englishfight.request.RequestAgent;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.Constants;
import com.obrivex.fight.englishfight.util.DeviceUtil;
import com.obrivex.fight.englishfight.util.JsonUtils;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.PreferencesHelper;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.util.List;
import java.util.Map;

import javax.crypto.SecretKey;

/**
 * 所有的请求都由这里发出，看具体请求需要哪些参数
 */
public class RequestManager {
    private static RequestManager instance;
    /**
     * Typed as RequestAgent and replaced by switchServer, so every request method reads this field
     * at call time instead of keeping its own reference.
     */
    private RequestAgent executor = null;
    /**
     * Static, so one jti sequence is shared by every RequestManager in the process. buildJwt logs
     * the current value and then post-increments it, so the first signed token carries jti "1",
     * the next "2", and so on.
     */
    private static int jtiCounter = 1;
    /**
     * The empty string is the not-set marker that getAuthHeaders tests with equals before it signs
     * a request.
     */
    private String token = "";
    private String clientId = "";
    private String clientSecret = "";
    private static String TAG = "RequestManager";
    // 是否为本地服务器
    public boolean localServer = true;

    /**
     * Copies whatever Constants holds at construction time, so a new instance picks up the
     * credentials saveToken last wrote there, then builds the first executor. The false argument
     * does not change localServer, which keeps its initial value true.
     */
    public RequestManager() {
        this.token = Constants.token;
        this.clientId = Constants.clientId;
        this.clientSecret = Constants.clientSecret;
        switchServer(false);
    }

    public String getToken() {
        return token;
    }

    public boolean isLocalServer() {
        return localServer;
    }

    // 重新创建请求执行器，参数只影响日志内容
    public void switchServer(boolean toLocal) {
        // The fully qualified name is needed because the executor class in the request package has
        // the same simple name as this class. A new instance replaces the previous one on every
        // call.
        executor = new com.obrivex.fight.englishfight.request.RequestManager();
       LogUtils.logInfo("LocalServer", "切换服务器为:" + (toLocal ? "本地服务器" : "远程服务器"));
    }

    /**
     * The token is always written both here and to Constants.token, so later instances built by
     * the constructor see it. clientId and clientSecret are kept only while localServer is true,
     * because only the JWT path in getAuthHeaders reads them. The log shows an empty string for an
     * empty token and three asterisks otherwise.
     */
    public void saveToken(String token, String clientId, String clientSecret) {
        this.token = token;
        Constants.token = token;
        LogUtils.logInfo(TAG, "当前token：" + (TextUtils.isEmpty(token) ? "" : "***"));
        if (localServer) {
            Constants.clientId = clientId;
            Constants.clientSecret = clientSecret;
            this.clientId = clientId;
            this.clientSecret = clientSecret;
        }
    }

    /**
     * Picks the credential form per request. With localServer false the raw token goes out as a
     * Bearer value and the method argument is ignored. With it true, a fresh JWT is signed for the
     * given path, so each call consumes a new jti and gets its own eight-second window.
     */
    private Map<String, String> getAuthHeaders(String method) {
        if (!localServer) {
            return buildHeaders(token);
        }
        // If any one value is empty, all three are reloaded from preferences, overwriting the
        // in-memory copies. For example, a set token with an empty client id is still replaced by
        // the stored token. The reloaded values stay in this object and are not written back to
        // Constants.
        if (token.equals("") || clientId.equals("") || clientSecret.equals("")) {   // 如果token没有正常设置，则从SP读取
            Context context = BaseApplication.getInstance().getApplicationContext();
            token = PreferencesHelper.getInstance(context).getString("fight_token");
            clientId = PreferencesHelper.getInstance(context).getString("fight_uwi261");
            clientSecret = PreferencesHelper.getInstance(context).getString("fight_87674653");
        }
        // If the token is still empty after the reload, buildJwt returns an empty string, and
        // buildHeaders then leaves out the Authorization header.
        return buildHeaders(buildJwt(token, clientId, clientSecret, method));
    }

    /**
     * Sends the stored token unsigned. Under localServer it still gets the Basic prefix, so a
     * token from an earlier session goes out on login, register, refresh and config calls. With an
     * empty token no Authorization header is added.
     */
    private Map<String, String> getDefaultHeaders() {
        return buildHeaders(token);
    }

    /**
     * The scheme word depends only on localServer, not on whether the value is a JWT: true gives
     * "Basic <value>", false gives "Bearer <value>". The four remaining headers are added to every
     * request, with or without a credential, and the two DeviceUtil values are read again on each
     * call.
     */
    private Map<String, String> buildHeaders(String jwtToken) {
        Map<String, String> headers = new ArrayMap<>();
        // A zero-length value means no credential, so the header is skipped rather than sending a
        // bare scheme word.
        if (jwtToken.length() > 0) {
            if (localServer) {
                headers.put("Authorization", "Basic " + jwtToken);
            } else {
                headers.put("Authorization", "Bearer " + jwtToken);
            }
        }
        headers.put("Channel", "1020178657361209022");
        headers.put("ChannelType", DeviceUtil.getChannel());
        headers.put("MobileType", DeviceUtil.getMobileType());
        headers.put("TKVersion", "huaWei-2.0.1-1003");


        return headers;
    }

    /**
     * The id list is serialised to one JSON string under item_id. No model class is passed, and
     * the original list is handed to the executor as its last argument.
     */
    public void requestWords(List<Integer> wordIds, final ResultListener<List<WordModel>> responseListener) {
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("item_id", JsonUtils.toJsonString(wordIds));

        LogUtils.logInfo("RequestManagerTag","RequestGetWords: " + "item_id:" + contentData.get("item_id"));
        // The path appears twice: once for getAuthHeaders, where it becomes the signed mtd claim,
        // and once appended to the base URL. When an endpoint changes, edit both copies together,
        // or the signed method name will differ from the path actually requested. The same holds
        // for every signed call below.
        executor.request(contentData,
                getAuthHeaders("/fight/item-info"), Constants.baseUrl +
                        "/fight/item-info", true, 2009, responseListener, null, wordIds);
    }

    /**
     * Sends no body, only the signed headers, and asks for the reply as a PlayerStatModel.
     */
    public void requestPlayerStat(final ResultListener<PlayerStatModel> responseListener) {
        LogUtils.logInfo("RequestManagerTag","RequestPlayerStat");

        executor.request(null,
                getAuthHeaders("/fight/user-info"), Constants.baseUrl +
                        "/fight/user-info", true, 2006, responseListener, PlayerStatModel.class, null);
    }

    // 上传学习记录
    public void uploadStatistics(int userId, List<StatisticsItemModel> itemList, final ResultListener<Void> responseListener) {
        // Unlike most calls here, the base URL comes from the application's getApiBaseUrl and not
        // from Constants.baseUrl, so this upload follows whatever host the application reports.
        // The records go out as a JSON string under time_data, and the list itself is also handed
        // to the executor.
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("user_id", userId);
        contentData.put("time_data", JsonUtils.toJsonString(itemList));
        // itemList must not be null, since toString is called on it here for the log.
        LogUtils.logInfo("RequestManagerTag","RequestStatistics: " + itemList.toString());
        BaseApplication application=(BaseApplication)BaseApplication.getInstance();
        executor.request(contentData,
                getAuthHeaders("/fight/time-upload"), application.getApiBaseUrl() +
                        "/fight/time-upload", true,2014, responseListener, null, itemList);
    }

    /**
     * Uses unsigned default headers, so no client id or secret is needed, and with an empty token
     * no Authorization header is sent at all. The body describes the app with fixed values,
     * device_id 1 and the OS version read from DeviceUtil.
     */
    public void requestAppConfig(final ResultListener<AppConfigModel> responseListener) {
        String url = Constants.baseUrl + getAppConfigPath();
        Map<String, Object> sendData = new ArrayMap<>();
        sendData.put("app_id", "com.obrivex.fight.englishfight_huawei");
        sendData.put("device_id", 1);
        sendData.put("os_version_code", DeviceUtil.getSystemVersion());
        sendData.put("app_version_code", "1003");
        sendData.put("request_server", "release");

        if ("release".equals("release")) {
            sendData.put("request_server", "release");

        } else {
            String type = PreferencesHelper.getInstance(BaseApplication.getInstance()).getString("requestServer", "");
            if (TextUtils.isEmpty(type)) {
                sendData.put("request_server", "release");
            } else {
                sendData.put("request_server", type);
            }
        }
        LogUtils.logInfo("RequestManagerTag","RequestAppConfig: 请求app配置");
        executor.request(sendData,
                getDefaultHeaders(), url, true, 2015, responseListener, AppConfigModel.class, null);
    }

    /**
     * Returns the path that requestAppConfig appends to Constants.baseUrl.
     */
    private String getAppConfigPath() {
        if ("release".equals("release")) {
            return "/config/get-app-config";
        } else {
            String type = PreferencesHelper.getInstance(BaseApplication.getInstance()).getString("requestServer", "");
            if ("bugfix".equals(TextUtils.isEmpty(type) ? "release" : type)) {
                return "/v3/config/get-app-config";
            } else {
                return "/config/get-app-config";
            }
        }
    }

    /**
     * Reads three fields of the stat model: total_result as it is, and the study ids and test
     * results as JSON strings. The whole model is also passed to the executor, and the reply is
     * parsed into TestResultModel. statModel must not be null, since its getters are called
     * immediately.
     */
    public void uploadStudyResult(TestStatModel statModel, final ResultListener<TestResultModel> resultListener) {
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("total_result", statModel.getTotal_result());
        contentData.put("study_ids", JsonUtils.toJsonString(statModel.getStudy_ids()));
        contentData.put("test_result", JsonUtils.toJsonString(statModel.getTest_result()));
        executor.request(contentData,
                getAuthHeaders("/fight/study-upload"), Constants.baseUrl + "/fight/study-upload", true,
                2008, resultListener, TestResultModel.class, statModel);
    }

    /**
     * A no-body signed call whose reply is parsed into LevelUpResultModel.
     */
    public void requestLevelUp(final ResultListener<LevelUpResultModel> responseListener) {
        LogUtils.logInfo("RequestManagerTag","RequestLevelUp");
        executor.request(null, getAuthHeaders("/fight/user-upgrade"), Constants.baseUrl + "/fight/user-upgrade", true,
                2003, responseListener, LevelUpResultModel.class, null);
    }

    /**
     * A no-body signed call; the reply becomes a MechPreviewModel.
     */
    public void requestMechPreview(final ResultListener<MechPreviewModel> responseListener) {
        executor.request(null, getAuthHeaders("/fight/antarctica-mech"), Constants.baseUrl + "/fight/antarctica-mech", true,
                2035, responseListener, MechPreviewModel.class, null);
    }

    /**
     * The caller builds the whole body. The map is sent as given, nothing is added, and no reply
     * model is parsed.
     */
    public void upgradeAntarctica(Map<String, Object> contentData, final ResultListener<Void> responseListener) {
        executor.request(contentData, getAuthHeaders("/fight/antarctica-upgrade"), Constants.baseUrl + "/fight/antarctica-upgrade", true,
                2034, responseListener, null, null);
    }

    /**
     * Login, register and refresh go to an https URL built by toHttps and carry only default
     * headers, not a signed JWT. Each parses its reply into TokenModel.
     */
    public void login(Map<String, Object> contentData, final ResultListener<TokenModel> loginResultListener) {
        LogUtils.logInfo("RequestManagerTag","RequestLogin");
        executor.request(contentData, getDefaultHeaders(),toHttps(Constants.baseUrl) + "/auth/login", true, 2010,
                loginResultListener, TokenModel.class, null);
    }

    /**
     * Same transport as login, under request code 2045. The caller's map holds all the refresh
     * fields.
     */
    public void refreshAccessToken(Map<String, Object> contentData, ResultListener<TokenModel> loginResultListener) {
        executor.request(contentData, getDefaultHeaders(), toHttps(Constants.baseUrl) + "/auth/access-token", true,
                2045, loginResultListener, TokenModel.class, null);
    }

    /**
     * Same https rewrite and default headers as login, with request code 2011.
     */
    public void register(Map<String, Object> contentData, final ResultListener<TokenModel> registerResultListener) {
        LogUtils.logInfo("RequestManagerTag","RequestRegister");
        executor.request(contentData, getDefaultHeaders(), toHttps(Constants.baseUrl) + "/auth/register", true,
                2011, registerResultListener, TokenModel.class, null);
    }

    /**
     * Unlike the other auth paths, this one is signed and uses Constants.baseUrl as it is, without
     * the https rewrite.
     */
    public void verifyToken(ResultListener<TokenModel> resultListener) {
        executor.request(null, getAuthHeaders("/auth/verify-token"), Constants.baseUrl + "/auth/verify-token",
                true, 2018, resultListener, TokenModel.class, null);
    }

    private String toHttps(String url) {
        if (url != null && url.startsWith("http://")) {
            return url.replaceFirst("http://","https://");
        }
        return url;
    }

    /**
     * A fromForum of 2 selects the create_minapp path and any other value selects create_bind.
     * Both put the raw token, the code as type, and scene_tag straight into the query string on
     * Constants.mpUrlBase.
     */
    public void requestWeChatQrCode(int fromForum, int code, String scene_tag, final ResultListener<String> responseListener) {
        final String requestUrl;
        if (fromForum == 2) {
            requestUrl = Constants.mpUrlBase + "/qr/create_minapp" + "?token=" + this.token + "&type=" + code + "&scene_tag=" + scene_tag;
        } else {
            requestUrl = Constants.mpUrlBase + "/qr/create_bind" + "?token=" + this.token + "&type=" + code + "&scene_tag=" + scene_tag;
        }
        // The logged copy masks the token by replacing the text "token=<value>&" with
        // "token=***&".
        LogUtils.logInfo("RequestManagerTag","RequestWeChatQRcodeRequestUrl:" + requestUrl.replace("token=" + this.token + "&", "token=***&"));
        // Uses the shorter executor overload, which takes no header map and no model class. So no
        // Authorization, Channel or version headers go with this request, and the reply is handed
        // to the listener typed as String.
        executor.request(null, requestUrl, 2012, responseListener, null);
    }

    /**
     * The formula id is the only body field; the reply is parsed into CardCombineRespModel.
     */
    public void combineCards(int formulaId, final ResultListener<CardCombineRespModel> resultListener) {
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("formula_id", formulaId);
        executor.request(contentData,
                getAuthHeaders("/fight/cards-combine"), Constants.baseUrl + "/fight/cards-combine", true,
                2019, resultListener, CardCombineRespModel.class, null);
    }

    /**
     * cardType is forwarded unchecked as card_type.
     */
    public void requestCardList(int cardType, final ResultListener<CardsListRespModel> responseListener) {
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("card_type", cardType);
        executor.request(contentData,
                getAuthHeaders("/fight/card-list"), Constants.baseUrl + "/fight/card-list", true,
                2020, responseListener, CardsListRespModel.class, null);
    }

    /**
     * A no-body signed call with request code 2021.
     */
    public void requestBoxInfo(ResultListener<BoxInfoModel> responseListener) {
        executor.request(null, getAuthHeaders("/fight/box-info"), Constants.baseUrl + "/fight/box-info", true, 2021
        , responseListener, BoxInfoModel.class, null);
    }

    /**
     * Same shape as requestBoxInfo, but the reply is parsed into BoxTreasureModel.
     */
    public void requestFreeBox(ResultListener<BoxTreasureModel> responseListener) {
        executor.request(null, getAuthHeaders("/fight/box-free"), Constants.baseUrl + "/fight/box-free", true, 2042
                , responseListener, BoxTreasureModel.class, null);
    }

    /**
     * Writes version into the caller's map before sending. The map must therefore be mutable, and
     * the caller sees the added entry afterwards. Reusing the same map just overwrites the entry.
     */
    public void requestFriendList(Map<String, Object> contentData, final ResultListener<FriendListModel> responseListener) {
        contentData.put("version", "2.0.1");
        executor.request(contentData,
                getAuthHeaders("/fight/friend-list"), Constants.baseUrl + "/fight/friend-list", true,
                2023, responseListener, FriendListModel.class, null);
    }

    /**
     * The caller's map is sent unchanged. findFriend, applyFriend, requestFriendInfo and
     * exchangeCard all follow this pattern and differ only in path, request code and reply model.
     */
    public void findFriend(Map<String, Object> contentData, final ResultListener<FriendInfoModel> resultListener) {
        executor.request(contentData,
                getAuthHeaders("/fight/friend-find"), Constants.baseUrl + "/fight/friend-find", true,
                2024, resultListener, FriendInfoModel.class, null);
    }

    public void applyFriend(Map<String, Object> contentData, final ResultListener<Void> resultListener) {
        executor.request(contentData,
                getAuthHeaders("/fight/friend-apply"), Constants.baseUrl + "/fight/friend-apply", true,
                2025, resultListener, null, null);
    }

    public void requestFriendInfo(Map<String, Object> contentData, final ResultListener<FriendDetailModel> resultListener) {
        executor.request(contentData,
                getAuthHeaders("/fight/friend-info"), Constants.baseUrl + "/fight/friend-info", true,
                2026, resultListener, FriendDetailModel.class, null);
    }

    /**
     * page and size are forwarded as given, with no bounds check here.
     */
    public void requestMomentList(int page, int size, final ResultListener<FriendMomentListModel> resultListener) {
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("page", page);
        contentData.put("size", size);
        executor.request(contentData,
                getAuthHeaders("/fight/moment-list"), Constants.baseUrl + "/fight/moment-list", true,
                2038, resultListener, FriendMomentListModel.class, null);
    }

    public void exchangeCard(Map<String, Object> contentData, final ResultListener<Void> resultListener) {
        executor.request(contentData,
                getAuthHeaders("/fight/card-exchange"), Constants.baseUrl + "/fight/card-exchange", true,
                2027, resultListener, null, null);
    }

    /**
     * The caller supplies the paging or filter fields; the reply becomes an MsgListModel.
     */
    public void requestMailList(Map<String, Object> contentData, final ResultListener<MsgListModel> responseListener) {
        executor.request(contentData,
                getAuthHeaders("/fight/mail-list"), Constants.baseUrl + "/fight/mail-list", true,
                2028, responseListener, MsgListModel.class, null);
    }

    /**
     * mailId is the only body field.
     */
    public void openMail(int mailId, final ResultListener<MessageOpenModel> resultListener) {
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("mail_id", mailId);
        executor.request(contentData,
                getAuthHeaders("/fight/mail-open"), Constants.baseUrl + "/fight/mail-open", true,
                2029, resultListener, MessageOpenModel.class, null);
    }

    /**
     * processWay is sent as do_type. Any int is forwarded; no reply model is parsed.
     */
    public void processMail(int mailId, int processWay, final ResultListener<Void> resultListener) {
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("mail_id", mailId);
        contentData.put("do_type", processWay);
        executor.request(contentData,
                getAuthHeaders("/fight/mail-process"), Constants.baseUrl + "/fight/mail-process", true,
                2030, resultListener, null, null);
    }

    /**
     * A no-body signed call whose reply is a TKMessageListModel.
     */
    public void requestMessageList(final ResultListener<TKMessageListModel> responseListener) {
        executor.request(null, getAuthHeaders("/fight/msg-list"), Constants.baseUrl + "/fight/msg-list", true,
                2039, responseListener, TKMessageListModel.class, null);
    }

    /**
     * type is fixed at 1, so every message sent by this method carries the same type value next to
     * its content.
     */
    public void sendMessage(String content, final ResultListener<Void> responseListener) {
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("content", content);
        contentData.put("type", 1);
        executor.request(contentData,
                getAuthHeaders("/fight/msg-send"), Constants.baseUrl + "/fight/msg-send", true,
                2036, responseListener, null, null);
    }

    /**
     * The nickname is forwarded as nick_name, with no length or empty check here.
     */
    public void setNickname(String nickname, ResultListener<Void> responseListener) {
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("nick_name", nickname);
        executor.request(contentData,
                getAuthHeaders("/fight/set-nick"), Constants.baseUrl + "/fight/set-nick", true,
                2016, responseListener, null, null);
    }

    /**
     * The id parameter is sent as card_id and targetPlayerId as friend_id, beside the missile
     * code.
     */
    public void sendMissile(String missileCode, int id, int targetPlayerId, final ResultListener<Void> responseListener) {
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("missile_code", missileCode);
        contentData.put("card_id", id);
        contentData.put("friend_id", targetPlayerId);
        executor.request(contentData,
                getAuthHeaders("/fight/missile-send"), Constants.baseUrl + "/fight/missile-send", true
                ,2037, responseListener, null, null);
    }

    /**
     * missileid is the only body field; the reply is a MissileInfo.
     */
    public void requestMissileInfo(int missileid,final ResultListener<MissileInfo> responseListener) {
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("missile_id", missileid);
        executor.request(contentData,
                getAuthHeaders("/fight/missile-info"), Constants.baseUrl + "/fight/missile-info", true
                ,2040, responseListener, MissileInfo.class, null);
    }

    /**
     * The caller's map is sent as is, and the reply is parsed into MissileUploadResultModel.
     */
    public void uploadMissile(Map<String, Object> contentData, final ResultListener<MissileUploadResultModel> responseListener) {
        executor.request(contentData,
                getAuthHeaders("/fight/missile-upload"), Constants.baseUrl + "/fight/missile-upload", true
                ,2041, responseListener, MissileUploadResultModel.class, null);
    }

    /**
     * A pass-through map with no reply model.
     */
    public void nextMissile(Map<String, Object> contentData, final ResultListener<Void> responseListener) {
        executor.request(contentData,
                getAuthHeaders("/fight/missile-next"), Constants.baseUrl + "/fight/missile-next", true
                ,2043, responseListener, null, null);
    }

    /**
     * A no-body signed call whose reply is a ReceiveMissileListModel.
     */
    public void requestMissileList(final ResultListener<ReceiveMissileListModel> responseListener) {
        executor.request(null,
                getAuthHeaders("/fight/missile-list"), Constants.baseUrl + "/fight/missile-list", true,
                2044, responseListener, ReceiveMissileListModel.class, null);
    }

    /**
     * Sends an empty map, not null, and uses request code 3000.
     */
    public void requestFreeWxGame(ResultListener<ShowHdModel> showhdResultListener) {
        Map<String, Object> contentData = new ArrayMap<>();
        executor.request(contentData,
                getAuthHeaders("/fight/free-wx-game"), Constants.baseUrl + "/fight/free-wx-game", true,
                3000, showhdResultListener, ShowHdModel.class, null);
    }


    // 鉴权方法：
    public String buildJwt(String jwtToken, String userId, String clientSecret, String methodName) {
        // A null or empty token gives an empty string, which buildHeaders treats as no credential,
        // so the request goes out without Authorization.
        if (TextUtils.isEmpty(jwtToken)) {
            return "";
        }
        // The userId argument goes into the JWT header as a custom id field, not into the claims.
        // The clientSecret argument is placed in the claims as salt.
        Map<String, Object> header = new ArrayMap<>();
        header.put("alg", "HS256");
        header.put("typ", "JWT");
        header.put("id", userId);
        // 结合服务端与本地记录的时间差计算当前时间
        Context context = BaseApplication.getInstance().getApplicationContext();
        // Both stored stamps are cast from long to int. If either one is -1, the device clock is
        // used unadjusted.
        int server_timestamp = (int) PreferencesHelper.getInstance(context).getLong("server_timestamp");
        int local_timestamp = (int) PreferencesHelper.getInstance(context).getLong("local_timestamp");
        int currentTime;
        if (local_timestamp == -1 || server_timestamp == -1) {
            currentTime = CommonUtil.getCurrentTimeSeconds();
        } else {
            // Shifts device time by the recorded gap. If the device read 1000 when the server
            // reported 1030, a device time of 1100 gives 1100 - 1000 + 1030 = 1130.
            currentTime = CommonUtil.getCurrentTimeSeconds() - local_timestamp + server_timestamp;
        }
        LogUtils.logInfo(TAG, "token : ***");
        LogUtils.logInfo(TAG, "服务端记录时间 : " + CommonUtil.formatTimestamp(server_timestamp));
        LogUtils.logInfo(TAG, "本地记录时间 : " + CommonUtil.formatTimestamp(local_timestamp));
        LogUtils.logInfo(TAG, "当前时间 : " + CommonUtil.formatTimestamp(CommonUtil.getCurrentTimeSeconds()));
        LogUtils.logInfo(TAG, "计算过后的时间 : " + CommonUtil.formatTimestamp(currentTime));
        LogUtils.logInfo(TAG, "调用方法名 : " + methodName);
        LogUtils.logInfo(TAG, "jti : " + jtiCounter);
        Map<String, Object> data = new ArrayMap<>();
        // jti is sent as a string. iat and exp are in seconds, and exp is eight seconds after iat;
        // for example, iat 1130 gives exp 1138.
        data.put("jti", jtiCounter++ + "");
        data.put("iat", currentTime);
        data.put("mtd", methodName);
        data.put("exp", currentTime+8);
        data.put("salt", clientSecret);
        // The token's bytes, in the platform default charset, become the HMAC key.
        // Keys.hmacShaKeyFor throws WeakKeyException for keys under 256 bits, so a token shorter
        // than 32 bytes makes this method throw instead of returning.
        SecretKey secret = Keys.hmacShaKeyFor(jwtToken.getBytes());
        // setClaims replaces any claims already set with this map, so exactly these five claims
        // are signed.
        String jwt = Jwts.builder().setHeader(header).setClaims(data).signWith(secret).compact();
        LogUtils.logInfo(TAG, "JJWWTT:***");
        return jwt;
    }

    /**
     * isCustomAvatar is sent as set_type and avatar as content.
     */
    public void setUserInfo(int isCustomAvatar, String avatar, ResultListener<Void> responseListener) {
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("set_type", isCustomAvatar);
        contentData.put("content", avatar);
        executor.request(contentData,
                getAuthHeaders("/fight/set-user"), Constants.baseUrl + "/fight/set-user", true,
                2046, responseListener, null, null);
    }

    // 请求默认机甲列表
    public void requestDefaultMechList(String friendId, ResultListener<BaseModel> responseListener) {
        // Delegates with mech_type 0.
        requestMechList(friendId, 0, responseListener);
    }

    public void requestMechList(String friendId, int type, ResultListener<BaseModel> responseListener) {
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("friend_id", friendId);
        contentData.put("mech_type", type);
        // Most calls from here on use request code 3000 and a ResultListener typed as BaseModel,
        // with the concrete model class passed separately for parsing.
        executor.request(contentData,
                getAuthHeaders("/fight/mech-list"), Constants.baseUrl + "/fight/mech-list", true,
                3000, responseListener, MechLibsModel.class, null);
    }

    // 成就列表
    public void requestAchieveList(String friendId, ResultListener<BaseModel> responseListener) {
        // friendId is forwarded as a string under friend_id.
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("friend_id", friendId);
        executor.request(contentData,
                getAuthHeaders("/fight/achieve-list"), Constants.baseUrl + "/fight/achieve-list", true,
                3000, responseListener, AchieveLibsModel.class, null);
    }

    // 头像列表
    public void requestAvatarList(String friendId, ResultListener<BaseModel> responseListener) {
        Map<String, Object> contentData = new ArrayMap<>();
        executor.request(contentData,
                getAuthHeaders("/fight/avatar-list"), Constants.baseUrl + "/fight/avatar-list", true,
                3000, responseListener, AvatarLibsModel.class, null);
    }

    /**
     * friendId goes out under friend_id, and no reply model is parsed.
     */
    public void deleteFriend(String friendId, ResultListener<Void> responseListener) {
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("friend_id", friendId);
        executor.request(contentData,
                getAuthHeaders("/fight/friend-del"), Constants.baseUrl + "/fight/friend-del", true,
                2046, responseListener, null, null);
    }

    /**
     * Sends an empty map; the reply is a CallUpModel.
     */
    public void requestCallUpList(ResultListener<BaseModel> responseListener) {
        Map<String, Object> contentData = new ArrayMap<>();
        executor.request(contentData,
                getAuthHeaders("/fight/callup-list"), Constants.baseUrl + "/fight/callup-list", true,
                3000, responseListener, CallUpModel.class, null);
    }

    // 发起召集用户的请求
    public void doCallUp(String callUserId, ResultListener<Void> responseListener) {
        // callUserId is sent under the key user_code.
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("user_code", callUserId);
        executor.request(contentData,
                getAuthHeaders("/fight/do-callup"), Constants.baseUrl + "/fight/do-callup", true,
                2046, responseListener, null, null);
    }

    // 领取召集奖励的请求
    public void claimCallUpAward(String nextCallUp, ResultListener<Void> responseListener) {
        // nextCallUp is sent under callup_id, and no reply model is parsed.
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("callup_id", nextCallUp);
        executor.request(contentData,
                getAuthHeaders("/fight/callup-award"), Constants.baseUrl + "/fight/callup-award", true,
                2046, responseListener, null, null);
    }

    // 请求玩家列表
    public void requestPlayerList(Map<String, Object> contentData , ResultListener<BaseModel> responseListener) {
        // The caller's map is sent unchanged; the reply is parsed into PlayerListModel.
        executor.request(contentData,
                getAuthHeaders("/fight/player-list"), Constants.baseUrl + "/fight/player-list", true,
                3000, responseListener, PlayerListModel.class, null);
    }

    /**
     * A pass-through map, like requestPlayerList, parsed into LatestActivitiesModel.
     */
    public void requestActivityList(Map<String, Object> contentData, ResultListener<BaseModel> responseListener) {
        executor.request(contentData,
                getAuthHeaders("/fight/activity-list"), Constants.baseUrl + "/fight/activity-list", true,
                3000, responseListener, LatestActivitiesModel.class, null);
    }

    /**
     * An empty body; the reply is a SuperVipTryModel.
     */
    public void requestVipTry(ResultListener<BaseModel> responseListener) {
        Map<String, Object> contentData = new ArrayMap<>();
        executor.request(contentData,
                getAuthHeaders("/fight/vip-try"), Constants.baseUrl + "/fight/vip-try", true,
                3000, responseListener, SuperVipTryModel.class, null);
    }

    // 请求唤醒机甲
    public void wakeMech(String mechId, ResultListener<BaseModel> responseListener) {
        // The reply is parsed into the plain BaseModel, as in equipMech, so only the common fields
        // are read back.
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("mech_id", mechId);
        executor.request(contentData,
                getAuthHeaders("/fight/mech-wake"), Constants.baseUrl + "/fight/mech-wake", true,
                3000, responseListener, BaseModel.class, null);
    }

    // 请求装备机甲
    public void equipMech(String mechId, ResultListener<BaseModel> responseListener) {
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("mech_id", mechId);
        executor.request(contentData,
                getAuthHeaders("/fight/mech-equip"), Constants.baseUrl + "/fight/mech-equip", true,
                3000, responseListener, BaseModel.class, null);
    }

    // 请求开始强化机甲
    public void beginMechEnhance(String mechId, ResultListener<BaseModel> responseListener) {
        // Begin and end send the same mech_id body and differ only in path and reply model.
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("mech_id", mechId);
        executor.request(contentData,
                getAuthHeaders("/fight/enhance-begin"), Constants.baseUrl + "/fight/enhance-begin", true,
                3000, responseListener, MechEnhanceBegin.class, null);
    }

    // 请求结束强化机甲
    public void endMechEnhance(String mechId, ResultListener<BaseModel> responseListener) {
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("mech_id", mechId);
        executor.request(contentData,
                getAuthHeaders("/fight/enhance-end"), Constants.baseUrl + "/fight/enhance-end", true,
                3000, responseListener, EnhanceEndModel.class, null);
    }

    // 请求星级首页
    public void requestStarHome(int level, ResultListener<BaseModel> responseListener) {
        // The level argument is sent under the key type.
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("type", level);
        executor.request(contentData,
                getAuthHeaders("/fight/star-home"), Constants.baseUrl + "/fight/star-home", true,
                3000, responseListener, TkStarHomeModel.class, null);
    }

    // 请求领取星级任务
    public void drawStar(int starTaskId, ResultListener<BaseModel> responseListener) {
        Map<String, Object> contentData = new ArrayMap<>();
        // starTaskId is sent under task_id.
        contentData.put("task_id", starTaskId);
        executor.request(contentData,
                getAuthHeaders("/fight/star-draw"), Constants.baseUrl + "/fight/star-draw", true,
                3000, responseListener, StarDrawModel.class, null);
    }

    // 请求星级奖励
    public void requestStarPrize(ResultListener<BaseModel> responseListener) {
        // An empty body; the reply is a TkStarPrizeModel.
        Map<String, Object> contentData = new ArrayMap<>();
        executor.request(contentData,
                getAuthHeaders("/fight/star-prize"), Constants.baseUrl + "/fight/star-prize", true,
                3000, responseListener, TkStarPrizeModel.class, null);
    }

    public void claimStarAward(String prizeId, ResultListener<BaseModel> responseListener) {
        Map<String, Object> contentData = new ArrayMap<>();
        // prizeId is sent as a string under prize_id.
        contentData.put("prize_id", prizeId);
        executor.request(contentData,
                getAuthHeaders("/fight/star-award"), Constants.baseUrl + "/fight/star-award", true,
                3000, responseListener, TkStarAwardGetModel.class, null);
    }

    public void requestDressList(ResultListener<BaseModel> responseListener) {
        // The dress, plane and question lists all send an empty map and differ only in path and
        // reply model.
        Map<String, Object> contentData = new ArrayMap<>();
        executor.request(contentData,
                getAuthHeaders("/fight/dress-list"), Constants.baseUrl + "/fight/dress-list", true,
                3000, responseListener, DressListModel.class, null);
    }

    public void requestPlaneList(ResultListener<BaseModel> responseListener) {
        Map<String, Object> contentData = new ArrayMap<>();
        executor.request(contentData,
                getAuthHeaders("/fight/plane-list"), Constants.baseUrl + "/fight/plane-list", true,
                3000, responseListener, PlaneListModel.class, null);
    }

    public void requestQuestionList(ResultListener<BaseModel> responseListener) {
        Map<String, Object> contentData = new ArrayMap<>();
        executor.request(contentData,
                getAuthHeaders("/fight/question-list"), Constants.baseUrl + "/fight/question-list", true,
                3000, responseListener, MessageQuestionModel.class, null);
    }

    // 单个成就请求
    public void requestAchieveInfo(String achieveId, ResultListener<BaseModel> responseListener) {
        Map<String, Object> contentData = new ArrayMap<>();
        // achieveId goes out as a string under achieve_id.
        contentData.put("achieve_id", achieveId);
        executor.request(contentData,
                getAuthHeaders("/fight/achieve-info"), Constants.baseUrl + "/fight/achieve-info", true,
                3000, responseListener, AchieveProcessInfoModel.class, null);
    }

    // 请求纪念品列表
    public void requestMementoList(int friendId, ResultListener<BaseModel> responseListener) {
        Map<String, Object> contentData = new ArrayMap<>();
        // Here friend_id is sent as an int, while the mech and achievement lists send it as a
        // string.
        contentData.put("friend_id", friendId);
        executor.request(contentData,
                getAuthHeaders("/fight/memento-list"), Constants.baseUrl + "/fight/memento-list", true,
                3000, responseListener, MementoModel.class, null);
    }

    // 请求领取探险奖励
    public void claimExploreAward(int exploreId, ResultListener<BaseModel> responseListener) {
        Map<String, Object> contentData = new ArrayMap<>();
        // exploreId is sent under explore_id; the reply is an ExploreAwardCurrentModel.
        contentData.put("explore_id", exploreId);
        executor.request(contentData,
                getAuthHeaders("/fight/explore-award"), Constants.baseUrl + "/fight/explore-award", true,
                3000, responseListener, ExploreAwardCurrentModel.class, null);
    }

    // 开始采集的请求
    public void beginMine(ResultListener<BaseModel> responseListener) {
        // The reply is parsed into ExploreBeginModel, the same model as beginExplore uses.
        Map<String, Object> contentData = new ArrayMap<>();
        executor.request(contentData,
                getAuthHeaders("/fight/mine-begin"), Constants.baseUrl + "/fight/mine-begin", true,
                3000, responseListener, ExploreBeginModel.class, null);
    }

    // 探索首页
    public void requestExploreHome(ResultListener<BaseModel> responseListener) {
        // The reply is parsed into StudyHomeModel.
        Map<String, Object> contentData = new ArrayMap<>();
        executor.request(contentData,
                getAuthHeaders("/fight/explore-home"), Constants.baseUrl + "/fight/explore-home", true,
                3000, responseListener, StudyHomeModel.class, null);
    }

    // 探索开始
    public void beginExplore(ResultListener<BaseModel> responseListener) {
        Map<String, Object> contentData = new ArrayMap<>();
        // An empty body; the reply is an ExploreBeginModel.
        executor.request(contentData,
                getAuthHeaders("/fight/explore-begin"), Constants.baseUrl + "/fight/explore-begin", true,
                3000, responseListener, ExploreBeginModel.class, null);
    }

    // 采集完成
    public void uploadExploreResult(int totalNum, int failNum, List<ExploreItemDetail> details, ResultListener<BaseModel> responseListener) {
        // type is not a parameter. It is read from the GameStateHolder singleton's current level
        // at the moment of the call, so that level must be set before the upload.
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("type", GameStateHolder.getInstance().getLevel());
        contentData.put("total_num", totalNum);
        contentData.put("fail_num", failNum);
        // The detail list is serialised to a JSON string under detail_data.
        contentData.put("detail_data", JsonUtils.toJsonString(details));
        executor.request(contentData,
                getAuthHeaders("/fight/explore-upload"), Constants.baseUrl + "/fight/explore-upload", true,
                3000, responseListener, ExploreUploadModel.class, null);
    }

    // 着陆
    public void requestExploreLand(ResultListener<BaseModel> responseListener) {
        // Two overloads call the same explore-land path: this one with an empty body, the next one
        // with friend_id. Both parse the reply into ExploreLandModel.
        Map<String, Object> contentData = new ArrayMap<>();
        executor.request(contentData,
                getAuthHeaders("/fight/explore-land"), Constants.baseUrl + "/fight/explore-land", true,
                3000, responseListener, ExploreLandModel.class, null);
    }

    // 好友的探险地图（明信片）
    public void requestExploreLand(int friendId, ResultListener<BaseModel> responseListener) {
        // friendId is sent as an int under friend_id.
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("friend_id", friendId);
        executor.request(contentData,
                getAuthHeaders("/fight/explore-land"), Constants.baseUrl + "/fight/explore-land", true,
                3000, responseListener, ExploreLandModel.class, null);
    }

    // 请求探险装备列表
    public void requestExploreEquip(Map<String, Object> contentData, ResultListener<BaseModel> responseListener) {
        // The caller's map is sent unchanged and parsed into ExploreEquipModel.
        executor.request(contentData,
                getAuthHeaders("/fight/explore-equip"), Constants.baseUrl + "/fight/explore-equip", true,
                3000, responseListener, ExploreEquipModel.class, null);
    }

    // 请求探险地图
    public void requestExploreMap(Map<String, Object> contentData, ResultListener<BaseModel> responseListener) {
        // A pass-through map; the reply becomes an ExploreMapModel.
        executor.request(contentData,
                getAuthHeaders("/fight/explore-map"), Constants.baseUrl + "/fight/explore-map", true,
                3000, responseListener, ExploreMapModel.class, null);
    }

    // 探险进度
    public void processExplore(int exploreId, ResultListener<BaseModel> responseListener) {
        // The reply is parsed into ExploreMapModel, the same model as requestExploreMap uses.
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("explore_id", exploreId);
        executor.request(contentData,
                getAuthHeaders("/fight/explore-process"), Constants.baseUrl + "/fight/explore-process", true,
                3000, responseListener, ExploreMapModel.class, null);
    }

    // 探险加速
    public void speedUpExplore(int exploreId, int speedType, int speedNum, ResultListener<BaseModel> responseListener) {
        // The three ints are forwarded unchecked as explore_id, speed_type and speed_num.
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("explore_id", exploreId);
        contentData.put("speed_type", speedType);
        contentData.put("speed_num", speedNum);
        executor.request(contentData,
                getAuthHeaders("/fight/explore-speed"), Constants.baseUrl + "/fight/explore-speed", true,
                3000, responseListener, ExploreSpeedModel.class, null);
    }

    // 探险信息
    public void requestExploreInfo(ResultListener<BaseModel> responseListener) {
        // An empty body; the reply is an ExploreInfoResultModel.
        Map<String, Object> contentData = new ArrayMap<>();
        executor.request(contentData,
                getAuthHeaders("/fight/explore-info"), Constants.baseUrl + "/fight/explore-info", true,
                3000, responseListener, ExploreInfoResultModel.class, null);
    }

    // 宝箱
    public void requestExploreBoxes(ResultListener<BaseModel> responseListener) {
        // An empty body; the reply is an ExploreBoxesModel.
        Map<String, Object> contentData = new ArrayMap<>();
        executor.request(contentData,
                getAuthHeaders("/fight/explore-boxes"), Constants.baseUrl + "/fight/explore-boxes", true,
                3000, responseListener, ExploreBoxesModel.class, null);
    }

    // 探险地详情
    public void requestExploreDetail(ResultListener<BaseModel> responseListener) {
        // An empty body; the reply is an ExploreCityDetailsModel.
        Map<String, Object> contentData = new ArrayMap<>();
        executor.request(contentData,
                getAuthHeaders("/fight/explore-detail"), Constants.baseUrl + "/fight/explore-detail", true,
                3000, responseListener, ExploreCityDetailsModel.class, null);
    }

    // 探险计时
    public void requestExploreClock(int exploreId, ResultListener<BaseModel> responseListener) {
        // exploreId is the only body field; the reply is an ExploreClockModel.
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("explore_id", exploreId);
        executor.request(contentData,
                getAuthHeaders("/fight/explore-clock"), Constants.baseUrl + "/fight/explore-clock", true,
                3000, responseListener, ExploreClockModel.class, null);
    }

    // 元素列表
    public void requestElementList(int friendId, ResultListener<BaseModel> responseListener) {
        // friendId is sent as an int under friend_id.
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("friend_id", friendId);
        executor.request(contentData,
                getAuthHeaders("/fight/element-list"), Constants.baseUrl + "/fight/element-list", true,
                3000, responseListener, ElementListModel.class, null);
    }

    // 线索列表
    public void requestClueList(ResultListener<BaseModel> responseListener) {
        // An empty body; the reply is an ExploreClueModel.
        Map<String, Object> contentData = new ArrayMap<>();
        executor.request(contentData,
                getAuthHeaders("/fight/clue-list"), Constants.baseUrl + "/fight/clue-list", true,
                3000, responseListener, ExploreClueModel.class, null);
    }

    // 请求线索详情
    public void requestClueDetail(int clueId, ResultListener<BaseModel> responseListener) {
        // clueId is the only body field; the reply is a ClueDetailsModel.
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("clue_id", clueId);
        executor.request(contentData,
                getAuthHeaders("/fight/clue-detail"), Constants.baseUrl + "/fight/clue-detail", true,
                3000, responseListener, ClueDetailsModel.class, null);
    }

    // 线索上报
    public void uploadClue(int clueId, int startTime, int endTime, ResultListener<BaseModel> responseListener) {
        // startTime and endTime are forwarded as ints under start_time and end_time, with no
        // ordering check.
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("clue_id", clueId);
        contentData.put("start_time", startTime);
        contentData.put("end_time", endTime);
        executor.request(contentData,
                getAuthHeaders("/fight/clue-upload"), Constants.baseUrl + "/fight/clue-upload", true,
                3000, responseListener, ExploreClueFindModel.class, null);
    }

    /**
     * The reply is parsed into ExploreEquipModel, the same model as requestExploreEquip uses.
     */
    public void requestExploreMin(ResultListener<BaseModel> responseListener) {
        Map<String, Object> contentData = new ArrayMap<>();
        executor.request(contentData,
                getAuthHeaders("/fight/explore-min"), Constants.baseUrl + "/fight/explore-min", true,
                3000, responseListener, ExploreEquipModel.class, null);
    }

    // 上报探险事件
    public void uploadExploreEvent(int exploreId, int cellId, int isFinal, int isRight, int loseBlood, ResultListener<BaseModel> responseListener) {
        // explore_type and award_data are not arguments. They are read from the ClueFlowManager
        // singleton when the call is made, so its reward index and award list must already hold
        // this event's values.
        Map<String, Object> contentData = new ArrayMap<>();
        contentData.put("explore_id", exploreId);
        contentData.put("cell_id", cellId);
        contentData.put("is_final", isFinal);
        // isRight is sent under the key result and loseBlood under blood_num.
        contentData.put("result", isRight);
        contentData.put("blood_num", loseBlood);
        contentData.put("explore_type", ClueFlowManager.getInstance().getRewardIndex());
        contentData.put("award_data", JsonUtils.toJsonString(ClueFlowManager.getInstance().getAwards()));
        executor.request(contentData,
                getAuthHeaders("/fight/explore-event"), Constants.baseUrl + "/fight/explore-event", true,
                3000, responseListener, ExploreEventModel.class, null);
    }
}
