/*
 * Mutable bean for a list of cipher names; the list is stored and returned as given and stays null
 * until it is set.
 */
package de.ei.eas2.api.v2.certificate;

import java.util.List;

/**
 * The supported ciphers.
 */
public class CertificateCiphersResponse
{
  private List <String> ciphers;

  public List <String> getCiphers ()
  {
    return ciphers;
  }

  public void setCiphers (final List <String> ciphers)
  {
    this.ciphers = ciphers;
  }
}
