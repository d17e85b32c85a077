/*
 * One count entry whose only constructor sets every field to a non-null default.
 */
package tw.com.solroro.factorycloud.CFP.Model;

public class CFPAbormalCountListMenu {

    public String process;
    public String text;
    public int count;
    public Boolean isClick;

    /**
     * isClick is a boxed Boolean, so setting it here keeps it from starting null.
     */
    public CFPAbormalCountListMenu(){
        process = "";
        text = "";
        count = 0;
        isClick = false;
    }
}
