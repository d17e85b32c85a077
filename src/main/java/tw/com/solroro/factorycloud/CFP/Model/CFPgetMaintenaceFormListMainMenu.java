/*
 * Pairs a result string with a list of maintenance form type groups.
 */
package tw.com.solroro.factorycloud.CFP.Model;

import java.util.List;

public class CFPgetMaintenaceFormListMainMenu {

	public String result = "";
	public List<CFPgetMaintenaceFormListMenu> data;

}
