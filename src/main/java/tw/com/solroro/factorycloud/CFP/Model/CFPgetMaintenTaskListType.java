/*
 * One task type with tpid and name.
 */
package tw.com.solroro.factorycloud.CFP.Model;

public class CFPgetMaintenTaskListType {

	public int tpid = 0;
	public String name = "";


}
