/*
 * Holds one equipment record of eid, name and tid, with non-null defaults.
 */
package tw.com.solroro.factorycloud.CFP.Model;

public class CFPEquipmentItemMainMenu {

    public int eid = 0;
    public String name = "";
    public int tid = 0;

}
