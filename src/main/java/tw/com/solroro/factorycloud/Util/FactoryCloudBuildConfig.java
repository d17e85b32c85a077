/*
 * Exposes the application id string as a public, non-final static field.
 */
package tw.com.solroro.factorycloud.Util;

public class FactoryCloudBuildConfig {
    public static String APPLICATION_ID = "tw.com.solroro.factorycloud";
}
