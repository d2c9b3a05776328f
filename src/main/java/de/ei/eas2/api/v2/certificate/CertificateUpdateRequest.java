/*
 * Mutable bean with only the two descriptive certificate fields, operator email and description.
 * Fields such as the alias, name and flags cannot be changed through it.
 */
package de.ei.eas2.api.v2.certificate;

/**
 * The descriptive fields of a certificate.
 */
public class CertificateUpdateRequest
{
  private String operatorEmail;
  private String description;

  public String getOperatorEmail ()
  {
    return operatorEmail;
  }

  public void setOperatorEmail (final String operatorEmail)
  {
    this.operatorEmail = operatorEmail;
  }

  public String getDescription ()
  {
    return description;
  }

  public void setDescription (final String description)
  {
    this.description = description;
  }
}
