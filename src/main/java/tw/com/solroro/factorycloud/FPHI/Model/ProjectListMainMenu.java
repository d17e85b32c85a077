/*
 * Gson model of the project list reply: a result code and ProjectData items, both empty by
 * default.
 */
package tw.com.solroro.factorycloud.FPHI.Model;

import java.util.ArrayList;
import java.util.List;

import tw.com.solroro.factorycloud.FPHI.OverViewDetail.Model.ProjectData;

public class ProjectListMainMenu {
    public String result = "";
    public List<ProjectData> data = new ArrayList<ProjectData>();
}
