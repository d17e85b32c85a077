/*
 * SCR snapshot: long timestamp with a date string, two image URLs, and input and output lists.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

import java.util.List;

public class LYUTSCRMenu {
    public long timestamp = 0;
    public String dateString = "";
    public String imageURL = "";
    public String timeImageURL = "";

    public List<LYUTSCRInput> input;
    public List<LYUTSCROutput> output;
}
