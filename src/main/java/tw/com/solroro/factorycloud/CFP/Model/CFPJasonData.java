/*
 * Holds eid and acid as strings, unlike the int fields of the same names elsewhere.
 */
package tw.com.solroro.factorycloud.CFP.Model;

public class CFPJasonData {

    public String eid = "";
    public String acid = "";

}
