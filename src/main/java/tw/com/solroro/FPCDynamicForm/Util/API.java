/*
 * Defines the server's endpoint URLs and one asynchronous form-POST helper that requests to them
 * go through. Most URLs are built once, when the class loads, from the factorycloud.server system
 * property plus /mobilefpc/, and are grouped by server area in nested classes; DynamicForm instead
 * uses /rtcapi/ directly under the server. post sends the caller's name/value pairs plus the app
 * version, reads the JSON result field of the reply, and routes it to one of the ResponseCallback
 * methods. On TOKEN_EXPIRED it first exchanges the refresh token stored in User, saves the new
 * token pair, then repeats the original request, so callers see only the final outcome.
 */
package tw.com.solroro.FPCDynamicForm.Util;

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
import okhttp3.Response;

import tw.com.solroro.FPCDynamicForm.App;
import tw.com.solroro.FPCDynamicForm.Interface.ResponseCallback;
import tw.com.solroro.FPCDynamicForm.Model.AppUpdate;
import tw.com.solroro.FPCDynamicForm.Model.BaseJson;
import tw.com.solroro.FPCDynamicForm.Model.TokenExchange;
import tw.com.solroro.FPCDynamicForm.Model.User;

public class API {

    public static String FilePhotoUrl = System.getProperty("factorycloud.server", "https://server.example") + "/mobilefpc/api/mobileFPCFile/file/";

    /**
     * Used only as the default host inside serverHost when factorycloud.server is not set.
     */
    private static String hostname = "server.example";
    private static String serverHost = System.getProperty("factorycloud.server", "https://" + hostname) + "/mobilefpc/";
    /**
     * Ends with a slash, so callers complete it with their own suffix rather than posting to it as
     * is.
     */
    public static String personalPhotoUrl = API.serverHost + "api/mobileFPCFile/photo/";

    //中央
    public static String login = API.serverHost + "api/common/login";
    public static String logout = API.serverHost + "api/common/logout";
    /**
     * post calls this endpoint itself when a reply says TOKEN_EXPIRED, sending the refreshToken
     * and deviceID fields.
     */
    public static String tokenExchange = API.serverHost + "api/common/tokenExchange";
    public static String mainMenu = API.serverHost + "api/common/mainMenu";
    public static String notification = API.serverHost + "api/common/notification";
    public static String updateDeviceInformation = API.serverHost + "api/common/updateDeviceInformation";
    public static String deleteNotification = API.serverHost + "api/common/deleteNotification";
    public static String getDisposableToken = API.serverHost + "api/common/getDisposableToken";

    //Contacts
    public static class Contacts {
        public static String uploadPersonalPhoto = API.serverHost + "api/FPC_CONTACTS/Contacts/uploadPersonalPhoto";
        public static String getPersonalInformationData = API.serverHost + "api/FPC_CONTACTS/Contacts/getPersonalInformationData";
        public static String updatePersonalPhone = API.serverHost + "api/FPC_CONTACTS/Contacts/updatePersonalPhone";
        public static String updatePersonalEMail = API.serverHost + "api/FPC_CONTACTS/Contacts/updatePersonalEMail";
        public static String updateCompanyEMail = API.serverHost + "api/FPC_CONTACTS/Contacts/updateCompanyEMail";
    }

    //Contract_store
    public static class Contract_store {
        public static String gettradecenterlist = API.serverHost  + "api/Contract_store/abroadtradecenter/gettradecenterlist";
    }

    //EmployeeData
    public static class EmployeeData {
        public static String searchContacts = API.serverHost + "api/FPC_CONTACTS/Contacts/searchContacts";
        public static String getAddressBook = API.serverHost + "api/FPC_CONTACTS/Contacts/getAddressBook";
        public static String addAddressBookFavorite = API.serverHost + "api/FPC_CONTACTS/Contacts/addAddressBookFavorite";
        public static String deleteAddressBookFavorite = API.serverHost + "api/FPC_CONTACTS/Contacts/deleteAddressBookFavorite";
    }

