/*
 * Turns a string into pairs of uppercase letters and back, using a per-character XOR whose key
 * changes after every character. Each new key is derived from the previous key and the encrypted
 * character. Encrypt and Decrypt must therefore start from the same key.
 */
package com.braronex.jjhcps.common.util;

public class JjhClientEncrypter {
	private static char multiplier = '\uce6d';
	private static char offset = '\u58bf';
	public static char KEY = 256;

	public static String Encrypt(String password, char key) {
		StringBuilder encryptedStr = new StringBuilder();
		StringBuilder tmp = new StringBuilder();
		for (int i = 0; i < password.length(); ++i) {
			// The shift binds tighter than the XOR, so each character is XORed with the high byte
			// of the current key.
			encryptedStr.append((char) (password.charAt(i) ^ key >> 8));

			key = (char) ((encryptedStr.charAt(i) + key) * multiplier + offset);
		}

		char[] tmpKey = encryptedStr.toString().toCharArray();
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < tmpKey.length; ++i) {
			int one = tmpKey[i];

			tmp.append("12");
			// Writes each encrypted char as two base-26 letters. A value of 65 gives 65/26 = 2, so
			// 'C', and 65%26 = 13, so 'N'. Values of 676 or more give a first char past 'Z'.
			tmp.setCharAt(0, (char) (one / 26 + 65));
			tmp.setCharAt(1, (char) (one % 26 + 65));

			result.append(tmp.toString());
			tmp = new StringBuilder();
		}
		return result.toString();
	}

	public static String Decrypt(String password, char key) {
		StringBuilder tmpOne = new StringBuilder();
		StringBuilder tmp = new StringBuilder();

		// Integer halving means a trailing odd character is ignored.
		for (int i = 0; i < password.length() / 2; ++i) {
			int one = (password.charAt(i * 2) - 65) * 26;

			one += (password.charAt(i * 2 + 1) - 65);

			tmp.append("1");
			tmp.setCharAt(0, (char) one);
			tmpOne.append(tmp.toString());

			tmp = new StringBuilder();
		}
		StringBuilder decryptedStr = new StringBuilder(tmpOne.toString());

		char[] tmpKey = decryptedStr.toString().toCharArray();
		for (int i = 0; i < tmpKey.length; ++i) {
			decryptedStr.setCharAt(i, (char) (tmpKey[i] ^ key >> 8));

			// As in Encrypt, the key advances from the encrypted char rather than the decrypted
			// one, which keeps both key sequences equal.
			key = (char) ((tmpKey[i] + key) * multiplier + offset);
		}

		return decryptedStr.toString();
	}

	public static void main(String[] args) {
		String password = "";

		String s = Decrypt(password, KEY);
		System.err.println(s);

	}

	public static void test(String password, char key) {
		String rt = Encrypt(password, key);
		System.err.println("decode: [" + Decrypt(rt, key) + "]");

		System.err.println("" + rt + "]");
	}
}
