/*
 * One shutdown task group whose boxed flags start false.
 */
package tw.com.solroro.factorycloud.CFP.Model;

import java.util.List;

public class CFPgetShutDownTaskListMenu {


    public int tid = 0;
    public String typeName = "";
    public Boolean isChecked = false;
    public String name = "";
    public Boolean isTitle = false;
    /**
     * TaskList and formTaskList share an item type but are separate lists, both starting null.
     */
    public List<CFPgetShutDownTaskListMenuItem> TaskList;
    public List<CFPgetShutDownTaskListMenuItem> formTaskList;

}
