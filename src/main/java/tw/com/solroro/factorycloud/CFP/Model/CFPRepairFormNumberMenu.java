/*
 * Holds uuid, eid and formNumber, all strings that start null.
 */
package tw.com.solroro.factorycloud.CFP.Model;

public class CFPRepairFormNumberMenu {

    public String uuid;
    public String eid;
    public String formNumber;

}
