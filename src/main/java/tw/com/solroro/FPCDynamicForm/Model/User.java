/*
 * Keeps the user's access and refresh tokens, account, name, aid and a word-size setting in static
 * fields backed by App.sp preferences. Each setter updates its field and writes it through at
 * once. Most getters read preferences only while the cached value still holds its default, then
 * write it straight back. getAccessToken instead rereads on every call and can pull from a legacy
 * store. App.sp must be set before any method except getwordSize runs.
 */
package tw.com.solroro.FPCDynamicForm.Model;

import android.content.Context;
import android.content.SharedPreferences;

import tw.com.solroro.FPCDynamicForm.App;
import tw.com.solroro.FPCDynamicForm.Util.JSONKey;

public class User {
    /**
     * 1.5f doubles as the not-loaded marker that getwordSize checks.
     */
    public static float wordSize = 1.5f;
    public static Float getwordSize()
    {
        // Example: a stored 2.0f is loaded once, and later calls return 2.0f without touching
        // preferences; a stored 1.5f is reread on every call.
        if (wordSize == 1.5f && App.sp != null)
        {
            wordSize = App.sp.getFloat("WordSize", 1.5f);
            // Writes the value just read back under the same key, so a missing key becomes an
            // explicitly stored default.
            App.sp.edit().putFloat("WordSize", wordSize).apply();
        }
        return wordSize;
    }
    public static void setwordSize(Float value)
    {
        // The cache is updated before the write, and App.sp is used without a null check.
        wordSize = value;
        App.sp.edit().putFloat("WordSize", value).apply();
    }




    /**
     * _Token holds a legacy token only while getAccessToken migrates it, and is reset to empty
     * right after.
     */
    private static String _Token = "";
    private static String _accessToken = "";
    private static String _refreshToken = "";
    private static String _account = "";
    private static String _name = "";
    private static int _aid;

    public static String getAccessToken()
    {
        // Rereads preferences on every call, so the cached field is overwritten each time.
        _accessToken = App.sp.getString(JSONKey.accessToken, "");
        if (_accessToken.equals("") && _Token.equals(""))
        {
            // Migrate the token stored under the legacy "titanium" preferences
            SharedPreferences sharedPreferences = App.sInstance.getSharedPreferences("titanium", Context.MODE_PRIVATE);

            // Example: a legacy token found here becomes the access token and is saved under the
            // accessToken key, then the legacy entry is blanked so the move happens only once. If
            // nothing is found, an empty string is saved and the lookup repeats on the next call.
            _accessToken = _Token = sharedPreferences.getString(JSONKey.Token, "");
            App.sp.edit().putString(JSONKey.accessToken, _accessToken).apply();
            sharedPreferences.edit().putString(JSONKey.Token, "").apply();
            _Token = "";
        }
        return _accessToken;
    }
    public static void setAccessToken(String value)
    {
        _accessToken = value;
        App.sp.edit().putString(JSONKey.accessToken, value).apply();
    }

    public static String getRefreshToken()
    {
        // An empty stored value means every call reads preferences again.
        if (_refreshToken.equals(""))
        {
            _refreshToken = App.sp.getString(JSONKey.refreshToken, "");
            App.sp.edit().putString(JSONKey.refreshToken, _refreshToken).apply();
        }
        return _refreshToken;
    }
    public static void setRefreshToken(String value)
    {
        _refreshToken = value;
        App.sp.edit().putString(JSONKey.refreshToken, value).apply();
    }

    public static String getAccount()
    {
        if (_account.equals(""))
        {
            _account = App.sp.getString(JSONKey.account, "");
            App.sp.edit().putString(JSONKey.account, _account).apply();
        }
        return _account;
    }
    public static void setAccount(String value)
    {
        _account = value;
        App.sp.edit().putString(JSONKey.account, value).apply();
    }

    public static String getName()
    {
        if (_name.equals(""))
        {
            _name = App.sp.getString(JSONKey.name, "");
            App.sp.edit().putString(JSONKey.name, _name).apply();
        }
        return _name;
    }
    public static void setName(String value)
    {
        _name = value;
        App.sp.edit().putString(JSONKey.name, value).apply();
    }

    public static int getAid()
    {
        // 0 doubles as the not-loaded marker, so a stored aid of 0 is reread on each call.
        if (_aid == 0)
        {
            _aid = App.sp.getInt(JSONKey.aid, 0);

            App.sp.edit().putInt(JSONKey.aid, _aid).apply();
        }
        return _aid;
    }
    public static void setAid(int value)
    {
        _aid = value;
        App.sp.edit().putInt(JSONKey.aid, value).apply();
    }

    public static void clearAllData()
    {
        _accessToken = "";
        _refreshToken = "";
        _account = "";
        _name = "";
        _aid = 0;
        // Word size is reset to 1.0f rather than the 1.5f marker, so getwordSize returns 1.0f
        // afterwards without reading preferences.
        wordSize = 1.0f;

        // The caches are cleared first, so getters that reload later find the same empty or zero
        // values in preferences.
        App.sp.edit().putString(JSONKey.accessToken, _accessToken).apply();
        App.sp.edit().putString(JSONKey.refreshToken, _refreshToken).apply();
        App.sp.edit().putString(JSONKey.account, _account).apply();
        App.sp.edit().putString(JSONKey.name, _name).apply();
        App.sp.edit().putInt(JSONKey.aid, _aid).apply();
        App.sp.edit().putFloat("WordSize", wordSize).apply();
    }

}
