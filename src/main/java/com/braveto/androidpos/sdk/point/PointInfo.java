/*
 * Mutable data holder for a point provider's code, name and passwdYN value.
 */
package com.braveto.androidpos.sdk.point;

public class PointInfo {
    /** 포인트사코드 */
	public String code;
	
	/** 포인트사명칭 */
	public String name;
	
	public String passwdYN;
}
