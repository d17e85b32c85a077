/*
 * Holds a single deleteAcid number, zero by default.
 */
package tw.com.solroro.factorycloud.CFP.Model;

public class CFPDeleteActionMenu {

    public int deleteAcid;

}
