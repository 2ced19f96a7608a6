/*
 * Sends GET and POST calls through HttpClient, keeps a record of each in-flight call keyed by its
 * integer request code, and turns the reply into model objects for a ResultListener. Each request
 * method first saves a RequestRecord, then the HTTP callback passes the body, raw Response and any
 * exception to handleResponse. handleResponse runs the transport checks first, which may re-send
 * up to twice using the stored record. It then checks the body's err field, and finally builds a
 * per-code result and calls onData or onResult. The record is removed after a reply is processed,
 * after a logic error, and when a transport failure is not retried.
 */
package com.obrivex.fight.englishfight.request;

import android.util.ArrayMap;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.data2.HttpClient;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.BoxTreasureModel;
import com.obrivex.fight.englishfight.model.CardItem;
import com.obrivex.fight.englishfight.model.CardsListRespModel;
import com.obrivex.fight.englishfight.model.FriendInfoModel;
import com.obrivex.fight.englishfight.model.FriendListModel;
import com.obrivex.fight.englishfight.model.FriendMomentListModel;
import com.obrivex.fight.englishfight.model.MapListModel;
import com.obrivex.fight.englishfight.model.MessageOpenModel;
import com.obrivex.fight.englishfight.model.MsgListModel;
import com.obrivex.fight.englishfight.model.ReceiveMissileListModel;
import com.obrivex.fight.englishfight.model.RequestErrModel;
import com.obrivex.fight.englishfight.model.WordModel;
import com.obrivex.fight.englishfight.network.HttpCallback;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.util.AppChecker;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.JsonUtils;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 描述：网络请求管理者,该类为所有请求的管理对象，通过该类管理本地保存请求信息和做重新请求等网络请求
 */
public class RequestManager implements RequestAgent {
    /**
     * Holds at most one record per integer request code; a new request with a code already present
     * replaces the stored record but inherits its retry count.
     */
    Map<Integer, RequestRecord> pendingRequests = new ArrayMap<>();

    /**
     * Snapshot of one request's arguments, kept so retryRequest can re-send it through the same
     * overload with the same values.
     */
    public static class RequestRecord {
        /**
         * True for the header-carrying POST overload; retryRequest uses it to choose which request
         * overload to call again.
         */
        public boolean headered;//是否有头部
        public Map<String, Object> params;
        public Map<String, String> headers;
        /**
         * Holds the string argument named requestCode in the request methods, passed back
         * unchanged on retry.
         */
        public String url;
        /**
         * Stores the compress flag of the POST overload; the GET overload always stores false.
         */
        public boolean encrypted;
        public int requestCode;
        public Class responseClass;//该参数为返回数据json数据类class
        /**
         * Number of re-sends already made for this code; retryRequest allows a re-send only while
         * it is below 2.
         */
        public int retryCount;
        public Object extra;

        public RequestRecord(boolean headered, Map<String, Object> params, Map<String, String> headers, String url, boolean encrypted, int requestCode, Class responseClass, Object extra) {
            this.headered = headered;
            this.params = params;
            this.headers = headers;
            this.url = url;
            this.encrypted = encrypted;
            this.requestCode = requestCode;
            this.responseClass = responseClass;
            this.extra = extra;
            // Starts at zero, but savePendingRequest copies the count from an existing record with
            // the same code, which is how the count survives a re-send.
            retryCount = 0;
        }
    }

    /**
     * 描述：存储本地请求记录
     */
    private void savePendingRequest(RequestRecord record) {
        // Carrying the count over is what limits retries: the first send stores 0, a failure bumps
        // it to 1 and re-sends, the new record copies 1, a second failure makes it 2, and a third
        // failure finds 2 and stops, so one call makes at most three attempts.
        if (pendingRequests.containsKey(record.requestCode)) {
            RequestRecord tempretryRequestRecord = pendingRequests.get(record.requestCode);
            if (tempretryRequestRecord != null) {
                record.retryCount = tempretryRequestRecord.retryCount;
            }
        }
        pendingRequests.put(record.requestCode, record);
    }

    /**
     * 描述：移除存储的本地请求记录
     */
    private void removeRequest(int requestCode) {
        // Codes with no stored record are ignored.
        if (pendingRequests.containsKey(requestCode)) {
            pendingRequests.remove(requestCode);
        }
    }

