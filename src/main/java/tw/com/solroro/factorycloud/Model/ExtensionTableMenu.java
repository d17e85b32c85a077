/*
 * One entry: an int eid with name, code and phoneNumber strings.
 */
package tw.com.solroro.factorycloud.Model;

public class ExtensionTableMenu {
    public int eid = 0;
    public String name = "";
    public String code = "";
    public String phoneNumber = "";
}
