/*
 * Abstract, empty layer over PartnerBase that the HTTP create request and response types both
 * extend.
 */
package de.ei.eas2.api.v2.partner.http;

import de.ei.eas2.api.v2.partner.PartnerBase;

public abstract class HttpPartnerBase extends PartnerBase
{
}
