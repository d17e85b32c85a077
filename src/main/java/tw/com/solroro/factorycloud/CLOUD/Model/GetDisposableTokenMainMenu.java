/*
 * Token response model whose data object holds accessTokenSHA256, which is an empty string by
 * default.
 */
package tw.com.solroro.factorycloud.CLOUD.Model;

import tw.com.solroro.factorycloud.Model.BaseJson;

public class GetDisposableTokenMainMenu extends BaseJson {

    public data data;

    public class data{
        public String accessTokenSHA256 = "";
    }
}
