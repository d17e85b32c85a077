/*
 * Simple function entry whose constructor sets all four public fields; the fields stay writable
 * afterwards.
 */
package tw.com.solroro.factorycloud.Model;

public class FunctionModel {

    public int functionID = 0;
    public String functionCode= "";
    public String functionName= "";
    public int sortOrder= 0;


    /**
     * The arguments are stored as given, with no null or range checks on the code and name
     * strings.
     */
    public FunctionModel(int functionID, String functionCode, String functionName, int sortOrder) {
        this.functionID = functionID;
        this.functionCode = functionCode;
        this.functionName = functionName;
        this.sortOrder = sortOrder;
    }
}
