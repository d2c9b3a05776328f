/*
 * Mutable bean for the names of the supported key pair algorithms, returned exactly as set and
 * null until set.
 */
package de.ei.eas2.api.v2.certificate;

import java.util.List;

/**
 * The supported key pair algorithms.
 */
public class CertificateSupportedAlgorithmsResponse
{
  private List <String> supportedAlgorithms;

  public List <String> getSupportedAlgorithms ()
  {
    return supportedAlgorithms;
  }

  public void setSupportedAlgorithms (final List <String> supportedAlgorithms)
  {
    this.supportedAlgorithms = supportedAlgorithms;
  }
}
