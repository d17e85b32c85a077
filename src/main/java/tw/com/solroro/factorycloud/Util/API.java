/*
 * Builds the server endpoint URLs once from one base address, and sends form-encoded POST requests
 * asynchronously with OkHttp. post() adds the stored access token and the app version to the
 * caller's key/value pairs, then routes each reply to a ResponseCallback according to the reply's
 * result field. When the server reports an expired token, post() sends the refresh token to
 * tokenExchange and stores the new token pair through User's static setters. It then resends the
 * original url and parameters, so the caller's callback sees only the outcome of that retry. The
 * token held in User is the only state shared between a request and its retry.
 */
package tw.com.solroro.factorycloud.Util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import tw.com.solroro.factorycloud.App;
import tw.com.solroro.factorycloud.Model.AppUpdate;
import tw.com.solroro.factorycloud.Model.BaseJson;
import tw.com.solroro.factorycloud.Model.TokenExchange;
import tw.com.solroro.factorycloud.Model.User;

public class API {
    /**
     * Read only while serverHost is being initialised; getExtensionTable builds its own default
     * address instead of using this field.
     */
    private static String hostname = "cloud-host.example";
    private static String serverHost = System.getProperty("factorycloud.server", "https://" + hostname) + "/factoryCloud/";
    /**
     * The endpoint fields are public, static and not final, so assigning one changes the URL for
     * every later caller in the process.
     */
    public static String login = serverHost + "api/common/login";
    public static String logout = serverHost + "api/common/logout";

    /**
     * post() calls this endpoint itself when a reply reports TOKEN_EXPIRED, so changing it affects
     * every automatic token refresh.
     */
    public static String tokenExchange = serverHost + "api/common/tokenExchange";
    public static String mainMenu = serverHost + "api/common/mainMenu";
    public static String subMenu = serverHost + "api/common/subMenu";
    public static String notification = serverHost + "api/common/notification";
    public static String updateDeviceInformation = serverHost + "api/common/updateDeviceInformation";
    public static String deleteNotification = serverHost + "api/common/deleteNotification";

    /**
     * CLOUD.getDisposableToken below builds exactly the same URL from the same base and path.
     */
    public static String getDisposableToken = serverHost + "api/common/getDisposableToken";

    public static String fakeLogin = serverHost + "api/common/fakeLogin";

    /**
     * Unlike the other endpoints, this one has no "/factoryCloud/" prefix. It is built straight
     * from the property, or from its own literal default, not from hostname.
     */
    public static String getExtensionTable = System.getProperty("factorycloud.server", "https://cloud-host.example") + "/appPermission/getExtensionTable";

    /**
     * The nested classes group endpoints by the path segment after "api/". Their static fields
     * read API.serverHost, which makes sure API has finished initialising before any of them is
     * built.
     */
    public static class CLOUD {
        public static String getDisposableToken = serverHost + "api/common/getDisposableToken";
    }

    /**
     * All of these paths sit under api/HYDUTY on the same base address.
     */
    public static class HYDUTY {
        public static String dutyDailyList = serverHost + "api/HYDUTY/dutyDailyList";
        public static String getUserGroupData = serverHost + "api/HYDUTY/getUserGroupData";
        public static String dutyDataCreate = serverHost + "api/HYDUTY/dutyDataCreate";
        public static String dutyDataDelete = serverHost + "api/HYDUTY/dutyDataDelete";
        public static String dutyOfTheMonthList = serverHost + "api/HYDUTY/dutyOfTheMonthList";
        public static String searchHumandDataByKeyWord = serverHost + "api/HYDUTY/searchHumandDataByKeyWord";
        public static String getUserStandardData = serverHost + "api/HYDUTY/getUserStandardData";

        public static String setNotificationHYDUTY = serverHost + "api/HYDUTY/setNotificationHYDUTY";
        public static String getNotificationHYDUTYSetting = serverHost + "api/HYDUTY/getNotificationHYDUTYSetting";
    }

