/*
 * Maps function codes to drawable resource IDs in a static Hashtable filled once at class load, so
 * an item's icon can be picked by its code.
 */
package tw.com.solroro.factorycloud.Util;

import java.util.Hashtable;

import tw.com.solroro.factorycloud.R;

public class PutItemImage {

    /**
     * Keys are case-sensitive, for example "ML_LIMS_management". An unknown code returns null, and
     * unboxing that null into an int throws NullPointerException.
     */
    public static Hashtable<String, Integer> table = new Hashtable<String, Integer>(){{

        //麥寮LIMS-即時採樣查詢
        put("ML_LIMS_REALTIME_SAMPLE_QUERY", R.drawable.mainsearch);
        //麥寮LIMS-檢驗完成通知設定
        put("ML_LIMS_REALTIME_NOTIFICATION_SET", R.drawable.mainsetting);
        //麥寮LIMS-管理者
        put("ML_LIMS_management", R.drawable.management);
        //麥寮LIMS-服務器狀態&貴重儀器
        put("ML_LIMS_Instrument", R.drawable.mid_humitemp);
        //麥寮主系統-今日值班資訊
        put("ML_HYDUTY_DutyList", R.drawable.hy_duty);
        //麥寮主系統-值班人員訊息設定
        put("ML_HYDUTY_DutyNotificationSetting", R.drawable.hyduty_notification);

        put("NEW_FUNCTION", R.drawable.new_function);

    }};
}
