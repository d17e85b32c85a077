/*
 * Package-private login detail record holding sn, user identity and job strings, a token, and two
 * time strings.
 */
package tw.com.solroro.factorycloud.Model;

class FPHILoginMenu{
    public int sn = 0;
    public String userid = "";
    public String codiv = "";
    public String username = "";
    public String jobtitle = "";
    public String token = "";
    public String lastoperatingtime = "";
    public String createtime = "";
}