    /**
     * Endpoints under api/FHIEC, including a separate login and logout pair from the common ones
     * above.
     */
    public static class FHIEC {
        public static String fhiecLogin = serverHost + "api/FHIEC/fhiecLogin";
        public static String fhiecLogout = serverHost + "api/FHIEC/fhiecLogout";
        public static String getHomeData = serverHost + "api/FHIEC/getHomeData";
        public static String getProjectList = serverHost + "api/FHIEC/getProjectList";
        public static String getProjectDetailData = serverHost + "api/FHIEC/getProjectDetailData";
        public static String projectSignOff= serverHost + "api/FHIEC/projectSignOff";
        public static String getInformList= serverHost + "api/FHIEC/getInformList";
        public static String updateNotification = serverHost + "api/FHIEC/updateNotification";
    }

    /**
     * ML_ fields point at the api/LIMS segment and their JW_ twins point at api/JW_LIMS with the
     * same trailing path. Callers choose a set by choosing the field name. The instrument and IOT
     * fields have no JW_ twin and exist only under api/LIMS.
     */
    public static class LIMS {
        public static String getSamples = serverHost + "api/LIMS/getSamples";
        public static String getTransport = serverHost + "api/LIMS/getTransport";


        public static String ML_LIMS_userPlantUnit = serverHost + "api/LIMS/userPlantUnit";
        public static String JW_LIMS_userPlantUnit = serverHost + "api/JW_LIMS/userPlantUnit";
        public static String ML_LIMS_plantUnitSample = serverHost + "api/LIMS/plantUnitSample";
        public static String JW_LIMS_plantUnitSample = serverHost + "api/JW_LIMS/plantUnitSample";
        public static String ML_LIMS_sampleResult = serverHost + "api/LIMS/sampleResult";
        public static String JW_LIMS_sampleResult = serverHost + "api/JW_LIMS/sampleResult";

        public static String ML_LIMS_notificationUserPlantUnit = serverHost + "api/LIMS/notificationUserPlantUnit";
        public static String JW_LIMS_notificationUserPlantUnit = serverHost + "api/JW_LIMS/notificationUserPlantUnit";
        public static String ML_LIMS_notificationPlantUnitSample = serverHost + "api/LIMS/notificationPlantUnitSample";
        public static String JW_LIMS_notificationPlantUnitSample = serverHost + "api/JW_LIMS/notificationPlantUnitSample";
        public static String ML_LIMS_notificationSampleResult = serverHost + "api/LIMS/notificationSampleResult";
        public static String JW_LIMS_notificationSampleResult = serverHost + "api/JW_LIMS/notificationSampleResult";
        public static String ML_LIMS_setNotificationSampleResult = serverHost + "api/LIMS/setNotificationSampleResult";
        public static String JW_LIMS_setNotificationSampleResult = serverHost + "api/JW_LIMS/setNotificationSampleResult";
        public static String ML_LIMS_setNotificationSamplePointInspectComplete = serverHost + "api/LIMS/setNotificationSamplePointInspectComplete";
        public static String JW_LIMS_setNotificationSamplePointInspectComplete = serverHost + "api/JW_LIMS/setNotificationSamplePointInspectComplete";

