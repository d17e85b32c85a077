/*
 * Pairs a result string, set empty, with a DisposableTokenMenu that stays null until assigned.
 */
package tw.com.solroro.FPCDynamicForm.Model;

public class DisposableTokenMainMenu {

    public DisposableTokenMainMenu() {
        result = "";
    }
    public String result;
    public DisposableTokenMenu data;

}
