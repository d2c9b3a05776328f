/*
 * Mutable base bean holding one free-text search string, inherited by CertificateSearchRequest.
 */
package de.ei.eas2.api.v2.certificate;

/**
 * Full-text search parameter.
 */
public class FulltextSearchRequest
{
  private String fulltext;

  public String getFulltext ()
  {
    return fulltext;
  }

  public void setFulltext (final String fulltext)
  {
    this.fulltext = fulltext;
  }
}
