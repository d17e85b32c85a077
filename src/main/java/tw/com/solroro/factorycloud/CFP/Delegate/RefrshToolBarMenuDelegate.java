/*
 * Declares one no-argument Refresh callback for implementers to supply.
 */
package tw.com.solroro.factorycloud.CFP.Delegate;

public interface RefrshToolBarMenuDelegate {
    public void Refresh();
}
