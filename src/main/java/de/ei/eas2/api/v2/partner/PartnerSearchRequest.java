/*
 * Mutable filter for partner searches by customer number, id and certificate alias, each optional.
 * Every with-method sets its field and returns this instance, so a filter can be written as new
 * PartnerSearchRequest().withId("a").withCertificateAlias("b"). Fields left null are not sent as
 * query parameters by PartnerV2Service.
 */
package de.ei.eas2.api.v2.partner;

public class PartnerSearchRequest {

    private String customerNumber;
    private String id;
    private String certificateAlias;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public PartnerSearchRequest withId(String id) {
        this.setId(id);
        return this;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public PartnerSearchRequest withCustomerNumber(String customerNumber) {
        this.setCustomerNumber(customerNumber);
        return this;
    }

    public PartnerSearchRequest withCertificateAlias(String certificateAlias) {
        this.setCertificateAlias(certificateAlias);
        return this;
    }

    public String getCertificateAlias() {
        return certificateAlias;
    }

    public void setCertificateAlias(String certificateAlias) {
        this.certificateAlias = certificateAlias;
    }
}
