/*
 * Pairs a result string with a message, both starting empty.
 */
package tw.com.solroro.FPCDynamicForm.Model;

public class SendDataResult
{

    public SendDataResult() {
        result = "";
        msg = "";
    }

    public String result;
    public String msg;

}