    //nodeapi
    public static class nodeapi {
        public static String getShipCostSearchOptions = API.serverHost + "api/nodeapi/getShipCostSearchOptions";
        public static String getShipCostData = API.serverHost + "api/nodeapi/getShipCostData";
        public static String getAllProductList = API.serverHost + "api/nodeapi/getAllProductList";
        public static String getRealtimeStockData = API.serverHost + "api/nodeapi/getRealtimeStockData";
        public static String getProductSituation2 = API.serverHost + "api/nodeapi/getProductSituation2";
        public static String searchCustomer = API.serverHost + "api/nodeapi/searchCustomer";
    }

    //StoreData
    public static class StoreData {
        public static String getStoreListByType = API.serverHost + "api/Contract_store/ContractStore/getStoreListByType";
        public static String getStoreListByType2 = API.serverHost + "api/Contract_store/ContractStore/getStoreListByType2";
        public static String getStoreByID2 = API.serverHost + "api/Contract_store/ContractStore/getStoreByID2";
    }

    //VisitHistory
    public static class VisitHistory {
        public static String getVisitHistoryContent = API.serverHost + "api/CRM_MVCWebAPI/VisitHistory/getVisitHistoryContent";
        public static String getVisitHistoryList = API.serverHost  + "api/CRM_MVCWebAPI/VisitHistory/getVisitHistoryList";
        public static String searchVisitHistoryList = API.serverHost  + "api/CRM_MVCWebAPI/VisitHistory/searchVisitHistoryList";
    }

    public static class TravelerData {
        public static String getBusinessTripByNow = API.serverHost + "api/CRM_MVCWebAPI/businesstrip/getBusinessTripByNow";
        public static String createGPSLocation = API.serverHost + "api/CRM_MVCWebAPI/businesstrip/createGPSLocation";
    }

    //BusinessreportData
    public static class BusinessreportData {
        public static String getList = API.serverHost + "api/CRM_MVCWebAPI/businessreport/getList";
        public static String getListByTime = API.serverHost  + "api/CRM_MVCWebAPI/businessreport/getListByTime";
        public static String searchListByTime = API.serverHost  + "api/CRM_MVCWebAPI/businessreport/searchListByTime";
        public static String searchListByKeywords = API.serverHost  + "api/CRM_MVCWebAPI/businessreport/searchListByKeywords";
        public static String getRecord = API.serverHost + "api/CRM_MVCWebAPI/businessreport/getRecord";
        public static String downloadAnnotation = API.serverHost  + "api/CRM_MVCWebAPI/businessreport/downloadAnnotation";
        public static String deleteRecord = API.serverHost  + "api/CRM_MVCWebAPI/businessreport/deleteRecord";
        public static String createRecord = API.serverHost  + "api/CRM_MVCWebAPI/businessreport/createRecord";
        public static String uploadAnnotation = API.serverHost  + "api/CRM_MVCWebAPI/businessreport/uploadAnnotation";
        public static String deleteAnnotation = API.serverHost  + "api/CRM_MVCWebAPI/businessreport/deleteAnnotation";
        public static String getReadersList = API.serverHost  + "api/CRM_MVCWebAPI/businessreport/getReadersList";
    }

    //socialwall
    public static class socialwall {
        public static String createPost = API.serverHost  + "api/CRM_MVCWebAPI/socialwall/createPost";
        public static String deletePost = API.serverHost  + "api/CRM_MVCWebAPI/socialwall/deletePost";
        public static String createPostComment = API.serverHost  + "api/CRM_MVCWebAPI/socialwall/createPostComment";
        public static String deletePostComment = API.serverHost  + "api/CRM_MVCWebAPI/socialwall/deletePostComment";
        public static String switchPostLike = API.serverHost + "api/CRM_MVCWebAPI/socialwall/switchPostLike";
        public static String switchReportLike = API.serverHost + "api/CRM_MVCWebAPI/socialwall/switchReportLike";
    }

    //Customer
    public static class Customer {
        public static String getSales = API.serverHost + "api/CRM_MVCWebAPI/Customer/getSales";
        public static String searchCustomerList = API.serverHost + "api/CRM_MVCWebAPI/Customer/searchCustomerList";
        public static String getCustomer = API.serverHost + "api/CRM_MVCWebAPI/Customer/getCustomer";
    }

    //MarketPrice
    public static class MarketPrice {
        public static String getLatestPrice3 = API.serverHost + "api/FPC_CONTACTS/MarketPrice/getLatestPrice3";
        public static String getPriceTrend4 = API.serverHost + "api/FPC_CONTACTS/MarketPrice/getPriceTrend4";
    }

