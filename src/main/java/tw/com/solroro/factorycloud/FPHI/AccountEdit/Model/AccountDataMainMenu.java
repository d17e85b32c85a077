/*
 * Holds one account row's text fields and whether that row is editable.
 */
package tw.com.solroro.factorycloud.FPHI.AccountEdit.Model;

public class AccountDataMainMenu {
    public String Account = "";
    public String Name = "";
    public String Email = "";
    public String Remark = "";
    public Boolean isEdit = false;
}
