/*
 * Checks that RabbitConfig enables TLS on its connection factory only when the key store resource
 * exists and the password is non-empty. A real, empty PKCS12 store is written to a temp file. Each
 * case then builds a fresh config, sets its private fields by reflection, and reads isSSL from the
 * wrapped client factory.
 */
package org.dalvavo.connector.core.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.security.KeyStore;

import org.junit.Test;
import org.springframework.amqp.rabbit.connection.CachingConnectionFactory;

public class RabbitConfigTest {

    @Test
    public void tlsIsUsedOnlyForAnExistingKeyStoreWithItsPassword() throws Exception {
        final File keyStoreFile = File.createTempFile("client", ".p12");
        keyStoreFile.deleteOnExit();
        final KeyStore keyStore = KeyStore.getInstance("PKCS12");
        // Loading from a null stream creates an empty store, so the file is a valid keystore with
        // no entries, sealed with the password the positive case passes.
        keyStore.load(null, "changeit".toCharArray());
        try (OutputStream out = new FileOutputStream(keyStoreFile)) {
            keyStore.store(out, "changeit".toCharArray());
        }
        assertTrue(usesSsl("file:" + keyStoreFile.getAbsolutePath(), "changeit"));
        // The ".missing" suffix names a file that was never created.
        assertFalse(usesSsl("file:" + keyStoreFile.getAbsolutePath() + ".missing", "changeit"));
        assertFalse(usesSsl("file:" + keyStoreFile.getAbsolutePath(), ""));
    }

    private static boolean usesSsl(String keyStore, String password) throws Exception {
        final RabbitConfig config = new RabbitConfig();
        set(config, "rabbitmqKeyStore", keyStore);
        set(config, "rabbitmqJKSPassword", password);
        set(config, "rabbitmqHost", "localhost");
        set(config, "virtualHost", "/");
        set(config, "channelCacheSize", 1);
        // The cast assumes rabbitConnectionFactory returns a CachingConnectionFactory.
        return ((CachingConnectionFactory) config.rabbitConnectionFactory()).getRabbitConnectionFactory().isSSL();
    }

    private static void set(RabbitConfig config, String name, Object value) throws Exception {
        // getDeclaredField throws NoSuchFieldException if a field is renamed, so the test fails
        // instead of silently leaving a setting unset.
        final Field field = RabbitConfig.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(config, value);
    }
}
