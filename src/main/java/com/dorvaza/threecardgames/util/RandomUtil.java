package com.dorvaza.threecardgames.util;

import java.util.Random;

/**
 * Utility class to generate and return random
 * Strings and Longs
 */
public class RandomUtil {

	/**
	 * Holds '0' to '9' at indexes 0 to 9, then 'a' to 'z' at 10 to 35, giving lowercase
	 * alphanumerics only.
	 */
	private static final char[] symbols = new char[36];

	static {
		for (int idx = 0; idx < 10; ++idx)
			symbols[idx] = (char) ('0' + idx);
		for (int idx = 10; idx < 36; ++idx)
			symbols[idx] = (char) ('a' + idx - 10);
	}
	
	private final static int default_length = 20;

	private final static Random random = new Random();

	/**
	 * Generates the Random String with the specified length  
	 * 
	 * @param length
	 * @return String
	 */
	public static String generate(int length) {
		// A length below 1 is rejected here, not silently turned into an empty string.
		if (length < 1)
			throw new IllegalArgumentException("length < 1: " + length);

		char[] buf = new char[length];
		for (int idx = 0; idx < buf.length; ++idx)
			buf[idx] = symbols[random.nextInt(symbols.length)];
		return new String(buf);
	}

	/**
	 * Generates the Random String with default length   
	 * 
	 * @return String
	 */
	public static String generate() {
		char[] buf = new char[default_length];
		for (int idx = 0; idx < buf.length; ++idx)
			buf[idx] = symbols[random.nextInt(symbols.length)];
		return new String(buf);
	}

        /**
         * This method will return the random number.
         * @return a random six-digit number
         */
        public static long nextLong() {
                 // floor(random * 900000) is 0 to 899999, so the result is 100000 to 999999, which
                 // is always six digits.
                 return (long)Math.floor(Math.random() * 900000) + 100000;
        }

}
