/*
 * Contract for reading all partners with basic-auth credentials; DefaultPartnerService implements
 * it over REST.
 */
package de.ei.eas2.api.partner;

import de.ei.eas2.api.UsernamePasswordAuthentication;

import javax.annotation.Nonnull;

public interface PartnerService {

    @Nonnull
    PartnerResponse getPartners(@Nonnull final UsernamePasswordAuthentication auth);
}
