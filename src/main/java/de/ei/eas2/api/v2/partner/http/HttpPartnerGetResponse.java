/*
 * HTTP partner response that adds only a string id to HttpPartnerBase.
 */
package de.ei.eas2.api.v2.partner.http;

public class HttpPartnerGetResponse extends HttpPartnerBase
{
    private String id;

    public String getId()
    {
        return id;
    }

    public void setId(final String id)
    {
        this.id = id;
    }
}