        /**
         * Here the field names do not match the server paths exactly: each of these paths ends in
         * "List", for example SQCNotificationUserPlantUnitList.
         */
        public static String ML_LIMS_sqcnotificationUserPlantUnit = serverHost + "api/LIMS/SQCNotificationUserPlantUnitList";
        public static String JW_LIMS_sqcnotificationUserPlantUnit = serverHost + "api/JW_LIMS/SQCNotificationUserPlantUnitList";
        public static String ML_LIMS_sqcnotificationSamplePoint = serverHost + "api/LIMS/SQCNotificationSamplePointList";
        public static String JW_LIMS_sqcnotificationSamplePoint = serverHost + "api/JW_LIMS/SQCNotificationSamplePointList";
        public static String ML_LIMS_SQCNotificationOthersList = serverHost + "api/LIMS/SQCNotificationOthersList";
        public static String JW_LIMS_SQCNotificationOthersList = serverHost + "api/JW_LIMS/SQCNotificationOthersList";
        public static String ML_LIMS_SQCNotificationComponent = serverHost + "api/LIMS/SQCNotificationComponentList";
        public static String JW_LIMS_SQCNotificationComponent = serverHost + "api/JW_LIMS/SQCNotificationComponentList";
        public static String ML_LIMS_setSQCNotification = serverHost + "api/LIMS/setSQCNotification";
        public static String JW_LIMS_setSQCNotification = serverHost + "api/JW_LIMS/setSQCNotification";
        public static String ML_LIMS_setSQCNotificationBySamplingPoint = serverHost + "api/LIMS/setSQCNotificationBySamplingPoint";
        public static String JW_LIMS_setSQCNotificationBySamplingPoint = serverHost + "api/JW_LIMS/setSQCNotificationBySamplingPoint";
        public static String ML_LIMS_SQCHistoryTrendData = serverHost + "api/LIMS/SQCHistoryTrendData";
        public static String JW_LIMS_SQCHistoryTrendData = serverHost + "api/JW_LIMS/SQCHistoryTrendData";
        public static String ML_LIMS_SQCNotificationExistOptionList = serverHost + "api/LIMS/SQCNotificationExistOptionList";
        public static String JW_LIMS_SQCNotificationExistOptionList = serverHost + "api/JW_LIMS/SQCNotificationExistOptionList";
        public static String ML_LIMS_setSQCPlantUnitNotificationAll = serverHost + "api/LIMS/setSQCPlantUnitNotificationAll";
        public static String JW_LIMS_setSQCPlantUnitNotificationAll = serverHost + "api/JW_LIMS/setSQCPlantUnitNotificationAll";
        public static String ML_LIMS_SQCTopDeviationList = serverHost + "api/LIMS/SQCTopDeviationList";
        public static String JW_LIMS_SQCTopDeviationList = serverHost + "api/JW_LIMS/SQCTopDeviationList";
        public static String instrumentRealTimeData = serverHost + "api/LIMS/instrumentRealTimeData";
        public static String instrumentHistoryData = serverHost + "api/LIMS/instrumentHistoryData";


        public static String ML_LIMS_setSampleNotificationToFPCIM = serverHost + "api/LIMS/setSampleNotificationToFPCIM";
        public static String JW_LIMS_setSampleNotificationToFPCIM = serverHost + "api/JW_LIMS/setSampleNotificationToFPCIM";
        public static String ML_LIMS_getSampleNotificationToFPCIM = serverHost + "api/LIMS/getSampleNotificationToFPCIM";
        public static String JW_LIMS_getSampleNotificationToFPCIM = serverHost + "api/JW_LIMS/getSampleNotificationToFPCIM";

        public static String ML_LIMS_setSQCNotificationToFPCIM = serverHost + "api/LIMS/setSQCNotificationToFPCIM";
        public static String JW_LIMS_setSQCNotificationToFPCIM = serverHost + "api/JW_LIMS/setSQCNotificationToFPCIM";
        public static String ML_LIMS_getSQCNotificationToFPCIM = serverHost + "api/LIMS/getSQCNotificationToFPCIM";
        public static String JW_LIMS_getSQCNotificationToFPCIM = serverHost + "api/JW_LIMS/getSQCNotificationToFPCIM";

        /**
         * Like instrumentRealTimeData and the IOT fields, these exist only under api/LIMS.
         */
        public static String setInstrumentMonitorNotificationToFPCIM = serverHost + "api/LIMS/setInstrumentMonitorNotificationToFPCIM";
        public static String getInstrumentMonitorNotificationToFPCIM = serverHost + "api/LIMS/getInstrumentMonitorNotificationToFPCIM";

        public static String ML_LIMS_SQCStatisticData = serverHost + "api/LIMS/SQCStatisticData";
        public static String JW_LIMS_SQCStatisticData = serverHost + "api/JW_LIMS/SQCStatisticData";

        public static String IOTDeviceList = serverHost + "api/LIMS/IOTDeviceList";
        public static String IOTRealTimeData = serverHost + "api/LIMS/IOTRealTimeData";
        public static String IOTHistoryData = serverHost + "api/LIMS/IOTHistoryData";