    /**
     * 描述：这里处理http 回调的具体数据
     */
    private void handleResponse(int requestCode, String response, Response response2, Exception exception, ResultListener listener, Class responseClass) {

        //处理服务器异常
        if (checkResponseError(requestCode, response2, exception, listener)) {
            if (response2 != null) {//有可能response2==null的情况，因为http请求中exception非null时，response2也返回了null
                response2.close();
                return;
            }
            // Transport and HTTP errors are fully reported inside checkResponseError, including
            // any re-send, so nothing below runs for them.
            return;
        }
        // The raw Response is closed before parsing because only the string body is used from here
        // on.
        if (response2 != null) {
            response2.close();
        }

        // A body that is not a JSON object gives null, which skips the err check and leaves most
        // cases below without any listener call, though the record is still removed at the end.
        JSONObject resultObj = JsonUtils.parseJsonObject(response);
        //需要http请求总逻辑判
        if (resultObj != null) {
            // A nonzero err field ends handling here; the listener has already received onResult
            // from checkLogicError.
            if (checkLogicError(requestCode, resultObj, listener)) {//处理业务逻辑异常
                removeRequest(requestCode);
                return;
            }
        }
        // Holds the value some cases pass to onData; it stays null when a case finds no data.
        Object retObj = null;
        // Each code picks how the body's dat field becomes a model; codes not listed go to the
        // default branch, which uses responseClass.
        switch (requestCode) {
            case 2023://获取朋友列表
                // Parses the raw string again instead of reusing resultObj; recommends may be set
                // even when friends is absent, but onData is only called when the friends array
                // exists.
                JSONObject friendListObj = JsonUtils.parseJsonObject(response);
                if (friendListObj != null) {
                    JSONObject dat = friendListObj.getJSONObject("dat");
                    if (dat != null) {
                        JSONArray jsonElements = dat.getJSONArray("friends");
                        JSONArray jsonArray = dat.getJSONArray("recommends");
                        FriendListModel friendListModel = new FriendListModel();
                        List<FriendInfoModel> recommend = new ArrayList<FriendInfoModel>();
                        if (jsonArray != null) {
                            recommend = jsonArray.toJavaList(FriendInfoModel.class);
                            friendListModel.setRecommends(recommend);
                        }
                        if ((jsonElements != null)) {
                            List<FriendInfoModel> friendList = jsonElements.toJavaList(FriendInfoModel.class);
                            friendListModel.setShow_fort(dat.getIntValue("show_fort"));
                            friendListModel.setTotal(dat.getIntValue("total"));
                            friendListModel.setFriendList(friendList);
                            if (listener != null) {
                                listener.onData(friendListModel);
                            }
                        }

                    }
                }

                break;
            case 2020://卡片列表

                if (resultObj != null) {
                    JSONArray dat = resultObj.getJSONArray("dat");
                    if (dat != null) {
                        List<CardItem> cardItems = dat.toJavaList(CardItem.class);
                        CardsListRespModel alibumGoodsResp = new CardsListRespModel();
                        alibumGoodsResp.setDat(cardItems);
                        if (listener != null) {
                            listener.onData(alibumGoodsResp);
                        }
                    }
                }

                break;

            case 2028://获取消息列表
                JSONArray jsonArray1;
                if (resultObj != null) {
                    jsonArray1 = resultObj.getJSONArray("dat");
                    if (jsonArray1 != null) {
                        List<MsgListModel.MsgModel> msgModels = jsonArray1.toJavaList(MsgListModel.MsgModel.class);
                        MsgListModel msgListModel = new MsgListModel();
                        msgListModel.setMsgModelList(msgModels);
                        if (listener != null) {
                            listener.onData(msgListModel);
                        }
                    }
                }

                break;
            case 2029://获取消息内容
                if (resultObj != null) {
                    JSONObject dat = resultObj.getJSONObject("dat");
                    MessageOpenModel messageOpenModel = new MessageOpenModel();
                    messageOpenModel.setMail_id(dat.getInteger("mail_id"));
                    messageOpenModel.setType(dat.getInteger("type"));
                    // The mail body is filled from dat inside the model; when that leaves it null
                    // the listener gets onResult(-2) instead of data.
                    messageOpenModel.setTranslateMailbody(dat);
                    if (messageOpenModel.getMail_body() != null) {
                        if (listener != null) {
                            listener.onData(messageOpenModel);
                        }
                    } else {
                        if (listener != null) {
                            listener.onResult(-2, "解析数据失败");
                        }
                    }
                }

                break;
            case 2031://地图列表
                if (resultObj != null) {
                    JSONArray dat = resultObj.getJSONArray("dat");
                    if (dat != null) {
                        List<MapListModel.MapItem> mapItems = dat.toJavaList(MapListModel.MapItem.class);
                        MapListModel mapListModel = new MapListModel();
                        mapListModel.setMapItemList(mapItems);
                        if (listener != null) {
                            listener.onData(mapListModel);
                        }
                    }
                }

                break;
            // Handled exactly like 2031.
            case 2032://地图列表
                if (resultObj != null) {
                    JSONArray dat = resultObj.getJSONArray("dat");
                    if (dat != null) {
                        List<MapListModel.MapItem> mapItems = dat.toJavaList(MapListModel.MapItem.class);
                        MapListModel mapListModel = new MapListModel();
                        mapListModel.setMapItemList(mapItems);
                        if (listener != null) {
                            listener.onData(mapListModel);
                        }
                    }
                }

                break;
            // These codes carry no payload; onData(null) signals success once the body has parsed.
            case 2025:
            case 2027:
            case 2030:
                if (resultObj != null && listener != null) {
                    listener.onData(null);
                }

                break;
            case 2018:
                if (resultObj != null) {
                    // Converts only the dat field to responseClass; a null result makes no
                    // listener call, while an unparseable body reports code 401.
                    retObj = resultObj.getObject("dat", responseClass);
                    if (retObj != null && listener != null) {
                        listener.onData(retObj);
                    }
                } else {
                    if (listener != null) {
                        listener.onResult(401, "解析错误");
                    }
                }

                break;
            case 2009://单词列表

                if (resultObj != null) {

                    JSONArray dat = resultObj.getJSONArray("dat");

                    if (dat != null) {
                        retObj = dat.toJavaList(WordModel.class);
                    }

                }
                // onData is called even when retObj is still null, that is when the body did not
                // parse or has no dat array.
                if (listener != null) {
                    listener.onData(retObj);
                }

                break;
            case 2038:
                if (resultObj != null) {

                    JSONArray dat = resultObj.getJSONArray("dat");

                    if (dat != null) {
                        List<FriendMomentListModel.FriendMomentModel> array = dat.toJavaList(FriendMomentListModel.FriendMomentModel.class);
                        FriendMomentListModel friendMomentListModel = new FriendMomentListModel();
                        friendMomentListModel.setArray(array);
                        if (listener != null) {
                            listener.onData(friendMomentListModel);
                        }
                    }
                }

                break;
            case 2042:

                if (resultObj != null) {

                    JSONObject dat = resultObj.getJSONObject("dat");

                    if (dat != null) {
                        BoxTreasureModel model = new BoxTreasureModel();
                        // For type 2, num is read as an array of integers and stored via setArray;
                        // for any other type num is read as a single integer.
                        Integer type = dat.getInteger("type");
                        model.setType(type);
                        if (type!=2){
                            model.setNum(dat.getInteger("num"));

                        }else {

                            JSONArray numArr = dat.getJSONArray("num");
                            if (numArr!=null){
                                model.setArray(numArr.toJavaList(Integer.class));
                            }

                        }

                        if (listener != null) {
                            listener.onData(model);
                        }

                    }
                }

                break;

            case 2022:

                if (resultObj != null) {

                    JSONObject dat = resultObj.getJSONObject("dat");

                    if (dat != null) {

                        if (listener != null) {
                            // Delivers only the card_id integer, not a model object.
                            listener.onData(dat.getInteger("card_id"));
                        }

                    }
                }

                break;

            case 2012:
                if (resultObj != null) {

                    JSONObject dat = resultObj.getJSONObject("dat");

                    if (dat != null) {
                        // Delivers the qrcode_url string; when the body did not parse, both the
                        // listener and the global handler get code -2.
                        String qrcode_url = dat.getString("qrcode_url");
                        if (listener != null) {
                            listener.onData(qrcode_url);
                        }
                    }
                } else {
                    listener.onResult(-2, "dat");
                    CommonUtil.handleNetworkError(-2, "dat");
                }
                break;

            case 2044:

                if (resultObj != null) {
                    // retObj briefly holds the raw dat array, which is then converted to missile
                    // items.
                    retObj = resultObj.getJSONArray("dat");
                    if (retObj != null) {
                        List<ReceiveMissileListModel.MissileItem> missileItems = ((JSONArray) retObj).toJavaList(ReceiveMissileListModel.MissileItem.class);
                        ReceiveMissileListModel receiveMissileListModel = new ReceiveMissileListModel();
                        receiveMissileListModel.setMissileItems(missileItems);
                        if (listener != null) {
                            listener.onData(receiveMissileListModel);
                        }
                    }
                }
                break;

            // retObj is null when "dat" is missing or no responseClass is given, and is still
            // passed to onData.
            default:
                if (resultObj != null) {
                    retObj = responseClass == null ? null : resultObj.getObject("dat", responseClass);
                    if (listener != null) {
                        listener.onData(retObj);
                    }
                }
                break;
            // Written after default but still matched by its value; unlike the other cases it
            // converts the whole body, not dat, to responseClass and casts it to BaseModel.
            case 3000:
                //http请求处理数据
                if (resultObj != null) {
                    BaseModel model = (BaseModel) JSONObject.toJavaObject(resultObj, responseClass);
                    if (listener != null) {
                        listener.onData(model);
                    }

                }
                break;

        }
        // Reached after every case, so the record is dropped even when a case made no listener
        // call.
        removeRequest(requestCode);
    }

