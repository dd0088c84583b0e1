/*
 * Checks that AesUtils gives the same cipher text for the same input, decrypts it back including
 * non-ASCII text, and uses the key named by a system property.
 */
package com.rendavio.network.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.After;
import org.junit.Test;

public class AesUtilsTest {
    @After
    public void tearDown() {
        // Clears the key property so that later tests use the default key again.
        System.clearProperty(AesUtils.KEY_PROPERTY);
    }

    @Test
    public void encryptionIsDeterministicReversibleAndKeyedByTheSetting() {
        String cipherText = AesUtils.encryptData("pass word 密码");
        assertEquals(cipherText, AesUtils.encryptData("pass word 密码"));
        assertEquals("pass word 密码", AesUtils.decryptData(cipherText));

        System.setProperty(AesUtils.KEY_PROPERTY, "another key");
        assertNotEquals(cipherText, AesUtils.encryptData("pass word 密码"));
    }
}
