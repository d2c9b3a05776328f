/*
 * Stand-in for the e-AS2 server's REST API: the certificate and partner certificate routes, holding
 * the certificates and their keys in memory. BouncyCastle builds the self-signed certificates and
 * PKCS#10 requests, which the JDK has no public API for.
 */
package de.ei.eas2.standin;

import static de.ei.eas2.standin.Eas2StandIn.JSON;
import static de.ei.eas2.standin.Eas2StandIn.filter;
import static de.ei.eas2.standin.Eas2StandIn.invalid;
import static de.ei.eas2.standin.Eas2StandIn.notFound;
import static de.ei.eas2.standin.Eas2StandIn.page;
import static de.ei.eas2.standin.Eas2StandIn.sortAndPage;
import static de.ei.eas2.standin.Eas2StandIn.text;

import de.ei.eas2.api.v2.certificate.PublicKeyFormat;
import de.ei.eas2.api.v2.error.ValidationErrorResponse;
import de.ei.eas2.api.v2.partner.cerficate.PartnerCertificateGetResponse;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import javax.security.auth.x500.X500Principal;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.RequestContext;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

class CertificateRoutes {
    private static final String CERTIFICATE = "/rest/v2/certificates/([^/]+)";
    private static final String PARTNER_CERTIFICATES = "/rest/v2/partners/([^/]+)/certificates";

    private final Map<String, Held> certificates = new LinkedHashMap<>();
    private final PartnerRoutes partners;

    CertificateRoutes(Eas2StandIn standIn, PartnerRoutes partners) {
        this.partners = partners;
        algorithms(standIn, "supportedAlgorithms", "KeyPairGenerator");
        algorithms(standIn, "signatureAlgorithms", "Signature");
        algorithms(standIn, "digestAlgorithms", "MessageDigest");
        algorithms(standIn, "ciphers", "Cipher");
        standIn.route("POST", "/rest/v2/certificates/actions/generatePrivateKey", r -> generate(r.json()));
        standIn.route("POST", "/rest/v2/certificates", this::upload);
        standIn.route("GET", "/rest/v2/certificates", r -> {
            String fulltext = r.param("fulltext");
            String partnerId = r.param("partnerId");
            List<ObjectNode> found = new ArrayList<>();
            for (Held held : certificates.values()) {
                String words = text(held.info.path("alias")) + "\n" + text(held.info.path("name")) + "\n"
                        + text(held.info.path("description")) + "\n" + text(held.info.path("operatorEmail"));
                if ((fulltext == null || contains(words, fulltext))
                        && (partnerId == null || partners.hasCertificate(partnerId, text(held.info.path("alias"))))) {
                    found.add(held.info);
                }
            }
            return sortAndPage(filter(found, r, "alias", "name", "privateFlag", "defaultFlag", "secondaryDefault",
                    "operatorEmail", "description"), r);
        });
        standIn.route("GET", CERTIFICATE, r -> find(r.group(1)).info);
        standIn.route("PUT", CERTIFICATE, r -> {
            ObjectNode update = r.json();
            ObjectNode info = find(r.group(1)).info;
            info.set("operatorEmail", update.get("operatorEmail"));
            info.set("description", update.get("description"));
            return info;
        });
        standIn.route("DELETE", CERTIFICATE, r -> {
            find(r.group(1));
            certificates.remove(r.group(1));
            return null;
        });
        standIn.route("GET", CERTIFICATE + "/exportPublicKey", r -> {
            byte[] der = find(r.group(1)).certificate.getEncoded();
            return PublicKeyFormat.DER.name().equals(r.param("format")) ? der : pem("CERTIFICATE", der);
        });
        standIn.route("GET", CERTIFICATE + "/certificationRequest", r -> {
            Held held = withKey(r.group(1));
            return pem("CERTIFICATE REQUEST", new JcaPKCS10CertificationRequestBuilder(
                    held.certificate.getSubjectX500Principal(), held.certificate.getPublicKey())
                    .build(new JcaContentSignerBuilder(held.certificate.getSigAlgName()).build(held.key)).getEncoded());
        });
        standIn.route("POST", CERTIFICATE + "/exportPrivateKey", r -> {
            Held held = withKey(r.group(1));
            char[] password = new String(r.body(), StandardCharsets.UTF_8).toCharArray();
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setKeyEntry(r.group(1), held.key, password, new Certificate[] {held.certificate});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            store.store(out, password);
            return out.toByteArray();
        });

        standIn.route("GET", PARTNER_CERTIFICATES, r -> {
            Map<String, String> assigned = partners.certificatesOf(r.group(1));
            List<PartnerCertificateGetResponse> answer = new ArrayList<>();
            assigned.forEach((alias, toUseFrom) -> answer.add(partnerCertificate(alias, toUseFrom)));
            return answer;
        });
        standIn.route("POST", PARTNER_CERTIFICATES, r -> {
            Map<String, String> assigned = partners.certificatesOf(r.group(1));
            ObjectNode request = r.json();
            String alias = text(request.path("alias"));
            find(alias);
            String toUseFrom = request.path("toUseFrom").textValue();
            assigned.put(alias, toUseFrom);
            return partnerCertificate(alias, toUseFrom);
        });
        standIn.route("GET", PARTNER_CERTIFICATES + "/([^/]+)", r ->
                partnerCertificate(r.group(2), assigned(r).get(r.group(2))));
        standIn.route("PUT", PARTNER_CERTIFICATES + "/([^/]+)", r -> {
            String toUseFrom = r.json().path("toUseFrom").textValue();
            assigned(r).put(r.group(2), toUseFrom);
            return partnerCertificate(r.group(2), toUseFrom);
        });
        standIn.route("DELETE", PARTNER_CERTIFICATES + "/([^/]+)", r -> {
            assigned(r).remove(r.group(2));
            return null;
        });
    }

