/*
 * Checks that md5 gives uppercase hex digests and that compute is the md5 of name and password
 * joined by a colon. An encrypted token of four numbers must be upper-case letters only and
 * decrypt to their decimal strings. A string from JjhClientEncrypter, or an empty string, must
 * decrypt to null.
 */
package com.braronex.jjhcps.common.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class JjhLoginUtilTest {

	@Test
	public void md5AndChallengeAnswer() throws Exception {
		assertEquals("D41D8CD98F00B204E9800998ECF8427E", JjhLoginUtil.md5(""));
		assertEquals("900150983CD24FB0D6963F7D28E17F72", JjhLoginUtil.md5("abc"));
		assertEquals(JjhLoginUtil.md5("uid:PWD"), JjhLoginUtil.compute("uid", "PWD"));
	}

	@Test
	public void tokenDecryptsToItsParts() {
		String token = JjhLoginUtil.encryptToken(12, 345, 6, 1400000000000L);
		assertArrayEquals(new Object[] { "12", "345", "6", "1400000000000" }, JjhLoginUtil.decryptToken(token));
		assertTrue(token.matches("[A-Z]+"));
	}

	@Test
	public void foreignTokenGivesNull() {
		assertNull(JjhLoginUtil.decryptToken(JjhClientEncrypter.Encrypt("123456", 'J')));
		assertNull(JjhLoginUtil.decryptToken(""));
	}
}
