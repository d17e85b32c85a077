/*
 * Top-level result of an authorization check, holding the result, a mode and the factory entries.
 */
package tw.com.solroro.factorycloud.MCC.Model;

import java.util.List;

public class MCCcheckAuthMainMenu {
    public String result = "";                  //AJAX執行結果
    public String mode = "";
    public List<MCCcheckAuthMenuItem> data;     //資訊內容
}
