/*
 * Wraps one maintenance task list payload that starts null.
 */
package tw.com.solroro.factorycloud.CFP.Model;

public class CFPgetMaintenTaskListMainMenu {

	public CFPgetMaintenTaskListMenu data;

}
