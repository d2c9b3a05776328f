/*
 * Stand-in for the e-AS2 server's REST API: the partner routes, v1 and v2, holding the partners in memory.
 */
package de.ei.eas2.standin;

import static de.ei.eas2.standin.Eas2StandIn.JSON;
import static de.ei.eas2.standin.Eas2StandIn.filter;
import static de.ei.eas2.standin.Eas2StandIn.notFound;
import static de.ei.eas2.standin.Eas2StandIn.sortAndPage;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PartnerRoutes {
    private static final String KIND = "/rest/v2/partners/(email|http|as2)";

    private final Map<String, ObjectNode> partners = new LinkedHashMap<>();
    private final Map<String, String> kinds = new HashMap<>();
    /** The certificates of each partner, alias to toUseFrom. */
    private final Map<String, Map<String, String>> certificates = new HashMap<>();
    private int lastId;

    PartnerRoutes(Eas2StandIn standIn, List<ObjectNode> interfaces) {
        standIn.route("POST", KIND, r -> {
            String id = String.valueOf(++lastId);
            ObjectNode partner = r.json().put("id", id);
            partners.put(id, partner);
            kinds.put(id, r.group(1));
            certificates.put(id, new LinkedHashMap<>());
            return partner;
        });
        standIn.route("GET", KIND + "/([^/]+)", r -> find(r.group(1), r.group(2)));
        standIn.route("PUT", KIND + "/([^/]+)", r -> {
            find(r.group(1), r.group(2));
            ObjectNode partner = r.json().put("id", r.group(2));
            partners.put(r.group(2), partner);
            return partner;
        });
        standIn.route("DELETE", "/rest/v2/partners/([^/]+)", r -> {
            certificatesOf(r.group(1));
            partners.remove(r.group(1));
            kinds.remove(r.group(1));
            certificates.remove(r.group(1));
            return null;
        });
        standIn.route("GET", "/rest/v2/partners", r -> {
            List<ObjectNode> found = filter(new ArrayList<>(partners.values()), r, "id", "customerNumber");
            String alias = r.param("certificateAlias");
            if (alias != null) {
                found.removeIf(partner -> !hasCertificate(partner.get("id").asText(), alias));
            }
            return sortAndPage(found, r);
        });
        standIn.route("GET", "/rest/partners", r -> {
            ObjectNode response = JSON.createObjectNode();
            for (ObjectNode anInterface : interfaces) {
                response.set(anInterface.get("name").asText() + "InterfaceActive", anInterface.get("active"));
            }
            ArrayNode documents = response.putArray("partners");
            for (ObjectNode partner : partners.values()) {
                ObjectNode document = documents.addObject();
                document.set("id", partner.get("id"));
                document.set("as2from", partner.get("from"));
                document.set("as2to", partner.get("to"));
                document.set("status", partner.get("status"));
                document.set("pureHttp", partner.get("pureHttp"));
                for (ObjectNode anInterface : interfaces) {
                    String name = anInterface.get("name").asText();
                    int used = 0;
                    for (JsonNode partnerInterface : partner.path("interfaces")) {
                        used |= name.equals(partnerInterface.asText()) ? 1 : 0;
                    }
                    document.put(name + "InterfaceUsed", used);
                }
            }
            return response;
        });
    }

    int count() {
        return partners.size();
    }

    /** The certificates of the partner with that id, alias to toUseFrom; 404 when there is none. */
    Map<String, String> certificatesOf(String id) {
        Map<String, String> partnerCertificates = certificates.get(id);
        if (partnerCertificates == null) {
            throw notFound("Partner " + id);
        }
        return partnerCertificates;
    }

    boolean hasCertificate(String id, String alias) {
        return certificates.getOrDefault(id, Collections.emptyMap()).containsKey(alias);
    }

    private ObjectNode find(String kind, String id) {
        if (!kind.equals(kinds.get(id))) {
            throw notFound("Partner " + kind + "/" + id);
        }
        return partners.get(id);
    }
}
