/*
 * Pairs a result string with a form-number payload that starts null.
 */
package tw.com.solroro.factorycloud.CFP.Model;

public class CFPRepairFormNumberMainMenu {

    public String result = "";
    public CFPRepairFormNumberMenu data;


}
