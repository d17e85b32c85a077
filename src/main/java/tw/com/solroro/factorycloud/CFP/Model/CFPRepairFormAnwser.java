/*
 * Pairs a process string with a comment, both given to its only constructor.
 */
package tw.com.solroro.factorycloud.CFP.Model;

public class CFPRepairFormAnwser {

    public String process = "";
    public String comment = "";

    public CFPRepairFormAnwser(String process, String comment){
        this.process = process;
        this.comment = comment;
    }
}
