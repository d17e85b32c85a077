/*
 * One group entry holding zid, groupname, tid and name, with non-null defaults.
 */
package tw.com.solroro.factorycloud.CFP.Model;

public class CFPequipmentMainGroupListMenu {

    public int zid = 0;
    public String groupname = "";
    public int tid = 0;
    public String name = "";
}
