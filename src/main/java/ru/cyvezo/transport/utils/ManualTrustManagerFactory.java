/*
 * Builds a TrustManagerFactory whose keystore holds the two X.509 certificates embedded below as
 * PEM text, and nothing else. getTrustStore passes each constant through i_2.s0 and then
 * pemKeyContent to get the Base64 body, decodes it, parses it with an X.509 CertificateFactory,
 * and stores the two results under the aliases "ca2" and "ca1" in an empty keystore of the
 * platform default type. The factory is initialised from that keystore alone, so its trust
 * managers build chains only to these two certificates and not to the device's system store. A
 * malformed constant makes getTrustStore throw instead of returning a factory.
 */
package ru.cyvezo.transport.utils;

import android.util.Base64;

import androidx.annotation.Keep;
import androidx.work.impl.utils.futures.a_2;
import androidx.work.impl.utils.i_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.TrustManagerFactory;

import text.StringUtils;

@Keep
public final class ManualTrustManagerFactory {
    /**
     * Single shared instance; the constructor is private.
     */
    public static final ManualTrustManagerFactory INSTANCE = new ManualTrustManagerFactory();
    /**
     * Stored under alias "ca1". Its leading newline and indentation belong to the literal and are
     * returned as they are by getCert01.
     */
    private static final String cert01 = "\n"
            + "            -----BEGIN CERTIFICATE-----\n"
            + "            MIIFwjCCA6qgAwIBAgICEAAwDQYJKoZIhvcNAQELBQAwcDELMAkGA1UEBhMCUlUx\n"
            + "            PzA9BgNVBAoMNlRoZSBNaW5pc3RyeSBvZiBEaWdpdGFsIERldmVsb3BtZW50IGFu\n"
            + "            ZCBDb21tdW5pY2F0aW9uczEgMB4GA1UEAwwXUnVzc2lhbiBUcnVzdGVkIFJvb3Qg\n"
            + "            Q0EwHhcNMjIwMzAxMjEwNDE1WhcNMzIwMjI3MjEwNDE1WjBwMQswCQYDVQQGEwJS\n"
            + "            VTE/MD0GA1UECgw2VGhlIE1pbmlzdHJ5IG9mIERpZ2l0YWwgRGV2ZWxvcG1lbnQg\n"
            + "            YW5kIENvbW11bmljYXRpb25zMSAwHgYDVQQDDBdSdXNzaWFuIFRydXN0ZWQgUm9v\n"
            + "            dCBDQTCCAiIwDQYJKoZIhvcNAQEBBQADggIPADCCAgoCggIBAMfFOZ8pUAL3+r2n\n"
            + "            qqE0Zp52selXsKGFYoG0GM5bwz1bSFtCt+AZQMhkWQheI3poZAToYJu69pHLKS6Q\n"
            + "            XBiwBC1cvzYmUYKMYZC7jE5YhEU2bSL0mX7NaMxMDmH2/NwuOVRj8OImVa5s1F4U\n"
            + "            zn4Kv3PFlDBjjSjXKVY9kmjUBsXQrIHeaqmUIsPIlNWUnimXS0I0abExqkbdrXbX\n"
            + "            YwCOXhOO2pDUx3ckmJlCMUGacUTnylyQW2VsJIyIGA8V0xzdaeUXg0VZ6ZmNUr5Y\n"
            + "            Ber/EAOLPb8NYpsAhJe2mXjMB/J9HNsoFMBFJ0lLOT/+dQvjbdRZoOT8eqJpWnVD\n"
            + "            U+QL/qEZnz57N88OWM3rabJkRNdU/Z7x5SFIM9FrqtN8xewsiBWBI0K6XFuOBOTD\n"
            + "            4V08o4TzJ8+Ccq5XlCUW2L48pZNCYuBDfBh7FxkB7qDgGDiaftEkZZfApRg2E+M9\n"
            + "            G8wkNKTPLDc4wH0FDTijhgxR3Y4PiS1HL2Zhw7bD3CbslmEGgfnnZojNkJtcLeBH\n"
            + "            BLa52/dSwNU4WWLubaYSiAmA9IUMX1/RpfpxOxd4Ykmhz97oFbUaDJFipIggx5sX\n"
            + "            ePAlkTdWnv+RWBxlJwMQ25oEHmRguNYf4Zr/Rxr9cS93Y+mdXIZaBEE0KS2iLRqa\n"
            + "            OiWBki9IMQU4phqPOBAaG7A+eP8PAgMBAAGjZjBkMB0GA1UdDgQWBBTh0YHlzlpf\n"
            + "            BKrS6badZrHF+qwshzAfBgNVHSMEGDAWgBTh0YHlzlpfBKrS6badZrHF+qwshzAS\n"
            + "            BgNVHRMBAf8ECDAGAQH/AgEEMA4GA1UdDwEB/wQEAwIBhjANBgkqhkiG9w0BAQsF\n"
            + "            AAOCAgEAALIY1wkilt/urfEVM5vKzr6utOeDWCUczmWX/RX4ljpRdgF+5fAIS4vH\n"
            + "            tmXkqpSCOVeWUrJV9QvZn6L227ZwuE15cWi8DCDal3Ue90WgAJJZMfTshN4OI8cq\n"
            + "            W9E4EG9wglbEtMnObHlms8F3CHmrw3k6KmUkWGoa+/ENmcVl68u/cMRl1JbW2bM+\n"
            + "            /3A+SAg2c6iPDlehczKx2oa95QW0SkPPWGuNA/CE8CpyANIhu9XFrj3RQ3EqeRcS\n"
            + "            AQQod1RNuHpfETLU/A2gMmvn/w/sx7TB3W5BPs6rprOA37tutPq9u6FTZOcG1Oqj\n"
            + "            C/B7yTqgI7rbyvox7DEXoX7rIiEqyNNUguTk/u3SZ4VXE2kmxdmSh3TQvybfbnXV\n"
            + "            4JbCZVaqiZraqc7oZMnRoWrXRG3ztbnbes/9qhRGI7PqXqeKJBztxRTEVj8ONs1d\n"
            + "            WN5szTwaPIvhkhO3CO5ErU2rVdUr89wKpNXbBODFKRtgxUT70YpmJ46VVaqdAhOZ\n"
            + "            D9EUUn4YaeLaS8AjSF/h7UkjOibNc4qVDiPP+rkehFWM66PVnP1Msh93tc+taIfC\n"
            + "            EYVMxjh8zNbFuoc7fzvvrFILLe7ifvEIUqSVIC/AzplM/Jxw7buXFeGP1qVCBEHq\n"
            + "            391d/9RAfaZ12zkwFsl+IKwE/OZxW8AHa9i1p4GO0YSNuczzEm4=\n"
            + "            -----END CERTIFICATE-----\n"
            + "        ";
    /**
     * Stored under alias "ca2". Replacing this text changes which chains the factory from
     * getTrustStore accepts.
     */
    private static final String cert02 = "\n"
            + "            -----BEGIN CERTIFICATE-----\n"
            + "            MIIHQjCCBSqgAwIBAgICEAIwDQYJKoZIhvcNAQELBQAwcDELMAkGA1UEBhMCUlUx\n"
            + "            PzA9BgNVBAoMNlRoZSBNaW5pc3RyeSBvZiBEaWdpdGFsIERldmVsb3BtZW50IGFu\n"
            + "            ZCBDb21tdW5pY2F0aW9uczEgMB4GA1UEAwwXUnVzc2lhbiBUcnVzdGVkIFJvb3Qg\n"
            + "            Q0EwHhcNMjIwMzAyMTEyNTE5WhcNMjcwMzA2MTEyNTE5WjBvMQswCQYDVQQGEwJS\n"
            + "            VTE/MD0GA1UECgw2VGhlIE1pbmlzdHJ5IG9mIERpZ2l0YWwgRGV2ZWxvcG1lbnQg\n"
            + "            YW5kIENvbW11bmljYXRpb25zMR8wHQYDVQQDDBZSdXNzaWFuIFRydXN0ZWQgU3Vi\n"
            + "            IENBMIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEA9YPqBKOk19NFymrE\n"
            + "            wehzrhBEgT2atLezpduB24mQ7CiOa/HVpFCDRZzdxqlh8drku408/tTmWzlNH/br\n"
            + "            HuQhZ/miWKOf35lpKzjyBd6TPM23uAfJvEOQ2/dnKGGJbsUo1/udKSvxQwVHpVv3\n"
            + "            S80OlluKfhWPDEXQpgyFqIzPoxIQTLZ0deirZwMVHarZ5u8HqHetRuAtmO2ZDGQn\n"
            + "            vVOJYAjls+Hiueq7Lj7Oce7CQsTwVZeP+XQx28PAaEZ3y6sQEt6rL06ddpSdoTMp\n"
            + "            BnCqTbxW+eWMyjkIn6t9GBtUV45yB1EkHNnj2Ex4GwCiN9T84QQjKSr+8f0psGrZ\n"
            + "            vPbCbQAwNFJjisLixnjlGPLKa5vOmNwIh/LAyUW5DjpkCx004LPDuqPpFsKXNKpa\n"
            + "            L2Dm6uc0x4Jo5m+gUTVORB6hOSzWnWDj2GWfomLzzyjG81DRGFBpco/O93zecsIN\n"
            + "            3SL2Ysjpq1zdoS01CMYxie//9zWvYwzI25/OZigtnpCIrcd2j1Y6dMUFQAzAtHE+\n"
            + "            qsXflSL8HIS+IJEFIQobLlYhHkoE3avgNx5jlu+OLYe0dF0Ykx1PGNjbwqvTX37R\n"
            + "            Cn32NMjlotW2QcGEZhDKj+3urZizp5xdTPZitA+aEjZM/Ni71VOdiOP0igbw6asZ\n"
            + "            2fxdozZ1TnSSYNYvNATwthNmZysCAwEAAaOCAeUwggHhMBIGA1UdEwEB/wQIMAYB\n"
            + "            Af8CAQAwDgYDVR0PAQH/BAQDAgGGMB0GA1UdDgQWBBTR4XENCy2BTm6KSo9MI7NM\n"
            + "            XqtpCzAfBgNVHSMEGDAWgBTh0YHlzlpfBKrS6badZrHF+qwshzCBxwYIKwYBBQUH\n"
            + "            AQEEgbowgbcwOwYIKwYBBQUHMAKGL2h0dHA6Ly9yb3N0ZWxlY29tLnJ1L2NkcC9y\n"
            + "            b290Y2Ffc3NsX3JzYTIwMjIuY3J0MDsGCCsGAQUFBzAChi9odHRwOi8vY29tcGFu\n"
            + "            eS5ydC5ydS9jZHAvcm9vdGNhX3NzbF9yc2EyMDIyLmNydDA7BggrBgEFBQcwAoYv\n"
            + "            aHR0cDovL3JlZXN0ci1wa2kucnUvY2RwL3Jvb3RjYV9zc2xfcnNhMjAyMi5jcnQw\n"
            + "            gbAGA1UdHwSBqDCBpTA1oDOgMYYvaHR0cDovL3Jvc3RlbGVjb20ucnUvY2RwL3Jv\n"
            + "            b3RjYV9zc2xfcnNhMjAyMi5jcmwwNaAzoDGGL2h0dHA6Ly9jb21wYW55LnJ0LnJ1\n"
            + "            L2NkcC9yb290Y2Ffc3NsX3JzYTIwMjIuY3JsMDWgM6Axhi9odHRwOi8vcmVlc3Ry\n"
            + "            LXBraS5ydS9jZHAvcm9vdGNhX3NzbF9yc2EyMDIyLmNybDANBgkqhkiG9w0BAQsF\n"
            + "            AAOCAgEARBVzZls79AdiSCpar15dA5Hr/rrT4WbrOfzlpI+xrLeRPrUG6eUWIW4v\n"
            + "            Sui1yx3iqGLCjPcKb+HOTwoRMbI6ytP/ndp3TlYua2advYBEhSvjs+4vDZNwXr/D\n"
            + "            anbwIWdurZmViQRBDFebpkvnIvru/RpWud/5r624Wp8voZMRtj/cm6aI9LtvBfT9\n"
            + "            cfzhOaexI/99c14dyiuk1+6QhdwKaCRTc1mdfNQmnfWNRbfWhWBlK3h4GGE9JK33\n"
            + "            Gk8ZS8DMrkdAh0xby4xAQ/mSWAfWrBmfzlOqGyoB1U47WTOeqNbWkkoAP2ys94+s\n"
            + "            Jg4NTkiDVtXRF6nr6fYi0bSOvOFg0IQrMXO2Y8gyg9ARdPJwKtvWX8VPADCYMiWH\n"
            + "            h4n8bZokIrImVKLDQKHY4jCsND2HHdJfnrdL2YJw1qFskNO4cSNmZydw0Wkgjv9k\n"
            + "            F+KxqrDKlB8MZu2Hclph6v/CZ0fQ9YuE8/lsHZ0Qc2HyiSMnvjgK5fDc3TD4fa8F\n"
            + "            E8gMNurM+kV8PT8LNIM+4Zs+LKEV8nqRWBaxkIVJGekkVKO8xDBOG/aN62AZKHOe\n"
            + "            GcyIdu7yNMMRihGVZCYr8rYiJoKiOzDqOkPkLOPdhtVlgnhowzHDxMHND/E2WA5p\n"
            + "            ZHuNM/m0TXt2wTTPL7JH2YC0gPz/BvvSzjksgzU5rLbRyUKQkgU=\n"
            + "            -----END CERTIFICATE-----\n"
            + "        ";