        public static String setIOTNotificationToFPCIM = serverHost + "api/LIMS/setIOTNotificationToFPCIM";
        public static String getIOTNotificationToFPCIM = serverHost + "api/LIMS/getIOTNotificationToFPCIM";
    }

    /**
     * lyut fields use the api/LYUT segment and jwut fields use api/JWUT. lyutSCR and
     * jwutcoalStockOtherData have no counterpart in the other segment.
     */
    public static class LYUT {
        /**
         * The list fields here point at paths with different names: coalDistribution2,
         * coalHistoryDetail and coalStockList.
         */
        public static String lyutcoalDistributionList = serverHost + "api/LYUT/coalDistribution2";
        public static String jwutcoalDistributionList = serverHost + "api/JWUT/coalDistribution2";
        public static String lyutcoalHistoryList = serverHost + "api/LYUT/coalHistoryList";

        public static String jwutcoalHistoryList = serverHost + "api/JWUT/coalHistoryList";
        public static String lyutcoalHistoryDetailList = serverHost + "api/LYUT/coalHistoryDetail";
        public static String jwutcoalHistoryDetailList = serverHost + "api/JWUT/coalHistoryDetail";
        public static String lyutCoalHistoryAverageInitial = serverHost + "api/LYUT/coalHistoryAverageInitial";
        public static String jwutCoalHistoryAverageInitial = serverHost + "api/JWUT/coalHistoryAverageInitial";
        public static String lyutCoalHistoryAverageCalculation = serverHost + "api/LYUT/coalHistoryAverageCalculation";
        public static String jwutCoalHistoryAverageCalculation = serverHost + "api/JWUT/coalHistoryAverageCalculation";
        public static String lyutEquipmentList = serverHost + "api/LYUT/equipmentList";
        public static String jwutEquipmentList = serverHost + "api/JWUT/equipmentList";
        public static String lyutEquipmentDetail = serverHost + "api/LYUT/equipmentDetail";
        public static String jwutEquipmentDetail = serverHost + "api/JWUT/equipmentDetail";
        public static String lyutcoalShipList = serverHost + "api/LYUT/coalStockList";
        public static String jwutcoalShipList = serverHost + "api/JWUT/coalStockList";
        public static String lyutcoalShipLocation = serverHost + "api/LYUT/coalShipLocation";
        public static String jwutcoalShipLocation = serverHost + "api/JWUT/coalShipLocation";
        public static String jwutfireEquipment = serverHost + "api/JWUT/fireEquipment";
        public static String lyutfireEquipment = serverHost + "api/LYUT/fireEquipment";
        public static String lyutSOPList = serverHost + "api/LYUT/SOPList";
        public static String jwutSOPList = serverHost + "api/JWUT/SOPList";
        public static String lyutSOPDetail = serverHost + "api/LYUT/SOPDetail";
        public static String jwutSOPDetail = serverHost + "api/JWUT/SOPDetail";
        public static String lyutSCR = serverHost + "api/LYUT/SCRData";
        public static String jwutcoalStockOtherData = serverHost + "api/JWUT/coalStockOtherData";
    }

    /**
     * The two endpoints under api/MCC.
     */
    public static class MCC {
        public static String MCCcheckAuth = serverHost + "api/MCC/checkAuth";
        public static String MCCgetAlarm = serverHost + "api/MCC/getAlarm";
    }

    /**
     * Paths use the ML_AE segment even though the class is named MLAE.
     */
    public static class MLAE {
        public static String SPCNotificationTypeList = serverHost + "api/ML_AE/SPCNotificationTypeList";
        public static String SPCNotificationTagNameList = serverHost + "api/ML_AE/SPCNotificationTagNameList";
        public static String SPCNotificationDescriptionList = serverHost + "api/ML_AE/SPCNotificationDescriptionList";
        public static String SPCHistoryTrendData = serverHost + "api/ML_AE/SPCHistoryTrendData";
        public static String setSPCNotification = serverHost + "api/ML_AE/setSPCNotification";
        public static String setSPCPlantUnitNotificationAll = serverHost + "api/ML_AE/setSPCPlantUnitNotificationAll";

