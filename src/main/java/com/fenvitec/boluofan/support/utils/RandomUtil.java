package com.fenvitec.boluofan.support.utils;

import java.util.List;
import java.util.Random;

public class RandomUtil {
	/**
	 * Unseeded, so the sequence of picks differs between app starts.
	 */
	private static Random mRandom = new Random();

    /**
     * 列表中随机获取一项
     * @param datas
     * @param <T>
     * @return
     */
	public static <T> T randomGet(List<T> datas) {
		T t = null;
		// A null or empty list returns null.
		if (datas != null && datas.size() > 0) {
			int index = mRandom.nextInt(datas.size());
			t = datas.get(index);
		}
		return t;
	}
}
