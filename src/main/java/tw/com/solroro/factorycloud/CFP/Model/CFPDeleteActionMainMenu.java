/*
 * Pairs a result with a delete-action payload; both start null.
 */
package tw.com.solroro.factorycloud.CFP.Model;

public class CFPDeleteActionMainMenu {

    public String result;
    public CFPDeleteActionMenu data;

}
