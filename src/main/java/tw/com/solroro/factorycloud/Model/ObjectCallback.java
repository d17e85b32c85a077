/*
 * Single-method callback: implementers receive a result as an untyped Object and must cast it
 * themselves.
 */
package tw.com.solroro.factorycloud.Model;

public interface ObjectCallback {
    void returnObject(Object object);
}
