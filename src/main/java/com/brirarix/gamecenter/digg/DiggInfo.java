/*
 * Holds one parsed server reply and is passed between activities as the serializable "digg" extra.
 */
package com.brirarix.gamecenter.digg;

import java.io.Serializable;

public class DiggInfo implements Serializable {
	private static final long serialVersionUID = 12457655662L;
	public String sc;
	public String gamePage;
	public String updateDesc;
	public String updateUrl;
	public String gamePackage;
	public boolean isForce;
	
}
