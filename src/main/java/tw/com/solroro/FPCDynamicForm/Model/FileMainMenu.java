/*
 * Pairs a result string, set empty, with a FileMenu that stays null until assigned.
 */
package tw.com.solroro.FPCDynamicForm.Model;

public class FileMainMenu {
    public FileMainMenu() {
        result = "";
    }

    public String result;
    public FileMenu data;
}