    int count() {
        return certificates.size();
    }

    private static void algorithms(Eas2StandIn standIn, String name, String service) {
        standIn.route("GET", "/rest/v2/certificates/" + name, r -> {
            String fulltext = r.param("fulltext");
            List<String> names = new ArrayList<>();
            for (String algorithm : new TreeSet<>(Security.getAlgorithms(service))) {
                if (fulltext == null || contains(algorithm, fulltext)) {
                    names.add(algorithm);
                }
            }
            return JSON.createObjectNode().set(name, JSON.valueToTree(page(names, r)));
        });
    }

    private Object upload(Eas2StandIn.Request r) throws Exception {
        byte[] body = r.body();
        String contentType = r.exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, List<FileItem>> parts = new FileUpload(new DiskFileItemFactory()).parseParameterMap(new RequestContext() {
            public String getCharacterEncoding() {
                return StandardCharsets.UTF_8.name();
            }

            public String getContentType() {
                return contentType;
            }

            @Deprecated
            public int getContentLength() {
                return body.length;
            }

            public InputStream getInputStream() {
                return new ByteArrayInputStream(body);
            }
        });
        String alias = field(parts, "alias");
        if (alias == null || alias.isEmpty()) {
            throw invalid("alias", "must not be empty");
        }
        FileItem data = parts.containsKey("data") ? parts.get("data").get(0) : null;
        if (data == null || data.getSize() == 0) {
            throw invalid("data", "must not be empty");
        }
        try (InputStream in = data.getInputStream()) {
            if ("true".equals(field(parts, "certificateReply"))) {
                Held held = certificates.get(alias);
                if (held == null || held.key == null) {
                    throw invalid("alias", "names no private certificate");
                }
                held.certificate = x509(in);
                held.info.put("name", held.certificate.getSubjectX500Principal().getName());
                return held.info;
            }
            if ("true".equals(field(parts, "privateFlag"))) {
                String password = field(parts, "password");
                char[] secret = password == null ? new char[0] : password.toCharArray();
                KeyStore store = KeyStore.getInstance("PKCS12");
                store.load(in, secret);
                for (String entry : Collections.list(store.aliases())) {
                    if (store.isKeyEntry(entry)) {
                        return hold(alias, (X509Certificate) store.getCertificate(entry), (PrivateKey) store.getKey(entry, secret),
                                field(parts, "operatorEmail"), field(parts, "description"));
                    }
                }
                throw invalid("data", "holds no private key");
            }
            return hold(alias, x509(in), null, field(parts, "operatorEmail"), field(parts, "description"));
        } catch (GeneralSecurityException | IOException e) {
            throw invalid("data", "can't be read: " + e.getMessage());
        }
    }