    private final Certificate fromBase64String(String s) throws CertificateException {
        // Flag 2 is Base64.NO_WRAP, which only affects encoding, so this decodes standard Base64.
        // Invalid input makes Base64.decode throw IllegalArgumentException rather than
        // CertificateException.
        final byte[] decode = Base64.decode(s, 2);
        return fromInputStream(new ByteArrayInputStream(decode));
    }

    private final Certificate fromInputStream(InputStream inputStream) throws CertificateException {
        // A new factory is created on every call; getInstance throws CertificateException if the
        // provider has no X.509 support.
        final CertificateFactory instance = CertificateFactory.getInstance("X.509");
        a_2.o(instance, "getInstance(...)");
        Certificate certificate;
        try {
            // Reads a single certificate from the decoded DER bytes.
            certificate = instance.generateCertificate(inputStream);
        } catch (Throwable e) {
            // On failure, the stream and the thrown exception are passed to i_2.r before the
            // original exception propagates. On success, i_2.r is called below with null instead.
            try {
                throw e;
            } finally {
                i_2.r(inputStream, e);
            }
        }
        i_2.r(inputStream, null);
        a_2.o(certificate, "use(...)");
        return certificate;
    }

    private final Certificate fromPem(String s) throws CertificateException {
        // Chains marker removal, Base64 decoding and X.509 parsing, so a bad PEM fails at
        // whichever step it first breaks.
        return fromBase64String(pemKeyContent(s));
    }

