/*
 * Mutable bean for the names of the supported digest algorithms, returned as set and null until
 * set.
 */
package de.ei.eas2.api.v2.certificate;

import java.util.List;

/**
 * The supported digest algorithms.
 */
public class CertificateDigestAlgorithmsResponse
{
  private List <String> digestAlgorithms;

  public List <String> getDigestAlgorithms ()
  {
    return digestAlgorithms;
  }

  public void setDigestAlgorithms (final List <String> digestAlgorithms)
  {
    this.digestAlgorithms = digestAlgorithms;
  }
}
