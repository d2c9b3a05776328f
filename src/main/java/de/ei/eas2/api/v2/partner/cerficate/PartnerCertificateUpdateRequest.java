/*
 * Request body for updating a partner certificate; it carries only toUseFrom, because the
 * service's update call puts the alias in the URL path.
 */
package de.ei.eas2.api.v2.partner.cerficate;

public class PartnerCertificateUpdateRequest
{
    private String toUseFrom;

    public PartnerCertificateUpdateRequest()
    {

    }

    public PartnerCertificateUpdateRequest(String toUseFrom)
    {
        this.toUseFrom = toUseFrom;
    }

    public String getToUseFrom()
    {
        return toUseFrom;
    }

    public void setToUseFrom(String toUseFrom)
    {
        this.toUseFrom = toUseFrom;
    }
}
