package com.android.easou1.epay.db;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for easou's fee store: the fee result of each item, kept in memory, for the game to read.
 */
public class SharePreferUtil {
	private static final SharePreferUtil INSTANCE = new SharePreferUtil();
	private final Map<Integer, Integer> feeResults = new HashMap<Integer, Integer>();

	public static SharePreferUtil getInstance() {
		return INSTANCE;
	}

	public void setFeeResult(int item, int result) {
		feeResults.put(item, result);
	}

	public int getFeeResult(int item) {
		Integer result = feeResults.get(item);
		return result == null ? 0 : result;
	}
}
