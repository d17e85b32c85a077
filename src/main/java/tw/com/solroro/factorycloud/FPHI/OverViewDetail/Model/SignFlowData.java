/*
 * Record of one sign-flow step for a project: user, approver, remark, sign date, a sort value and
 * the isback flag, all with non-null defaults.
 */
package tw.com.solroro.factorycloud.FPHI.OverViewDetail.Model;

public class SignFlowData{
     public int sn = 0;
     public int projectsn = 0;
     public String odno = "";
     public int formtype = 0;
     public String userid = "";
     public String username = "";
     public String approvalid = "";
     public String approvalname = "";
     public String remark = "";
     public int sort = 0;
     public String signdate = "";
     public Boolean isback = false;
}
