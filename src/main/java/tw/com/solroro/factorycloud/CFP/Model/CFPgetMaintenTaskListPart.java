/*
 * One equipment part with name, standard and equipment type name, all empty at first.
 */
package tw.com.solroro.factorycloud.CFP.Model;

public class CFPgetMaintenTaskListPart {

	public String partName = "";
	public String standard = "";
	public String equipmentTypeName = "";

}
