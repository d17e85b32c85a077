/*
 * One coal history record with string Sup and Con, long dat2 and int qnt.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

public class LYUTCoalHistoryMenu {
//API "result" "data"

    public int PID = 0;
    public String Sup = "";
    public String Con = "";
    public long dat2 = 0L;
    public int qnt = 0;
}
