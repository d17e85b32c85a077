/*
 * Maps message codes to the title text kept for each, in one public static Hashtable filled once
 * when the class loads. Callers look a title up by its code string; the codes are plain keys and
 * are not checked against any other list.
 */
package tw.com.solroro.factorycloud.Util;

import java.util.Hashtable;

/**
 *(DataItem值)=(用來選取語系用的)
 * -----------------------
 * SAMPLE_TEST_OUT_OF_RANGE=麥寮LIMS 檢驗數值異常
 * LIMS_INSTRUMENT_VALUE_OUT_OF_RANGE=麥寮LIMS 貴重儀器監測數值異常
 * HYDUTY_OFF_DUTY_EMPLOYEE=今日不在廠人員
 * SAMPLE_INSPECTION_COMPLETED=麥寮LIMS 樣品檢驗完成
 * LIMS_SQC_ALARM=麥寮LIMS SQC監控異常
 * CFP_EQUIPMENT_ACTION=設備異常處理
 * CFP_POST_COMMENT=異常處理留言
 * CFP_SHUTDOWN_POST_COMMENT=碳纖停車作業通知
 * CFP_SHUTDOWN_FORM=碳纖停車作業通知
 * CFP_SHUTDOWN_FORM_ERROR=碳纖停車作業通知
 *
 */

public class MessageTitle {
    /**
     * Double-brace initialisation: an anonymous Hashtable subclass runs these puts in its instance
     * initialiser. Looking up a code that is not listed returns null, and a Hashtable refuses null
     * keys or values.
     */
    public static Hashtable<String, String> table = new Hashtable<String, String>() {{

        put("SAMPLE_TEST_OUT_OF_RANGE", "麥寮LIMS 檢驗數值異常");
        put("LIMS_INSTRUMENT_VALUE_OUT_OF_RANGE", "麥寮LIMS 貴重儀器監測數值異常");
        put("HYDUTY_OFF_DUTY_EMPLOYEE", "今日不在廠人員");
        put("SAMPLE_INSPECTION_COMPLETED", "麥寮LIMS 樣品檢驗完成");
        put("LIMS_SQC_ALARM", "麥寮LIMS SQC監控異常");
        put("CFP_EQUIPMENT_ACTION", "設備異常處理");
        put("CFP_POST_COMMENT", "異常處理留言");

        //仁武
        put("JW_LIMS_SAMPLE_TEST_OUT_OF_RANGE", "仁武LIMS 檢驗數值異常");
        put("JW_LIMS_SAMPLE_INSPECTION_COMPLETED", "仁武LIMS 樣品檢驗完成");
        put("JW_LIMS_SQC_ALARM", "仁武LIMS SQC監控異常");
        put("JW_LIMS_INSTRUMENT_VALUE_OUT_OF_RANGE", "仁武LIMS 貴重儀器監測數值異常");

        //麥寮AE廠
        put("ML_AE_SPC_ALARM", "麥寮AE廠 SPC監控異常");

        //動態表單
        put("FPC_DYNAMIC_FORM", "請假單系統");

        //物聯網
        put("LIMS_IOT_ALERT", "麥寮LIMS 物聯網監測異常");

        //碳纖 停車作業通知
        put("CFP_SHUTDOWN_POST_COMMENT", "碳纖停車作業通知");
        // Several codes, these three and CFP_UNDONE_SHUTDOWN_FORM below, share one title, so a
        // title cannot be mapped back to a single code.
        put("CFP_SHUTDOWN_FORM", "碳纖停車作業通知");
        put("CFP_SHUTDOWN_FORM_ERROR", "碳纖停車作業通知");

        put("CFP_MAINTAIN_FORM", "碳纖定保作業通知");

        put("CFP_UNDONE_SHUTDOWN_FORM", "碳纖停車作業通知");

    }};
}
