/*
 * One date range kept both as long timestamps and as strings, all zero or empty at first.
 */
package tw.com.solroro.factorycloud.CFP.Model;

public class CFPFormDutyPersonListMenuItem {

    public long startTimeStamp = 0;
    public String startTime = "";
    public long endTimeStamp = 0;
    public String endTime = "";

}
