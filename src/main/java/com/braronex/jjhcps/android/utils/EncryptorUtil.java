/*
 * Encrypts a string with a rolling char key and writes each result char as two letters, and
 * decrypts by reversing both steps. The key changes after each char using the ciphertext char, so
 * decryption must start with the same initial key.
 */
package com.braronex.jjhcps.android.utils;

public class EncryptorUtil {

	private final static byte[] KEYVALUE = "".getBytes();

	/**
	 * The key update casts to char, so it wraps to 16 bits.
	 */
	public static String encrypt(String S, char Key) 
	{
		final int C1 = 52845;
		final int C2 = 22719;

		int I;
		StringBuilder Result = new StringBuilder();
		StringBuilder pair = new StringBuilder();

		for (I = 0; I < S.length(); I++) 
		{
			// XORs each char with the key's high byte.
			Result.append((char) (S.charAt(I) ^ (Key >> 8)));
			Key = (char) ((Result.charAt(I) + Key) * C1 + C2);
		}

		S = Result.toString();
		Result = new StringBuilder();
		for (I = 0; I < S.length(); I++) 
		{
			// Writes each char as two chars counted from 'A' in base 26; 'a' (97) gives 97/26=3
			// and 97%26=19, which is "DT". Chars above 675 produce a first char past 'Z'.
			int c = S.charAt(I);
			pair.append("12");
			pair.setCharAt(0, (char) (c / 26 + 65));
			pair.setCharAt(1, (char) (c % 26 + 65));
			Result.append(pair.toString());
			pair = new StringBuilder();
		}
		return Result.toString();

	}

	/**
	 * Expects the output of encrypt; an odd final char is ignored.
	 */
	public static String decrypt(String S, char Key) 
	{

		final int C1 = 52845;
		final int C2 = 22719;

		int I, j;
		StringBuilder Result = new StringBuilder();
		StringBuilder pair = new StringBuilder();


		for (I = 0; I < S.length() / 2; I++) 
		{
			// Turns each pair back into one char: (first-65)*26 + (second-65).
			j = ((S.charAt(I * 2) - 65) * 26);
			j += (S.charAt(I * 2 + 1) - 65);
			pair.append("1");
			pair.setCharAt(0, (char) j);
			Result.append(pair.toString());
			pair = new StringBuilder();
		}

		S = Result.toString();

		for (I = 0; I < S.length(); I++) 
		{
			Result.setCharAt(I, (char) (S.charAt(I) ^ (Key >> 8)));
			// Updates the key with the ciphertext char S.charAt(I), matching the char encrypt
			// used, so both sides' keys stay in step.
			Key = (char) ((S.charAt(I) + Key) * C1 + C2);
		}

		return Result.toString();

	}

}