    private ObjectNode generate(ObjectNode request) {
        String alias = text(request.path("alias"));
        if (alias.isEmpty()) {
            throw invalid("alias", "must not be empty");
        }
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(text(request.path("algorithm")));
            if (request.path("keySize").asInt() > 0) {
                generator.initialize(request.path("keySize").asInt());
            }
            KeyPair pair = generator.generateKeyPair();
            X500Principal subject = new X500Principal(text(request.path("name")));
            Date now = new Date();
            X509CertificateHolder holder = new JcaX509v3CertificateBuilder(subject, BigInteger.valueOf(now.getTime()), now,
                    new Date(now.getTime() + 365L * 24 * 60 * 60 * 1000), subject, pair.getPublic())
                    .build(new JcaContentSignerBuilder(text(request.path("signatureAlgorithm"))).build(pair.getPrivate()));
            return hold(alias, new JcaX509CertificateConverter().getCertificate(holder), pair.getPrivate(), null, null);
        } catch (GeneralSecurityException | OperatorCreationException | IllegalArgumentException e) {
            throw new Eas2StandIn.Failure(400, new ValidationErrorResponse(e.getMessage()));
        }
    }

    private ObjectNode hold(String alias, X509Certificate certificate, PrivateKey key, String operatorEmail, String description) {
        Held held = new Held();
        held.certificate = certificate;
        held.key = key;
        held.info.put("alias", alias)
                .put("name", certificate.getSubjectX500Principal().getName())
                .put("privateFlag", key != null)
                .put("defaultFlag", false)
                .put("secondaryDefault", false)
                .put("operatorEmail", operatorEmail)
                .put("description", description);
        certificates.put(alias, held);
        return held.info;
    }

    private Held find(String alias) {
        Held held = certificates.get(alias);
        if (held == null) {
            throw notFound("Certificate " + alias);
        }
        return held;
    }

    private Held withKey(String alias) {
        Held held = find(alias);
        if (held.key == null) {
            throw new Eas2StandIn.Failure(400, new ValidationErrorResponse("Certificate " + alias + " holds no private key"));
        }
        return held;
    }

    /** The certificates of the partner in group 1, with the alias in group 2 among them; 404 otherwise. */
    private Map<String, String> assigned(Eas2StandIn.Request r) {
        Map<String, String> assigned = partners.certificatesOf(r.group(1));
        if (!assigned.containsKey(r.group(2))) {
            throw notFound("Certificate " + r.group(2) + " of partner " + r.group(1));
        }
        return assigned;
    }

    private PartnerCertificateGetResponse partnerCertificate(String alias, String toUseFrom) {
        Held held = certificates.get(alias);
        return new PartnerCertificateGetResponse(alias, toUseFrom, held != null && held.key != null);
    }

    private static String field(Map<String, List<FileItem>> parts, String name) throws IOException {
        return parts.containsKey(name) ? parts.get(name).get(0).getString(StandardCharsets.UTF_8.name()) : null;
    }

    private static X509Certificate x509(InputStream in) throws GeneralSecurityException {
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
    }

    private static boolean contains(String value, String part) {
        return value.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    private static byte[] pem(String type, byte[] der) {
        return ("-----BEGIN " + type + "-----\n" + Base64.getMimeEncoder(64, new byte[] {'\n'}).encodeToString(der)
                + "\n-----END " + type + "-----\n").getBytes(StandardCharsets.US_ASCII);
    }

    private static final class Held {
        final ObjectNode info = JSON.createObjectNode();
        X509Certificate certificate;
        PrivateKey key;
    }
}
