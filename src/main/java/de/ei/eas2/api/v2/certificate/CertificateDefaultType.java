package de.ei.eas2.api.v2.certificate;

/**
 * This enum describes the supported default types fo certificates
 */
public enum CertificateDefaultType
{
    /**
     * Default certificate flag.
     */
    DEFAULT
    {
        @Override
        public int getIntType() {
            return 1;
        }
    },
    /**
     * Secondary default certificate flag.
     */
    DEFAULT_SECONDARY
    {
        @Override
        public int getIntType() {
            return 2;
        }
    };

    /**
     * Returns the default type as integer value.
     *
     * @return int type
     */
    public abstract int getIntType ();
}
