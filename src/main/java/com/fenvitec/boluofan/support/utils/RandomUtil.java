package com.fenvitec.boluofan.support.utils;

import java.util.List;
import java.util.Random;

public class RandomUtil {
	/**
	 * The fixed seed 47 gives the same sequence of picks on every app start.
	 */
	private static Random mRandom = new Random(47);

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
