package de.ei.eas2.api.v2.certificate;

/**
 * This enum describes the supported formats for a public key
 */
public enum PublicKeyFormat
{
    /**
     * Privacy Enhanced Mail (PEM) file extension *.pem .crt .cer
     * Base64 encoded ASCII file
     */
    PEM,
    /**
     * Distinguished Encoding Rules (DER) file extension *.der .cer .crt
     * Binary encoding file
     */
    DER;

    /**
     * Returns the default format of the public key format enumeration.
     *
     * @return default format of public key
     */
    public static PublicKeyFormat getDefault()
    {
        return PublicKeyFormat.PEM;
    }
}
