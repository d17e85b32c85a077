/*
 * One shutdown task item; strings start empty and isChecked starts false.
 */
package tw.com.solroro.factorycloud.CFP.Model;

public class CFPgetShutDownTaskListMenuItem {

    public int tid = 0;
    public int qid = 0;
    public String taskText = "";
    public Boolean isChecked = false;
    public String comment = "";
    public String name = "";

}