    /**
     * 发送post请求，默认有header信息
     */
    @Override
    public void request(Map<String, Object> currentParams, Map<String, String> headers, String requestCode, boolean compress, int requestPostCode, final ResultListener listener,
                        final Class responseClass, Object extraObj) {
        // Saved before sending so that retryRequest can find it by requestPostCode if the call
        // fails.
        RequestRecord record = new RequestRecord(true, currentParams, headers, requestCode, compress, requestPostCode, responseClass, extraObj);
        savePendingRequest(record);

        HttpClient httpClient = new HttpClient();
        // The callback forwards body, raw Response and exception to handleResponse with the
        // listener and class captured here; its requestCode parameter is the integer code.
        httpClient.post(currentParams, headers, requestCode, compress, requestPostCode, new HttpCallback() {
            @Override
            public void onHttpError(int requestCode, String response, Response response2, Exception exception) {
                handleResponse(requestCode, response, response2, exception, listener, responseClass);
            }
        });
    }

    /**
     * 描述：发送get请求，默认没有header信息
     */
    @Override
    public void request(Map<String, Object> currentParams, String requestCode, int requestGetCode, final ResultListener listener, final Class responseClass) {
        // Stored with no headers and compression off, so a retry of a GET goes back through this
        // same overload.
        RequestRecord record = new RequestRecord(false, currentParams, null, requestCode, false, requestGetCode, responseClass, null);
        savePendingRequest(record);

        HttpClient httpClient = new HttpClient();
        httpClient.get(currentParams, requestCode, requestGetCode, new HttpCallback() {
            @Override
            public void onHttpError(int requestCode, String response, Response response2, Exception exception) {
                handleResponse(requestCode, response, response2, exception, listener, responseClass);
            }
        });
    }




