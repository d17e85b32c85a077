/*
 * Groups one project with its sign-flow steps and its top and bottom attachments. The lists start
 * empty; Project starts null.
 */
package tw.com.solroro.factorycloud.FPHI.OverViewDetail.Model;

import java.util.ArrayList;
import java.util.List;

public class ProjectDetailDataMenu {
    public ProjectData Project;
    public List<SignFlowData> signflow = new ArrayList<SignFlowData>();
    public List<Attachment_Bottom_Data> attachment_bottom = new ArrayList<Attachment_Bottom_Data>();
    public List<Attachment_Up_Data> attachment_top = new ArrayList<Attachment_Up_Data>();
}
