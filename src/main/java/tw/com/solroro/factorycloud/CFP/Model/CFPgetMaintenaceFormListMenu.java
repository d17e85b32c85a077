/*
 * One equipment type with its tid, name and list of equipment entries.
 */
package tw.com.solroro.factorycloud.CFP.Model;

import java.util.List;

public class CFPgetMaintenaceFormListMenu {

	public int tid = 0;
	public String typeName = "";
	public List<CFPgetMaintenaceFormListItem> equipmentList;

}