    /**
     * 描述：判断请求是否存在错误，出错时尝试重新请求，无法挽救时通知界面
     */
    private <T> boolean checkResponseError(int requestCode, Response response2, Exception exception, ResultListener<T> listener) {

        // Any exception, non-successful response or status other than 200 counts as a failure; a
        // 201 passes isSuccessful but still takes the retry path, and once no retry is made the
        // checks below return false and its body is processed normally.
        if (exception != null || !response2.isSuccessful() || response2.code() != 200) {
            // These two codes are never retried and report 500 to the listener; their stored
            // record is left in place.
            if (requestCode == 2016 || requestCode == 2046) {
                listener.onResult(500, "服务器内部错误");
                return true;
            }


            // A missing Response is passed as status -1, which retryRequest refuses; when a
            // re-send starts, returning true leaves the new attempt alone to answer the listener.
            if (retryRequest(response2 == null ? -1 : response2.code(), requestCode, listener)) {
                return true;
            }
            // Dropping the record here means the next request with this code starts with a fresh
            // retry count.
            removeRequest(requestCode);
        }
        //异常请求处理（网络原因）
        if (exception != null) {
            LogUtils.logVerbose("RequestManagerTag", "checkErr:  " + "Exception::" + exception);
            // A disabled-traffic state reports -3 in place of the generic network error -1.
            if (checkAppDisabled(listener)) {
                return true;
            }
            CommonUtil.handleNetworkError(-1, exception.getMessage());
            listener.onResult(-1, exception.getMessage());
            return true;
        }
        //异常请求处理（服务器原因）
        if (!response2.isSuccessful()) {
            // The response message text is tried as a JSON error model; if it parses, its code and
            // detail replace the HTTP status and message.
            RequestErrModel errorModel = JsonUtils.parseJson(response2.message(), RequestErrModel.class);
            if (errorModel == null) {
                Log.e("RequestManagerTag", "checkErr : " + response2.message());
                CommonUtil.handleNetworkError(response2.code(), response2.message());
                listener.onResult(response2.code(), response2.message());
            } else {
                CommonUtil.handleNetworkError(errorModel.getCode(), errorModel.getDetail());
                listener.onResult(errorModel.getCode(), errorModel.getDetail());
            }
            return true;
        }
        return false;
    }


