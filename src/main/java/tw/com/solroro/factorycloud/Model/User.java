/*
 * Keeps the current user's identity and tokens in static fields backed by App.sp, so any class can
 * read them without an instance. Each getter for a real field returns the cached value. When that
 * cache is empty, or 0 for aid, the getter reloads it from App.sp under the matching JSONKey and
 * writes it back. Setters update the cache and App.sp together. A separate set of fake fields
 * lives only in memory. getAccessToken prefers the fake token when one is set, and
 * clearFakeUserData or clearAllData reset the fake fields.
 */
package tw.com.solroro.factorycloud.Model;

import tw.com.solroro.factorycloud.App;
import tw.com.solroro.factorycloud.Util.JSONKey;

public class User {
    /**
     * These are static caches. An empty string, or 0 for _aid, means not yet loaded, so the
     * getters fall back to App.sp.
     */
    private static int _aid;
    private static String _name = "";
    private static String _accessToken = "";
    private static String _refreshToken = "";
    private static String _account = "";
    private static String _defaultFunctionCode = "";

    /**
     * The fake fields are held only in memory and never written to App.sp, so they are lost when
     * the process ends.
     */
    private static String fakeAccessToken = "";
    private static String fakeRefreshToken = "";
    private static int fakeAid;
    private static String fakeAccount = "";
    private static String fakeName = "";

    /**
     * Set only through setIsSuperUser and not stored in App.sp, so it starts false in each new
     * process.
     */
    private static boolean isSuperUser = false;

    /**
     * A non-empty fakeAccessToken wins over the stored token. For example, after
     * setFakeAccessToken("x") this returns "x" until the fake fields are cleared, whatever
     * _accessToken holds.
     */
    public static String getAccessToken() {
        if (!fakeAccessToken.equals("")){
            return fakeAccessToken;
        }

        // Lazily fills the cache from App.sp with an empty default. If nothing is stored, the
        // cache stays empty and the lookup repeats on the next call.
        if (_accessToken.equals("")){
            _accessToken = App.sp.getString(JSONKey.accessToken, "");
            App.sp.edit().putString(JSONKey.accessToken, _accessToken).apply();
        }
        return _accessToken;

    }
    /**
     * Writes the cache and App.sp together. The value must not be null, because getAccessToken
     * calls equals on the cache.
     */
    public static void setAccessToken(String accessToken) {
        _accessToken = accessToken;
        App.sp.edit().putString(JSONKey.accessToken, accessToken).apply();
    }
    /**
     * Unlike getAccessToken, this does not consult fakeRefreshToken; it reads only the cache,
     * loading it from App.sp when empty.
     */
    public static String getRefreshToken() {
        if (_refreshToken.equals("")){
            _refreshToken = App.sp.getString(JSONKey.refreshToken, "");
            App.sp.edit().putString(JSONKey.refreshToken, _refreshToken).apply();
        }
        return _refreshToken;
    }
    /**
     * Same non-null rule as setAccessToken, since getRefreshToken calls equals on _refreshToken.
     */
    public static void setRefreshToken(String refreshToken) {
        _refreshToken = refreshToken;
        App.sp.edit().putString(JSONKey.refreshToken, refreshToken).apply();
    }

    /**
     * Same lazy load as the token getters, keyed by JSONKey.account, with an empty string as the
     * default.
     */
    public static String getAccount() {
        if (_account.equals("")){
            _account = App.sp.getString(JSONKey.account, "");
            App.sp.edit().putString(JSONKey.account, _account).apply();
        }
        return _account;
    }
    public static void setAccount(String account) {
        _account = account;
        App.sp.edit().putString(JSONKey.account, account).apply();
    }

    /**
     * Same lazy load, keyed by JSONKey.defaultFunctionCode; a null set through the setter would
     * make the equals check throw.
     */
    public static String getdefaultFunctionCode() {
        if (_defaultFunctionCode.equals("")){
            _defaultFunctionCode = App.sp.getString(JSONKey.defaultFunctionCode, "");
            App.sp.edit().putString(JSONKey.defaultFunctionCode, _defaultFunctionCode).apply();
        }
        return _defaultFunctionCode;
    }
    public static void setdefaultFunctionCode(String defaultFunctionCode) {
        _defaultFunctionCode = defaultFunctionCode;
        App.sp.edit().putString(JSONKey.defaultFunctionCode, defaultFunctionCode).apply();
    }