    public final TrustManagerFactory getTrustStore() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        // load(null, null) initialises an empty in-memory keystore; setCertificateEntry throws
        // KeyStoreException on a keystore that was never loaded.
        final KeyStore instance = KeyStore.getInstance(KeyStore.getDefaultType());
        instance.load(null, null);
        // The two aliases differ, so neither entry replaces the other; reusing an alias would
        // overwrite the earlier certificate.
        instance.setCertificateEntry("ca2", fromPem(i_2.s0(cert02)));
        instance.setCertificateEntry("ca1", fromPem(i_2.s0(cert01)));
        // The factory uses the platform's default trust algorithm and only the certificates in
        // this keystore.
        final TrustManagerFactory instance2 = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        instance2.init(instance);
        return instance2;
    }

    /**
     * Accepts both public-key and certificate PEM text. It applies the two whitespace and newline
     * replacements and then replaces each BEGIN/END marker with an empty string, leaving the text
     * meant for Base64 decoding. Input with no markers comes back with only the whitespace
     * replacements applied.
     */
    public final String pemKeyContent(String s) {
        a_2.q(s, "<this>");
        String clean = StringUtils.replace(StringUtils.replace(s, "\\s+", ""), "\n", "");
        String removePrefix = StringUtils.replace(clean, "-----BEGIN PUBLIC KEY-----", "");
        String removeSuffix = StringUtils.replace(removePrefix, "-----END PUBLIC KEY-----", "");
        String removePrefix2 = StringUtils.replace(removeSuffix, "-----BEGIN CERTIFICATE-----", "");
        return StringUtils.replace(removePrefix2, "-----END CERTIFICATE-----", "");
    }

    private ManualTrustManagerFactory() {
    }

    /**
     * Returns the raw PEM literal, including its leading newline and indentation, without any
     * marker removal.
     */
    public final String getCert01() {
        return cert01;
    }

    public final String getCert02() {
        return cert02;
    }
}