        public static String getSPCNotificationToFPCIM = serverHost + "api/ML_AE/getSPCNotificationToFPCIM";
        public static String setSPCNotificationToFPCIM = serverHost + "api/ML_AE/setSPCNotificationToFPCIM";

        public static String SPCTopDeviationList = serverHost + "api/ML_AE/SPCTopDeviationList";
        public static String SPCStatisticData = serverHost + "api/ML_AE/SPCStatisticData";
    }

    /**
     * Endpoints under api/CFP, covering equipment, actions, comments, shutdown and maintain forms,
     * and file upload.
     */
    public static class CFP {
        public static String allEquipmentList = serverHost + "api/CFP/allEquipmentList";
        public static String abnormalEquipment = serverHost + "api/CFP/abnormalEquipment";
        public static String repairForm = serverHost + "api/CFP/repairForm";
        public static String createAction = serverHost + "api/CFP/createAction";
        public static String createMultipleAction= serverHost + "api/CFP/createMultipleAction";
        public static String historyAction = serverHost + "api/CFP/historyAction";
        public static String equipmentMainGroupList = serverHost + "api/CFP/equipmentMainGroupList";
        public static String postComment = serverHost + "api/CFP/postComment";
        public static String getComment = serverHost + "api/CFP/getComment";
        public static String errorStatisticTypeList = serverHost + "api/CFP/errorStatisticTypeList";
        public static String errorStatisticEquipmentList = serverHost + "api/CFP/errorStatisticEquipmentList";
        public static String editFormNumber = serverHost + "api/CFP/editFormNumber";
        public static String deleteAction = serverHost + "api/CFP/deleteAction";

        public static String createShutdownForm = serverHost + "api/CFP/createShutdownForm";
        public static String getShutdownTask = serverHost + "api/CFP/getShutdownTask";
        public static String getShutdownFormList = serverHost + "api/CFP/getShutdownFormList";
        public static String getShutdownForm = serverHost + "api/CFP/getShutdownForm";
        public static String checkAuthQRCode = serverHost + "api/CFP/checkAuthQRCode";
        public static String updateAuthQRCode = serverHost + "api/CFP/updateAuthQRCode";
        public static String getDutyPersonList = serverHost + "api/CFP/getDutyPersonList";
        public static String getDutyPersonByFormId = serverHost + "api/CFP/getDutyPersonByFormId";
        public static String deleteDutyPerson = serverHost + "api/CFP/deleteDutyPerson";
        public static String saveShutdownForm = serverHost + "api/CFP/saveShutdownForm";
        public static String closeShutdownForm = serverHost + "api/CFP/closeShutdownForm";
        public static String getMaintainFormList = serverHost + "api/CFP/getMaintainFormList";
        public static String saveMaintainForm = serverHost + "api/CFP/saveMaintainForm";
        public static String closeMaintainForm = serverHost + "api/CFP/closeMaintainForm";
        public static String deleteShutdownForm = serverHost + "api/CFP/deleteShutdownForm";
        public static String getShutdownEquipmentType = serverHost + "api/CFP/getShutdownEquipmentType";
        public static String getShutdownAllEquipment = serverHost + "api/CFP/getShutdownAllEquipment";
        public static String uploadFile = serverHost + "api/CFP/uploadFile";
        public static String updateMediaByShutdownFid = serverHost + "api/CFP/updateMediaByShutdownFid";
        public static String deleteFile = serverHost + "api/CFP/deleteFile";
        public static String shutdownPostCommand = serverHost + "api/CFP/shutdownPostCommand";

        public static String getTodayShutdownForm = serverHost + "api/CFP/getTodayShutdownForm";
    }

