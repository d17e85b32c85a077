/*
 * One factory's authorization entry, with flags and the factory's code, name and system.
 */
package tw.com.solroro.factorycloud.MCC.Model;

public class MCCcheckAuthMenuItem {
    /**
     * The Boolean wrapper defaults to false, but a parsed null would break unboxing where the
     * value is tested.
     */
    public Boolean isAuth = false;          //是否有授權
    public Boolean isEntrust = false;          //是否有委外
    public String  Factory = "";           //廠區代表字元
    public String  FactoryName = "";       //廠區名字內容
    public String  FactoryCode = "";        //廠區訂定代碼
    public String  System = "";                //所屬系統
}
