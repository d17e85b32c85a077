/*
 * One history shutdown form entry: form identifiers, equipment and zone names, three timestamps,
 * task and duty-person lists, and two boxed flags.
 */
package tw.com.solroro.factorycloud.CFP.Model;

import java.util.List;

public class CFPgetHistoryShutdownFormListMenuData {

    public int fid = 0;
    public int mid = 0;
    public int commentNumber = 0;
    public String enName = "";
    public String zoneName = "";
    public int eid = 0;
    public String equipmentName = "";
    public String uuid = "";
    public String formNumber = "";
    public long createTimeStamp = 0;
    public long startTimeStamp = 0;
    public long endTimeStamp = 0;
    public Boolean isFinish = false;
    public List<CFPgetShutdownFormListformTask> formTaskList;
    public List<CFPgetShutdownFormListdutyPerson> dutyPersonList;
    /**
     * Unlike CFPgetShutdownFormListMenu, this type adds zoneName and does not implement
     * Serializable.
     */
    public Boolean isAuthorization = false;

}