    /**
     * Repeats the shutdown, maintain and file subset of CFP under the CFP_TEST segment with the
     * same field names. Code switches between the two by choosing the class, not by any flag here.
     */
    public static class CFP_TEST {
        public static String createShutdownForm = serverHost + "api/CFP_TEST/createShutdownForm";
        public static String editFormNumber = serverHost + "api/CFP_TEST/editFormNumber";
        public static String getShutdownTask = serverHost + "api/CFP_TEST/getShutdownTask";
        public static String getShutdownFormList = serverHost + "api/CFP_TEST/getShutdownFormList";
        public static String getShutdownForm = serverHost + "api/CFP_TEST/getShutdownForm";
        public static String checkAuthQRCode = serverHost + "api/CFP_TEST/checkAuthQRCode";
        public static String updateAuthQRCode = serverHost + "api/CFP_TEST/updateAuthQRCode";
        public static String getDutyPersonList = serverHost + "api/CFP_TEST/getDutyPersonList";
        public static String getDutyPersonByFormId = serverHost + "api/CFP_TEST/getDutyPersonByFormId";
        public static String deleteDutyPerson = serverHost + "api/CFP_TEST/deleteDutyPerson";
        public static String saveShutdownForm = serverHost + "api/CFP_TEST/saveShutdownForm";
        public static String closeShutdownForm = serverHost + "api/CFP_TEST/closeShutdownForm";
        public static String getMaintainFormList = serverHost + "api/CFP_TEST/getMaintainFormList";
        public static String saveMaintainForm = serverHost + "api/CFP_TEST/saveMaintainForm";
        public static String closeMaintainForm = serverHost + "api/CFP_TEST/closeMaintainForm";
        public static String deleteShutdownForm = serverHost + "api/CFP_TEST/deleteShutdownForm";
        public static String getShutdownEquipmentType = serverHost + "api/CFP_TEST/getShutdownEquipmentType";
        public static String getShutdownAllEquipment = serverHost + "api/CFP_TEST/getShutdownAllEquipment";
        public static String uploadFile = serverHost + "api/CFP_TEST/uploadFile";
        public static String updateMediaByShutdownFid = serverHost + "api/CFP_TEST/updateMediaByShutdownFid";
        public static String deleteFile = serverHost + "api/CFP_TEST/deleteFile";
        public static String shutdownPostCommand = serverHost + "api/CFP_TEST/shutdownPostCommand";

        public static String getTodayShutdownForm = serverHost + "api/CFP_TEST/getTodayShutdownForm";
    }

    /**
     * Seconds. It is applied separately to connecting, writing and reading, so one slow request
     * can take up to about three times this long before onFailure runs.
     */
    private static int timeout = 60;

