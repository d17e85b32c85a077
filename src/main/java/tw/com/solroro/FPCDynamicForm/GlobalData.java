/*
 * One shared static instance holding the isAllClear flag.
 */
package tw.com.solroro.FPCDynamicForm;

public class GlobalData {
    public static GlobalData GD = new GlobalData();
    public Boolean isAllClear=false;
}