    //manufacturereport
    public static class manufacturereport {
        public static String getReportFiles = API.serverHost + "api/manufacturereport/getReportFiles";
    }

    //bonusreport
    public static class bonusreport {
        public static String getReportFiles = API.serverHost  + "api/bonusreport/getReportFiles";
    }

    //manufacturesalereport
    public static class manufacturesalereport {
        public static String getReportFiles = API.serverHost  + "api/manufacturesalereport/getReportFiles";
    }

    //qualityreport
    public static class qualityreport {
        public static String getReportFiles = API.serverHost  + "api/qualityreport/getReportFiles";
    }

    //MANUFACTURE_CLOUD
    public static class MANUFACTURE_CLOUD {
        /**
         * Each value ends with /public/, so these are path prefixes that callers extend, not
         * complete endpoints like the getReportFiles entries above.
         */
        public static String manufacturesalereport = API.serverHost + "api/manufacturesalereport/public/";
        public static String manufacturereport = API.serverHost + "api/manufacturereport/public/";
        public static String bonusreport = API.serverHost + "api/bonusreport/public/";
        public static String qualityreport = API.serverHost + "api/qualityreport/public/";
    }

    //ProductSales
    public static class ProductSales {
        public static String searchProducts = API.serverHost  + "api/FPC_CONTACTS/ProductSales/searchProducts";
    }

    //PushNotification
    public static class PushNotification {
        public static String pushNotes = API.serverHost  + "api/FPC_CONTACTS/PushNotification/pushNotes";
    }

    //GuestCommunication
    public static class GuestCommunication {
        public static String getGuestList = API.serverHost + "api/CRM_MVCWebAPI/GuestCommunication/getGuestList";
        public static String getCommunicationList = API.serverHost  + "api/CRM_MVCWebAPI/GuestCommunication/getCommunicationList";
    }

    //SalesReport
    public static class SalesReport {
        public static String getInternalSalesReportList = API.serverHost + "api/CRM_MVCWebAPI/SalesReport/getInternalSalesReportList";
        public static String getExternalSalesReportList = API.serverHost  + "api/CRM_MVCWebAPI/SalesReport/getExternalSalesReportList";
        public static String getRecord = API.serverHost  + "api/CRM_MVCWebAPI/SalesReport/getRecord";
    }

    //CountrySituation
    public static class CountrySituation {
        public static String getCountryList = API.serverHost  + "api/CRM_MVCWebAPI/CountrySituation/getCountryList";
    }

    //TravelPlan
    public static class TravelPlan {
        public static String getTravelPlanList = API.serverHost + "api/CRM_MVCWebAPI/TravelPlan/getTravelPlanList";
        public static String getTravelPlanContent = API.serverHost  + "api/CRM_MVCWebAPI/TravelPlan/getTravelPlanContent";
    }

    //productstock
    public static class productstock {
        public static String getStockSearchItems = API.serverHost + "api/CRM_MVCWebAPI/productstock/getStockSearchItems";
        public static String getstock3 = API.serverHost + "api/CRM_MVCWebAPI/productstock/getstock3";
    }

    //orders
    public static class orders {
        public static String getAboradOrderList = API.serverHost  + "api/CRM_MVCWebAPI/orders/getAboradOrderList";
        public static String getAbroadOrderRecord = API.serverHost  + "api/CRM_MVCWebAPI/orders/getAbroadOrderRecord";
        public static String getInternalOrderList = API.serverHost  + "api/CRM_MVCWebAPI/orders/getInternalOrderList";
        public static String getInternalOrderRecord = API.serverHost  + "api/CRM_MVCWebAPI/orders/getInternalOrderRecord";
        public static String searchInternalOrderList = API.serverHost  + "api/CRM_MVCWebAPI/orders/searchInternalOrderList";
        public static String searchAboradOrderList = API.serverHost  + "api/CRM_MVCWebAPI/orders/searchAboradOrderList";
    }

    //businesstrip
    public static class businesstrip {
        public static String getGoogleAddress = API.serverHost  + "api/CRM_MVCWebAPI/businesstrip/getGoogleAddress";
        public static String getAddressData = API.serverHost + "api/CRM_MVCWebAPI/businesstrip/getAddressData";
    }

