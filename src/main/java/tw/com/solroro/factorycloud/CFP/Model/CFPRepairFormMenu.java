/*
 * Holds one repair form's state: header strings, previous-process details, selectable options,
 * comments and permission flags.
 */
package tw.com.solroro.factorycloud.CFP.Model;

import java.util.List;

public class CFPRepairFormMenu {

    public long previosProcessTimestamp;
    public String formNumber ;
    public String previosUUID;
    public String status;
    public String groupname;
    public String name;
    public String previosProcessComment;
    public String previosProcessor;
    public int previosActionID;
    public int previosProcessorID;
    public int processTimes; // 處理次數
    public List<CFPRepairFromMenuitem> options;
    public List<CFPRepairFromMenuComments> comments;
    /**
     * Both boxed flags start false; the other object fields start null.
     */
    public Boolean hasDeletePermission = false;
    public Boolean isDeleted = false;
    /**
     * permissionLevel is a primitive int, so it defaults to zero.
     */
    public int permissionLevel;
}