    /**
     * parameter is a flat array of alternating names and values, so {"a","1","b","2"} sends a=1
     * and b=2. The call returns at once. rc is called later on an OkHttp worker thread, not on the
     * caller's thread. parameter is final because the token-refresh path resends the same array
     * unchanged, and it must not be modified while the request is in flight.
     */
    public static void post(String url, final String[] parameter, ResponseCallback rc) {
        //判斷parameter長度是否為偶數
        if (parameter.length % 2 != 0) {
            // With an odd-length array the request is never sent and rc is never called, so a
            // caller that waits for its callback will wait forever.
            Log.e(API.class.getSimpleName(), "Parameter Error");
            return;
        }

        // A new client is built for every call, including each token exchange and each retry, so
        // every request gets its own timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .build();
        // Form encoding sends the body as application/x-www-form-urlencoded name=value pairs.
        FormBody.Builder builder = new FormBody.Builder();    //放參數到FormBody

        // The token is added only when it is not the empty string, so requests made before login
        // go out without it. getAccessToken() is called with .equals, so it must not return null.
        if (!(User.getAccessToken().equals(""))) {
            builder.add(JSONKey.accessToken, User.getAccessToken());
        }
        // appVersion is added on every request, before any caller parameters, so the server can
        // check the version and reply APP_FORCE_UPDATE or APP_UPDATE_TIP.
        builder.add(JSONKey.appVersion, App.appVersion);
        // The loop steps by two, reading parameter[o] as a name and parameter[o + 1] as its value.
        // The even-length check above keeps o + 1 inside the array.
        for (int o = 0; o < parameter.length; o += 2) {
            // appVersion 已由上方加入，呼叫端傳入的同名參數略過
            if (!(parameter[o].equals(JSONKey.appVersion))) {
                // Only appVersion is filtered out. Repeated names and a caller-supplied
                // accessToken are added as extra pairs alongside the ones already present.
                builder.add(parameter[o], parameter[o + 1]);
            }
        }

        RequestBody formBody = builder.build();
        Request request = new Request.Builder()
                .url(url)   //網址
                .post(formBody) //傳送方式
                .build();

        // enqueue runs the request on OkHttp's dispatcher. Exactly one of the two methods below
        // runs for each request.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //失敗 呼叫rc.failure
                rc.failure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //收到回應 依result分派
                String json = response.body().string();
                // Only the length and the first character are logged, not the body itself.
                Log.v("json:", "length=" + json.length());
                Log.v("firstjson:", json.substring(0, Math.min(1, json.length())));
                // The first character decides the path: "{" is treated as a JSON object and "[" as
                // an array. Anything else, including an empty body or leading whitespace, ends in
                // rc.failure().
                if (json.startsWith("{")) {
                    Gson gson = new Gson();
                    // BaseJson is parsed only to read result. On success the raw json string is
                    // passed on, so each caller deserializes its own model from the full text.
                    BaseJson baseJson = gson.fromJson(json, BaseJson.class);
                    String result = baseJson.result;
                    // result is compared with the Result constants in a fixed order. Any value
                    // that matches none of them falls through to the generic processException at
                    // the end.
                    if (result.equals(Result.SUCCESS)) {
                        rc.response(json);
                    } else if (result.equals(Result.TOKEN_EXPIRED)) {
                        // 以refreshToken換新token後重送原請求
                        String[] param = new String[]{
                                JSONKey.refreshToken, User.getRefreshToken(),
                                JSONKey.deviceID, App.deviceAppUUID,
                        };
                        // The exchange goes through this same post(). The current, expired access
                        // token is still attached by the check near the top, and the exchange
                        // reply goes through the same first-character and result checks before
                        // reaching these methods.
                        API.post(tokenExchange, param, new ResponseCallback() {
                            @Override
                            public void failure() {
                                // A network failure during the exchange is reported to the
                                // caller's rc as a plain failure, and the original request is not
                                // resent.
                                rc.failure();
                            }

                            @Override
                            public void response(String json) {
                                Gson gson = new Gson();
                                BaseJson baseJson = gson.fromJson(json, BaseJson.class);
                                String result = baseJson.result;
                                if (result.equals(Result.SUCCESS)) {
                                    // Both tokens are stored before the retry, because the retry
                                    // reads User.getAccessToken() when it builds its form body.
                                    TokenExchange tokenExchange = gson.fromJson(json, TokenExchange.class);
                                    User.setAccessToken(tokenExchange.accessToken);
                                    User.setRefreshToken(tokenExchange.refreshToken);

                                    // The retry reuses the original url and parameter array. Its
                                    // reply is checked afresh, and each outcome is forwarded to rc
                                    // unchanged.
                                    API.post(url, parameter, new ResponseCallback() {
                                        @Override
                                        public void failure() {
                                            rc.failure();
                                        }

                                        @Override
                                        public void response(String json) {
                                            rc.response(json);
                                        }

                                        @Override
                                        public void processException(String result, Object object) {
                                            rc.processException(result, object);
                                        }
                                    });
                                }
                                else {
                                    // If the exchange reply is not SUCCESS, its own BaseJson and
                                    // result are given to the caller, not those of the original
                                    // request.
                                    rc.processException(result, baseJson);
                                }

                            }

                            @Override
                            public void processException(String result, Object object) {
                                // Results such as TOKEN_INVALID from the exchange reach the caller
                                // here, so an unusable refresh token appears to rc as that result.
                                rc.processException(result, object);
                            }
                        });
                    } else if (result.equals(Result.TOKEN_INVALID)) {
                        // Unlike the other branches, the object passed along is the result string
                        // itself, not the parsed BaseJson.
                        rc.processException(Result.TOKEN_INVALID, result);
                    } else if (result.equals(Result.APP_FORCE_UPDATE)) {//檢核APP_VERSION
                        // The same body is parsed a second time as AppUpdate, so the caller
                        // receives the update details instead of a BaseJson.
                        AppUpdate appUpdate = gson.fromJson(json, AppUpdate.class);
                        rc.processException(Result.APP_FORCE_UPDATE, appUpdate);
                    } else if (result.equals(Result.APP_UPDATE_TIP)) {
                        AppUpdate appUpdate = gson.fromJson(json, AppUpdate.class);
                        // Same parse as the forced-update case. The two cases differ only in the
                        // result code passed to rc.
                        rc.processException(Result.APP_UPDATE_TIP, appUpdate);
                    } else {
                        // Any other result code is passed along with its BaseJson, so the caller
                        // can read the reply fields and decide what to do.
                        rc.processException(result, baseJson);
                    }
                } else if (json.startsWith("[")) {//arrayJSON
                    Gson gson = new Gson();
                    BaseJson baseJson;
                    try {
                        // If Gson cannot map the body onto BaseJson, it throws
                        // JsonSyntaxException. That is reported as rc.failure(), and the return
                        // stops the rest of the dispatch.
                        baseJson = gson.fromJson(json, BaseJson.class);
                    } catch (JsonSyntaxException e) {
                        rc.failure();
                        return;
                    }
                    String result = baseJson.result;
                    if (result.equals(Result.SUCCESS)) {
                        rc.response(json);
                    } else if (result.equals(Result.TOKEN_EXPIRED)) {
                        // 以refreshToken換新token後重送原請求
                        String[] param = new String[]{
                                JSONKey.refreshToken, User.getRefreshToken(),
                                JSONKey.deviceID, App.deviceAppUUID,
                        };
                        // The same exchange and retry as in the object branch. Tokens are stored
                        // before the original url and parameters are resent.
                        API.post(tokenExchange, param, new ResponseCallback() {
                            @Override
                            public void failure() {
                                rc.failure();
                            }

                            @Override
                            public void response(String json) {
                                Gson gson = new Gson();
                                BaseJson baseJson = gson.fromJson(json, BaseJson.class);
                                String result = baseJson.result;
                                if (result.equals(Result.SUCCESS)) {
                                    TokenExchange tokenExchange = gson.fromJson(json, TokenExchange.class);
                                    User.setAccessToken(tokenExchange.accessToken);
                                    User.setRefreshToken(tokenExchange.refreshToken);

                                    API.post(url, parameter, new ResponseCallback() {
                                        @Override
                                        public void failure() {
                                            rc.failure();
                                        }

                                        @Override
                                        public void response(String json) {
                                            rc.response(json);
                                        }

                                        @Override
                                        public void processException(String result, Object object) {
                                            rc.processException(result, object);
                                        }
                                    });
                                }
                                else {
                                    rc.processException(result, baseJson);
                                }
                            }

                            @Override
                            public void processException(String result, Object object) {
                                rc.processException(result, object);
                            }
                        });
                    } else if (result.equals(Result.TOKEN_INVALID)) {
                        // As above, the result string itself is the object handed to the caller.
                        rc.processException(Result.TOKEN_INVALID, result);
                    } else if (result.equals(Result.APP_FORCE_UPDATE)) {//檢核APP_VERSION
                        AppUpdate appUpdate = gson.fromJson(json, AppUpdate.class);
                        rc.processException(Result.APP_FORCE_UPDATE, appUpdate);
                    } else if (result.equals(Result.APP_UPDATE_TIP)) {
                        AppUpdate appUpdate = gson.fromJson(json, AppUpdate.class);
                        rc.processException(Result.APP_UPDATE_TIP, appUpdate);
                    } else {
                        rc.processException(result, baseJson);
                    }
                } else {
                    // The body starts with neither "{" nor "[", so it is not treated as JSON, and
                    // the caller sees the same plain failure as a network error.
                    rc.failure();
                }
            }
        });
    }
}