    public static class DynamicForm
    {
        public static String getFormList = System.getProperty("factorycloud.server", "https://server.example") + "/rtcapi/getFormList";
        public static String getFormById = System.getProperty("factorycloud.server", "https://server.example") + "/rtcapi/getFormById";
        public static String insertForm = System.getProperty("factorycloud.server", "https://server.example") + "/rtcapi/insertForm";
    }

    /**
     * Seconds, applied separately to connect, write and read, so one call can run longer than 60
     * seconds in total.
     */
    private static int timeout = 60;

    /**
     * Takes parameter as alternating names and values, so {"formId", "7"} is sent as formId=7, and
     * returns at once; the outcome arrives later through callback. An odd-length array is logged
     * and dropped without calling any callback method.
     */
    public static void post(final String url, final String[] parameter, final ResponseCallback callback) {
        if (parameter.length % 2 != 0) {
            Log.e(API.class.getSimpleName(), "Parameter Error");
            return;
        }

        // A new client is built for every call, including the token-exchange and retry calls made
        // further down.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .build();

        FormBody.Builder formBody = new FormBody.Builder();
        // appVersion is always sent first, taken from App.appVersion, and the loop skips any
        // caller pair with that name so the field appears once. Example: {"appVersion", "x", "id",
        // "5"} sends appVersion=App.appVersion and id=5.
        formBody.add(JSONKey.appVersion, App.appVersion);

        for (int parameterIndex = 0; parameterIndex < parameter.length; parameterIndex += 2) {
            if (!parameter[parameterIndex].equals(JSONKey.appVersion)) {
                // The even-length check above guarantees parameterIndex + 1 is still inside the
                // array.
                formBody.add(parameter[parameterIndex], parameter[parameterIndex + 1]);
            }
        }

        Request request = new Request.Builder()
                .url(url)
                .post(formBody.build()).build();

        // enqueue returns immediately and OkHttp calls these methods on its own worker thread, so
        // a ResponseCallback that touches views must switch to the main thread itself.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors, timeouts and cancelled calls end here.
                callback.failure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body as text. The HTTP status code is not checked, so the branch
                // is chosen only by the body's first character.
                String responseBodyString = response.body().string();

                if (responseBodyString.startsWith("{")) {
                    Gson gson = new Gson();
                    // Only the shared result field is needed at this stage; the full body string
                    // is kept for whichever model the chosen branch parses.
                    BaseJson base_model = gson.fromJson(responseBodyString, BaseJson.class);

                    String result = base_model.result;

                    if (result.equals(Result.SUCCESS)) {
                        // On SUCCESS the raw body is handed over, so each caller parses its own
                        // response model.
                        callback.response(responseBodyString);
                    } else if (result.equals(Result.TOKEN_EXPIRED)) {
                        // A nested post to tokenExchange sends the stored refresh token and the
                        // device ID. That call also adds appVersion and goes through this same
                        // routing.
                        API.post(API.tokenExchange, new String[]{JSONKey.refreshToken, User.getRefreshToken(),
                                JSONKey.deviceID, App.deviceAppUUID}, new ResponseCallback() {
                            @Override
                            public void response(String responseBodyString) {
                                Gson gson = new Gson();
                                BaseJson base_model = gson.fromJson(responseBodyString, BaseJson.class);

                                String result = base_model.result;

                                if (result.equals(Result.SUCCESS)) {
                                    TokenExchange token_exchange_model = gson.fromJson(responseBodyString, TokenExchange.class);
                                    // Both tokens are saved in User before the retry starts, so
                                    // code that reads User from here on sees the new pair.
                                    User.setAccessToken(token_exchange_model.accessToken);
                                    User.setRefreshToken(token_exchange_model.refreshToken);

                                    // Repeats the original url with the same parameter array and
                                    // forwards its outcome unchanged to the first callback.
                                    API.post(url, parameter, new ResponseCallback() {
                                        @Override
                                        public void failure() {
                                            callback.failure();
                                        }

                                        @Override
                                        public void response(String responseBodyString) {
                                            callback.response(responseBodyString);
                                        }

                                        @Override
                                        public void processException(String exceptionType, Object object) {
                                            callback.processException(exceptionType, object);
                                        }
                                    });
                                } else {
                                    // The exchange itself was refused, so its result and BaseJson
                                    // go to the original callback and no retry happens.
                                    callback.processException(result, base_model);
                                }
                            }

                            @Override
                            public void processException(String exceptionType, Object object) {
                                // Errors reported by the exchange call are passed unchanged to the
                                // original callback.
                                callback.processException(exceptionType, object);
                            }

                            @Override
                            public void failure() {
                                callback.failure();
                            }
                        });


                    } else if (result.equals(Result.TOKEN_INVALID)) {
                        // Here the object argument is the result string itself, not a parsed
                        // model.
                        callback.processException(Result.TOKEN_INVALID, result);
                    } else if (result.equals(Result.APP_FORCE_UPDATE))
                    {
                        // Update results parse the same body again as AppUpdate, so the callback
                        // receives the update details and not just the code.
                        AppUpdate app_update_model = gson.fromJson(responseBodyString, AppUpdate.class);
                        callback.processException(Result.APP_FORCE_UPDATE, app_update_model);
                    } else if (result.equals(Result.APP_UPDATE_TIP))
                    {
                        AppUpdate app_update_model = gson.fromJson(responseBodyString, AppUpdate.class);
                        callback.processException(Result.APP_UPDATE_TIP, app_update_model);
                    }
                    else {
                        // Any other code, such as LOGIN_FAILED or ACCOUNT_DISABLED, goes to
                        // processException with its result and the parsed BaseJson.
                        callback.processException(result, base_model);
                    }
                } else if (responseBodyString.startsWith("[")) {
                    Gson gson = new Gson();
                    BaseJson base_model;
                    try {
                        // Gson throws JsonSyntaxException when the text does not fit BaseJson's
                        // shape; this is reported as failure() instead of propagating out of
                        // onResponse.
                        base_model = gson.fromJson(responseBodyString, BaseJson.class);
                    } catch (JsonSyntaxException e) {
                        callback.failure();
                        return;
                    }

                    String result = base_model.result;

                    if (result.equals(Result.SUCCESS)) {
                        callback.response(responseBodyString);
                    } else if (result.equals(Result.TOKEN_EXPIRED)) {
                        // Same token exchange and retry of the original request as in the object
                        // branch.
                        API.post(API.tokenExchange, new String[]{JSONKey.refreshToken, User.getRefreshToken(),
                                JSONKey.deviceID, App.deviceAppUUID}, new ResponseCallback() {
                            @Override
                            public void response(String responseBodyString) {
                                Gson gson = new Gson();
                                BaseJson base_model = gson.fromJson(responseBodyString, BaseJson.class);

                                String result = base_model.result;

                                if (result.equals(Result.SUCCESS)) {
                                    TokenExchange token_exchange_model = gson.fromJson(responseBodyString, TokenExchange.class);
                                    User.setAccessToken(token_exchange_model.accessToken);
                                    User.setRefreshToken(token_exchange_model.refreshToken);

                                    API.post(url, parameter, new ResponseCallback() {
                                        @Override
                                        public void failure() {
                                            callback.failure();
                                        }

                                        @Override
                                        public void response(String responseBodyString) {
                                            callback.response(responseBodyString);
                                        }

                                        @Override
                                        public void processException(String exceptionType, Object object) {
                                            callback.processException(exceptionType, object);
                                        }
                                    });
                                } else {
                                    callback.processException(result, base_model);
                                }
                            }

                            @Override
                            public void processException(String exceptionType, Object object) {
                                callback.processException(exceptionType, object);
                            }

                            @Override
                            public void failure()
                            {

                            }
                        });


                    } else if (result.equals(Result.TOKEN_INVALID)) {
                        callback.processException(Result.TOKEN_INVALID, result);
                    } else if (result.equals(Result.APP_FORCE_UPDATE))
                    {
                        AppUpdate app_update_model = gson.fromJson(responseBodyString, AppUpdate.class);
                        callback.processException(Result.APP_FORCE_UPDATE, app_update_model);
                    } else if (result.equals(Result.APP_UPDATE_TIP))
                    {
                        AppUpdate app_update_model = gson.fromJson(responseBodyString, AppUpdate.class);
                        callback.processException(Result.APP_UPDATE_TIP, app_update_model);
                    }
                    else {
                        callback.processException(result, base_model);
                    }
                } else {
                    // Any other body, for example an empty one, one with leading whitespace, or an
                    // HTML page, is reported as a failure.
                    callback.failure();
                }
            }
        });
    }
}