    private boolean retryRequest(int statusCode, int requestCode, ResultListener listener) {
        // A 504 and a missing response (-1) are never retried.
        if (statusCode == 504) {
            LogUtils.logInfo("RemoteServerAgent", "服务器返回504，不重试");
            return false;
        }
        if (statusCode == -1) {
            LogUtils.logInfo("RemoteServerAgent", "发生socketException，不重试");
            return false;
        }
        // Without a stored record there is nothing to re-send, for example when the record was
        // already removed.
        if (!pendingRequests.containsKey(requestCode)) {
            return false;
        }
        RequestRecord record = pendingRequests.get(requestCode);
        // Allows two re-sends: counts 0 and 1 pass, 2 stops; the count is raised on this record
        // and carried into the new one by savePendingRequest.
        if (record != null && record.retryCount < 2) {
            record.retryCount++;
            LogUtils.logDebug("RemoteServerAgent", "重新第" + record.retryCount + "次发送请求:" + requestCode);
            if (record.headered) {
                // Re-sends with the failing call's listener, so the caller's listener receives the
                // outcome of the final attempt.
                this.request(record.params, record.headers, record.url, record.encrypted, record.requestCode, listener, record.responseClass, record.extra);
            } else {
                this.request(record.params, record.url, record.requestCode, listener, record.responseClass);
            }
            return true;
        }
        return false;

    }

    /**
     * 描述：统一处理业务逻辑异常代码提示
     */
    private <T> boolean checkLogicError(int requestCode, JSONObject resultObj, ResultListener<T> listener) {
        // Reads err, where 0 means success, and the message that is reported on failure.
        int msgCode = resultObj.getInteger("err");
        String message = resultObj.getString("message");
        if (msgCode != 0) {//请求有错
            LogUtils.logVerbose("RequestManagerTag", "checkErrLogic:" + msgCode + "->" + message);
            // Code 20029 also sets the stored use_new_open_id preference to false.
            if (msgCode == 20029) {
                PreferencesHelper.getInstance(BaseApplication.getInstance().getApplicationContext()).putBoolean("use_new_open_id", false);
            }
            // These codes are all reported as 401; for example err 20025 with message m reaches
            // the listener as onResult(401, m).
            if (msgCode == 401 || msgCode == 20022 || msgCode == 20023 || msgCode == 20024 || msgCode == 20025 ||
                    msgCode == 20026 || msgCode == 20028 || msgCode == 20021 || msgCode == 20029) {
                msgCode = 401;
            }
            // For request code 2001 the global handler is skipped, but the listener still gets
            // onResult.
            if (requestCode != 2001) {
                CommonUtil.handleNetworkError(msgCode, message);//统一处理业务逻辑异常代码提示
            }
            listener.onResult(msgCode, message);
            return true;
        }
        return false;
    }


    /**
     * 描述：检测当前app是否被申请过停用流量的作用，如果已申请出提示
     */
    private <T> boolean checkAppDisabled(ResultListener<T> listener) {
        // Checks this app's own package name with AppChecker; when its traffic is disabled, both
        // the listener and the global handler get code -3.
        AppChecker appChecker = new AppChecker(BaseApplication.getInstance().getApplicationContext());
        if (appChecker.isTrafficDisabled("com.obrivex.fight.englishfight")) {
            listener.onResult(-3, "本应用已被禁用流量");
            CommonUtil.handleNetworkError(-3, "本应用已被禁用流量");
            return true;
        }
        return false;
    }

}
