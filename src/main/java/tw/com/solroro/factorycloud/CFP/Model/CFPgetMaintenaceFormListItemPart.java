/*
 * One maintenance part entry with identifiers, names, period and time.
 */
package tw.com.solroro.factorycloud.CFP.Model;

public class CFPgetMaintenaceFormListItemPart {

	public int pid = 0;
	public int unid = 0;
	public String formNumber = "";
	public String tpName = "";
	public String partName = "";
	public String standard = "";
	public String mtPeriod = "";
	/**
	 * The maintenance time is kept both as a string and as a long timestamp.
	 */
	public String maintenanceTime = "";
	public long maintenanceTimeStamp = 0;

}
