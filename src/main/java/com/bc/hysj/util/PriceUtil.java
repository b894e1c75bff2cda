/*
 * Converts prices between yuan and fen strings with BigDecimal. YtoF truncates to whole fen
 * ("12.345" gives 1234), and both methods return 0 when the input can't be parsed.
 */
package com.bc.hysj.util;

import java.math.BigDecimal;

/**
 * 元和分的转换（整分换算成元）
 * 
 */
public class PriceUtil {
	public static int YtoF(String price) {
		int cents = 0;
		try {
			cents = new BigDecimal(price).multiply(new BigDecimal(100)).intValue();
		} catch (Exception e) {
		}
		return cents;

	}

	public static double FtoY(String price) {
		double yuan = 0;
		try {
			yuan = new BigDecimal(price).multiply(new BigDecimal(0.01))
					.doubleValue();
		} catch (Exception e) {
		}
		return yuan;

	}
}