    /**
     * Same lazy load, keyed by JSONKey.name, with an empty default.
     */
    public static String getName() {
        if (_name.equals("")){
            _name = App.sp.getString(JSONKey.name, "");
            App.sp.edit().putString(JSONKey.name, _name).apply();
        }
        return _name;
    }
    public static void setName(String name) {
        _name = name;
        App.sp.edit().putString(JSONKey.name, name).apply();
    }

    /**
     * Here 0 stands for unset, so a stored or real aid of 0 makes every call read App.sp again and
     * still return 0.
     */
    public static int getAid() {
        if (_aid == 0){
            _aid = App.sp.getInt(JSONKey.aid, 0);
            App.sp.edit().putInt(JSONKey.aid, _aid).apply();
        }
        return _aid;
    }
    /**
     * Caches and stores the aid. Passing 0 leaves getAid treating it as unset on later calls,
     * which still yields 0.
     */
    public static void setAid(int aid) {
        _aid = aid;
        App.sp.edit().putInt(JSONKey.aid, aid).apply();
    }

    /**
     * The fake accessors touch only the in-memory fields and return each value as set, with no
     * App.sp fallback.
     */
    public static int getFakeAid() {
        return fakeAid;
    }
    public static void setFakeAid(int fakeAid) {
        User.fakeAid = fakeAid;
    }

    public static String getFakeAccessToken() {
        return fakeAccessToken;
    }
    public static void setFakeAccessToken(String fakeAccessToken) {
        User.fakeAccessToken = fakeAccessToken;
    }

    public static String getFakeRefreshToken() {
        return fakeRefreshToken;
    }
    public static void setFakeRefreshToken(String fakeRefreshToken) {
        User.fakeRefreshToken = fakeRefreshToken;
    }

    public static String getFakeAccount() {
        return fakeAccount;
    }
    public static void setFakeAccount(String fakeAccount) {
        User.fakeAccount = fakeAccount;
    }

    public static String getFakeName() {
        return fakeName;
    }
    public static void setFakeName(String fakeName) {
        User.fakeName = fakeName;
    }

    public static boolean getIsSuperUser() {
        return isSuperUser;
    }

    public static void setIsSuperUser(boolean isSuperUser) {
        User.isSuperUser = isSuperUser;
    }
//=======================================Fake==================================================================================//
    public static void clearFakeUserData() {
        // Resets only the fake fields, so getAccessToken falls back to the stored token; the real
        // caches and App.sp are left untouched.
        fakeAccessToken = "";
        fakeRefreshToken = "";
        fakeAid = 0;
        fakeAccount = "";
        fakeName = "";
    }
    //========================================Clear============================//
    public static void clearAllData() {
        // Empties the real caches and the fake fields first, so the writes below store blanks, and
        // 0 for aid, under every key.
        _accessToken = "";
        _refreshToken = "";
        _account = "";
        _name = "";
        _defaultFunctionCode = "";
        _aid = 0;

        fakeAccessToken = "";
        fakeRefreshToken = "";
        fakeAid = 0;
        fakeAccount = "";
        fakeName = "";

        // Each key gets its own edit and apply. Afterwards, each real getter reloads from App.sp
        // and finds only empty strings or 0.
        App.sp.edit().putString(JSONKey.accessToken, _accessToken).apply();
        App.sp.edit().putString(JSONKey.refreshToken, _refreshToken).apply();
        App.sp.edit().putString(JSONKey.account, _account).apply();
        App.sp.edit().putString(JSONKey.name, _name).apply();
        App.sp.edit().putString(JSONKey.defaultFunctionCode, _defaultFunctionCode).apply();
        App.sp.edit().putInt(JSONKey.aid, _aid).apply();
    }
}
