/*
 * Plain mutable bean of partner settings shared by subclasses: general fields such as endpoints,
 * status, interfaces and retry pattern, email operator values, AS2 security flags and algorithm
 * names, and a transport Type. Every setter stores its argument as given, with no checks or
 * copying, so the interfaces list is held by reference and later changes to that list show up
 * here. Boolean fields are primitives and read false until set, while every other field reads
 * null.
 */
package de.ei.eas2.api.v2.partner;

import java.util.List;

public abstract class PartnerBase {

    // "Common" Partner parameter
    private String from;
    private String to;
    private PartnerGetResponse.Status status;
    private List<String> interfaces;
    private String retryPattern;
    private String description;
    /**
     * Its getter is named getForceSingleFile, unlike the is-prefixed getters of the other
     * booleans, so any code that looks the property up by accessor name must use that form.
     */
    private boolean forceSingleFile;
    // email related
    private String emailOperatorSend;
    private String emailOperatorReceive;
    private String emailOperatorMdn;
    private String emailOperatorDryRun;
    // AS2 security related
    private boolean sign;
    private boolean encrypt;
    private boolean compress;
    private boolean legacyMdn;
    private String signatureAlgorithm;
    private String micAlgorithm;
    private String cipher;
    // http related
    private Type type;

    /**
     * Stored independently of type; nothing in this class ties pureHttp to Type.HTTP or clears it
     * when type changes.
     */
    private boolean pureHttp;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public PartnerGetResponse.Status getStatus() {
        return status;
    }

    public void setStatus(PartnerGetResponse.Status status) {
        this.status = status;
    }

    public List<String> getInterfaces() {
        return interfaces;
    }

    public void setInterfaces(List<String> interfaces) {
        this.interfaces = interfaces;
    }

    public String getRetryPattern() {
        return retryPattern;
    }

    public void setRetryPattern(String retryPattern) {
        this.retryPattern = retryPattern;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean getForceSingleFile() {
        return forceSingleFile;
    }

    public void setForceSingleFile(boolean forceSingleFile) {
        this.forceSingleFile = forceSingleFile;
    }

    public String getEmailOperatorSend() {
        return emailOperatorSend;
    }

    public void setEmailOperatorSend(String emailOperatorSend) {
        this.emailOperatorSend = emailOperatorSend;
    }

    public String getEmailOperatorReceive() {
        return emailOperatorReceive;
    }

    public void setEmailOperatorReceive(String emailOperatorReceive) {
        this.emailOperatorReceive = emailOperatorReceive;
    }

    public String getEmailOperatorMdn() {
        return emailOperatorMdn;
    }

    public void setEmailOperatorMdn(String emailOperatorMdn) {
        this.emailOperatorMdn = emailOperatorMdn;
    }

    public String getEmailOperatorDryRun() {
        return emailOperatorDryRun;
    }

    public void setEmailOperatorDryRun(String emailOperatorDryRun) {
        this.emailOperatorDryRun = emailOperatorDryRun;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public boolean isCompress() {
        return compress;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public boolean isLegacyMdn() {
        return legacyMdn;
    }

    public void setLegacyMdn(boolean legacyMdn) {
        this.legacyMdn = legacyMdn;
    }

    public String getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    public void setSignatureAlgorithm(String signatureAlgorithm) {
        this.signatureAlgorithm = signatureAlgorithm;
    }

    public String getMicAlgorithm() {
        return micAlgorithm;
    }

    public void setMicAlgorithm(String micAlgorithm) {
        this.micAlgorithm = micAlgorithm;
    }

    public String getCipher() {
        return cipher;
    }

    public void setCipher(String cipher) {
        this.cipher = cipher;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public boolean isPureHttp() {
        return pureHttp;
    }

    public void setPureHttp(boolean pureHttp) {
        this.pureHttp = pureHttp;
    }

    /**
     * Transport kinds. Only the two SMTP constants override isSmtp, so SMTP_MIME.isSmtp() and
     * SMTP_PGP.isSmtp() return true and HTTP.isSmtp() returns false.
     */
    public enum Type {
        /**
         * Because these constants have bodies, they are anonymous subclasses, so
         * SMTP_MIME.getClass() is not Type.class; use getDeclaringClass() when comparing by class.
         */
        HTTP, SMTP_MIME {
            @Override
            public boolean isSmtp() {
                return true;
            }
        }, SMTP_PGP {
            @Override
            public boolean isSmtp() {
                return true;
            }
        };

        /**
         * Default for constants without a body; a new SMTP variant must override it to report
         * true.
         */
        public boolean isSmtp() {
            return false;
        }
    }
}
