/*
 * Three outcome callbacks: a string response, a bare failure, or a type-tagged exception.
 */
package tw.com.solroro.factorycloud.Util;

public interface ResponseCallback {

    void response(String str);
    void failure();
    void processException(String type, Object objException);
}
