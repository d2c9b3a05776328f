/*
 * Carries one partner record that Jackson reads from or writes to JSON, with plain getters and
 * setters and no logic. NON_NULL leaves out null reference fields when serializing. The int and
 * boolean fields can never be null, so they are always written, as 0 or false when unset.
 * Likewise, a JSON reply that lacks a number or flag leaves it at 0 or false, so a missing value
 * cannot be told apart from an explicit zero or false.
 */
package de.ei.eas2.api.partner;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PartnerDocument {

    /**
     * Jackson maps the JSON string to a constant by its exact name, so with its default settings
     * any other value fails deserialization.
     */
    public enum Status {
        INACTIVE, SEND, RECEIVE, BOTH
    };

    private String id;
    private String as2from;
    private String as2to;
    private String customerNumber;
    /**
     * Stays null when the JSON omits it, and is then left out again on serialization.
     */
    private Status status;

    /**
     * Kept as an int rather than a boolean; nothing here gives its values a meaning beyond passing
     * them through.
     */
    private int ssl;
    private String httpUser;
    private String httpPassword;
    private String server;
    private int port;
    private String uri;
    /**
     * These six fields mirror by name the six interface flags in PartnerResponse. Both classes
     * only carry the values, and nothing here links one to the other.
     */
    private int primaryInterfaceUsed;
    private int primaryRestInterfaceUsed;
    private int secondaryInterfaceUsed;
    private int secondaryRestInterfaceUsed;
    private int tertiaryRestInterfaceUsed;
    private int quaternaryRestInterfaceUsed;
    /**
     * The getter is named isPureHttp, so Jackson reads and writes this value under the key
     * pureHttp.
     */
    private boolean pureHttp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAs2from() {
        return as2from;
    }

    public void setAs2from(String as2from) {
        this.as2from = as2from;
    }

    public String getAs2to() {
        return as2to;
    }

    public void setAs2to(String as2to) {
        this.as2to = as2to;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public int getSsl() {
        return ssl;
    }

    public void setSsl(int ssl) {
        this.ssl = ssl;
    }

    public String getHttpUser() {
        return httpUser;
    }

    public void setHttpUser(String httpUser) {
        this.httpUser = httpUser;
    }

    public String getHttpPassword() {
        return httpPassword;
    }

    public void setHttpPassword(String httpPassword) {
        this.httpPassword = httpPassword;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getPrimaryInterfaceUsed() {
        return primaryInterfaceUsed;
    }

    public void setPrimaryInterfaceUsed(int primaryInterfaceUsed) {
        this.primaryInterfaceUsed = primaryInterfaceUsed;
    }

    public int getPrimaryRestInterfaceUsed() {
        return primaryRestInterfaceUsed;
    }

    public void setPrimaryRestInterfaceUsed(int primaryRestInterfaceUsed) {
        this.primaryRestInterfaceUsed = primaryRestInterfaceUsed;
    }

    public int getSecondaryInterfaceUsed() {
        return secondaryInterfaceUsed;
    }

    public void setSecondaryInterfaceUsed(int secondaryInterfaceUsed) {
        this.secondaryInterfaceUsed = secondaryInterfaceUsed;
    }

    public int getSecondaryRestInterfaceUsed() {
        return secondaryRestInterfaceUsed;
    }

    public void setSecondaryRestInterfaceUsed(int secondaryRestInterfaceUsed) {
        this.secondaryRestInterfaceUsed = secondaryRestInterfaceUsed;
    }

    public int getTertiaryRestInterfaceUsed() {
        return tertiaryRestInterfaceUsed;
    }

    public void setTertiaryRestInterfaceUsed(int tertiaryRestInterfaceUsed) {
        this.tertiaryRestInterfaceUsed = tertiaryRestInterfaceUsed;
    }

    public int getQuaternaryRestInterfaceUsed() {
        return quaternaryRestInterfaceUsed;
    }

    public void setQuaternaryRestInterfaceUsed(int quaternaryRestInterfaceUsed) {
        this.quaternaryRestInterfaceUsed = quaternaryRestInterfaceUsed;
    }

    public boolean isPureHttp() {
        return pureHttp;
    }

    public void setPureHttp(boolean pureHttp) {
        this.pureHttp = pureHttp;
    }
}
