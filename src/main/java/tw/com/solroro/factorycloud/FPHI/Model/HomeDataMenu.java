/*
 * Message and status counts for one form type. All fields default to zero.
 */
package tw.com.solroro.factorycloud.FPHI.Model;

public class HomeDataMenu {
    public int formtype = 0;
    public int msgnum = 0;
    public int signing = 0;
    public int processing = 0;
    public int completed = 0;
    public int back = 0;
    public int cancel = 0;
}
