/*
 * Adds nothing to Eas2PartnerBase; the example fills one and passes it to createAs2Partner.
 */
package de.ei.eas2.api.v2.partner.eas2;

public class Eas2PartnerCreateRequest extends Eas2PartnerBase
{
}
