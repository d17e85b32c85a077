/*
 * One file attached to a shutdown form, Serializable like the form that holds it.
 */
package tw.com.solroro.factorycloud.CFP.Model;

import java.io.Serializable;

public class CFPgetShutdownFormListfile implements Serializable{

    public int afid = 0;
    public int fid = 0;
    public String filename = "";
    public String originalfilename = "";
    /**
     * uploadtimestamp is a long, while size is an int.
     */
    public long uploadtimestamp = 0;
    public String uuid = "";
    public String path = "";
    public int size = 0;
    /**
     * Image width and height are kept as strings, not numbers.
     */
    public String imageWidth = "";
    public String imageHeight = "";
    public String desc = "";
}
