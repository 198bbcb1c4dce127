/*
 * Orders Integer values ascending or descending according to a flag set in the constructor and
 * changeable later through setASC. compare reads the flag on every call and delegates to the
 * matching helper.
 */
package com.fenvitec.boluofan.support.utils;

import java.util.Comparator;

public class IntegerComparator implements Comparator<Integer> {

	private boolean mIsASC = true;

	public IntegerComparator(boolean isASC) {
		mIsASC = isASC;
	}

	@Override
	public int compare(Integer lhs, Integer rhs) {
		return mIsASC ? compareASC(lhs, rhs) : compareDESC(lhs, rhs);
	}

	private int compareASC(Integer lhs, Integer rhs) {
		return lhs < rhs ? -1 : (lhs.intValue() == rhs.intValue() ? 0 : 1);
	}

	private int compareDESC(Integer lhs, Integer rhs) {
		// The test is swapped: for lhs 5 and rhs 3 this returns -1, so larger values sort first.
		return rhs < lhs ? -1 : (lhs.intValue() == rhs.intValue() ? 0 : 1);
	}

	public void setASC(boolean isASC) {
		mIsASC = isASC;
	}
}
