/*
 * Holds two lists, one of task types and one of equipment parts, both starting null.
 */
package tw.com.solroro.factorycloud.CFP.Model;

import java.util.List;

public class CFPgetMaintenTaskListMenu {
	public List<CFPgetMaintenTaskListType> typeList;
	public List<CFPgetMaintenTaskListPart> equipmentPartList;


}
