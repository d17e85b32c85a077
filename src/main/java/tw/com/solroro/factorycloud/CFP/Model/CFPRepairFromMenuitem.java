/*
 * One repair-form option whose strings start empty and whose boxed flags start false, so no field
 * begins null.
 */
package tw.com.solroro.factorycloud.CFP.Model;

public class CFPRepairFromMenuitem {

    public String process = ""; // 狀態
    public String reason = ""; // 理由
    public String ui = ""; // 前端類型
    public String valueType = ""; // 用戶輸入類型
    public String unit = ""; // 單位
    public Boolean isValueRequired = false; // 是否必填
    public String nextStatus = ""; // 下一步狀態
    public String comment = "";
    public Boolean isClick = false; // item是否是被選中

}
