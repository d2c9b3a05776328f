/*
 * Builds each REST client of the package from one scheme, host and port, checking only that scheme
 * and host are non-null before passing all three to the client's constructor. Every call returns a
 * new instance. Nothing is cached or shared between the returned clients, so a caller that wants
 * reuse must keep the result itself.
 */
package de.ei.eas2.api;

import de.ei.eas2.api.partner.DefaultPartnerService;
import de.ei.eas2.api.partner.PartnerService;
import de.ei.eas2.api.v2.certificate.CertificateV2Service;
import de.ei.eas2.api.v2.interfaces.InterfacesV2Service;
import de.ei.eas2.api.v2.mailserver.MailServerV2Service;
import de.ei.eas2.api.v2.partner.PartnerV2Service;
import de.ei.eas2.api.v2.partner.cerficate.PartnerCertificateV2Service;
import de.ei.eas2.api.v2.partner.status.StatusService;

import javax.annotation.Nonnull;

import org.springframework.util.Assert;

/**
 * Holds only static factory methods. Each null check uses Spring's Assert.notNull, which throws
 * IllegalArgumentException with the given message, so a null argument fails before any client is
 * built.
 */
public class ServiceFactory {

    /**
     * The port is not range-checked here; each client's constructor decides what a negative or
     * out-of-range value leads to.
     */
    @Nonnull
    public static StatusService newStatusService(
            @Nonnull final String scheme,
            @Nonnull final String host,
            final int port) {

        // Scheme is checked before host, so when both are null the exception message names the
        // scheme.
        Assert.notNull(scheme, "scheme is null");
        Assert.notNull(host, "host is null");

        return new StatusService(scheme, host, port);
    }

    @Nonnull
    public static PartnerService newPartnerService(
            @Nonnull final String scheme,
            @Nonnull final String host,
            final int port) {

        Assert.notNull(scheme, "scheme is null");
        Assert.notNull(host, "host is null");

        // The only factory method whose declared return type is an interface, so callers receive
        // DefaultPartnerService through PartnerService.
        return new DefaultPartnerService(scheme, host, port);
    }

    @Nonnull
    public static PartnerV2Service newPartnerV2Service(
            @Nonnull final String scheme,
            @Nonnull final String host,
            final int port) {

        Assert.notNull(scheme, "scheme is null");
        Assert.notNull(host, "host is null");

        return new PartnerV2Service(scheme, host, port);
    }

    @Nonnull
    public static MailServerV2Service newMailServerV2Service(
            @Nonnull final String scheme,
            @Nonnull final String host,
            final int port) {

        Assert.notNull(scheme, "scheme is null");
        Assert.notNull(host, "host is null");

        return new MailServerV2Service(scheme, host, port);
    }

    @Nonnull
    public static InterfacesV2Service newInterfacesV2Service(
            @Nonnull final String scheme,
            @Nonnull final String host,
            final int port) {

        Assert.notNull(scheme, "scheme is null");
        Assert.notNull(host, "host is null");

        return new InterfacesV2Service(scheme, host, port);
    }

    @Nonnull
    public static CertificateV2Service newCertificatesV2Service(
            @Nonnull final String scheme,
            @Nonnull final String host,
            final int port) {

        Assert.notNull(scheme, "scheme is null");
        Assert.notNull(host, "host is null");

        return new CertificateV2Service(scheme, host, port);
    }

    @Nonnull
    public static PartnerCertificateV2Service newPartnerCertificateV2Service(
            @Nonnull final String scheme,
            @Nonnull final String host,
            final int port) {

        Assert.notNull(scheme, "scheme is null");
        Assert.notNull(host, "host is null");

        return new PartnerCertificateV2Service(scheme, host, port);
    }
}
